/*
 * Implements MainComponent by feeding one BookApi source, taken from the AppComponent given to the
 * Builder, into a set of presenter providers and then into per-screen member injectors. The
 * Builder is the only way to get an instance: build() requires an AppComponent, and the private
 * constructor passes the builder to initialize(). initialize() fills every provider and injector
 * field once, in dependency order. Each inject method then runs the matching injector on the given
 * activity or fragment and returns that same object. Screens with nothing to inject here go
 * through a no-op injector, so the call leaves them unchanged.
 */
package com.book.reader.component;

import com.book.reader.api.BookApi;
import com.book.reader.ui.activity.BookChapterListActivity2;
import com.book.reader.ui.activity.BookChapterListActivity2_MembersInjector;
import com.book.reader.ui.activity.BookDetailActivity3;
import com.book.reader.ui.activity.BookDetailActivity3_MembersInjector;
import com.book.reader.ui.activity.BookDownLoadListActivity;
import com.book.reader.ui.activity.BookFontActivity;
import com.book.reader.ui.activity.BookFontActivity_MembersInjector;
import com.book.reader.ui.activity.BookMoreSetActivity;
import com.book.reader.ui.activity.BookSourceListActivity2;
import com.book.reader.ui.activity.BookSourceListActivity2_MembersInjector;
import com.book.reader.ui.activity.ChangePasswordActivity;
import com.book.reader.ui.activity.ChangePasswordActivity_MembersInjector;
import com.book.reader.ui.activity.ClassifyFourListActivity;
import com.book.reader.ui.activity.ClassifyFourListActivity_MembersInjector;
import com.book.reader.ui.activity.CustomerServiceActivity2;
import com.book.reader.ui.activity.CustomerServiceActivity2_MembersInjector;
import com.book.reader.ui.activity.FootPrintActivity;
import com.book.reader.ui.activity.LoginActivity;
import com.book.reader.ui.activity.LoginActivity_MembersInjector;
import com.book.reader.ui.activity.MainActivity2;
import com.book.reader.ui.activity.MainActivity2_MembersInjector;
import com.book.reader.ui.activity.PersonInfoActivity;
import com.book.reader.ui.activity.PersonInfoActivity_MembersInjector;
import com.book.reader.ui.activity.RegisterActivity;
import com.book.reader.ui.activity.RegisterActivity_MembersInjector;
import com.book.reader.ui.activity.SameRecommendActivity;
import com.book.reader.ui.activity.SameRecommendActivity_MembersInjector;
import com.book.reader.ui.activity.SearchActivity2;
import com.book.reader.ui.activity.SearchActivity2_MembersInjector;
import com.book.reader.ui.activity.SplashActivity;
import com.book.reader.ui.activity.SplashActivity_MembersInjector;
import com.book.reader.ui.activity.WebActivity;
import com.book.reader.ui.fragment.BookShelfFragment;
import com.book.reader.ui.fragment.BookShelfFragment_MembersInjector;
import com.book.reader.ui.fragment.BookStoreFragment;
import com.book.reader.ui.fragment.BookStoreModule12Fragment;
import com.book.reader.ui.fragment.BookStoreSecondFragment2;
import com.book.reader.ui.fragment.BookStoreSecondFragment2_MembersInjector;
import com.book.reader.ui.fragment.ClassifyFragment;
import com.book.reader.ui.fragment.ClassifySecondFragment;
import com.book.reader.ui.fragment.ClassifySecondFragment_MembersInjector;
import com.book.reader.ui.fragment.RankFragment;
import com.book.reader.ui.fragment.RankFragment_MembersInjector;
import com.book.reader.ui.fragment.SecondClassifyFragment;
import com.book.reader.ui.fragment.ThreeClassifyFragment;
import com.book.reader.ui.fragment.ThreeClassifyFragment_MembersInjector;
import com.book.reader.ui.presenter.BookChapterListPresenter2;
import com.book.reader.ui.presenter.BookChapterListPresenter2_Factory;
import com.book.reader.ui.presenter.BookDetailPresenter2;
import com.book.reader.ui.presenter.BookDetailPresenter2_Factory;
import com.book.reader.ui.presenter.BookFontPresenter;
import com.book.reader.ui.presenter.BookFontPresenter_Factory;
import com.book.reader.ui.presenter.BookShelfPresenter;
import com.book.reader.ui.presenter.BookShelfPresenter_Factory;
import com.book.reader.ui.presenter.BookSourceListPresenter2;
import com.book.reader.ui.presenter.BookSourceListPresenter2_Factory;
import com.book.reader.ui.presenter.BookStorePresenter;
import com.book.reader.ui.presenter.BookStorePresenter_Factory;
import com.book.reader.ui.presenter.ChangePasswordPresenter;
import com.book.reader.ui.presenter.ChangePasswordPresenter_Factory;
import com.book.reader.ui.presenter.ClassifyPresenter;
import com.book.reader.ui.presenter.ClassifyPresenter_Factory;
import com.book.reader.ui.presenter.ClassifySecondPresenter;
import com.book.reader.ui.presenter.ClassifySecondPresenter_Factory;
import com.book.reader.ui.presenter.FeedbackPresenter;
import com.book.reader.ui.presenter.FeedbackPresenter_Factory;
import com.book.reader.ui.presenter.LoginPresenter;
import com.book.reader.ui.presenter.LoginPresenter_Factory;
import com.book.reader.ui.presenter.MainActivityPresenter2;
import com.book.reader.ui.presenter.MainActivityPresenter2_Factory;
import com.book.reader.ui.presenter.PersonInfoPresenter;
import com.book.reader.ui.presenter.PersonInfoPresenter_Factory;
import com.book.reader.ui.presenter.RankListPresenter;
import com.book.reader.ui.presenter.RankListPresenter_Factory;
import com.book.reader.ui.presenter.RegisterPresenter;
import com.book.reader.ui.presenter.RegisterPresenter_Factory;
import com.book.reader.ui.presenter.SearchPresenter2;
import com.book.reader.ui.presenter.SearchPresenter2_Factory;
import com.book.reader.ui.presenter.SplashPresenter;
import com.book.reader.ui.presenter.SplashPresenter_Factory;
import com.book.reader.ui.presenter.ThreeClassifyPresenter;
import com.book.reader.ui.presenter.ThreeClassifyPresenter_Factory;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Holds no state beyond the fields below. All of them are assigned only in initialize() and
 * nothing here reassigns them afterwards, so they act as fixed wiring for the component's
 * lifetime.
 */
public final class DaggerMainComponent implements MainComponent {
  /**
   * Member injectors for screens that receive a presenter. Each wraps one of the presenter
   * providers below, and the names do not always match: for example, CustomerServiceActivity2 is
   * wired to the FeedbackPresenter provider.
   */
  private MembersInjector<SearchActivity2> searchActivity2MembersInjector;

  private MembersInjector<BookShelfFragment> bookShelfFragmentMembersInjector;

  private MembersInjector<RankFragment> rankFragmentMembersInjector;

  private MembersInjector<MainActivity2> mainActivity2MembersInjector;

  /**
   * Wired to classifyPresenterProvider. ClassifyFragment itself gets no injection from this
   * component.
   */
  private MembersInjector<ClassifyFourListActivity> classifyFourListActivityMembersInjector;

  private MembersInjector<ClassifySecondFragment> classifySecondFragmentMembersInjector;

  private MembersInjector<LoginActivity> loginActivityMembersInjector;

  private MembersInjector<RegisterActivity> registerActivityMembersInjector;

  private MembersInjector<PersonInfoActivity> personInfoActivityMembersInjector;

  /**
   * Wired to bookStorePresenterProvider.
   */
  private MembersInjector<BookStoreSecondFragment2> bookStoreSecondFragment2MembersInjector;

  private MembersInjector<ThreeClassifyFragment> threeClassifyFragmentMembersInjector;

  private MembersInjector<BookChapterListActivity2> bookChapterListActivity2MembersInjector;

  private MembersInjector<BookSourceListActivity2> bookSourceListActivity2MembersInjector;

  private MembersInjector<BookFontActivity> bookFontActivityMembersInjector;

  /**
   * Fed by bookDetailPresenter2Provider, the same provider that BookDetailActivity3's injector
   * uses, rather than by a provider of its own.
   */
  private MembersInjector<SameRecommendActivity> sameRecommendActivityMembersInjector;

  /**
   * Wired to feedbackPresenterProvider.
   */
  private MembersInjector<CustomerServiceActivity2> customerServiceActivity2MembersInjector;

  private MembersInjector<ChangePasswordActivity> changePasswordActivityMembersInjector;

  private MembersInjector<SplashActivity> splashActivityMembersInjector;

  /**
   * Shares bookDetailPresenter2Provider with sameRecommendActivityMembersInjector.
   */
  private MembersInjector<BookDetailActivity3> bookDetailActivity3MembersInjector;

  /**
   * Single source of BookApi for every presenter factory below. Each get() asks the AppComponent
   * again instead of keeping a BookApi.
   */
  private Provider<BookApi> getReaderApiProvider;

  /**
   * Presenter providers, each built from getReaderApiProvider. No caching wrapper is added around
   * them here, so each get() hands back whatever its factory produces for that call.
   */
  private Provider<BookShelfPresenter> bookShelfPresenterProvider;

  private Provider<RankListPresenter> rankListPresenterProvider;

  private Provider<MainActivityPresenter2> mainActivityPresenter2Provider;

  private Provider<ClassifyPresenter> classifyPresenterProvider;

  private Provider<ClassifySecondPresenter> classifySecondPresenterProvider;

  private Provider<SearchPresenter2> searchPresenter2Provider;

  private Provider<LoginPresenter> loginPresenterProvider;

  private Provider<RegisterPresenter> registerPresenterProvider;

  private Provider<PersonInfoPresenter> personInfoPresenterProvider;

  private Provider<BookChapterListPresenter2> bookChapterListPresenter2Provider;

  private Provider<BookSourceListPresenter2> bookSourceListPresenter2Provider;

  private Provider<BookFontPresenter> bookFontPresenterProvider;

  private Provider<BookDetailPresenter2> bookDetailPresenter2Provider;

  /**
   * Used only to build customerServiceActivity2MembersInjector.
   */
  private Provider<FeedbackPresenter> feedbackPresenterProvider;

  /**
   * Used only by bookStoreSecondFragment2MembersInjector. BookStoreFragment's own inject call is a
   * no-op.
   */
  private Provider<BookStorePresenter> bookStorePresenterProvider;

  private Provider<ThreeClassifyPresenter> threeClassifyPresenterProvider;

  private Provider<ChangePasswordPresenter> changePasswordPresenterProvider;

  private Provider<SplashPresenter> splashPresenterProvider;

  /**
   * Private, so construction happens only through Builder.build(), after its AppComponent check.
   */
  private DaggerMainComponent(Builder builder) {
    // Must finish before any inject call, because every injector field is still null until
    // initialize() runs.
    initialize(builder);
  }

  /**
   * Returns a fresh Builder with no AppComponent set, so appComponent(...) must be called before
   * build().
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assigns each field once, and the order matters. Each create(...) call captures the provider
   * reference it is given at that moment. A provider must therefore be assigned before any factory
   * or injector that receives it; otherwise that consumer would keep a null provider and fail on
   * first use.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Built first because every presenter factory below takes it as an argument.
    this.getReaderApiProvider =
        new Factory<BookApi>() {
          // Copies the builder's AppComponent into the provider when initialize() runs. Later
          // calls on the same builder do not change which component supplies BookApi to this
          // instance.
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public BookApi get() {
            // Asked on every get() with nothing cached, so each call reflects what the
            // AppComponent returns at that time.
            BookApi readerApi = appComponent.getReaderApi();
            // A null BookApi is stopped here with NullPointerException instead of being handed to
            // a presenter factory.
            if (readerApi == null) {
              throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            }
            return readerApi;
          }
        };

    // The presenter gets a no-op members injector, so nothing is injected into it beyond what its
    // factory passes in, here the shared BookApi provider.
    this.bookShelfPresenterProvider =
        BookShelfPresenter_Factory.create(MembersInjectors.<BookShelfPresenter>noOp(), getReaderApiProvider);

    // Follows bookShelfPresenterProvider's assignment, so the injector captures a non-null
    // provider.
    this.bookShelfFragmentMembersInjector =
        BookShelfFragment_MembersInjector.create(
            MembersInjectors.noOp(), bookShelfPresenterProvider);

    this.rankListPresenterProvider =
        RankListPresenter_Factory.create(MembersInjectors.<RankListPresenter>noOp(), getReaderApiProvider);

    this.rankFragmentMembersInjector =
        RankFragment_MembersInjector.create(
            MembersInjectors.noOp(), rankListPresenterProvider);

    // Consumed by mainActivity2MembersInjector just below.
    this.mainActivityPresenter2Provider =
        MainActivityPresenter2_Factory.create(
            MembersInjectors.<MainActivityPresenter2>noOp(), getReaderApiProvider);

    this.mainActivity2MembersInjector =
        MainActivity2_MembersInjector.create(
            MembersInjectors.noOp(), mainActivityPresenter2Provider);

    // ClassifyPresenter serves ClassifyFourListActivity.
    this.classifyPresenterProvider =
        ClassifyPresenter_Factory.create(MembersInjectors.<ClassifyPresenter>noOp(), getReaderApiProvider);

    this.classifyFourListActivityMembersInjector =
        ClassifyFourListActivity_MembersInjector.create(
            MembersInjectors.noOp(), classifyPresenterProvider);

    this.classifySecondPresenterProvider =
        ClassifySecondPresenter_Factory.create(
            MembersInjectors.<ClassifySecondPresenter>noOp(), getReaderApiProvider);

    this.classifySecondFragmentMembersInjector =
        ClassifySecondFragment_MembersInjector.create(
            MembersInjectors.noOp(), classifySecondPresenterProvider);

    // Consumed by searchActivity2MembersInjector; SearchActivity2 is the only screen wired to it.
    this.searchPresenter2Provider =
        SearchPresenter2_Factory.create(MembersInjectors.<SearchPresenter2>noOp(), getReaderApiProvider);

    this.searchActivity2MembersInjector =
        SearchActivity2_MembersInjector.create(
            MembersInjectors.noOp(), searchPresenter2Provider);

    this.loginPresenterProvider =
        LoginPresenter_Factory.create(MembersInjectors.<LoginPresenter>noOp(), getReaderApiProvider);

    this.loginActivityMembersInjector =
        LoginActivity_MembersInjector.create(
            MembersInjectors.noOp(), loginPresenterProvider);

    this.registerPresenterProvider =
        RegisterPresenter_Factory.create(MembersInjectors.<RegisterPresenter>noOp(), getReaderApiProvider);

    this.registerActivityMembersInjector =
        RegisterActivity_MembersInjector.create(
            MembersInjectors.noOp(), registerPresenterProvider);

    this.personInfoPresenterProvider =
        PersonInfoPresenter_Factory.create(MembersInjectors.<PersonInfoPresenter>noOp(), getReaderApiProvider);

    this.personInfoActivityMembersInjector =
        PersonInfoActivity_MembersInjector.create(
            MembersInjectors.noOp(), personInfoPresenterProvider);

    this.bookChapterListPresenter2Provider =
        BookChapterListPresenter2_Factory.create(
            MembersInjectors.<BookChapterListPresenter2>noOp(), getReaderApiProvider);

    this.bookChapterListActivity2MembersInjector =
        BookChapterListActivity2_MembersInjector.create(
            MembersInjectors.noOp(), bookChapterListPresenter2Provider);

    this.bookSourceListPresenter2Provider =
        BookSourceListPresenter2_Factory.create(
            MembersInjectors.<BookSourceListPresenter2>noOp(), getReaderApiProvider);

    this.bookSourceListActivity2MembersInjector =
        BookSourceListActivity2_MembersInjector.create(
            MembersInjectors.noOp(), bookSourceListPresenter2Provider);

    this.bookFontPresenterProvider =
        BookFontPresenter_Factory.create(MembersInjectors.<BookFontPresenter>noOp(), getReaderApiProvider);

    this.bookFontActivityMembersInjector =
        BookFontActivity_MembersInjector.create(
            MembersInjectors.noOp(), bookFontPresenterProvider);

    // Reused by two injectors: SameRecommendActivity's just below and BookDetailActivity3's at the
    // end of this method.
    this.bookDetailPresenter2Provider =
        BookDetailPresenter2_Factory.create(
            MembersInjectors.<BookDetailPresenter2>noOp(), getReaderApiProvider);

    this.sameRecommendActivityMembersInjector =
        SameRecommendActivity_MembersInjector.create(
            MembersInjectors.noOp(), bookDetailPresenter2Provider);

    // FeedbackPresenter is bound to CustomerServiceActivity2 and to no other screen.
    this.feedbackPresenterProvider =
        FeedbackPresenter_Factory.create(MembersInjectors.<FeedbackPresenter>noOp(), getReaderApiProvider);

    this.customerServiceActivity2MembersInjector =
        CustomerServiceActivity2_MembersInjector.create(
            MembersInjectors.noOp(), feedbackPresenterProvider);

    // BookStorePresenter goes to BookStoreSecondFragment2 only.
    this.bookStorePresenterProvider =
        BookStorePresenter_Factory.create(MembersInjectors.<BookStorePresenter>noOp(), getReaderApiProvider);

    this.bookStoreSecondFragment2MembersInjector =
        BookStoreSecondFragment2_MembersInjector.create(
            MembersInjectors.noOp(), bookStorePresenterProvider);

    this.threeClassifyPresenterProvider =
        ThreeClassifyPresenter_Factory.create(
            MembersInjectors.<ThreeClassifyPresenter>noOp(), getReaderApiProvider);

    this.threeClassifyFragmentMembersInjector =
        ThreeClassifyFragment_MembersInjector.create(
            MembersInjectors.noOp(), threeClassifyPresenterProvider);

    this.changePasswordPresenterProvider =
        ChangePasswordPresenter_Factory.create(
            MembersInjectors.<ChangePasswordPresenter>noOp(), getReaderApiProvider);

    this.changePasswordActivityMembersInjector =
        ChangePasswordActivity_MembersInjector.create(
            MembersInjectors.noOp(), changePasswordPresenterProvider);

    this.splashPresenterProvider =
        SplashPresenter_Factory.create(MembersInjectors.<SplashPresenter>noOp(), getReaderApiProvider);

    this.splashActivityMembersInjector =
        SplashActivity_MembersInjector.create(
            MembersInjectors.noOp(), splashPresenterProvider);

    // Placed last, but it needs only bookDetailPresenter2Provider, which is already set above.
    // Moving this line above that assignment would leave the injector holding null.
    this.bookDetailActivity3MembersInjector =
        BookDetailActivity3_MembersInjector.create(
            MembersInjectors.noOp(), bookDetailPresenter2Provider);
  }

  @Override
  public BookStoreFragment inject(BookStoreFragment bookStoreFragment) {
    // BookStoreFragment has nothing to inject in this component: a no-op injector runs and the
    // argument comes back unchanged.
    MembersInjectors.<BookStoreFragment>noOp().injectMembers(bookStoreFragment);
    return bookStoreFragment;
  }

  @Override
  public BookShelfFragment inject(BookShelfFragment bookShelfFragment) {
    // Fills the fragment's presenter from bookShelfPresenterProvider. The same object is returned
    // so callers can use the result directly.
    bookShelfFragmentMembersInjector.injectMembers(bookShelfFragment);
    return bookShelfFragment;
  }

  @Override
  public RankFragment inject(RankFragment rankFragment) {
    // Supplies a RankListPresenter from rankListPresenterProvider.
    rankFragmentMembersInjector.injectMembers(rankFragment);
    return rankFragment;
  }

  @Override
  public MainActivity2 inject(MainActivity2 mainActivity2) {
    // Supplies a MainActivityPresenter2.
    mainActivity2MembersInjector.injectMembers(mainActivity2);
    return mainActivity2;
  }

  @Override
  public ClassifyFourListActivity inject(ClassifyFourListActivity classifyFourListActivity) {
    // Supplies a ClassifyPresenter.
    classifyFourListActivityMembersInjector.injectMembers(classifyFourListActivity);
    return classifyFourListActivity;
  }

  @Override
  public ClassifySecondFragment inject(ClassifySecondFragment classifySecondFragment) {
    classifySecondFragmentMembersInjector.injectMembers(classifySecondFragment);
    return classifySecondFragment;
  }

  @Override
  public SearchActivity2 inject(SearchActivity2 searchActivity2) {
    searchActivity2MembersInjector.injectMembers(searchActivity2);
    return searchActivity2;
  }

  @Override
  public LoginActivity inject(LoginActivity loginActivity) {
    loginActivityMembersInjector.injectMembers(loginActivity);
    return loginActivity;
  }

  @Override
  public RegisterActivity inject(RegisterActivity registerActivity) {
    registerActivityMembersInjector.injectMembers(registerActivity);
    return registerActivity;
  }

  @Override
  public BookDownLoadListActivity inject(BookDownLoadListActivity bookDownLoadListActivity) {
    // No-op: BookDownLoadListActivity receives nothing from this component.
    MembersInjectors.<BookDownLoadListActivity>noOp().injectMembers(bookDownLoadListActivity);
    return bookDownLoadListActivity;
  }

  @Override
  public PersonInfoActivity inject(PersonInfoActivity personInfoActivity) {
    personInfoActivityMembersInjector.injectMembers(personInfoActivity);
    return personInfoActivity;
  }

  @Override
  public WebActivity inject(WebActivity webActivity) {
    // No-op: WebActivity receives nothing from this component.
    MembersInjectors.<WebActivity>noOp().injectMembers(webActivity);
    return webActivity;
  }

  @Override
  public BookChapterListActivity2 inject(BookChapterListActivity2 bookChapterListActivity2) {
    bookChapterListActivity2MembersInjector.injectMembers(bookChapterListActivity2);
    return bookChapterListActivity2;
  }

  @Override
  public BookSourceListActivity2 inject(BookSourceListActivity2 bookSourceListActivity2) {
    bookSourceListActivity2MembersInjector.injectMembers(bookSourceListActivity2);
    return bookSourceListActivity2;
  }

  @Override
  public BookFontActivity inject(BookFontActivity bookFontActivity) {
    bookFontActivityMembersInjector.injectMembers(bookFontActivity);
    return bookFontActivity;
  }

  @Override
  public BookMoreSetActivity inject(BookMoreSetActivity bookMoreSetActivity) {
    // No-op: BookMoreSetActivity receives nothing from this component.
    MembersInjectors.<BookMoreSetActivity>noOp().injectMembers(bookMoreSetActivity);
    return bookMoreSetActivity;
  }

  @Override
  public SameRecommendActivity inject(SameRecommendActivity sameRecommendActivity) {
    // Supplies a BookDetailPresenter2, the same presenter type BookDetailActivity3 gets.
    sameRecommendActivityMembersInjector.injectMembers(sameRecommendActivity);
    return sameRecommendActivity;
  }

  @Override
  public CustomerServiceActivity2 inject(CustomerServiceActivity2 customerServiceActivity2) {
    // Supplies a FeedbackPresenter.
    customerServiceActivity2MembersInjector.injectMembers(customerServiceActivity2);
    return customerServiceActivity2;
  }

  @Override
  public BookStoreSecondFragment2 inject(BookStoreSecondFragment2 bookStoreSecondFragment2) {
    // Supplies a BookStorePresenter.
    bookStoreSecondFragment2MembersInjector.injectMembers(bookStoreSecondFragment2);
    return bookStoreSecondFragment2;
  }

  @Override
  public ClassifyFragment inject(ClassifyFragment classifyFragment) {
    // No-op, even though a ClassifyPresenter provider exists; that provider is wired only to
    // ClassifyFourListActivity.
    MembersInjectors.<ClassifyFragment>noOp().injectMembers(classifyFragment);
    return classifyFragment;
  }

  @Override
  public SecondClassifyFragment inject(SecondClassifyFragment secondClassifyFragment) {
    // No-op: SecondClassifyFragment receives nothing, unlike ClassifySecondFragment above.
    MembersInjectors.<SecondClassifyFragment>noOp().injectMembers(secondClassifyFragment);
    return secondClassifyFragment;
  }

  @Override
  public ThreeClassifyFragment inject(ThreeClassifyFragment threeClassifyFragment) {
    threeClassifyFragmentMembersInjector.injectMembers(threeClassifyFragment);
    return threeClassifyFragment;
  }

  @Override
  public FootPrintActivity inject(FootPrintActivity footPrintActivity) {
    // No-op: FootPrintActivity receives nothing from this component.
    MembersInjectors.<FootPrintActivity>noOp().injectMembers(footPrintActivity);
    return footPrintActivity;
  }

  @Override
  public ChangePasswordActivity inject(ChangePasswordActivity changePasswordActivity) {
    changePasswordActivityMembersInjector.injectMembers(changePasswordActivity);
    return changePasswordActivity;
  }

  @Override
  public BookStoreModule12Fragment inject(
      BookStoreModule12Fragment bookStoreModule12Fragment) {
    // No-op: BookStoreModule12Fragment receives nothing from this component.
    MembersInjectors.<BookStoreModule12Fragment>noOp().injectMembers(bookStoreModule12Fragment);
    return bookStoreModule12Fragment;
  }

  @Override
  public SplashActivity inject(SplashActivity splashActivity) {
    // Supplies a SplashPresenter.
    splashActivityMembersInjector.injectMembers(splashActivity);
    return splashActivity;
  }

  @Override
  public BookDetailActivity3 inject(BookDetailActivity3 bookDetailActivity3) {
    // Uses the injector assigned last in initialize(), backed by the shared
    // bookDetailPresenter2Provider.
    bookDetailActivity3MembersInjector.injectMembers(bookDetailActivity3);
    return bookDetailActivity3;
  }

  /**
   * Collects the one required dependency. build() may be called more than once, and each call
   * makes a new component with its own providers reading from the AppComponent set at that time.
   */
  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {
    }

    public MainComponent build() {
      // A missing AppComponent fails here with IllegalStateException rather than later inside a
      // provider's get().
      if (appComponent == null) {
        throw new IllegalStateException("appComponent must be set");
      }
      return new DaggerMainComponent(this);
    }

    public Builder appComponent(AppComponent appComponent) {
      // Null is rejected at once. A second call replaces the earlier AppComponent for any later
      // build().
      if (appComponent == null) {
        throw new NullPointerException("appComponent");
      }
      this.appComponent = appComponent;
      return this;
    }
  }
}
