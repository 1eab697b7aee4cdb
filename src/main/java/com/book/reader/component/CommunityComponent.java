/*
 * Declares a component that depends on AppComponent but has no inject or provision methods.
 */
package com.book.reader.component;

import dagger.Component;

@Component(dependencies = AppComponent.class)
public interface CommunityComponent {
}
