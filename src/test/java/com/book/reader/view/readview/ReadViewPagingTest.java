/*
 * Robolectric tests, run with native graphics so that Paint measures real glyph widths, of how the
 * reader view splits chapter text into pages and turns them. openAtChapter1 writes the chapter
 * files, sets the read area to 480x800 and opens an OverlappedWidget3. The tests then turn pages
 * and check its lines, chapter position and lastStatus. The second test also waits for background
 * page counting by scanning thread stacks for getPageCount, and it reads the page factory's
 * private count by reflection.
 */
package com.book.reader.view.readview;

import android.app.Application;
import android.content.Context;
import android.graphics.Paint;

import com.book.reader.manager.SettingManager;
import com.book.reader.utils.AppUtils;
import com.book.reader.utils.FileUtils;
import com.book.reader.utils.ScreenUtils;
import com.book.reader.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReadViewPagingTest {

    /**
     * Builds 30 newline-ended paragraphs, each tagged with its chapter and paragraph number, so no
     * two paragraphs have the same text.
     */
    private static String chapterText(int chapter) {
        StringBuilder sb = new StringBuilder();
        for (int i = 1; i <= 30; i++) {
            sb.append("第").append(chapter).append("章第").append(i).append("段：")
                    .append("夜色渐深，长街上的灯火一盏一盏亮起来，行人匆匆走过石桥。").append("\n");
        }
        return sb.toString();
    }

    @Test
    public void pagesFitTheTextAndTurnForwardAndBack() throws Exception {
        OverlappedWidget3 view = openAtChapter1("98765", chapterText(1), chapterText(2));

        Paint paint = new Paint();
        paint.setTextSize(SettingManager.getInstance().getReadFontSize());
        // The usable line width is the 480 px content width less a 15 dp margin on each side, as
        // the test assumes the view lays out.
        int width = 480 - 2 * ScreenUtils.dpToPxInt(15);
        // The first page is copied here so it can be compared after the view has turned pages.
        List<String> firstPage = new ArrayList<>(view.getLines());
        StringBuilder chapter1 = new StringBuilder();
        int pages = 0;
        // getReadPos()[0] is the current chapter, so the loop visits every page of chapter 1 and
        // stops at the first turn into chapter 2.
        while (view.getReadPos()[0] == 1) {
            List<String> lines = view.getLines();
            // Each page must hold at least one line, and its line count times the text size must
            // stay below the 800 px height.
            assertTrue(!lines.isEmpty() && lines.size() * paint.getTextSize() < 800);
            for (String line : lines) {
                // A trailing "@" is removed before measuring and joining, because the test does
                // not count it as shown text.
                String shown = line.endsWith("@") ? line.substring(0, line.length() - 1) : line;
                assertTrue(shown, paint.measureText(shown) <= width);
                chapter1.append(shown);
            }
            pages++;
            view.nextPage();
        }
        // Every character of chapter 1 is shown once, in order, over more than one page.
        assertEquals(chapterText(1).replace("\n", " "), chapter1.toString());
        assertTrue(pages > 1);
        assertEquals(BookStatus.LOAD_SUCCESS, view.lastStatus);

        // After jumping back to chapter 1, one turn forward and one back must give exactly the
        // first page again, and a further turn back at the book's start must report NO_PRE_PAGE.
        view.jumpToChapter(1);
        view.nextPage();
        view.prePage();
        assertEquals(BookStatus.LOAD_SUCCESS, view.lastStatus);
        assertEquals(firstPage, new ArrayList<>(view.getLines()));
        view.prePage();
        assertEquals(BookStatus.NO_PRE_PAGE, view.lastStatus);
    }

    @Test
    public void aTurnIntoTheNextChapterCancelledWhileThatChapterIsCountedKeepsThePageCount() throws Exception {
        // 200 copies of the chapter 2 text make chapter 2 long enough that counting its pages is
        // still running when the turn is cancelled.
        StringBuilder longChapter = new StringBuilder();
        for (int i = 0; i < 200; i++) {
            longChapter.append(chapterText(2));
        }
        OverlappedWidget3 view = openAtChapter1("98766", chapterText(1), longChapter.toString());
        // Waits until chapter 1's count has finished, so the value read next is final.
        waitForPageCounts();
        Field count = PageFactory3.class.getDeclaredField("currentPageCount");
        count.setAccessible(true);
        int chapter1Pages = count.getInt(view.pagefactory);
        while (view.getReadPos()[0] == 1) {
            view.nextPage();
        }
        // The long chapter is still being counted when the drag is taken back.
        Thread.sleep(200);
        // cancelPage takes back the turn into chapter 2. Once all counting has stopped, the view
        // must be on chapter 1 again, and the count finished late for chapter 2 must not have
        // replaced chapter 1's page count.
        view.pagefactory.cancelPage();
        waitForPageCounts();
        assertEquals(1, view.getReadPos()[0]);
        assertEquals(chapter1Pages, count.getInt(view.pagefactory));
    }

    /** A reader view of a two-chapter book whose chapter files hold the given texts, opened at chapter 1. */
    private static OverlappedWidget3 openAtChapter1(String bookId, String... texts) throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        AppUtils.init(ctx);
        SharedPreferencesUtil.init(ctx, "paging_test", Context.MODE_PRIVATE);
        // The read area size is set before the view is built, so its pages use 480x800.
        ScreenUtils.setReadContentW(480);
        ScreenUtils.setReadContentH(800);
        for (int ch = 1; ch <= 2; ch++) {
            // texts[ch - 1] makes the first text chapter 1, and passing fewer than two texts
            // throws ArrayIndexOutOfBoundsException.
            try (FileOutputStream out = new FileOutputStream(FileUtils.getChapterFile(bookId, ch))) {
                out.write(texts[ch - 1].getBytes("UTF-8"));
            }
        }
        // After init(0, 1) returns, the first test's loop relies on getReadPos()[0] being 1.
        OverlappedWidget3 view = new OverlappedWidget3(ctx, bookId, 2, "第1章", new NoOpListener());
        view.init(0, 1);
        return view;
    }

    /**
     * Polls every 20 ms while any live thread has a frame in a method named getPageCount. It has
     * no timeout, so a count that never ends hangs the test, and if counting has not started yet
     * it returns at once.
     */
    private static void waitForPageCounts() throws InterruptedException {
        while (Thread.getAllStackTraces().values().stream().anyMatch(trace -> Arrays.stream(trace)
                .anyMatch(frame -> frame.getMethodName().equals("getPageCount")))) {
            Thread.sleep(20);
        }
    }

    /**
     * Every callback does nothing, so the tests read state only from the view itself.
     */
    private static class NoOpListener implements OnReadStateChangeListener {
        public void onChapterChanged(int chapter) { }
        public void onPageChanged(int chapter, int page) { }
        public void onLoadChapterFailure(int chapter) { }
        public void onCenterClick() { }
        public void onFlip() { }
        public void onFeedBackClick() { }
        public void onRetryClick() { }
        public void onAD() { }
    }
}
