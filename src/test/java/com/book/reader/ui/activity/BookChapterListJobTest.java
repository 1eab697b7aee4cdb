/*
 * Opens the table of contents, either from the detail screen or directly, and checks its rows, its
 * chapter-range dialog, its reversed order and what a tapped row hands on. Each test starts the
 * book server and a bare host activity. The detail-screen helpers open and click come from
 * BookDetailJobTest, and loaded waits until the list adapter has rows before any row is read. A
 * tapped row either starts ReadActivity3 with a one-based chapter number or, when the list was
 * opened from the reader, returns the zero-based position as a result and finishes.
 */
package com.book.reader.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.book.reader.R;
import com.book.reader.Screens;
import com.book.reader.bean.BookChapterList3;
import com.book.reader.bean.ChapterListPopup;
import com.book.reader.utils.ACache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The table of contents. */
@RunWith(RobolectricTestRunner.class)
public class BookChapterListJobTest {
    /**
     * Bare activity that every start in these tests is launched from.
     */
    Activity host;

    @Before
    public void server() {
        Screens.startServer();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Builds row i's view from the adapter with no recycled view, so rows that are not laid out on
     * screen can still be read.
     */
    static String row(ListView list, int i) {
        return ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tvTocItem)).getText().toString();
    }

    static BookChapterListActivity2 loaded(Activity toc) {
        BookChapterListActivity2 a = (BookChapterListActivity2) toc;
        // Fails the test unless the chapter list fills within 15 seconds.
        assertTrue(Screens.waitFor(() -> a.list.getAdapter().getCount() > 0, 15000));
        return a;
    }

    @Test
    public void chapterCardOpensContentsAndTapOpensReaderAtThatChapter() {
        BookDetailActivity3 detail = BookDetailJobTest.open(host, "1001", "");
        BookDetailJobTest.click(detail.findViewById(R.id.cv_chapter));
        BookChapterListActivity2 toc = loaded(Screens.followNext(5000));
        assertEquals("星河剑歌", toc.tv_title.getText().toString());
        assertEquals(3, toc.list.getAdapter().getCount());
        assertEquals("第二章 铁匠铺", row(toc.list, 1));
        // The fetched list is also stored in ACache under the book id, with all three chapters.
        assertEquals(3, ((BookChapterList3) ACache.get(RuntimeEnvironment.getApplication()).getAsObject("1001")).getData().size());

        // Position 1 is the second row, so the reader is told chapter 2, and prePageCount carries
        // the chapter count 3.
        shadowOf(toc.list).performItemClick(1);
        Intent read = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ReadActivity3.class.getName(), read.getComponent().getClassName());
        assertEquals(2, read.getIntExtra("currentChapter", 0));
        assertEquals(3, read.getIntExtra("prePageCount", 0));
        assertTrue(toc.isFinishing());
    }

    @Test
    public void rangeDialogJumpsToTheRangesFirstChapterAndTapOpensReaderThere() {
        BookDetailActivity3 detail = BookDetailJobTest.open(host, "1011", "");
        BookDetailJobTest.click(detail.findViewById(R.id.cv_chapter));
        BookChapterListActivity2 toc = loaded(Screens.followNext(5000));
        assertEquals(120, toc.list.getAdapter().getCount());
        BookDetailJobTest.click(toc.findViewById(R.id.ll_range));
        Dialog range = ShadowDialog.getLatestDialog();
        ListView ranges = range.findViewById(R.id.listview);
        assertEquals(3, ranges.getAdapter().getCount());
        assertEquals("第101-120章", ((TextView) ranges.getAdapter().getView(2, null, ranges).findViewById(R.id.tv_name)).getText().toString());
        // Range row 2 (第101-120章) starts at chapter 101, so confirming it must move the list to
        // zero-based position 100.
        shadowOf(ranges).performItemClick(2);
        range.findViewById(R.id.tv_confirm).performClick();
        // Runs the tasks pending on the main looper before the scroll position is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(100, toc.list.getFirstVisiblePosition());
        assertEquals("第101章 驿站", ((TextView) toc.list.getChildAt(0).findViewById(R.id.tvTocItem)).getText().toString());

        // A row tapped and then cancelled is forgotten: reopened, only the current range is marked,
        // and confirming straight away stays on it.
        BookDetailJobTest.click(toc.findViewById(R.id.ll_range));
        shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listview)).performItemClick(0);
        BookDetailJobTest.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel));
        BookDetailJobTest.click(toc.findViewById(R.id.ll_range));
        range = ShadowDialog.getLatestDialog();
        ranges = range.findViewById(R.id.listview);
        int marked = 0;
        for (int i = 0; i < ranges.getAdapter().getCount(); i++)
            if (((ChapterListPopup) ranges.getAdapter().getItem(i)).isSelect()) marked++;
        assertEquals(1, marked);
        assertTrue(((ChapterListPopup) ranges.getAdapter().getItem(2)).isSelect());
        range.findViewById(R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(100, toc.list.getFirstVisiblePosition());

        // The first visible row is position 100, so the reader opens at chapter 101 of 120.
        shadowOf(toc.list).performItemClick(toc.list.getFirstVisiblePosition());
        Intent read = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ReadActivity3.class.getName(), read.getComponent().getClassName());
        assertEquals(101, read.getIntExtra("currentChapter", 0));
        assertEquals(120, read.getIntExtra("prePageCount", 0));
    }

    @Test
    public void bookOffTheContentHostsListsChaptersFromTheFallback() {
        // The two-argument start, with book id and title, opens the contents without the detail
        // screen in between.
        BookChapterListActivity2.startActivity(host, "1005", "雾港来信");
        BookChapterListActivity2 toc = loaded(Screens.followNext(5000));
        assertEquals(2, toc.list.getAdapter().getCount());
        assertEquals("第一章 起雾", row(toc.list, 0));
    }

    @Test
    public void fromReaderReversedRangeJumpReturnsTheTappedChapter() {
        // When opened as the reader does it, the contents screen is started for a result, so the
        // test builds it from the captured intent.
        BookChapterListActivity2.startActivity(host, "1004", "2", "ReadActivity2", "长安夜行录");
        Intent start = shadowOf(host).getNextStartedActivityForResult().intent;
        BookChapterListActivity2 toc = loaded(Robolectric.buildActivity(BookChapterListActivity2.class, start).setup().get());

        // After the sort toggle the list is reversed and row 0 is the last chapter.
        BookDetailJobTest.click(toc.findViewById(R.id.ll_sort));
        assertEquals("第三章 旧卷宗", row(toc.list, 0));
        BookDetailJobTest.click(toc.findViewById(R.id.ll_range));
        Dialog range = ShadowDialog.getLatestDialog();
        ListView ranges = range.findViewById(R.id.listview);
        assertEquals(1, ranges.getAdapter().getCount());
        assertEquals("第1-3章", ((TextView) ranges.getAdapter().getView(0, null, ranges).findViewById(R.id.tv_name)).getText().toString());
        shadowOf(ranges).performItemClick(0);
        range.findViewById(R.id.tv_confirm).performClick();
        // Confirming the only range keeps the reversed order, so row 0 is still chapter 3.
        assertEquals("第三章 旧卷宗", row(toc.list, 0));

        shadowOf(toc.list).performItemClick(0);
        // Row 0 of the reversed list is chapter 3, which is handed back as zero-based currentItem
        // 2 with result code 20.
        assertEquals(20, shadowOf(toc).getResultCode());
        assertEquals(2, shadowOf(toc).getResultIntent().getIntExtra("currentItem", -1));
        assertTrue(toc.isFinishing());
    }
}
