/*
 * Robolectric UI tests for the store tab of the main screen, each run against the test server that
 * Screens starts before every test. Every test reaches the main screen the way a first run does
 * (splash, then the sex choice), opens the store tab with ll_item1, and waits for channel pages to
 * fill from the server. The static helpers walk view and fragment trees by visible text or by
 * fragment argument, tap what a user would tap, and fake a pull-up gesture. ClassifyRankTest
 * imports these helpers, so changing how they behave changes both classes. Assertions read module
 * children, adapter counts, static Constant fields and the next started Intent.
 */
package com.book.reader.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.book.reader.R;
import com.book.reader.Screens;
import com.book.reader.base.Constant;
import com.book.reader.ui.activity.BookDetailActivity3;
import com.book.reader.ui.activity.MainActivity2;
import com.book.reader.ui.activity.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * A fixed 360x640dp xhdpi screen keeps layout, and with it which list rows are attached as views,
 * the same on every run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BookStoreTabTest {

    @Before
    public void server() {
        // The server must be up before the first activity is built, since the splash and every
        // store page load from it.
        Screens.startServer();
    }

    /** Splash → sex choice (as given) → MainActivity2, the way a first run reaches the tabs. */
    static MainActivity2 startMain(int sexView) {
        // setup() drives the splash through create, start and resume; followNext then waits up to
        // 15 seconds for the activity it starts.
        Robolectric.buildActivity(SplashActivity.class).setup();
        Activity next = Screens.followNext(15000);
        // A zero id skips the choice: the offline test passes 0 on its second launch, when the sex
        // is already chosen and the splash is expected to lead straight to MainActivity2.
        if (sexView != 0) {
            next.findViewById(sexView).performClick();
            next = Screens.followNext(5000);
        }
        // The cast throws ClassCastException if the last followed screen is not the main one, so a
        // changed start-up route fails here at once.
        return (MainActivity2) next;
    }

    static List<String> text(Activity a) {
        return Screens.visibleText(a.getWindow().getDecorView());
    }

    /** Text of every shown TextView under the view, on screen or scrolled out of it. */
    static List<String> texts(View v) {
        List<String> out = new java.util.ArrayList<>();
        // A GONE or INVISIBLE view hides its whole subtree, so nothing under it is collected;
        // scroll position plays no part, which is why off-screen items count.
        if (v.getVisibility() != View.VISIBLE) return out;
        // Empty TextViews are skipped; the list keeps tree order, a parent before its children and
        // children in index order, and keeps duplicates.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        return out;
    }

    static boolean shows(View v, String... texts) {
        List<String> t = texts(v);
        // Each wanted text must equal one whole TextView text exactly; order and count are not
        // checked, and with no texts given the result is true.
        for (String s : texts) if (!t.contains(s)) return false;
        return true;
    }

    /** Scrolls the content to its end and drags upwards, as a user asks a SmartRefreshLayout for more. */
    static void pullUp(ViewGroup refresh, View content) {
        // The content goes to its end first, so the drag below starts where a user's load-more
        // pull would: a ScrollView moves by its child's height, a list selects its last item, a
        // RecyclerView scrolls by a large fixed distance; other view types are not scrolled.
        if (content instanceof ScrollView) content.scrollTo(0, ((ScrollView) content).getChildAt(0).getHeight());
        else if (content instanceof android.widget.AbsListView) ((android.widget.AbsListView) content).setSelection(((android.widget.AbsListView) content).getCount() - 1);
        else if (content instanceof android.support.v7.widget.RecyclerView) content.scrollBy(0, 100000);
        // A pause with a condition that never holds, so the scroll's layout work runs before the
        // gesture.
        Screens.waitFor(() -> false, 100);
        long t = SystemClock.uptimeMillis();
        // Starting centred and low in the layout leaves room above for the 600 px of upward
        // travel.
        float x = refresh.getWidth() / 2f, y = refresh.getHeight() * 0.8f;
        // All four events share the down time t and are 50 ms apart, so they read as one 150 ms
        // gesture: down, up by 100 px, up by 600 px in total, then release.
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y - 100, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x, y - 600, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, x, y - 600, 0));
    }

    /** The fragment of that class (with that argument, when given) anywhere in the activity. */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T frag(android.support.v4.app.FragmentManager fm, Class<T> cls, String key, String value) {
        // Depth-first: each fragment's child manager is searched before the next sibling, and the
        // first match wins; null entries in the list are skipped.
        for (Fragment f : fm.getFragments()) {
            if (f == null) continue;
            // With key null any fragment of the class matches; with a key, value must be non-null
            // and equal the argument string stored under that key.
            if (cls.isInstance(f) && (key == null || value.equals(f.getArguments().getString(key)))) return (T) f;
            T inner = frag(f.getChildFragmentManager(), cls, key, value);
            if (inner != null) return inner;
        }
        return null;
    }

    static BookStoreSecondFragment2 channel(MainActivity2 main, int index) {
        // Channel pages carry a 1-based data_type argument: index 0 looks for "1", the boys' page
        // in these tests, and index 1 for "2"; null means that page is not created yet.
        return frag(main.getSupportFragmentManager(), BookStoreSecondFragment2.class, "data_type", String.valueOf(index + 1));
    }

    /** Taps the list item (or the clickable view) that shows the text. */
    static void tap(View root, String text) {
        // find gives the first visible TextView with exactly this text; the loop then climbs to
        // the nearest ancestor that has a click listener, or to the row directly inside an
        // AdapterView, whichever comes first.
        View v = find(root, text);
        while (v != null && !v.hasOnClickListeners() && !(v.getParent() instanceof android.widget.AdapterView)) v = (View) v.getParent();
        // List rows go through performItemClick so the list's OnItemClickListener gets the row's
        // position and id, as a real tap on a ListView would; any other view gets performClick.
        if (v.getParent() instanceof android.widget.AdapterView) {
            android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) v.getParent();
            int pos = list.getPositionForView(v);
            list.performItemClick(v, pos, list.getItemIdAtPosition(pos));
        } else v.performClick();
    }

    static View find(View v, String text) {
        // Hidden subtrees are skipped, so a text on a GONE page or tab is never matched.
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        return null;
    }

    static List<String> titles(LinearLayout modules) {
        List<String> out = new java.util.ArrayList<>();
        // One entry per module child, in child order, so index i of the result matches
        // getChildAt(i).
        for (int i = 0; i < modules.getChildCount(); i++) {
            List<String> t = texts(modules.getChildAt(i));
            // A module without any text gives "" instead of being left out, which keeps the
            // indexes aligned.
            out.add(t.isEmpty() ? "" : t.get(0));
        }
        return out;
    }

    static Intent nextStarted() {
        // Pops the oldest unread Intent started from the application; each call consumes one, and
        // null means none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void channelPageShowsServerModulesAndBookTapOpensDetail() {
        // With the man choice, the store's outer pager is expected on page 0, the boys' channel.
        MainActivity2 main = startMain(R.id.ll_sex_man);
        main.findViewById(R.id.ll_item1).performClick();
        BookStoreSecondFragment2 boys = channel(main, 0);
        // Ten module views is the full boys' page; the wait ends as soon as the tenth is added, or
        // fails after 15 seconds.
        assertTrue(Screens.waitFor(() -> boys.llBookStoreModule.getChildCount() == 10, 15000));
        assertEquals(0, frag(main.getSupportFragmentManager(), BookStoreFragment.class, null, null).view_pager.getCurrentItem());
        // modules in the server's order (the banner module, the centre ad slot, then the titled ones)
        assertEquals(java.util.Arrays.asList("", "", "主编推荐", "分类精选", "人气轮播", "收藏最多", "本周热读", "新书速递", "热门精选", "最近更新"),
                titles(boys.llBookStoreModule));
        // Child 8 yields its title followed by its six books in server order.
        assertEquals(java.util.Arrays.asList("热门精选", "万古灵脉", "星河剑歌", "长安夜行录", "城南旧事务所", "雾港来信", "灵墟志·卷1"),
                texts(boys.llBookStoreModule.getChildAt(8)));
        // Loading the page also fills the static Constant.BASE_BANNER_ID map, keyed by channel;
        // channel "1" gets two ids.
        assertEquals(2, Constant.BASE_BANNER_ID.get("1").size());
        // module 12: one child page per category of the channel
        assertTrue(shows(boys.llBookStoreModule.getChildAt(3), "玄幻", "都市", "历史", "城南旧事务所", "长安夜行录"));

        // Tapping a book in that module starts BookDetailActivity3 with the book's id as the
        // string extra bookId.
        tap(boys.llBookStoreModule.getChildAt(8), "长安夜行录");
        Intent detail = nextStarted();
        assertEquals(BookDetailActivity3.class.getName(), detail.getComponent().getClassName());
        assertEquals("1004", detail.getStringExtra("bookId"));

        // the girls' channel, chosen in the strip, shows its own modules and books
        tap(main.findViewById(R.id.magic_indicator), "女生");
        BookStoreSecondFragment2 girls = channel(main, 1);
        // The girls' page builds six modules of its own, apart from the boys' ten.
        assertTrue(Screens.waitFor(() -> girls.llBookStoreModule.getChildCount() == 6, 15000));
        assertEquals(java.util.Arrays.asList("主编推荐", "", "热门精选", "收藏最多", "新书速递", "最近更新"), titles(girls.llBookStoreModule));
        assertTrue(shows(girls.llBookStoreModule, "晚风与你", "凤栖梧桐", "梨花渡"));
        // A boys' book must be absent here, so the two pages do not share module data.
        assertFalse(shows(girls.llBookStoreModule, "万古灵脉"));
    }

    @Test
    public void sexChosenAtFirstRunOpensItsChannelAndChangeSexReselectsIt() {
        // The woman choice at first run must open the store on page 1.
        MainActivity2 main = startMain(R.id.ll_sex_woman);
        main.findViewById(R.id.ll_item1).performClick();
        ViewPager pager = frag(main.getSupportFragmentManager(), BookStoreFragment.class, null, null).view_pager;
        assertEquals(1, pager.getCurrentItem());
        assertTrue(Screens.waitFor(() -> shows(channel(main, 1).llBookStoreModule, "晚风与你"), 15000));
        // Page 0 exists as a fragment yet has no modules, so a channel page loads only once it is
        // shown.
        assertEquals(0, channel(main, 0).llBookStoreModule.getChildCount());

        // After the pager is moved by hand, posting the changeSexViewPager string on the default
        // EventBus must bring it back to the chosen sex's page; the 200 ms pause lets the handler
        // run.
        pager.setCurrentItem(0);
        org.greenrobot.eventbus.EventBus.getDefault().post("changeSexViewPager");
        Screens.waitFor(() -> false, 200);
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void shortcutsOpenRankWithSexAndTypeAndClassifyWithSex() {
        MainActivity2 main = startMain(R.id.ll_sex_woman);
        main.findViewById(R.id.ll_item1).performClick();
        BookStoreSecondFragment2 girls = channel(main, 1);
        assertTrue(Screens.waitFor(() -> girls.llBookStoreModule.getChildCount() > 0, 15000));
        ViewPager tabs = (ViewPager) main.findViewById(R.id.viewPager);
        // tv_end on the girls' page switches the main pager to page 3 and records the rank filters
        // in the static Constant fields checked next, both 1 here.
        girls.getView().findViewById(R.id.tv_end).performClick();
        assertEquals(3, tabs.getCurrentItem());
        assertEquals(1, Constant.RankSex);
        assertEquals(1, Constant.RankType);
        // the rank list is the server's list of finished girls' books
        android.widget.ListView list = (android.widget.ListView) main.findViewById(R.id.listview);
        // The wait needs the expected finished books and also the absence of a girls' book outside
        // that filter, so it fails when an unfiltered list is shown.
        assertTrue(Screens.waitFor(() -> shows(list, "凤栖梧桐", "夏日汽水") && !shows(list, "晚风与你"), 15000));
        // The labels of the selected filters are children of the ListView too, so the same text
        // check finds them.
        assertTrue(shows(list, "女生", "完结", "周榜"));

        // Back on the store tab, after a short pause, tv_classify must move the main pager to page
        // 2 and store classify position 1 in Constant.
        main.findViewById(R.id.ll_item1).performClick();
        Screens.waitFor(() -> false, 100);
        girls.getView().findViewById(R.id.tv_classify).performClick();
        assertEquals(2, tabs.getCurrentItem());
        assertEquals(1, Constant.SecondClassifyPosition);
        // The search covers the whole main pager, since the category name and its books sit in
        // nested pages.
        assertTrue(Screens.waitFor(() -> shows(main.findViewById(R.id.viewPager), "言情", "晚风与你"), 15000));
    }

    @Test
    public void loadMoreAppendsPagesThenEndsWithNoMoreData() {
        MainActivity2 main = startMain(R.id.ll_sex_man);
        main.findViewById(R.id.ll_item1).performClick();
        BookStoreSecondFragment2 boys = channel(main, 0);
        assertTrue(Screens.waitFor(() -> boys.llBookStoreModule.getChildCount() == 10, 15000));
        // Child 9 is the last module; its RecyclerView is the list that grows with each pull.
        View latest = boys.llBookStoreModule.getChildAt(9);
        android.support.v7.widget.RecyclerView rv = latest.findViewById(R.id.rv_book_store_module_1);
        assertEquals(3, rv.getAdapter().getItemCount());
        // Each pull appends a page of three: 3 → 6 → 9 → 12, then a last short page of two gives
        // 14.
        for (int expected : new int[]{6, 9, 12, 14}) {
            pullUp(boys.refreshLayout, boys.scroll_view);
            // The expected count is the assertion message, so a failure names the step that
            // stalled.
            assertTrue("" + expected, Screens.waitFor(() -> rv.getAdapter().getItemCount() == expected, 15000));
        }
        assertTrue(shows(latest, "灵墟志·卷8"));
        // A pull after the last page adds nothing: the refresh layout shows the no-more-data text
        // and the count stays 14.
        pullUp(boys.refreshLayout, boys.scroll_view);
        assertTrue(Screens.waitFor(() -> shows(boys.refreshLayout, "没有更多数据了"), 15000));
        assertEquals(14, rv.getAdapter().getItemCount());

        // the girls' channel (a horizontal list inside its page) loads its next page too
        tap(main.findViewById(R.id.magic_indicator), "女生");
        BookStoreSecondFragment2 girls = channel(main, 1);
        assertTrue(Screens.waitFor(() -> girls.llBookStoreModule.getChildCount() == 6, 15000));
        // The girls' last module is child 5: it starts at three books, one pull adds the final
        // two, and the next pull reaches the end.
        android.support.v7.widget.RecyclerView girlsLatest = girls.llBookStoreModule.getChildAt(5).findViewById(R.id.rv_book_store_module_1);
        assertEquals(3, girlsLatest.getAdapter().getItemCount());
        pullUp(girls.refreshLayout, girls.scroll_view);
        assertTrue(Screens.waitFor(() -> girlsLatest.getAdapter().getItemCount() == 5, 15000));
        pullUp(girls.refreshLayout, girls.scroll_view);
        assertTrue(Screens.waitFor(() -> shows(girls.refreshLayout, "没有更多数据了"), 15000));
    }

    @Test
    public void offlineWithCacheShowsCachedChannel() {
        MainActivity2 main = startMain(R.id.ll_sex_man);
        main.findViewById(R.id.ll_item1).performClick();
        // Both channels load online first, so each page's server answer is cached before the
        // network goes away.
        assertTrue(Screens.waitFor(() -> channel(main, 0).llBookStoreModule.getChildCount() == 10, 15000));
        List<String> boysOnline = texts(channel(main, 0).llBookStoreModule);
        tap(main.findViewById(R.id.magic_indicator), "女生");
        assertTrue(Screens.waitFor(() -> channel(main, 1).llBookStoreModule.getChildCount() == 6, 15000));
        List<String> girlsOnline = texts(channel(main, 1).llBookStoreModule);

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see no connection, so the new launch must build both
        // pages from the cache.
        shadowOf(cm).setActiveNetworkInfo(null);
        // Passing 0 because the sex was chosen in this test's first launch.
        MainActivity2 again = startMain(0);
        again.findViewById(R.id.ll_item1).performClick();
        BookStoreSecondFragment2 boys = channel(again, 0);
        // A fixed one-second pause instead of polling, so the count is read after any cache load
        // has had that time to run.
        Screens.waitFor(() -> false, 1000);
        assertEquals(10, boys.llBookStoreModule.getChildCount());
        assertTrue(shows(boys.llBookStoreModule, "主编推荐", "万古灵脉", "最近更新"));
        // the cached pages hold every book the server sent, so they show what the online pages showed
        assertEquals(boysOnline, texts(boys.llBookStoreModule));
        tap(again.findViewById(R.id.magic_indicator), "女生");
        Screens.waitFor(() -> false, 1000);
        // The girls' page offline must match its online texts exactly, in the same order.
        assertEquals(girlsOnline, texts(channel(again, 1).llBookStoreModule));
    }
}
