/*
 * Exercises the search screen: entry from every search icon, typed and passed-in keywords, paging,
 * history, the hot list and opening a result's detail. The static helpers build SearchActivity2
 * from an "extraWord" extra, type a word and press the IME search key, drain the main looper after
 * clicks, and read a book's detail straight from the server. Several tests share state through
 * SharedPreferences, namely the "search_historys" JSON array and the hot-search expiry, and
 * through CacheManager and SettingManager. Each UI wait is a poll with a timeout, because every
 * list is filled by asynchronous network answers.
 */
package com.book.reader.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;

import com.book.reader.R;
import com.book.reader.Screens;
import com.book.reader.base.Constant;
import com.book.reader.manager.CacheManager;
import com.book.reader.manager.SettingManager;
import com.book.reader.ui.fragment.BookShelfFragment;
import com.book.reader.ui.fragment.BookStoreFragment;
import com.book.reader.ui.fragment.RankFragment;
import com.book.reader.utils.SharedPreferencesUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchJobTest {

    @Before
    public void server() {
        // Both calls run before every test, and reopenClicks is repeated after each helper click
        // so every click passes through the same sequence.
        Screens.startServer();
        Screens.reopenClicks();
    }

    static void idle() {
        // Runs every task queued on the main looper, so UI work posted by a click or a callback
        // has finished before the next assertion.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static void click(View v) {
        v.performClick();
        idle();
        Screens.reopenClicks();
    }

    /** First run: splash, the sex choice (男生), then the main screen. */
    static FragmentActivity mainScreen() {
        return (FragmentActivity) Screens.toMainScreen();
    }

    static <T extends Fragment> T fragment(FragmentActivity a, Class<T> cls) {
        // Returns the first attached fragment of the class and otherwise fails with the class
        // name, so a missing tab is reported by its name.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (cls.isInstance(f)) return cls.cast(f);
        throw new AssertionError(cls.getSimpleName());
    }

    static SearchActivity2 search(String word) {
        // A null word still builds the intent with a null extra, which is how the empty-box and
        // history tests open the screen.
        return Robolectric.buildActivity(SearchActivity2.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchActivity2.class).putExtra("extraWord", word)).setup().get();
    }

    static void type(SearchActivity2 s, String word) {
        s.et_name.setText(word);
        // as a user types: the suggestions for the word arrive before the search key is pressed
        if (!word.isEmpty()) Screens.waitFor(() -> s.mQQPop.isShowing(), 5000);
        // Sending IME_ACTION_SEARCH to the box, followed by a looper drain, starts the search the
        // same way the keyboard's search key does.
        s.et_name.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
    }

    /**
     * Reads the book's detail from the server and returns its "data" object, which lets a test
     * compare search_num before and after a hit.
     */
    static JsonObject serverDetail(int bookId) throws Exception {
        URL url = new URL("https://api.bookreader.example/api/book/detail?book_id=" + bookId);
        try (InputStreamReader r = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(r).getAsJsonObject().getAsJsonObject("data");
        }
    }

    /** A pull up on the result list, as a finger drags it. */
    static void pullUp(View v) {
        long t = SystemClock.uptimeMillis();
        // The drag runs at x=100 from y=600 through 400 to 50 over 150 ms, an upward pull of 550
        // px on the refresh layout that triggers loading the next page.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 600, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 400, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 50, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, 50, 0));
    }

    @Test
    public void keywordListsServerMatchesPagesOnAndOpensDetailAsSearchHit() throws Exception {
        FragmentActivity main = mainScreen();
        click(fragment(main, BookShelfFragment.class).getView().findViewById(R.id.ll_searh));
        SearchActivity2 s = (SearchActivity2) Screens.followNext(5000);
        type(s, "青石");
        assertTrue(Screens.waitFor(() -> s.dataBeens.size() == 2, 15000));
        assertEquals(View.VISIBLE, s.rl_search_content.getVisibility());
        assertEquals("2", s.tv_searchresult_number.getText().toString());
        List<String> text = Screens.visibleText(s.getWindow().getDecorView());
        assertTrue(text.toString(), text.contains("星河剑歌") && text.contains("万古灵脉") && !text.contains("晚风与你"));

        pullUp(s.refreshLayout);
        // The second page brings nothing new, so the screen shows its load-complete toast, and the
        // assertions below show page still moved to 2 while the list kept its 2 books.
        assertTrue(Screens.waitFor(() -> "已加载完".equals(ShadowToast.getTextOfLatestToast()), 15000));
        assertEquals(2, s.page);
        assertEquals(2, s.dataBeens.size());

        int before = serverDetail(1001).get("search_num").getAsInt();
        ListView list = s.listview;
        // The list has one row ahead of the results, as 1 + 2 in the last test shows, so book 1001
        // sits at row 1 if it is the first result and at row 2 otherwise.
        int row = 1 + (s.dataBeens.get(0).getBook_id().equals("1001") ? 0 : 1);
        list.performItemClick(list.getChildAt(row), row, row);
        // peek leaves the intent queued, and its extras mark the opening as a search hit.
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals("1001", detail.getStringExtra("bookId"));
        assertEquals("SearchActivity", detail.getStringExtra("fromActivity"));
        // Opened without laying the screen out: the detail layout's measuring is the detail job's part.
        Robolectric.buildActivity(BookDetailActivity3.class, detail).create().start().resume();
        // The server's search_num must rise by exactly one from the value read before the click.
        assertTrue(Screens.waitFor(() -> serverDetail(1001).get("search_num").getAsInt() == before + 1, 15000));

        // after the load-more, a new word still gets its suggestions: the first page
        s.et_name.setText("林晓舟");
        // With page at 2 after the load-more, the new word must still bring back first-page
        // suggestions: exactly one entry, with this title.
        assertTrue(Screens.waitFor(() -> s.mQQPop.isShowing() && s.listBeans.size() == 1
                && "城南旧事务所".equals(s.listBeans.get(0).getBook_title()), 15000));
    }

    @Test
    public void searchIconsAndAWordOpenTheScreen() {
        FragmentActivity main = mainScreen();
        Fragment[] tabs = {fragment(main, BookShelfFragment.class), fragment(main, BookStoreFragment.class), fragment(main, RankFragment.class)};
        for (Fragment f : tabs) {
            click(f.getView().findViewById(R.id.ll_searh));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // A null intent is compared as null rather than dereferenced, so a tab whose icon
            // starts nothing fails with the fragment's name as the message.
            assertEquals(f.toString(), SearchActivity2.class.getName(), next == null ? null : next.getComponent().getClassName());
        }
        // The detail screen is built without layout, and its empty fromActivity marks it as not
        // opened from search.
        Activity detail = Robolectric.buildActivity(BookDetailActivity3.class, new Intent().putExtra("bookId", "1001").putExtra("fromActivity", "")).create().start().resume().get();
        click(detail.findViewById(R.id.iv_search));
        assertTrue(Screens.followNext(5000) instanceof SearchActivity2);
        Activity end = Robolectric.buildActivity(SameRecommendActivity.class, new Intent().putExtra("bookId", "1001")).setup().get();
        click(end.findViewById(R.id.ll_searh));
        assertTrue(Screens.followNext(5000) instanceof SearchActivity2);

        SearchActivity2 s = search("云舒");
        // A word passed in the extra is stored in history as a one-element JSON array as soon as
        // the screen is set up, and its search also runs.
        assertEquals("[\"云舒\"]", SharedPreferencesUtil.getInstance().getString("search_historys", ""));
        assertTrue(Screens.waitFor(() -> s.dataBeens.size() == 2, 15000));
    }

    @Test
    public void emptyBoxToastsAndAsksNothing() {
        // The click with a null word takes the empty-box path: a toast, no history entry and no
        // result panel, so the history default here is "[]" instead of "".
        SearchActivity2 s = search(null);
        click(s.findViewById(R.id.ll_back));
        assertEquals("请输入小说名或作者", ShadowToast.getTextOfLatestToast());
        assertEquals("[]", SharedPreferencesUtil.getInstance().getString("search_historys", "[]"));
        assertEquals(View.GONE, s.rl_search_content.getVisibility());
    }

    @Test
    public void historyKeepsNewestFirstWithoutRepeatsAndClears() {
        SearchActivity2 s = search(null);
        // Four searches with one repeat leave three entries, newest first, with the repeated word
        // moved to the front instead of stored twice.
        for (String w : new String[]{"青石", "云舒", "青石", "夏日"}) type(s, w);
        assertEquals("[\"夏日\",\"云舒\",\"青石\"]", SharedPreferencesUtil.getInstance().getString("search_historys", ""));
        s.finish();

        SearchActivity2 again = search("梨花");
        Screens.waitFor(() -> again.listview_history.getChildCount() > 0, 5000);
        assertEquals(View.VISIBLE, again.ll_history.getVisibility());
        List<String> chips = Screens.visibleText(again.listview_history);
        // Opening with a new word puts it ahead of the three stored ones, giving four chips.
        assertEquals("[梨花, 夏日, 云舒, 青石]", chips.toString());
        View second = findText(again.listview_history, "云舒");
        while (!second.hasOnClickListeners()) second = (View) second.getParent();
        click(second);
        assertEquals("云舒", again.et_name.getText().toString());

        // Clearing empties the stored array and hides the whole history block.
        click(again.findViewById(R.id.ll_delete_history));
        assertEquals("[]", SharedPreferencesUtil.getInstance().getString("search_historys", ""));
        assertEquals(View.GONE, again.ll_history.getVisibility());
    }

    static View findText(View v, String text) {
        // Depth-first search returning the first TextView whose text equals the given string
        // exactly, or null when none matches.
        if (v instanceof android.widget.TextView && text.equals(((android.widget.TextView) v).getText().toString())) return v;
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View f = findText(((android.view.ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        return null;
    }

    @Test
    public void hotListFollowsChosenSexIsCachedAndAnItemOpensDetail() throws Exception {
        // Saving the female choice before the screen opens selects the female hot list, seen in
        // the header label and the first chip.
        SettingManager.getInstance().saveUserChooseSex("female");
        SearchActivity2 s = search(null);
        assertTrue(Screens.waitFor(() -> s.id_flowlayout.getChildCount() > 0, 15000));
        assertEquals("女频热搜", s.tv_hot_bot.getText().toString());
        assertEquals("晚风与你", ((android.widget.TextView) s.id_flowlayout.getChildAt(0)).getText().toString());
        assertEquals(6, s.gridview_store1.getAdapter().getCount());
        assertFalse(CacheManager.getInstance().getHotSearchDataData(Constant.Hot_Search).isEmpty());
        long expiry = SharedPreferencesUtil.getInstance().getLong(Constant.Hot_Search, 0);
        // The expiry is stored under the same Hot_Search key as the cache and must lie more than
        // 200000 ms past the current time.
        assertTrue(expiry > System.currentTimeMillis() + 200_000);

        // A refresh of the grid must still show one page of 6 books.
        click(s.findViewById(R.id.ll_refresh_same));
        assertEquals(6, s.gridview_store1.getAdapter().getCount());

        click(s.id_flowlayout.getChildAt(0));
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BookDetailActivity3.class.getName(), detail.getComponent().getClassName());
        assertEquals("1006", detail.getStringExtra("bookId"));
    }

    @Test
    public void aWordsResultsStayAndTheHotGridKeepsOnePageWhenTheHotListArrivesAfterThem() {
        SearchActivity2 s = search("青石");
        assertTrue(Screens.waitFor(() -> s.hotSearch != null && "2".equals(s.tv_searchresult_number.getText().toString()), 15000));
        // The condition never holds, so this only waits 500 ms for the word's box-text and search
        // answers to arrive.
        Screens.waitFor(() -> false, 500); // both answers for the word (box text and search) are in
        assertEquals(2, s.dataBeens.size());
        assertEquals(6, s.gridview_store1.getAdapter().getCount());

        // the hot list's answer coming in once the results are shown, as on a slow line
        com.book.reader.bean.HotSearch first = s.hotSearch;
        // Asking the presenter again simulates a hot-list answer that arrives after the results
        // are shown, and the test waits until hotSearch is replaced by a new object.
        s.mPresenter.getHotSearch(Constant.Hot_Search, new java.util.HashMap<>());
        assertTrue(Screens.waitFor(() -> s.hotSearch != first, 15000));
        assertEquals(2, s.dataBeens.size());
        // The result list must still hold its header row plus the 2 results, and the grid must
        // keep one page of 6.
        assertEquals(1 + 2, s.listview.getAdapter().getCount());
        assertEquals(6, s.gridview_store1.getAdapter().getCount());
        List<String> text = Screens.visibleText(s.listview);
        assertTrue(text.toString(), text.contains("星河剑歌") && text.contains("万古灵脉"));
    }
}
