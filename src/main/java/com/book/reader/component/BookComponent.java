/*
 * Declares a component that depends on AppComponent and can inject ReadActivity3, returning the
 * same activity.
 */
package com.book.reader.component;

import com.book.reader.ui.activity.ReadActivity3;

import dagger.Component;

@Component(dependencies = AppComponent.class)
public interface BookComponent {
    ReadActivity3 inject(ReadActivity3 readActivity);
}
