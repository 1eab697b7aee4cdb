/*
 * End-to-end tests that drive the shelf screen and the screens reached from it against a local
 * book server, then read results back from CacheManager, SharedPreferencesUtil and the started
 * intents. Before each test, freshProcess wipes the static state a real restart would lose and
 * empties the shelf, download records and footprints. The static helpers set up entries (saved),
 * drive the UI (tap, pull, row, popup, confirm, detail) and wait for background work to settle
 * (awaitShelf). The tests rely on the server's fixed book ids and titles, such as 1001 星河剑歌 and
 * 1003 城南旧事务所, and on its ordering of shelf and recommendation lists.
 */
package com.book.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import com.book.reader.db.BookShelfInfo;
import com.book.reader.manager.CacheManager;
import com.book.reader.service.DownloadBookService2;
import com.book.reader.utils.SharedPreferencesUtil;
import com.book.reader.ui.activity.MainActivity2;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Bookshelf, download service, cache manager and footprints, from the app's start against the book server. */
@RunWith(RobolectricTestRunner.class)
public class ShelfJobsTest {

    /**
     * Order matters: the server is started before CacheManager is touched, and the three stores
     * are then emptied, so every test opens the app with no saved books and no footprints.
     */
    @Before
    public void freshProcess() throws Exception {
        // Robolectric keeps statics between tests; a new app process starts with an empty bus and queue, and clickable views.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        // The field is private, so access must be opened before it can be written.
        bus.setAccessible(true);
        // The target is null because the field is static; the next EventBus.getDefault() then
        // builds a bus with no subscribers left over from an earlier test's activities.
        bus.set(null, null);
        Screens.reopenClicks();
        // Both are static on the service, so a queue or a cancel flag from a previous test would
        // otherwise carry into this one.
        DownloadBookService2.downloadQueues.clear();
        DownloadBookService2.canceled = false;
        Screens.startServer();
        CacheManager.getInstance().saveBookShelfInfos(new ArrayList<>());
        CacheManager.getInstance().saveDownloadInfos(new ArrayList<>());
        CacheManager.getInstance().removeAllFootPrint();
    }

    /**
     * Builds a shelf entry the way the app stores one: the cover path comes from the id (id "1004"
     * gives "img/cover/1004.png"), reading starts at chapter "1", and isUpdate "0" means no update
     * mark shows until a server refresh sets it.
     */
    static BookShelfInfo saved(String id, String title, String updateTime) {
        BookShelfInfo b = new BookShelfInfo();
        b.setBook_id(id);
        b.setBook_title(title);
        b.setBook_img("img/cover/" + id + ".png");
        b.setUpdate_time(updateTime);
        b.setRead_in_chapter("1");
        b.setIsUpdate("0");
        return b;
    }

    static MainActivity2 openMain() {
        return (MainActivity2) Screens.toMainScreen();
    }

    static void tap(View v) {
        Screens.tap(v);
    }

    /**
     * Returns the window's visible strings in view order; tests pick rows by index, so they depend
     * on the row layout producing the same sequence each time.
     */
    static List<String> text(Activity a) {
        return Screens.visibleText(a.getWindow().getDecorView());
    }

    /**
     * Waits up to 15 s for the cached shelf order to match exactly, then asserts, so a timeout
     * fails with both lists in the message instead of a bare false.
     */
    static void awaitShelf(String... ids) {
        Screens.waitFor(() -> shelfIds().equals(Arrays.asList(ids)), 15000);
        assertEquals(Arrays.asList(ids), shelfIds());
    }

    /**
     * Reads the stored shelf, not the screen, so the order is whatever CacheManager keeps
     * (recommendations included).
     */
    static List<String> shelfIds() {
        List<String> ids = new ArrayList<>();
        for (BookShelfInfo b : CacheManager.getInstance().getBookShelfInfos()) ids.add(b.getBook_id());
        return ids;
    }

    @Test
    public void shelfShowsSavedBooksAndRecommendationsAndDeletesInEditMode() {
        List<BookShelfInfo> shelf = new ArrayList<>();
        // Both books share update time "1000", so the server's refresh is the only thing that can
        // reorder them.
        shelf.add(saved("1004", "长安夜行录", "1000"));
        shelf.add(saved("1003", "城南旧事务所", "1000"));
        CacheManager.getInstance().saveBookShelfInfos(shelf);

        // A refresh ran moments ago: the shelf shows up to three recommendations first, then the saved books.
        SharedPreferencesUtil.getInstance().putLong("BookShelfRefreshTime", Long.MAX_VALUE);
        MainActivity2 main = openMain();
        // Three server recommendations (1007, 1002, 1001) come ahead of the two saved books, five
        // rows in all.
        awaitShelf("1007", "1002", "1001", "1004", "1003");
        // The first row's title sits at index 4 and the second row's at 8 (see the later checks),
        // so indices 4 and 5 are the first row's title and tag.
        assertEquals(Arrays.asList("凤栖梧桐", "推荐"), text(main).subList(4, 6));
        // Nothing has been refreshed from the server yet, and saved() set isUpdate to "0".
        assertFalse(text(main).contains("更新"));

        // Once the refresh window has passed, a pull asks the server: its order, and a mark on the book with newer chapters.
        SharedPreferencesUtil.getInstance().putLong("BookShelfRefreshTime", 0);
        // With the stored refresh time at 0, the window counts as passed and this drag triggers a
        // server request.
        pull(main.findViewById(R.id.refreshLayout));
        // The server's order puts 1003, which has newer chapters, first and mixes the
        // recommendations in among the saved books.
        awaitShelf("1003", "1001", "1004", "1002", "1007");
        List<String> screen = text(main);
        assertEquals(Arrays.asList("城南旧事务所", "更新"), screen.subList(4, 6));
        assertEquals(Arrays.asList("星河剑歌", "推荐"), screen.subList(8, 10));
        // The mark is written to the stored entry as "1", not only drawn on the row.
        assertEquals("1", CacheManager.getInstance().getBookShelfInfos("1003").get(0).getIsUpdate());

        // Long press enters edit mode; with nothing selected the delete button stays off.
        row(main, 0, 0).performLongClick();
        // Position 0 with id 0 returns the whole row, which receives the long press.
        assertTrue(Screens.waitFor(() -> text(main).contains("编辑书架"), 2000));
        assertFalse(main.findViewById(R.id.ll_delete_btn).isEnabled());

        ((CheckBox) row(main, 0, R.id.checkbox)).setChecked(true);
        // Checking one row enables the button and puts the selection count, here 1, in its label.
        assertTrue(main.findViewById(R.id.ll_delete_btn).isEnabled());
        assertTrue(text(main).contains("删除（1）"));
        tap(main.findViewById(R.id.ll_delete_btn));
        // In this dialog the tv_addbookshelf view acts as the confirm button.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_addbookshelf));
        // The condition never holds, so the call simply spends 100 ms letting the delete finish.
        Screens.waitFor(() -> false, 100);
        // Only 1003 is gone; the remaining rows keep the server's order.
        assertEquals(Arrays.asList("1001", "1004", "1002", "1007"), shelfIds());
        assertFalse(text(main).contains("城南旧事务所"));
        assertFalse(text(main).contains("编辑书架"));
    }

    /**
     * Synthesizes a downward drag on v: down at y 10, moves to 200 and 600, up at 600, with x
     * fixed at 100 and each event 20 ms after the previous one (the up arrives at t + 60), a 590
     * px pull that reaches the view's own touch handling.
     */
    static void pull(View v) {
        long t = android.os.SystemClock.uptimeMillis();
        float[] ys = {10, 200, 600, 600};
        int[] actions = {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_MOVE, android.view.MotionEvent.ACTION_MOVE, android.view.MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 20, actions[i], 100, ys[i], 0));
    }

    /**
     * Only rows that are laid out have a view holder, so this waits up to 5 s for one at the
     * position; id 0 means the row itself, any other id a view inside it. If none appears in time,
     * the dereference that follows throws NullPointerException and the test fails there.
     */
    static View row(MainActivity2 main, int position, int id) {
        RecyclerView list = main.findViewById(R.id.recyclerView);
        Screens.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null, 5000);
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        return id == 0 ? item : item.findViewById(id);
    }

    /**
     * Opens the more menu, then finds the item in the most recently shown popup window and taps
     * it; the tapped view is returned for further checks.
     */
    static View popup(MainActivity2 main, int item) {
        tap(main.findViewById(R.id.ll_more));
        View v = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(item);
        tap(v);
        return v;
    }

    @Test
    public void moreMenuSyncsProgressOnceLoggedInAndDeleteTellsServer() throws Exception {
        List<BookShelfInfo> shelf = new ArrayList<>();
        shelf.add(saved("1004", "长安夜行录", "1000"));
        CacheManager.getInstance().saveBookShelfInfos(shelf);
        // Arguments are book id, chapter, two offsets and a page, matching the array
        // getReadProgress returns; chapter 2 is the local progress that later reaches the server.
        com.book.reader.manager.SettingManager.getInstance().saveReadProgress("1004", 2, 0, 0, 1);
        MainActivity2 main = openMain();
        // One saved book plus three recommendations.
        assertTrue(Screens.waitFor(() -> shelfIds().size() == 4, 15000));

        popup(main, R.id.ll_upload_progress);
        // Uploading progress without an account only raises this toast.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());

        // Registering (My tab -> login -> register) logs in, and the shelf syncs with the server.
        tap(main.findViewById(R.id.ll_item3));
        tap(main.findViewById(R.id.ll_login));
        Activity login = Screens.followNext(5000);
        tap(login.findViewById(R.id.text_register));
        Activity register = Screens.followNext(5000);
        // The nanoTime suffix gives each run a fresh account name, so registering never collides
        // with one left on the server.
        String name = "shelf" + System.nanoTime();
        ((android.widget.EditText) register.findViewById(R.id.edit_dengluming)).setText(name);
        ((android.widget.EditText) register.findViewById(R.id.edit_password)).setText("secret1");
        ((android.widget.EditText) register.findViewById(R.id.edit_password_confirm)).setText("secret1");
        tap(register.findViewById(R.id.text_register));
        // Once logged in, the shelf holds only the server's books for this account, which after
        // the sync is just 1004.
        awaitShelf("1004");
        // The local chapter 2 won over the shelf entry's starting chapter "1".
        assertEquals("2", CacheManager.getInstance().getBookShelfInfos("1004").get(0).getRead_in_chapter());
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());

        // Another device keeps a later chapter; 下载阅读进度 makes it this book's reading progress: a tap opens it there.
        AccountJobTest.server("GET", "api/shelf/add?book_id=1004&read_chapter_id=3&sync_time=" + (System.currentTimeMillis() / 1000 + 60)
                + "&token=" + com.book.reader.utils.UserUtils.getUserToken(), null);
        // Back to the first tab, where the shelf's more menu is; the request above set a sync time
        // a minute ahead, so the server's chapter 3 counts as newer than the local 2.
        tap(main.findViewById(R.id.ll_item0));
        popup(main, R.id.ll_down_progress);
        confirm();
        // Index 0 of the saved progress is the chapter, in the same order saveReadProgress takes
        // it.
        assertTrue(Screens.waitFor(() -> com.book.reader.manager.SettingManager.getInstance().getReadProgress("1004")[0] == 3, 15000));
        tap(row(main, 0, 0));
        // The reader is opened at the downloaded chapter, passed as the currentChapter extra.
        assertEquals(3, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getIntExtra("currentChapter", 0));

        tap(main.findViewById(R.id.ll_item0));
        // The menu's edit item reaches the same edit mode as a long press.
        popup(main, R.id.ll_edit);
        ((CheckBox) row(main, 0, R.id.checkbox)).setChecked(true);
        tap(main.findViewById(R.id.ll_delete_btn));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_addbookshelf));
        // The local shelf empties immediately; the pause that follows gives the request time to
        // reach the server.
        assertTrue(shelfIds().isEmpty());
        Screens.waitFor(() -> false, 1000);

        // Downloading the progress back finds the server's shelf empty too.
        CacheManager.getInstance().saveBookShelfInfos(shelf);
        // The shelf was refilled locally, so only the server's answer can empty it again.
        tap(main.findViewById(R.id.ll_item0));
        popup(main, R.id.ll_down_progress);
        confirm();
        // Both the stored shelf and the empty-shelf message must reflect the server's empty list.
        assertTrue(Screens.waitFor(() -> shelfIds().isEmpty() && text(main).contains("书架空空如也"), 15000));

        // A book added on its detail page while logged in, read on to chapter 3 and uploaded: the server keeps chapter 3.
        tap(detail(main, "1008").findViewById(R.id.ll_add_book_shelf));
        // Progress saved after adding, so the upload carries chapter 3 rather than the starting
        // chapter.
        com.book.reader.manager.SettingManager.getInstance().saveReadProgress("1008", 3, 0, 0, 1);
        popup(main, R.id.ll_upload_progress);
        assertTrue(Screens.waitFor(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()) && shelfIds().contains("1008"), 15000));
        // The server's copy is read directly with the same token, independent of what the app
        // cached.
        String kept = new String(AccountJobTest.server("GET", "api/shelf/sync?token=" + com.book.reader.utils.UserUtils.getUserToken(), null), "UTF-8");
        assertTrue(kept, kept.contains("\"read_chapter_id\":\"3\""));
        tap(row(main, shelfIds().indexOf("1008"), 0));
        assertEquals(3, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getIntExtra("currentChapter", 0));

        // The search entry only starts SearchActivity2; it does not switch tabs.
        tap(main.findViewById(R.id.ll_searh));
        assertEquals("com.book.reader.ui.activity.SearchActivity2",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        tap(main.findViewById(R.id.ll_to_bookstore));
        // The bookstore entry moves the pager to page 1 instead of starting a new screen.
        assertEquals(1, ((android.support.v4.view.ViewPager) main.findViewById(R.id.viewPager)).getCurrentItem());
    }

    @Test
    public void tapOpensReaderAtSavedChapterAndGridStyleIsKept() {
        MainActivity2 main = openMain();
        // With an empty shelf the list holds only the three recommendations.
        assertTrue(Screens.waitFor(() -> shelfIds().size() == 3, 15000));
        // A book added with 加入书架 on its detail page opens from the shelf at its saved chapter.
        Activity detail = detail(main, "1006");
        tap(detail.findViewById(R.id.ll_add_book_shelf));
        // Finishing the detail screen leaves the main screen in front again.
        detail.finish();
        com.book.reader.manager.SettingManager.getInstance().saveReadProgress("1006", 3, 0, 0, 1);
        assertTrue(Screens.waitFor(() -> shelfIds().contains("1006"), 5000));
        ((RecyclerView) main.findViewById(R.id.recyclerView)).scrollToPosition(shelfIds().indexOf("1006"));
        // The row is scrolled into view first so row() can find a bound view holder for it.
        assertTrue(Screens.waitFor(() -> text(main).contains("晚风与你"), 5000));

        tap(row(main, shelfIds().indexOf("1006"), 0));
        Intent read = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // A shelf tap goes straight to ReadActivity3, not to the book's detail page.
        assertEquals("com.book.reader.ui.activity.ReadActivity3", read.getComponent().getClassName());
        assertEquals(3, read.getIntExtra("currentChapter", 0));
        // Launching the reader with the captured intent runs its real start-up; the pause lets its
        // loading settle.
        Robolectric.buildActivity(com.book.reader.ui.activity.ReadActivity3.class, read).setup();
        Screens.waitFor(() -> false, 1500);

        // A recommended book opens in the reader too, and leaving the reader keeps the shelf whole.
        ((RecyclerView) main.findViewById(R.id.recyclerView)).scrollToPosition(0);
        // Position 0 after scrolling back is the first row, which belongs to a recommended book.
        tap(row(main, 0, 0));
        read = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        org.robolectric.android.controller.ActivityController<com.book.reader.ui.activity.ReadActivity3> reader =
                Robolectric.buildActivity(com.book.reader.ui.activity.ReadActivity3.class, read).setup();
        Screens.waitFor(() -> false, 500);
        // Pausing the reader happens before the check that the first shelf entry still has a
        // chapter recorded.
        reader.pause();
        assertNotNull(CacheManager.getInstance().getBookShelfInfos(shelfIds().get(0)).get(0).getRead_in_chapter());

        popup(main, R.id.ll_change_shelf_style);
        assertTrue(((RecyclerView) main.findViewById(R.id.recyclerView)).getLayoutManager() instanceof android.support.v7.widget.GridLayoutManager);
        // A fresh MainActivity2 reads the choice back from storage, so the grid layout must
        // survive a new instance.
        MainActivity2 again = Robolectric.buildActivity(MainActivity2.class).setup().get();
        assertTrue(((RecyclerView) again.findViewById(R.id.recyclerView)).getLayoutManager() instanceof android.support.v7.widget.GridLayoutManager);
    }

    /** Creates the service the app started, as the system would. */
    static DownloadBookService2 startedService() {
        // Takes the service intent the app queued; it is null if nothing started the service,
        // which the next assertion reports.
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertNotNull(i);
        assertEquals(DownloadBookService2.class.getName(), i.getComponent().getClassName());
        // startCommand passes flags 0 and start id 1, as a first system start would.
        return Robolectric.buildService(DownloadBookService2.class, i).create().startCommand(0, 1).get();
    }

    /**
     * Opens the detail page for bookId and waits until the preference keyed by the id (for "1001",
     * "BookChapterRefreshTime1001") holds a time, which the detail screen writes once the chapter
     * list has loaded.
     */
    static Activity detail(Activity from, String bookId) {
        com.book.reader.ui.activity.BookDetailActivity3.startActivity(from, bookId, "");
        Activity d = Screens.followNext(5000);
        assertTrue(Screens.waitFor(() -> com.book.reader.utils.SharedPreferencesUtil.getInstance().getLong("BookChapterRefreshTime" + bookId, 0) > 0, 10000));
        return d;
    }

    static String shown(Activity a, int id) {
        return shown(a, a.getWindow().getDecorView(), id);
    }

    static String shown(Activity a, View in, int id) {
        // Casts without checking, so id must name a TextView inside in.
        return ((android.widget.TextView) in.findViewById(id)).getText().toString();
    }

    /**
     * Reads the server's data file straight from disk and returns the chapters of the book with
     * this id; an unknown id throws AssertionError carrying that id.
     */
    static com.google.gson.JsonArray serverChapters(String bookId) throws Exception {
        com.google.gson.JsonObject all = new com.google.gson.JsonParser().parse(new String(java.nio.file.Files.readAllBytes(
                java.nio.file.Paths.get("stubs/server/data/books.json")), "UTF-8")).getAsJsonObject();
        for (com.google.gson.JsonElement b : all.getAsJsonArray("books"))
            if (b.getAsJsonObject().get("id").getAsString().equals(bookId)) return b.getAsJsonObject().getAsJsonArray("chapters");
        throw new AssertionError(bookId);
    }

    @Test
    public void queuedDownloadSavesDecryptedChaptersAndUpdatesShelfCount() throws Exception {
        MainActivity2 main = openMain();
        // The service must be picked up after openMain, because the main screen is what starts it.
        startedService();
        Activity detail = detail(main, "1001");
        // A book whose chapter list is empty goes first: it leaves the queue and the book queued behind it still downloads.
        DownloadBookService2.post(new com.book.reader.bean.support.DownloadQueue("1010", null, 1, 1));
        tap(detail.findViewById(R.id.ll_add_book_down));
        assertTrue(Screens.waitFor(() -> shown(detail, R.id.tvDownloadProgress).startsWith("缓存完成"), 20000));
        // Every chapter of 1001 was saved, so the failed count is 0.
        assertEquals("缓存完成，0 章未能缓存", shown(detail, R.id.tvDownloadProgress));
        // A copy is iterated so the live static queue is not walked while the service may still
        // change it.
        for (com.book.reader.bean.support.DownloadQueue q : new ArrayList<>(DownloadBookService2.downloadQueues)) assertFalse("1010".equals(q.bookId));
        assertEquals(null, CacheManager.getInstance().getChapterFile("1010", 1));
        com.google.gson.JsonArray chapters = serverChapters("1001");
        // Chapter n is stored under number n and matches entry n - 1 of the server list (chapter 1
        // is entry 0), whose element 1 is the text the file must equal.
        for (int n = 1; n <= 3; n++) {
            java.io.File f = CacheManager.getInstance().getChapterFile("1001", n);
            assertEquals(chapters.get(n - 1).getAsJsonArray().get(1).getAsString(), new String(java.nio.file.Files.readAllBytes(f.toPath()), "UTF-8"));
        }
        // The stored shelf entry now records the book's 3 chapters as a string.
        assertEquals("3", CacheManager.getInstance().getBookShelfInfos("1001").get(0).getChapter_count());

        // Queued again, every chapter is found on disk and skipped.
        tap(detail.findViewById(R.id.ll_add_book_down));
        // "(3/3)" shows all three chapters were found on disk.
        assertTrue(Screens.waitFor(() -> shown(detail, R.id.tvDownloadProgress).contains("已缓存过 (3/3)"), 20000));
        // Waits for the queue to drain so the next book's download is not held behind this one.
        Screens.waitFor(() -> DownloadBookService2.downloadQueues.isEmpty(), 10000);

        // A lost network stops the download with a message and saves nothing.
        Activity other = detail(main, "1003");
        // Dropping the active network makes the app see itself offline from the next check on.
        shadowOf((android.net.ConnectivityManager) main.getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        tap(other.findViewById(R.id.ll_add_book_down));
        assertTrue(Screens.waitFor(() -> shown(other, R.id.tvDownloadProgress).equals("网络不可用，缓存已停止"), 20000));
        // Nothing is saved for 1003, not even its first chapter.
        assertEquals(null, CacheManager.getInstance().getChapterFile("1003", 1));
    }

    @Test
    public void cacheManagerRowStartsPausesAndFollowsProgress() {
        List<BookShelfInfo> shelf = new ArrayList<>();
        shelf.add(saved("1001", "星河剑歌", "1000"));
        shelf.add(saved("1004", "长安夜行录", "1000"));
        // The counts feed the "0/3" shown on each row before any download.
        shelf.get(0).setChapter_count("3");
        shelf.get(1).setChapter_count("3");
        CacheManager.getInstance().saveBookShelfInfos(shelf);
        MainActivity2 main = openMain();
        startedService();
        // Two saved books plus three recommendations.
        assertTrue(Screens.waitFor(() -> shelfIds().size() == 5, 15000));

        // My tab -> 缓存管理 lists the saved books, not the recommendations.
        tap(main.findViewById(R.id.ll_cache_manage));
        Intent[] toManager = new Intent[1];
        // A one-slot array lets the lambda store the intent, since a captured local must stay
        // effectively final.
        assertTrue(Screens.waitFor(() -> (toManager[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 5000));
        org.robolectric.android.controller.ActivityController<?> managerScreen =
                Robolectric.buildActivity(com.book.reader.ui.activity.BookDownLoadListActivity.class, toManager[0]).setup();
        Activity manager = managerScreen.get();
        android.widget.ListView list = manager.findViewById(R.id.list);
        // Two rows: the recommendations are left out.
        assertEquals(2, list.getAdapter().getCount());
        // The adapter count is known at once, but the rows need a layout pass before getChildAt
        // returns them.
        Screens.waitFor(() -> list.getChildCount() == 2, 2000);
        View first = list.getChildAt(0), second = list.getChildAt(1);
        assertEquals(Arrays.asList("星河剑歌", "未开始", "0/3", "开始"), Screens.visibleText(first));

        // Start both: the first downloads, the second waits and is paused before its turn.
        tap(first.findViewById(R.id.tv_btn_download));
        // The child is looked up again because the first tap can rebind the list's views.
        tap(list.getChildAt(1).findViewById(R.id.tv_btn_download));
        Screens.waitFor(() -> false, 100);
        // While the first book downloads, the second's button offers pause, showing it is waiting
        // in the queue.
        assertEquals("暂停", shown(manager, list.getChildAt(1), R.id.tv_btn_download));
        tap(list.getChildAt(1).findViewById(R.id.tv_btn_download));
        Screens.waitFor(() -> false, 100);
        // Pausing before its turn puts the row back to not started with 0/3.
        assertEquals(Arrays.asList("长安夜行录", "未开始", "0/3", "开始"), Screens.visibleText(list.getChildAt(1)));

        assertTrue(Screens.waitFor(() -> Screens.visibleText(list.getChildAt(0)).contains("下载中"), 15000));
        assertTrue(Screens.waitFor(() -> Screens.visibleText(list.getChildAt(0)).equals(Arrays.asList("星河剑歌", "已下载", "3/3")), 15000));
        // A finished row shows a full progress bar.
        assertEquals(100, ((android.widget.ProgressBar) list.getChildAt(0).findViewById(R.id.pb_download)).getProgress());
        // The saved download record keeps the book's chapter count and cover address.
        assertTrue(Screens.waitFor(() -> CacheManager.getInstance().getDownloadInfo("1001").size() == 1
                && "3".equals(CacheManager.getInstance().getDownloadInfo("1001").get(0).getDownloaded_count()), 5000));
        // The download record is read back only after the wait shows its count reached "3".
        com.book.reader.db.BookDownLoadInfo stored = CacheManager.getInstance().getDownloadInfo("1001").get(0);
        // The stored cover is the image base URL joined to the relative cover path that saved()
        // gave the entry.
        assertEquals(Arrays.asList("3", com.book.reader.base.Constant.Base_IMG_URL + "img/cover/1001.png"),
                Arrays.asList(stored.getChapter_count(), stored.getImg()));
        // The paused book never downloaded anything.
        assertEquals(null, CacheManager.getInstance().getChapterFile("1004", 1));

        tap(list.getChildAt(0));
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.book.reader.ui.activity.BookDetailActivity3", open.getComponent().getClassName());
        // A tap on a row opens the book's detail page by its id.
        assertEquals("1001", open.getStringExtra("bookId"));

        // Turning the screen rebuilds it with the same rows.
        managerScreen.recreate();
        // After recreate the new activity instance must rebuild its list with the same two rows.
        assertEquals(2, ((android.widget.ListView) managerScreen.get().findViewById(R.id.list)).getAdapter().getCount());
    }

    /**
     * Taps the positive button of the latest dialog, which must be an AppCompat AlertDialog or the
     * cast throws.
     */
    static void confirm() {
        tap(((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void footprintsListNewestFirstAndClear() {
        MainActivity2 main = openMain();
        // Each visit to a detail page records a footprint; 1003 is visited last.
        detail(main, "1001").finish();
        detail(main, "1003").finish();

        tap(main.findViewById(R.id.ll_recently));
        Activity prints = Screens.followNext(5000);
        android.widget.ListView list = prints.findViewById(R.id.listview);
        Screens.waitFor(() -> list.getChildCount() == 2, 2000);
        List<String> screen = text(prints);
        // The later visit, 1003, is listed above 1001.
        assertTrue(screen.indexOf("城南旧事务所") >= 0 && screen.indexOf("城南旧事务所") < screen.indexOf("星河剑歌"));
        // Position 0 is the newest entry, so its tap opens 1003.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("1003", open.getStringExtra("bookId"));

        tap(prints.findViewById(R.id.ll_clear));
        confirm();
        Screens.waitFor(() -> false, 100);
        // Clearing empties both the adapter on screen and the stored list.
        assertEquals(0, list.getAdapter().getCount());
        assertTrue(CacheManager.getInstance().getFootPrintList().isEmpty());

        // Reopened from the My tab, the list is empty; clearing it again changes nothing.
        tap(main.findViewById(R.id.ll_footprint));
        Activity empty = Screens.followNext(5000);
        assertEquals(0, ((android.widget.ListView) empty.findViewById(R.id.listview)).getAdapter().getCount());
        assertFalse(text(empty).contains("星河剑歌"));
        // Clearing an already empty list still shows the dialog and leaves the store empty.
        tap(empty.findViewById(R.id.ll_clear));
        confirm();
        assertTrue(CacheManager.getInstance().getFootPrintList().isEmpty());
    }
}
