/*
 * Opens the book detail screen for server books and checks what it shows, what it stores and what
 * it changes on the server. get and serverCount read the server's JSON directly, so counts can be
 * taken before a visit and compared after it. open starts the screen from a bare host and waits
 * until either a title or the no-data layout appears. Other tests drive the shelf and download
 * buttons, the retry layout, the read and contents buttons and the cap on open detail screens.
 * open and click are also used by BookChapterListJobTest.
 */
package com.book.reader.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.book.reader.R;
import com.book.reader.Screens;
import com.book.reader.bean.support.DownloadQueue;
import com.book.reader.db.FootPrintBean;
import com.book.reader.manager.CacheManager;
import com.book.reader.utils.SharedPreferencesUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/** The book detail screen against the book server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BookDetailJobTest {
    Activity host;

    @Before
    public void server() {
        Screens.startServer();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    static JsonObject get(String pathAndQuery) throws Exception {
        // The whole response is read as one token, because the \A delimiter matches only at the
        // start of input; it is then parsed as a JSON object.
        try (InputStream in = new URL("https://api.bookreader.example/" + pathAndQuery).openStream()) {
            return new JsonParser().parse(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getAsJsonObject();
        }
    }

    static int serverCount(String bookId, String field) throws Exception {
        // Reads one integer field of the book's detail data, such as search_num or host.
        return get("api/book/detail?book_id=" + bookId).getAsJsonObject("data").get(field).getAsInt();
    }

    /** Opens the detail screen as a caller does and waits until the server's book is shown. */
    BookDetailActivity3 open(String bookId, String from) {
        return open(host, bookId, from);
    }

    static BookDetailActivity3 open(Activity host, String bookId, String from) {
        BookDetailActivity3.startActivity(host, bookId, from);
        BookDetailActivity3 a = (BookDetailActivity3) Screens.followNext(5000);
        // The wait's result is not asserted, so an unknown book still returns the screen, showing
        // its no-data layout.
        Screens.waitFor(() -> a.tvBookTitle.getText().length() > 0 || a.mViewNotDataLayout.getVisibility() == View.VISIBLE, 15000);
        return a;
    }

    /** A tap; idling lets ButterKnife's one-tap-at-a-time guard open again. */
    static void click(View v) {
        // performClick returns true only when a click listener ran, so a tap on a view without one
        // fails here.
        assertTrue(v.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Text of every shown TextView, on screen or scrolled off it. */
    static List<String> shownText(View v, List<String> out) {
        // A view that is not shown ends the walk for its whole subtree.
        if (!v.isShown()) return out;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) shownText(((ViewGroup) v).getChildAt(i), out);
        return out;
    }

    static List<String> gridTitles(GridView grid) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Each grid item's view is built afresh from the adapter, so all items are read, not
            // only the laid-out ones.
            View v = grid.getAdapter().getView(i, null, grid);
            out.add(((TextView) v.findViewById(R.id.text_sort_name)).getText().toString());
        }
        return out;
    }

    @Test
    public void detailFromSearchShowsServerBookAndRecommendationsAndCountsHits() throws Exception {
        // Counts taken before the visit; the server should add one to each after the first visit.
        int search = serverCount("1001", "search_num"), hot = serverCount("1001", "host");
        BookDetailActivity3 a = open("1001", "SearchActivity");
        List<String> text = shownText(a.getWindow().getDecorView(), new ArrayList<>());
        for (String s : new String[]{"星河剑歌", "作者：青石", "玄幻", "连载中", "最新章节：第三章 星落之夜",
                "少年陆遥在边城捡到一柄断剑，剑中藏着一段被星河吞没的往事。", "加入书架", "开始阅读"}) {
            assertTrue(s + " in " + text, text.contains(s));
        }
        assertEquals("万古灵脉", a.tvBookAuthorTitle.getText().toString());
        assertTrue(Screens.waitFor(() -> a.gridview_store1.getAdapter().getCount() > 0, 10000));
        List<String> same = gridTitles(a.gridview_store1);
        // Six recommendations, each of them 万古灵脉, 星河剑歌 or a title starting with 灵墟志.
        assertEquals(same.toString(), 6, same.size());
        for (String t : same) assertTrue(same.toString(), t.equals("万古灵脉") || t.equals("星河剑歌") || t.startsWith("灵墟志"));

        assertTrue(CacheManager.getInstance().getBookInfoData("1001").contains("星河剑歌"));
        // The stored refresh time must lie more than 240000 ms, four minutes, after now.
        assertTrue(SharedPreferencesUtil.getInstance().getLong("BookDetailRefreshTime1001", 0) > System.currentTimeMillis() + 240000);
        // The visit is recorded first in the footprint list.
        FootPrintBean fp = CacheManager.getInstance().getFootPrintList().get(0);
        assertEquals("1001", fp.getBook_id());
        assertEquals("星河剑歌", fp.getBook_title());
        assertTrue(Screens.waitFor(() -> serverCount("1001", "search_num") == search + 1 && serverCount("1001", "host") == hot + 1, 10000));

        // A second visit within twelve hours counts another search hit but no hot hit.
        open("1001", "SearchActivity");
        assertTrue(Screens.waitFor(() -> serverCount("1001", "search_num") == search + 2, 10000));
        assertEquals(hot + 1, serverCount("1001", "host"));
    }

    @Test
    public void shelfButtonAddsThenRemovesLocallyAndOnServer() throws Exception {
        // nanoTime makes the user name new on each run.
        JsonObject user = get("api/user/register?user_name=detail" + System.nanoTime() + "&password=123456");
        // The registration response is stored as UserInfo, and its token and user_id form the
        // query used to read this user's shelf from the server.
        SharedPreferencesUtil.getInstance().putString("UserInfo", user.toString());
        String auth = "token=" + user.getAsJsonObject("data").get("token").getAsString()
                + "&user_id=" + user.getAsJsonObject("data").get("user_id").getAsString();
        BookDetailActivity3 a = open("1002", "");
        TextView button = a.findViewById(R.id.tv_add_book_shelf);
        assertEquals("加入书架", button.getText().toString());

        click(a.findViewById(R.id.ll_add_book_shelf));
        assertEquals("移出书架", button.getText().toString());
        assertEquals("已加入书架", ShadowToast.getTextOfLatestToast());
        assertEquals("万古灵脉", CacheManager.getInstance().getBookShelfInfos("1002").get(0).getBook_title());
        // The server's shelf is polled for up to ten seconds until it lists book 1002.
        assertTrue(Screens.waitFor(() -> get("api/shelf/sync?" + auth).toString().contains("\"book_id\":\"1002\""), 10000));

        click(a.findViewById(R.id.ll_add_book_shelf));
        assertEquals("加入书架", button.getText().toString());
        assertEquals("已移出书架", ShadowToast.getTextOfLatestToast());
        assertTrue(CacheManager.getInstance().getBookShelfInfos("1002").isEmpty());
        // Removing empties both the local shelf entry and, within ten seconds, the server's shelf.
        assertTrue(Screens.waitFor(() -> get("api/shelf/sync?" + auth).getAsJsonArray("data").size() == 0, 10000));
    }

    /**
     * Subscriber on the default EventBus that keeps every DownloadQueue event in the order it
     * arrives.
     */
    public static class Queued {
        final List<DownloadQueue> queues = new ArrayList<>();

        @Subscribe
        public void on(DownloadQueue q) {
            queues.add(q);
        }
    }

    @Test
    public void bookOffTheContentHostsFallsBackAndDownloadQueuesItsChapters() {
        BookDetailActivity3 a = open("1005", "");
        assertEquals("雾港来信", a.tvBookTitle.getText().toString());
        Queued queued = new Queued();
        // Registered only around the download taps; the finally block unregisters it even when the
        // wait fails.
        EventBus.getDefault().register(queued);
        try {
            // The chapter list also comes from the fallback; until it arrives caching is refused.
            assertTrue(Screens.waitFor(() -> {
                // Each poll taps the download button anew, and polling stops once an event has
                // been received.
                click(a.findViewById(R.id.ll_add_book_down));
                return !queued.queues.isEmpty();
            }, 10000));
        } finally {
            EventBus.getDefault().unregister(queued);
        }
        assertEquals("1005", queued.queues.get(0).bookId);
        // The queued range ends at chapter 2, the book's last, and queuing also put the book on
        // the shelf once.
        assertEquals(2, queued.queues.get(0).end);
        assertEquals(1, CacheManager.getInstance().getBookShelfInfos("1005").size());
    }

    @Test
    public void bookWithoutChaptersRefusesDownload() {
        BookDetailActivity3 a = open("1010", "");
        assertEquals("下一站是春天", a.tvBookTitle.getText().toString());
        // Waits until a value is stored under the chapter list's URL before tapping download; the
        // wait itself is not asserted.
        Screens.waitFor(() -> SharedPreferencesUtil.getInstance().getString(
                "https://api.bookreader.example/book_chapter/010/1010/1010.txt", "").length() > 0, 10000);
        click(a.findViewById(R.id.ll_add_book_down));
        assertEquals("该书暂无章节内容，无法缓存！！", ShadowToast.getTextOfLatestToast());
        // The refused book is not added to the shelf.
        assertTrue(CacheManager.getInstance().getBookShelfInfos("1010").isEmpty());
    }

    @Test
    public void unknownBookShowsRetryLayoutAndRetryLoadsAgain() {
        BookDetailActivity3 a = open("9999", "");
        assertEquals(View.VISIBLE, a.mViewNotDataLayout.getVisibility());
        assertEquals(View.GONE, a.ll_data.getVisibility());
        assertEquals("书籍详情", a.tvTitle.getText().toString());
        // Retry shows a dialog while it loads; once the dialog closes, the no-data layout is still
        // shown because book 9999 is still unknown.
        assertTrue(a.findViewById(R.id.tv_retry).performClick());
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog() != null && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        assertTrue(Screens.waitFor(() -> !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing(), 10000));
        assertEquals(View.VISIBLE, a.mViewNotDataLayout.getVisibility());
    }

    @Test
    public void readAndChapterButtonsOpenReaderAndTableOfContents() {
        BookDetailActivity3 a = open("1001", "");
        click(a.findViewById(R.id.tv_book_reading));
        Intent read = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ReadActivity3.class.getName(), read.getComponent().getClassName());
        assertEquals("星河剑歌", read.getStringExtra("bookName"));
        // prePageCount carries the chapter count, which is 3 for book 1001.
        assertEquals(3, read.getIntExtra("prePageCount", 0));

        click(a.findViewById(R.id.cv_chapter));
        Intent toc = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BookChapterListActivity2.class.getName(), toc.getComponent().getClassName());
        assertEquals("1001", toc.getStringExtra("bookId"));
    }

    @Test
    public void startReadingFromTheReadersMenuGoesBackToTheReader() {
        // When ReadActivity2 is the caller, start reading just closes the detail screen and starts
        // nothing.
        BookDetailActivity3 a = open("1001", "ReadActivity2");
        click(a.findViewById(R.id.tv_book_reading));
        assertTrue(a.isFinishing());
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void atMostFiveDetailScreensStayOpen() {
        List<Activity> screens = new ArrayList<>();
        for (String id : new String[]{"1001", "1002", "1003", "1004", "1006", "1007"}) {
            // Six detail screens are opened one after another from the host.
            BookDetailActivity3.startActivity(host, id, "");
            screens.add(Screens.followNext(5000));
        }
        // Only the oldest of the six is finishing, which leaves five open.
        assertTrue(screens.get(0).isFinishing());
        for (int i = 1; i < 6; i++) assertFalse(screens.get(i).isFinishing());
    }
}
