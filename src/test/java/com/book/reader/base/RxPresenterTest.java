/*
 * Checks that RxPresenter unsubscribes everything added through addSubscrebe when detachView is
 * called, so results arriving after detaching never reach the view. Attaching a view again and
 * loading a new source works as before; a List stands in as the view and collects each emitted
 * item.
 */
package com.book.reader.base;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.subjects.PublishSubject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class RxPresenterTest {

    /**
     * The view type is a plain list, and each emitted item is appended to mView.
     */
    static class ListPresenter extends RxPresenter<List<String>> {
        void load(Observable<String> source) {
            addSubscrebe(source.subscribe(new Action1<String>() {
                @Override
                public void call(String s) {
                    mView.add(s);
                }
            }));
        }
    }

    @Test
    public void detachDropsLaterResultsAndReattachWorksAgain() {
        List<String> shown = new ArrayList<>();
        ListPresenter presenter = new ListPresenter();
        PublishSubject<String> first = PublishSubject.create();
        presenter.attachView(shown);
        presenter.load(first);
        first.onNext("a");

        presenter.detachView();
        // No observers left shows detachView unsubscribed the first source.
        assertFalse(first.hasObservers());
        first.onNext("b");

        PublishSubject<String> second = PublishSubject.create();
        presenter.attachView(shown);
        presenter.load(second);
        second.onNext("c");
        // "b" is missing because it was emitted while detached.
        assertEquals(Arrays.asList("a", "c"), shown);
    }
}
