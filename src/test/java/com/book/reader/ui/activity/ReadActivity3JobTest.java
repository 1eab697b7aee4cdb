/*
 * Drives the reader screen end to end under Robolectric, with native graphics on a 360×640 dp
 * xhdpi screen. Before each test the book server is started and the app's start-up is walked to
 * the main screen. open builds a book entry, starts the reader from the main screen and waits
 * until the page view under flReadWidget holds lines. shown and startsChapter compare those lines
 * with the chapter text read straight from the server's books.json. tap and swipe send raw touch
 * sequences, each after a wall-clock pause. forResult and returnTo play the system's part for
 * screens the reader starts for a result. serverReports, serverRoot and engineParams read or
 * change the server's and the speech engine's state by reflection.
 */
package com.book.reader.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.book.reader.R;
import com.book.reader.Screens;
import com.book.reader.bean.Recommend;
import com.book.reader.manager.CacheManager;
import com.book.reader.manager.SettingManager;
import com.book.reader.manager.ThemeManager;
import com.book.reader.service.DownloadBookService2;
import com.book.reader.view.readview.BaseReadView3;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileReader;
import java.util.List;

/** The reader as the shelf, detail and table of contents open it, against the book server stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ReadActivity3JobTest {
    /**
     * Main screen reached at start-up; open starts every reader from it.
     */
    private Activity main;

    /** The app's start: splash (start-up config from the server), sex choice, main screen. */
    @Before
    public void startApp() {
        Screens.startServer();
        main = Screens.toMainScreen();
    }

    /** A user's tap; the looper then runs, which also re-arms ButterKnife's click debouncing. */
    static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    static void click(View v) {
        // Fails when the view has no click listener.
        assertTrue(v.performClick());
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @org.junit.After
    public void idle() {
        // Runs whatever each test left queued on the main looper before teardown.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static String chapterText(String bookId, int chapter) throws Exception {
        // Expected text is read straight from the server's books.json file, relative to the
        // working directory.
        JsonObject data = new JsonParser().parse(new FileReader("stubs/server/data/books.json")).getAsJsonObject();
        for (com.google.gson.JsonElement b : data.getAsJsonArray("books"))
            if (b.getAsJsonObject().get("id").getAsString().equals(bookId))
                return ((JsonArray) b.getAsJsonObject().getAsJsonArray("chapters").get(chapter - 1)).get(1).getAsString();
        // A book id that is not in the file fails loudly rather than being compared against
        // nothing.
        throw new IllegalArgumentException(bookId);
    }

    static BaseReadView3 page(Activity r) {
        FrameLayout fl = r.findViewById(R.id.flReadWidget);
        // Null until the reader has added its page view; callers wait on this.
        return fl.getChildCount() == 0 ? null : (BaseReadView3) fl.getChildAt(0);
    }

    static String shown(Activity r) {
        StringBuilder sb = new StringBuilder();
        // Joins the page's lines with no separator, dropping one trailing @ from any line that
        // ends with it.
        for (String l : page(r).getLines()) sb.append(l.endsWith("@") ? l.substring(0, l.length() - 1) : l);
        return sb.toString();
    }

    ReadActivity3 open(String bookId, String title, int count) {
        Recommend.RecommendBooks b = new Recommend.RecommendBooks();
        b._id = bookId;
        b.title = title;
        // In each call count matches the book's number of chapters, such as 3 for 1001 and 2 for
        // 1005.
        ReadActivity3.startActivity(main, b, title, count, "0");
        ReadActivity3 r = (ReadActivity3) Screens.followNext(5000);
        // Fails unless the first page has lines within 15 seconds.
        assertTrue(Screens.waitFor(() -> page(r) != null && !page(r).getLines().isEmpty(), 15000));
        return r;
    }

    static void tap(View v, float x, float y) {
        // The pause comes first, so a tap right after a previous touch is not refused by the 300
        // ms guard.
        pause();
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // The condition never holds, so this only lets 100 ms pass for the page turn to run.
        Screens.waitFor(() -> false, 100);
    }

    static void swipe(View v, float x0, float x1, float y) {
        pause();
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y, 0));
        for (int i = 1; i <= 5; i++)
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 5, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x1, y, 0));
        Screens.waitFor(() -> false, 100);
    }

    /** The page view refuses a press within 300 ms (wall clock) of its last release. */
    static void pause() {
        pause(350);
    }

    static void pause(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // An interrupt becomes an unchecked failure, so callers need not handle checked
            // exceptions.
            throw new IllegalStateException(e);
        }
    }

    /** The page shows the start of the chapter's text as the server holds it. */
    static boolean startsChapter(Activity r, String bookId, int chapter) throws Exception {
        String t = shown(r).trim();
        // More than ten characters are required, because an empty or near-empty page would be a
        // prefix of any chapter; newlines in the server text become spaces to match the joined
        // lines.
        return t.length() > 10 && plain(chapterText(bookId, chapter)).startsWith(t);
    }

    static String plain(String text) {
        return text.replace("\n", " ");
    }

    @Test
    public void chapterFromServerIsShownPagedAndTurnsAcrossChaptersAndReopensThere() throws Exception {
        ReadActivity3 r = open("1001", "星河剑歌", 3);
        assertTrue(shown(r), startsChapter(r, "1001", 1));
        // Saves a picture of the reader page under target/screens.
        Screens.screenshot(r, new java.io.File("target/screens"), "reader-1001");
        // Opening the chapter caches it as a file.
        assertTrue(CacheManager.getInstance().getChapterFile("1001", 1).length() > 10);
        // neighbours are pre-loaded
        assertTrue(Screens.waitFor(() -> CacheManager.getInstance().getChapterFile("1001", 2) != null
                && CacheManager.getInstance().getChapterFile("1001", 3) != null, 10000));
        BaseReadView3 v = page(r);
        int w = v.getWidth(), h = v.getHeight();
        // A tap near the bottom right turns forward, here straight into chapter 2, so chapter 1
        // fits on one page.
        tap(v, w * 0.9f, h * 0.9f);
        assertTrue(shown(r), startsChapter(r, "1001", 2));
        // Swiping left to right turns back to chapter 1, and the opposite swipe then turns forward
        // again.
        swipe(v, w * 0.1f, w * 0.8f, h * 0.9f);
        assertTrue(shown(r), startsChapter(r, "1001", 1));
        swipe(v, w * 0.8f, w * 0.1f, h * 0.9f);
        // Entry 0 of the saved progress is the chapter, now 2.
        assertEquals(2, SettingManager.getInstance().getReadProgress("1001")[0]);

        r.finish();
        ReadActivity3 again = open("1001", "星河剑歌", 3);
        // Reopening resumes at the saved chapter 2.
        assertTrue(shown(again), startsChapter(again, "1001", 2));

        // With 点击屏幕任意处翻下一页 on, a tap on the left half turns forward too.
        SettingManager.getInstance().saveSwitchScreenNext(true);
        tap(page(again), w * 0.1f, h * 0.9f);
        assertTrue(shown(again), startsChapter(again, "1001", 3));
    }

    @Test
    public void leavingWithinASecondOfOpeningIsSafe() {
        Recommend.RecommendBooks b = new Recommend.RecommendBooks();
        b._id = "1001";
        ReadActivity3.startActivity(main, b, "星河剑歌", 3, "0");
        org.robolectric.android.controller.ActivityController<ReadActivity3> c = Robolectric.buildActivity(ReadActivity3.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        // The main looper's clock stands while the chapter arrives, so the user leaves within the second.
        for (int i = 0; i < 750 && (page(c.get()) == null || page(c.get()).getLines().isEmpty()); i++) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            pause(20);
        }
        assertTrue(page(c.get()) != null && !page(c.get()).getLines().isEmpty());
        // Destroys the reader as soon as the page is in, then advances the looper clock 1500 ms so
        // tasks delayed by up to that long run after destruction; the test passes if none of them
        // throws.
        c.pause().stop().destroy();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1500));
    }

    @Test
    public void chapterSeekBarShowsAndOpensTheSameChapter() throws Exception {
        ReadActivity3 r = open("1001", "星河剑歌", 3);
        android.widget.SeekBar bar = r.findViewById(R.id.seek_bar_chapter);
        // Progress 0 stands for chapter 1.
        assertEquals(0, bar.getProgress());
        BaseReadView3 v = page(r);
        // A tap in the middle of the page opens the menu that holds the chapter seek bar.
        tap(v, v.getWidth() / 2f, v.getHeight() / 2f);
        assertTrue(bar.isShown() && bar.getWidth() > 0);
        long t = SystemClock.uptimeMillis();
        // Pressing at the bar's right end selects the last chapter, so before release the popup
        // reads 第3章 and 3/3.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, bar.getWidth(), bar.getHeight() / 2f, 0));
        assertEquals("第3章", ((TextView) r.findViewById(R.id.tv_popu_chapter_name)).getText().toString());
        assertEquals("3/3", ((TextView) r.findViewById(R.id.tv_popu_chapter_number)).getText().toString());
        // Releasing opens the chosen chapter 3.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, bar.getWidth(), bar.getHeight() / 2f, 0));
        assertTrue(Screens.waitFor(() -> startsChapter(r, "1001", 3), 10000));
    }

    @Test
    public void endsOfTheBook() throws Exception {
        ReadActivity3 r = open("1001", "星河剑歌", 3);
        click(r, R.id.bottom_pre);
        // On chapter 1 there is no previous chapter.
        assertEquals("没有上一章了", ShadowToast.getTextOfLatestToast());
        for (int ch = 2; ch <= 3; ch++) {
            int c = ch;
            // Two next taps walk from chapter 1 to chapter 3, each checked against the server
            // text.
            click(r, R.id.bottom_next);
            assertTrue(Screens.waitFor(() -> startsChapter(r, "1001", c), 10000));
        }
        BaseReadView3 v = page(r);
        tap(v, v.getWidth() * 0.9f, v.getHeight() * 0.9f);
        // Turning forward past the last page of the last chapter opens SameRecommendActivity.
        assertTrue(Screens.followNext(5000) instanceof SameRecommendActivity);
        click(r, R.id.bottom_next);
        assertEquals("没有下一章了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fontSizeChangeRepaginates() throws Exception {
        ReadActivity3 r = open("1002", "万古灵脉", 3);
        List<String> before = new java.util.ArrayList<>(page(r).getLines());
        int size = SettingManager.getInstance().getReadFontSize();
        // Opens the settings panel that holds the font size buttons.
        click(r, R.id.llBookReadSettings);
        click(r, R.id.ivFontsizePlus);
        click(r, R.id.ivFontsizePlus);
        assertTrue(SettingManager.getInstance().getReadFontSize() > size);
        List<String> after = page(r).getLines();
        assertNotEquals(before, after);
        // A larger font fits fewer characters on a line, so the new first line is shorter.
        assertTrue(after.get(0).length() < before.get(0).length());
        assertTrue(shown(r), startsChapter(r, "1002", 1));
        // Re-laying the page is no page turn: the page number stays 1.
        assertEquals(1, SettingManager.getInstance().getReadProgress("1002")[3]);
    }

    @Test
    public void downloadDialogNeedsAChoiceAndQueuesTheRange() throws Exception {
        // A service start was recorded during app start-up; Robolectric only records it, so the
        // test creates the service from that intent.
        Intent svc = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertNotNull(svc);
        Robolectric.buildService(DownloadBookService2.class, svc).create();
        ReadActivity3 r = open("1003", "城南旧事务所", 3);
        click(r, R.id.llBookReadDownload);
        Dialog d = ShadowDialog.getLatestDialog();
        click(d.findViewById(R.id.tv_download));
        // Download without a chapter choice is refused with a toast.
        assertEquals("请选择缓存章节数！", ShadowToast.getTextOfLatestToast());
        click(d.findViewById(R.id.tv_3));
        click(d.findViewById(R.id.tv_download));
        TextView progress = r.findViewById(R.id.tvDownloadProgress);
        assertTrue(Screens.waitFor(() -> progress.getText().toString().contains("成功加入缓存队列"), 5000));
        // After choosing tv_3 and downloading, the progress text reports the queuing and chapter 3
        // ends up cached.
        assertTrue(Screens.waitFor(() -> CacheManager.getInstance().getChapterFile("1003", 3) != null, 10000));
    }

    @Test
    public void listeningTurnsThePageWhenTheUtteranceFinishes() throws Exception {
        ReadActivity3 r = open("1004", "长安夜行录", 3);
        click(r, R.id.llBookReadListen);
        // Waits up to 60 s for the read-aloud to reach chapter 2.
        assertTrue(Screens.waitFor(() -> startsChapter(r, "1004", 2), 60000));
    }

    @Test
    public void errorReportReachesTheServer() throws Exception {
        ReadActivity3 r = open("1006", "晚风与你", 3);
        click(r, R.id.img_read_more);
        // Opens feedback from the more popup.
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_feedback));
        Dialog feedback = ShadowDialog.getLatestDialog();
        // Picks the 内容乱码 option, then submits.
        withText(feedback.getWindow().getDecorView(), "内容乱码").performClick();
        click(withText(feedback.getWindow().getDecorView(), "提交"));
        assertTrue(Screens.waitFor(() -> "反馈成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // Then comes the separate error report, whose result dialog shows tv_context.
        click(r, R.id.tv_report_error);
        assertTrue(Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_context) != null, 5000));
        TextView t = ShadowDialog.getLatestDialog().findViewById(R.id.tv_context);
        assertTrue(t.getText().toString().startsWith("错误提交成功"));

        List<java.util.Map<String, String>> reports = serverReports();
        // The feedback is the second-to-last report, with type 3; the error report follows with
        // type 0 and book 1006.
        assertEquals("3", reports.get(reports.size() - 2).get("type"));
        assertEquals("0", reports.get(reports.size() - 1).get("type"));
        assertEquals("1006", reports.get(reports.size() - 1).get("book_id"));
    }

    @Test
    public void missingChapterFallsBackToTheChapterEndpoint() throws Exception {
        // Book 1005 is read with 2 chapters and still shows chapter 1's server text.
        ReadActivity3 r = open("1005", "雾港来信", 2);
        assertTrue(shown(r), startsChapter(r, "1005", 1));
    }

    @Test
    public void bookWithoutChaptersGoesToTheEndScreen() {
        Recommend.RecommendBooks b = new Recommend.RecommendBooks();
        b._id = "1010";
        // Started with count 0 for a book without chapters.
        ReadActivity3.startActivity(main, b, "下一站是春天", 0, "0");
        ReadActivity3 r = (ReadActivity3) Screens.followNext(5000);
        Activity next = Screens.followNext(10000);
        // The reader goes on to SameRecommendActivity within ten seconds and finishes itself.
        assertTrue(next instanceof SameRecommendActivity);
        assertTrue(r.isFinishing());
    }

    /** What the book server stand-in has received at Report_BookError. */
    @SuppressWarnings("unchecked")
    static List<java.util.Map<String, String>> serverReports() throws Exception {
        // Reads the server's static data field by reflection, then that object's reports list; the
        // live list is returned, not a copy.
        java.lang.reflect.Field f = Class.forName("stub.bookserver.BookServer").getDeclaredField("data");
        f.setAccessible(true);
        Object data = f.get(null);
        java.lang.reflect.Field rf = data.getClass().getDeclaredField("reports");
        rf.setAccessible(true);
        return (List<java.util.Map<String, String>>) rf.get(data);
    }

    /** The first shown TextView under root whose text is t. */
    static TextView withText(View root, String t) {
        // Searches depth-first in child order; a TextView that is hidden or whose text differs is
        // skipped, and null means no match.
        if (root instanceof TextView && root.isShown() && t.equals(((TextView) root).getText().toString())) return (TextView) root;
        if (root instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                TextView f = withText(((android.view.ViewGroup) root).getChildAt(i), t);
                if (f != null) return f;
            }
        return null;
    }

    /** Starts the screen the reader started for a result and hands it back, as the system would. */
    static Activity forResult(Activity from, int requestCode) {
        // Takes the next start for a result and asserts it was made with the expected request
        // code.
        org.robolectric.shadows.ShadowActivity.IntentForResult i = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(requestCode, i.requestCode);
        try {
            // Builds and sets up the class named in the intent's component, using that same
            // intent.
            return Robolectric.buildActivity((Class<? extends Activity>) Class.forName(i.intent.getComponent().getClassName()), i.intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    static void returnTo(ReadActivity3 r, Activity screen, int requestCode) {
        // The screen is finished, then its result code and intent are delivered to the reader, and
        // the looper runs the reader's reaction.
        screen.finish();
        shadowOf(r).receiveResult(new Intent(r, screen.getClass()), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static void spoil(String bookId, int chapter) throws Exception {
        // Overwrites the cached chapter file, which must already exist, so a page that shows
        // spoilt text must have been read from the cache.
        try (java.io.FileWriter w = new java.io.FileWriter(CacheManager.getInstance().getChapterFile(bookId, chapter))) {
            w.write("spoilt text spoilt text\n");
        }
    }

    @Test
    public void refreshAndChangeSourceRefetchTheChapter() throws Exception {
        // A first visit caches chapter 1, which is then spoilt.
        open("1007", "凤栖梧桐", 3).finish();
        spoil("1007", 1);
        ReadActivity3 r = open("1007", "凤栖梧桐", 3);
        // The reopened reader shows the cached spoilt text, not the server's.
        assertTrue(shown(r).startsWith("spoilt"));
        // Refresh fetches the chapter again and replaces the spoilt page.
        click(r, R.id.iv_refresh_chapter);
        assertTrue(Screens.waitFor(() -> startsChapter(r, "1007", 1), 30000));

        spoil("1007", 1);
        click(r, R.id.bottom_next);
        assertTrue(Screens.waitFor(() -> startsChapter(r, "1007", 2), 30000));
        click(r, R.id.bottom_pre);
        // Going next and back shows the spoilt file again, so only refresh or a source change
        // refetches it.
        assertTrue(Screens.waitFor(() -> shown(r).startsWith("spoilt"), 30000));
        click(r, R.id.tv_change_source);
        // The source screen is started with request code 21.
        Activity sources = forResult(r, 21);
        android.widget.ListView others = sources.findViewById(R.id.list2);
        assertTrue(Screens.visibleText(others).toString(), Screens.visibleText(others).contains("八零小说网"));
        // Picks the first listed source and confirms through the popup's pop_change_source_all_txt
        // item.
        others.performItemClick(others.getChildAt(0), 0, 0);
        android.widget.PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(pop.getContentView().findViewById(R.id.pop_change_source_all_txt));
        returnTo(r, sources, 21);
        // Back in the reader, chapter 1 shows the server text again.
        assertTrue(shown(r), Screens.waitFor(() -> startsChapter(r, "1007", 1), 40000));
    }

    @Test
    public void tableOfContentsPickOpensThatChapter() throws Exception {
        ReadActivity3 r = open("1008", "夏日汽水", 3);
        click(r, R.id.llBookReadToc);
        // The contents screen comes back with request code 20.
        Activity toc = forResult(r, 20);
        android.widget.ListView list = toc.findViewById(R.id.list);
        assertTrue(Screens.waitFor(() -> list.getChildCount() == 3, 10000));
        // Row 2 is chapter 3.
        list.performItemClick(list.getChildAt(2), 2, 2);
        returnTo(r, toc, 20);
        assertTrue(Screens.waitFor(() -> startsChapter(r, "1008", 3), 10000));
    }

    @Test
    public void serverFontIsDownloadedUsedAndRedrawsThePage() throws Exception {
        ReadActivity3 r = open("1009", "梨花渡", 2);
        // Pixels of the page before the font changes.
        android.graphics.Bitmap before = drawn(page(r));
        click(r, R.id.iv_font);
        // Font screen with request code 24; the download button appears first, then the use button
        // once the font file is in.
        Activity fonts = forResult(r, 24);
        View root = fonts.getWindow().getDecorView();
        assertTrue(Screens.waitFor(() -> withText(root, "下载") != null, 10000));
        click(withText(root, "下载"));
        assertTrue(Screens.waitFor(() -> withText(root, "使用") != null, 10000));
        click(withText(root, "使用"));
        // The stored typeface setting ends in .ttf.
        assertTrue(SettingManager.getInstance().getTypeFace().endsWith(".ttf"));
        returnTo(r, fonts, 24);
        // After returning, the page is drawn with different pixels.
        assertTrue(!before.sameAs(drawn(page(r))));
    }

    static android.graphics.Bitmap drawn(View v) {
        // Draws the view into a bitmap of its own size; native graphics renders real pixels, so
        // two bitmaps can be compared.
        android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(v.getWidth(), v.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        v.draw(new android.graphics.Canvas(b));
        return b;
    }

    @Test
    public void morePopupOpensDetailAndCopiesTheShareText() throws Exception {
        ReadActivity3 r = open("1001", "星河剑歌", 3);
        click(r, R.id.img_read_more);
        android.widget.PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(pop.getContentView().findViewById(R.id.ll_share));
        android.support.v7.app.AlertDialog d = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming the share dialog copies the share text to the clipboard.
        click(d.getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        android.content.ClipboardManager cm = (android.content.ClipboardManager) r.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        String copied = cm.getPrimaryClip().getItemAt(0).getText().toString();
        // The text starts with the book title and ends with the app's download link constant,
        // which must not be empty.
        assertTrue(copied, copied.startsWith("我正在看《星河剑歌》") && copied.endsWith(com.book.reader.base.Constant.APKURL) && com.book.reader.base.Constant.APKURL.length() > 0);

        click(r, R.id.img_read_more);
        pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(pop.getContentView().findViewById(R.id.ll_bookdetail));
        // The more popup's detail item starts the detail screen for this book.
        Intent detail = shadowOf(r).getNextStartedActivity();
        assertEquals(BookDetailActivity3.class.getName(), detail.getComponent().getClassName());
        assertEquals("1001", detail.getStringExtra("bookId"));
    }

    @Test
    public void leavingABookNotOnTheShelfOffersToAddIt() throws Exception {
        // Book 1009 must not be on the shelf, or the back dialog would not appear.
        assertTrue(!ReadActivity3.inTheBookShelf("1009"));
        ReadActivity3 r = open("1009", "梨花渡", 2);
        click(r, R.id.ivBack);
        Dialog d = ShadowDialog.getLatestDialog();
        // Back shows the offer instead of closing, and dismissing it closes the reader.
        assertTrue(d.isShowing() && !r.isFinishing());
        click(d.findViewById(R.id.iv_dismiss));
        assertTrue(r.isFinishing());
    }

    @Test
    public void pageSettingsAreKeptAndApplied() throws Exception {
        ReadActivity3 r = open("1003", "城南旧事务所", 3);
        click(r, R.id.llBookReadSettings);
        int bri = SettingManager.getInstance().getReadBrightness();
        click(r, R.id.ivBrightnessMinus);
        // Each minus step lowers brightness by 2.
        assertEquals(bri - 2, SettingManager.getInstance().getReadBrightness());
        // The window brightness is the setting divided by 100, so a setting of 48 gives 0.48.
        assertEquals((bri - 2) / 100f, r.getWindow().getAttributes().screenBrightness, 0.02f);

        int space = SettingManager.getInstance().getLineSpace();
        List<String> lines = new java.util.ArrayList<>(page(r).getLines());
        click(r, R.id.img_linespace_plus);
        // Each plus step widens the line space by 2.
        assertEquals(space + 2, SettingManager.getInstance().getLineSpace());

        android.support.v7.widget.RecyclerView themes = r.findViewById(R.id.gvTheme);
        // Picks the third theme in the theme list.
        click(themes.getChildAt(2));
        int theme = SettingManager.getInstance().getReadTheme();
        click(r, R.id.ll_btn_night_mode);
        assertTrue(com.book.reader.utils.SharedPreferencesUtil.getInstance().getBoolean("theme_isNight", false));
        click(r, R.id.ll_btn_night_mode);
        // Turning night mode on and then off restores the theme chosen before.
        assertEquals(theme, SettingManager.getInstance().getReadTheme());
        // The bottom bar's 日/夜 toggles night mode too: the dark page, then back to the chosen theme.
        View root = r.findViewById(R.id.rlBookReadRoot);
        click(r, R.id.tvBookReadMode);
        assertTrue(com.book.reader.utils.SharedPreferencesUtil.getInstance().getBoolean("theme_isNight", false));
        // In night mode the root background is the top-left pixel of theme drawable 5; after
        // toggling back it matches the chosen theme's drawable.
        assertEquals(ThemeManager.getThemeDrawable(5).getPixel(0, 0), ((ColorDrawable) root.getBackground()).getColor());
        click(r, R.id.tvBookReadMode);
        assertTrue(!com.book.reader.utils.SharedPreferencesUtil.getInstance().getBoolean("theme_isNight", true));
        assertEquals(ThemeManager.getThemeDrawable(theme).getPixel(0, 0), ((ColorDrawable) root.getBackground()).getColor());
        assertEquals(theme, SettingManager.getInstance().getReadTheme());

        click(r, R.id.tvPageModeSlide);
        // Slide page mode swaps the page view for SlideWidget3 and stores flipStyle 1.
        assertEquals(com.book.reader.view.readview.SlideWidget3.class, page(r).getClass());
        assertEquals(1, com.book.reader.utils.SharedPreferencesUtil.getInstance().getInt("flipStyle", 0));

        SettingManager.getInstance().saveVolumeFlipEnable(true);
        // With volume flipping enabled, a volume-down press and release turns forward into chapter
        // 2.
        r.onKeyDown(android.view.KeyEvent.KEYCODE_VOLUME_DOWN, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_VOLUME_DOWN));
        r.onKeyUp(android.view.KeyEvent.KEYCODE_VOLUME_DOWN, new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_VOLUME_DOWN));
        assertTrue(Screens.waitFor(() -> startsChapter(r, "1003", 2), 10000));

        click(r, R.id.ll_chenge_screen_mode);
        // Changing the screen mode stores 0 and requests landscape.
        assertEquals(0, SettingManager.getInstance().getScreenMode());
        assertEquals(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, r.getRequestedOrientation());

        click(r, R.id.ll_bottom_more_set);
        Activity more = Screens.followNext(5000);
        // Toggling switch_screen_next flips the stored switch-screen-next setting.
        android.widget.CompoundButton sw = more.findViewById(R.id.switch_screen_next);
        boolean was = sw.isChecked();
        sw.performClick();
        assertEquals(!was, SettingManager.getInstance().getSwitchScreenNext());
    }

    static JsonObject serverRoot() throws Exception {
        // Same reflection as serverReports, but returns the server's root JSON, which tests change
        // in place.
        java.lang.reflect.Field f = Class.forName("stub.bookserver.BookServer").getDeclaredField("data");
        f.setAccessible(true);
        Object data = f.get(null);
        java.lang.reflect.Field rf = data.getClass().getDeclaredField("root");
        rf.setAccessible(true);
        return (JsonObject) rf.get(data);
    }

    @Test
    public void listeningIsNotOpenedWithoutTtsKeys() throws Exception {
        JsonObject root = serverRoot();
        com.google.gson.JsonElement keys = root.get("tts");
        // A start-up config with an empty speakAPP_ID replaces the tts entry until the finally
        // block restores it.
        JsonObject none = new JsonObject();
        none.addProperty("speakAPP_ID", "");
        root.add("tts", none);
        try {
            // five minutes on, the app starts again and fetches the start-up config
            com.book.reader.utils.SharedPreferencesUtil.getInstance().putLong("OPENAPP_TIME", 0);
            // A fresh splash reads the changed config before the main screen opens.
            Robolectric.buildActivity(SplashActivity.class).setup();
            main = Screens.followNext(15000);
            ReadActivity3 r = open("1004", "长安夜行录", 3);
            click(r, R.id.llBookReadListen);
            assertEquals("暂未开通此功能！", ShadowToast.getTextOfLatestToast());
            // The speech panel keeps translation 0, the value it has once listening ends in the
            // timer test.
            assertEquals(0f, r.findViewById(R.id.speech_bottom_view).getTranslationY(), 0f);
        } finally {
            root.add("tts", keys);
        }
    }

    @SuppressWarnings("unchecked")
    static java.util.Map<String, String> engineParams() throws Exception {
        // Reads the parameter map held by the speech engine singleton, so the speaker and speed it
        // was given can be checked.
        java.lang.reflect.Field f = com.baidu.tts.client.SpeechSynthesizer.class.getDeclaredField("mParams");
        f.setAccessible(true);
        return (java.util.Map<String, String>) f.get(com.baidu.tts.client.SpeechSynthesizer.getInstance());
    }

    @Test
    public void voiceAndSpeedAreKeptAndTheStopTimerEndsListening() throws Exception {
        ReadActivity3 r = open("1004", "长安夜行录", 3);
        com.book.reader.base.Constant.speakAPP_ID = ""; // as after a restart: the keys come from the stored config
        click(r, R.id.llBookReadListen);
        // The male voice is stored as speech position 1.
        click(r, R.id.maleLabel);
        android.widget.SeekBar speed = r.findViewById(R.id.seekbarspeechSpeed);
        speed.setProgress(8);
        // setProgress alone reports no tracking stop, so the listener's stop is called by hand to
        // save the speed.
        shadowOf(speed).getOnSeekBarChangeListener().onStopTrackingTouch(speed);
        assertEquals(1, SettingManager.getInstance().getSpeechPosition());
        assertEquals(8, SettingManager.getInstance().getSpeechSpeed());
        assertEquals("1", engineParams().get(com.baidu.tts.client.SpeechSynthesizer.PARAM_SPEAKER));
        assertEquals("8", engineParams().get(com.baidu.tts.client.SpeechSynthesizer.PARAM_SPEED));

        View panel = r.findViewById(R.id.speech_bottom_view);
        Object engine = com.baidu.tts.client.SpeechSynthesizer.getInstance();
        TextView m15 = r.findViewById(R.id.minute15);
        click(m15);
        // The 15-minute timer is counting down once the label shows 14:5x.
        assertTrue(Screens.waitFor(() -> m15.getText().toString().startsWith("14:5"), 5000));
        java.lang.reflect.Field left = com.book.reader.view.ReadSpeechBottomView.class.getDeclaredField("leftTime");
        left.setAccessible(true);
        // With two seconds left the timer ends soon: the label resets, the panel closes and the
        // engine instance is replaced.
        left.setInt(panel, 2); // the last two seconds of the 15 minutes
        assertTrue(Screens.waitFor(() -> "15分钟".equals(m15.getText().toString()), 10000));
        assertTrue(Screens.waitFor(() -> panel.getTranslationY() == 0f, 5000));
        assertTrue(engine != com.baidu.tts.client.SpeechSynthesizer.getInstance());

        click(r, R.id.llBookReadListen);
        // Reopening listening restores speed 8, the male voice and both engine parameters.
        assertEquals(8, speed.getProgress());
        assertTrue(r.findViewById(R.id.maleLabel).isSelected());
        assertEquals("1", engineParams().get(com.baidu.tts.client.SpeechSynthesizer.PARAM_SPEAKER));
        assertEquals("8", engineParams().get(com.baidu.tts.client.SpeechSynthesizer.PARAM_SPEED));
    }

    @Test
    public void systemBrightnessWaitsForTheWriteSettingsPermission() throws Exception {
        android.app.AppOpsManager ops = RuntimeEnvironment.getApplication().getSystemService(android.app.AppOpsManager.class);
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // WRITE_SETTINGS is denied to the app before the reader opens.
        shadowOf(ops).setMode(android.app.AppOpsManager.OPSTR_WRITE_SETTINGS, android.os.Process.myUid(), pkg, android.app.AppOpsManager.MODE_ERRORED);
        ReadActivity3 r = open("1002", "万古灵脉", 3);
        // Gives the reader five seconds of looper time to ask for the permission.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        org.robolectric.shadows.ShadowActivity.IntentForResult i;
        do i = shadowOf(r).getNextStartedActivityForResult(); while (i.requestCode < 0); // skips the reader's own start
        assertEquals(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS, i.intent.getAction());
        assertEquals("package:" + pkg, i.intent.getDataString());
        // The brightness mode stays unset while the permission is denied.
        assertEquals(-1, android.provider.Settings.System.getInt(r.getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE, -1));
        // the user allows it on the settings screen and comes back
        shadowOf(ops).setMode(android.app.AppOpsManager.OPSTR_WRITE_SETTINGS, android.os.Process.myUid(), pkg, android.app.AppOpsManager.MODE_ALLOWED);
        // Although RESULT_CANCELED is returned, the now-allowed permission leads the reader to set
        // the automatic brightness mode.
        shadowOf(r).receiveResult(i.intent, Activity.RESULT_CANCELED, null);
        assertEquals(android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC, android.provider.Settings.System.getInt(
                r.getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE, -1));
    }
}
