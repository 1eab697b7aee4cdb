/*
 * Declares which activities and fragments can be filled by this component, each through an
 * overload of inject that returns the object it was given. The presenters behind those injections
 * get their BookApi from the AppComponent this component depends on. DaggerMainComponent
 * implements it, and for several screens the call injects nothing.
 */
package com.book.reader.component;

import com.book.reader.ui.activity.BookChapterListActivity2;
import com.book.reader.ui.activity.BookDetailActivity3;
import com.book.reader.ui.activity.BookDownLoadListActivity;
import com.book.reader.ui.activity.BookFontActivity;
import com.book.reader.ui.activity.BookMoreSetActivity;
import com.book.reader.ui.activity.BookSourceListActivity2;
import com.book.reader.ui.activity.ChangePasswordActivity;
import com.book.reader.ui.activity.ClassifyFourListActivity;
import com.book.reader.ui.activity.CustomerServiceActivity2;
import com.book.reader.ui.activity.FootPrintActivity;
import com.book.reader.ui.activity.LoginActivity;
import com.book.reader.ui.activity.MainActivity2;
import com.book.reader.ui.activity.PersonInfoActivity;
import com.book.reader.ui.activity.RegisterActivity;
import com.book.reader.ui.activity.SameRecommendActivity;
import com.book.reader.ui.activity.SearchActivity2;
import com.book.reader.ui.activity.SplashActivity;
import com.book.reader.ui.activity.WebActivity;
import com.book.reader.ui.fragment.BookShelfFragment;
import com.book.reader.ui.fragment.BookStoreFragment;
import com.book.reader.ui.fragment.BookStoreModule12Fragment;
import com.book.reader.ui.fragment.BookStoreSecondFragment2;
import com.book.reader.ui.fragment.ClassifyFragment;
import com.book.reader.ui.fragment.ClassifySecondFragment;
import com.book.reader.ui.fragment.RankFragment;
import com.book.reader.ui.fragment.SecondClassifyFragment;
import com.book.reader.ui.fragment.ThreeClassifyFragment;

import dagger.Component;

/**
 * An AppComponent instance is required at build time, and DaggerMainComponent.Builder enforces
 * this before construction.
 */
@Component(dependencies = AppComponent.class)
public interface MainComponent {
    /**
     * Java picks among these overloads by the argument's static type at compile time. A subclass
     * of a listed screen is handled by its parent's overload and receives only what that overload
     * injects.
     */
    BookStoreFragment inject(BookStoreFragment bookStoreFragment);

    BookShelfFragment inject(BookShelfFragment bookShelfFragment);

    RankFragment inject(RankFragment rankFragment);

    MainActivity2 inject(MainActivity2 mainActivity2);

    ClassifyFourListActivity inject(ClassifyFourListActivity classifyFourListActivity);

    ClassifySecondFragment inject(ClassifySecondFragment classifySecondFragment);

    SearchActivity2 inject(SearchActivity2 searchActivity2);

    LoginActivity inject(LoginActivity loginActivity);

    RegisterActivity inject(RegisterActivity registerActivity);

    /**
     * Listed even though the implementation injects nothing into BookDownLoadListActivity.
     * WebActivity, BookMoreSetActivity, ClassifyFragment, SecondClassifyFragment,
     * FootPrintActivity, BookStoreFragment and BookStoreModule12Fragment are likewise no-ops.
     */
    BookDownLoadListActivity inject(BookDownLoadListActivity bookDownLoadListActivity);

    PersonInfoActivity inject(PersonInfoActivity personInfoActivity);

    WebActivity inject(WebActivity webActivity);

    BookChapterListActivity2 inject(BookChapterListActivity2 bookChapterListActivity2);

    BookSourceListActivity2 inject(BookSourceListActivity2 bookSourceListActivity2);

    BookFontActivity inject(BookFontActivity bookFontActivity);

    BookMoreSetActivity inject(BookMoreSetActivity bookMoreSetActivity);

    /**
     * Receives a BookDetailPresenter2 through the same provider that BookDetailActivity3 uses.
     */
    SameRecommendActivity inject(SameRecommendActivity sameRecommendActivity);

    CustomerServiceActivity2 inject(CustomerServiceActivity2 customerServiceActivity2);

    BookStoreSecondFragment2 inject(BookStoreSecondFragment2 bookStoreSecondFragment2);

    ClassifyFragment inject(ClassifyFragment classifyFragment);

    SecondClassifyFragment inject(SecondClassifyFragment secondClassifyFragment);

    ThreeClassifyFragment inject(ThreeClassifyFragment threeClassifyFragment);

    FootPrintActivity inject(FootPrintActivity footPrintActivity);

    ChangePasswordActivity inject(ChangePasswordActivity changePasswordActivity);

    BookStoreModule12Fragment inject(BookStoreModule12Fragment bookStoreModule12Fragment);

    SplashActivity inject(SplashActivity splashActivity);

    BookDetailActivity3 inject(BookDetailActivity3 bookDetailActivity3);
}
