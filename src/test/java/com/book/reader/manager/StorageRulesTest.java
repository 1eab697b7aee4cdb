/*
 * Checks the storage rules the app's jobs depend on: per-book reading progress in SettingManager,
 * and chapter files, shelf entries and footprints in CacheManager. The tests run on a bare
 * Application, so setUp initialises AppUtils and a separate preferences file. Each test writes its
 * own book ids (501-502, 601-602, 701-704, 801-803) and then reads them back, so results from
 * other tests in the same process do not interfere.
 */
package com.book.reader.manager;

import android.app.Application;
import android.content.Context;

import com.book.reader.bean.ChapterRead;
import com.book.reader.db.BookShelfInfo;
import com.book.reader.db.FootPrintBean;
import com.book.reader.utils.AppUtils;
import com.book.reader.utils.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The storage rules the jobs rest on. CacheManager is a process singleton, so each test starts by
 * putting the tables it uses into a known state and uses its own book ids.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StorageRulesTest {

    /**
     * AppUtils and the preferences helper are initialised by hand because the plain Application
     * does not do it.
     */
    @Before
    public void setUp() {
        Context ctx = RuntimeEnvironment.getApplication();
        AppUtils.init(ctx);
        SharedPreferencesUtil.init(ctx, "storage_test", Context.MODE_PRIVATE);
    }

    private static BookShelfInfo book(String id, String title) {
        BookShelfInfo info = new BookShelfInfo();
        info.setBook_id(id);
        info.setBook_title(title);
        return info;
    }

    private static List<String> ids(List<BookShelfInfo> shelf) {
        List<String> ids = new ArrayList<>();
        for (BookShelfInfo info : shelf) {
            ids.add(info.getBook_id());
        }
        return ids;
    }

    @Test
    public void readingProgressIsKeptPerBook() {
        SettingManager settings = SettingManager.getInstance();
        // A book with no saved progress reads as chapter 1, offsets 0, page 1.
        assertArrayEquals(new int[]{1, 0, 0, 1}, settings.getReadProgress("501"));
        settings.saveReadProgress("501", 7, 1200, 1850, 3);
        // Saving progress for 502 leaves 501's values untouched.
        settings.saveReadProgress("502", 2, 0, 640, 1);
        assertArrayEquals(new int[]{7, 1200, 1850, 3}, settings.getReadProgress("501"));
        assertArrayEquals(new int[]{2, 0, 640, 1}, settings.getReadProgress("502"));
    }

    @Test
    public void chapterFileIsFoundAndDeletedPerBookAndChapter() throws Exception {
        CacheManager cache = CacheManager.getInstance();
        assertNull(cache.getChapterFile("601", 3));
        // Chapters are keyed by book and number, so 601/3, 601/4 and 602/3 are three separate
        // files.
        cache.saveChapterFile("601", 3, new ChapterRead.Chapter("第三章", "第三章的正文。", 3, true));
        cache.saveChapterFile("601", 4, new ChapterRead.Chapter("第四章", "第四章的正文。", 4, true));
        cache.saveChapterFile("602", 3, new ChapterRead.Chapter("别的书", "另一本书的正文。", 3, true));
        cache.saveBookContentState("601", "3", "0", "第三章");

        File file = cache.getChapterFile("601", 3);
        assertNotNull(file);
        // The file holds only the chapter body; the title is kept through saveBookContentState.
        assertEquals("第三章的正文。", new String(java.nio.file.Files.readAllBytes(file.toPath()), "UTF-8"));
        assertEquals("第三章", cache.getBookContentTitle("601", "3"));

        // Deleting one chapter removes only that book and number.
        cache.deleteChapterFile("601", 3);
        assertNull(cache.getChapterFile("601", 3));
        assertNotNull(cache.getChapterFile("601", 4));
        assertNotNull(cache.getChapterFile("602", 3));

        // Deleting all chapters of 601 leaves the other book's files in place.
        cache.deleteAllChapterFile("601");
        assertNull(cache.getChapterFile("601", 4));
        assertNotNull(cache.getChapterFile("602", 3));
    }

    @Test
    public void shelfSaveRemoveAndUpdateRoundTripThroughTheDatabase() {
        CacheManager cache = CacheManager.getInstance();
        BookShelfInfo recommended = book("703", "推荐书");
        recommended.setIsRecommend(true);
        cache.saveBookShelfInfos(new ArrayList<>(Arrays.asList(recommended, book("701", "甲"), book("702", "乙"))));
        // Entries come back in the order saved, and the recommendation flag is stored with them.
        assertEquals(Arrays.asList("703", "701", "702"), ids(cache.getBookShelfInfos()));
        assertTrue(cache.getBookShelfInfos("703").get(0).isRecommend());

        // Adding a book already listed replaces its entry in place.
        BookShelfInfo added = book("703", "推荐书");
        added.setRead_in_chapter("5");
        // The replacement keeps position one and loses the flag, since the new object never set
        // it.
        cache.saveBookShelfInfo(added);
        assertEquals(Arrays.asList("703", "701", "702"), ids(cache.getBookShelfInfos()));
        assertFalse(cache.getBookShelfInfos("703").get(0).isRecommend());
        // A new id is appended at the end.
        cache.saveBookShelfInfo(book("704", "丙"));
        assertEquals(Arrays.asList("703", "701", "702", "704"), ids(cache.getBookShelfInfos()));

        BookShelfInfo stored = cache.getBookShelfInfos("701").get(0);
        stored.setRead_in_chapter("9");
        stored.setIsUpdate("1");
        // Updating a stored entry writes the changed chapter and update mark back under the same
        // id.
        cache.bookShelfInfoUpdate(stored);
        assertEquals("9", cache.getBookShelfInfos("701").get(0).getRead_in_chapter());
        assertEquals("1", cache.getBookShelfInfos("701").get(0).getIsUpdate());

        cache.removeBookShelfInfo("702");
        assertEquals(Arrays.asList("703", "701", "704"), ids(cache.getBookShelfInfos()));
        // Looking up a removed id gives an empty list, not null.
        assertTrue(cache.getBookShelfInfos("702").isEmpty());
    }

    @Test
    public void footprintsKeepLatestFirstAndClear() {
        CacheManager cache = CacheManager.getInstance();
        // Cleared first because earlier tests in this process may have left footprints.
        cache.removeAllFootPrint();
        // 801 is visited twice; its second visit moves it to the front without a duplicate, giving
        // 801, 803, 802.
        for (String id : new String[]{"801", "802", "803", "801"}) {
            FootPrintBean bean = new FootPrintBean();
            bean.setBook_id(id);
            bean.setBook_title("书" + id);
            cache.saveFootPrint(bean);
        }
        List<String> ids = new ArrayList<>();
        for (FootPrintBean bean : cache.getFootPrintList()) {
            ids.add(bean.getBook_id());
        }
        assertEquals(Arrays.asList("801", "803", "802"), ids);

        cache.removeAllFootPrint();
        assertTrue(cache.getFootPrintList().isEmpty());
    }
}
