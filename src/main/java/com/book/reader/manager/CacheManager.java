/*
 * Single entry point for the app's local storage, created lazily by getInstance. The constructor
 * opens one writable database session and two private preference files that every method then
 * shares. Shelf, download and footprint lists use auto-increment ids as their order: savers clear
 * the id before inserting so the new row sorts by when it was written, and readers sort by id.
 * Multi-step database changes run inside runInTx, so a failure part-way rolls back the rows
 * already changed.
 */
package com.book.reader.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.book.reader.bean.ChapterRead;
import com.book.reader.db.ADTokenData;
import com.book.reader.db.BookDownLoadInfo;
import com.book.reader.db.BookDownLoadInfoDao;
import com.book.reader.db.BookShelfInfo;
import com.book.reader.db.BookShelfInfoDao;
import com.book.reader.db.DaoMaster;
import com.book.reader.db.DaoSession;
import com.book.reader.db.FootPrintBean;
import com.book.reader.db.FootPrintBeanDao;
import com.book.reader.db.UpgradeCompat;
import com.book.reader.utils.AppUtils;
import com.book.reader.utils.FileUtils;
import com.book.reader.utils.SharedPreferencesUtil;

import org.greenrobot.greendao.identityscope.IdentityScopeType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * What the app keeps on the device: the shelf, download states, footprints and the upgrade mark in
 * the app database; chapter texts and fonts as files (FileUtils); chapter titles and sources, and
 * the last server replies (JSON text) in preferences of their own.
 */
public class CacheManager {

    /**
     * Created on first getInstance call; synchronized there so two threads cannot build two
     * sessions.
     */
    private static CacheManager manager;

    private final DaoSession daoSession;
    /**
     * Server replies keyed by kind plus key, such as "BookInfo_" followed by the book id.
     */
    private final SharedPreferences netCache;
    /**
     * Chapter sources and titles keyed "bookId_chapter_come" and "bookId_chapter_title".
     */
    private final SharedPreferences contentState;

    private CacheManager() {
        Context context = AppUtils.getAppContext();
        // No identity scope: every query reads the rows as stored, not objects changed in memory.
        daoSession = new DaoMaster(new DaoMaster.DevOpenHelper(context, "reader.db").getWritableDb())
                .newSession(IdentityScopeType.None);
        netCache = context.getSharedPreferences("net_response", Context.MODE_PRIVATE);
        contentState = context.getSharedPreferences("book_content", Context.MODE_PRIVATE);
    }

    public static synchronized CacheManager getInstance() {
        if (manager == null) {
            manager = new CacheManager();
        }
        return manager;
    }

    // ---- shelf (kept in the order saved) ----

    public List<BookShelfInfo> getBookShelfInfos() {
        // Copied into a new list so callers may add or remove entries without touching the query
        // result.
        return new ArrayList<>(daoSession.getBookShelfInfoDao().queryBuilder()
                .orderAsc(BookShelfInfoDao.Properties.Id).list());
    }

    /**
     * May return several rows for one book; saveBookShelfInfo treats the first, lowest id, as the
     * one to keep.
     */
    public List<BookShelfInfo> getBookShelfInfos(String bookId) {
        return daoSession.getBookShelfInfoDao().queryBuilder()
                .where(BookShelfInfoDao.Properties.Book_id.eq(bookId))
                .orderAsc(BookShelfInfoDao.Properties.Id).list();
    }

    /**
     * Replaces the whole shelf by the list, in its order.
     */
    public void saveBookShelfInfos(final List<BookShelfInfo> infos) {
        final BookShelfInfoDao dao = daoSession.getBookShelfInfoDao();
        daoSession.runInTx(new Runnable() {
            @Override
            public void run() {
                // Clearing first, then inserting with null ids, gives the rows rising ids in list
                // order, so getBookShelfInfos returns them in the order passed.
                dao.deleteAll();
                for (BookShelfInfo info : infos) {
                    info.setId(null);
                    dao.insert(info);
                }
            }
        });
    }

    /**
     * Stores one book: over its existing entry (keeping its place), else at the end of the shelf.
     */
    public void saveBookShelfInfo(final BookShelfInfo info) {
        final BookShelfInfoDao dao = daoSession.getBookShelfInfoDao();
        daoSession.runInTx(new Runnable() {
            @Override
            public void run() {
                // Example: rows with ids 3 and 7 exist for the book; the info takes id 3 and
                // overwrites that row, keeping its shelf position, and row 7 is deleted.
                List<BookShelfInfo> old = getBookShelfInfos(info.getBook_id());
                if (old.isEmpty()) {
                    info.setId(null);
                    dao.insert(info);
                } else {
                    info.setId(old.get(0).getId());
                    dao.update(info);
                    dao.deleteInTx(old.subList(1, old.size()));
                }
            }
        });
    }

    public void bookShelfInfoUpdate(BookShelfInfo info) {
        // Writes over the row with the info's id; the info must come from a read so its id is set.
        daoSession.getBookShelfInfoDao().update(info);
    }

    public void removeBookShelfInfo(String bookId) {
        // Deletes every shelf row of the book straight in SQL, duplicates included.
        daoSession.getBookShelfInfoDao().queryBuilder()
                .where(BookShelfInfoDao.Properties.Book_id.eq(bookId))
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * Removes what is cached of a book: its chapter files, chapter titles and sources, and its
     * cached detail. Its shelf entry stays.
     */
    public void deleteBookAndBookInfo(String bookId) {
        deleteAllChapterFile(bookId);
        // An empty suffix matches every key of the book, so both sources and titles go.
        removeContentState(bookId, "");
        netCache.edit().remove("BookInfo_" + bookId).apply();
    }

    // ---- download states ----

    public List<BookDownLoadInfo> getDownloadInfos() {
        return new ArrayList<>(daoSession.getBookDownLoadInfoDao().queryBuilder()
                .orderAsc(BookDownLoadInfoDao.Properties.Id).list());
    }

    public List<BookDownLoadInfo> getDownloadInfo(String bookId) {
        return daoSession.getBookDownLoadInfoDao().queryBuilder()
                .where(BookDownLoadInfoDao.Properties.Book_id.eq(bookId))
                .orderAsc(BookDownLoadInfoDao.Properties.Id).list();
    }

    /**
     * Same clear-and-reinsert as saveBookShelfInfos, so ids follow the list order.
     */
    public void saveDownloadInfos(final List<BookDownLoadInfo> infos) {
        final BookDownLoadInfoDao dao = daoSession.getBookDownLoadInfoDao();
        daoSession.runInTx(new Runnable() {
            @Override
            public void run() {
                dao.deleteAll();
                for (BookDownLoadInfo info : infos) {
                    info.setId(null);
                    dao.insert(info);
                }
            }
        });
    }

    public void bookDownLoadInfoUpdate(BookDownLoadInfo info) {
        daoSession.getBookDownLoadInfoDao().update(info);
    }

    // ---- footprints (latest first; a book appears once) ----

    public void saveFootPrint(final FootPrintBean bean) {
        final FootPrintBeanDao dao = daoSession.getFootPrintBeanDao();
        daoSession.runInTx(new Runnable() {
            @Override
            public void run() {
                // Removing the book's older rows first means the new insert gets the highest id,
                // so getFootPrintList shows this book first and only once.
                dao.queryBuilder().where(FootPrintBeanDao.Properties.Book_id.eq(bean.getBook_id()))
                        .buildDelete().executeDeleteWithoutDetachingEntities();
                // Clearing the id makes the insert a new row even when the bean was read from the
                // table.
                bean.setId(null);
                dao.insert(bean);
            }
        });
    }

    public List<FootPrintBean> getFootPrintList() {
        // Descending id puts the most recently saved footprint first.
        return daoSession.getFootPrintBeanDao().queryBuilder()
                .orderDesc(FootPrintBeanDao.Properties.Id).list();
    }

    public void removeAllFootPrint() {
        daoSession.getFootPrintBeanDao().deleteAll();
    }

    // ---- ad tokens, upgrade mark ----

    public List<ADTokenData> getADTokens() {
        return daoSession.getADTokenDataDao().loadAll();
    }

    public void saveADToken(ADTokenData adTokenData) {
        // Clearing before insert keeps at most one token row; the two calls are not in one
        // transaction.
        daoSession.getADTokenDataDao().deleteAll();
        daoSession.getADTokenDataDao().insert(adTokenData);
    }

    /**
     * The stored mark, or null when none was saved.
     */
    public UpgradeCompat getUpgradeCompat() {
        // Returns the first row of the table.
        List<UpgradeCompat> list = daoSession.getUpgradeCompatDao().loadAll();
        return list.isEmpty() ? null : list.get(0);
    }

    public void saveUpgradeCompat(UpgradeCompat upgradeCompat) {
        // Deleting first keeps the table at a single row, so getUpgradeCompat always reads the
        // latest mark.
        daoSession.getUpgradeCompatDao().deleteAll();
        upgradeCompat.setId(null);
        daoSession.getUpgradeCompatDao().insert(upgradeCompat);
    }

    // ---- chapter files ----

    /**
     * The chapter's text file, or null when the chapter is not cached.
     */
    public File getChapterFile(String bookId, int chapter) {
        // FileUtils.getChapterFile gives the path whether or not the file exists; this maps a
        // missing file to null.
        File file = FileUtils.getChapterFile(bookId, chapter);
        return file.exists() ? file : null;
    }

    /** Written beside and renamed into place, so a page reading the chapter file never sees it half written. */
    public synchronized void saveChapterFile(String bookId, int chapter, ChapterRead.Chapter data) {
        // Synchronized so two writes of a chapter cannot interleave in the same ".part" file.
        File file = FileUtils.getChapterFile(bookId, chapter);
        File part = new File(file.getPath() + ".part");
        try (FileOutputStream out = new FileOutputStream(part)) {
            out.write(data.body.getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
            // On a write failure the rename is skipped, so any earlier chapter file stays as it
            // was.
            return;
        }
        part.renameTo(file);
    }

    public void deleteChapterFile(String bookId, int chapter) {
        FileUtils.getChapterFile(bookId, chapter).delete();
    }

    public void deleteAllChapterFile(String bookId) {
        // Chapter 0's path is used only to find the book's folder, so every chapter file of a book
        // must share that parent.
        File bookDir = FileUtils.getChapterFile(bookId, 0).getParentFile();
        File[] files = bookDir.listFiles();
        // listFiles gives null when the folder is missing, which is then skipped.
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
        // Only removes the folder once it is empty; subfolders are not walked.
        bookDir.delete();
    }

    /**
     * Records a fetched chapter's source (come id) and title.
     */
    public void saveBookContentState(String bookId, String chapter, String comeId, String chapterName) {
        // Both keys are written in one apply, so title and source are saved together.
        contentState.edit().putString(bookId + "_" + chapter + "_come", comeId)
                .putString(bookId + "_" + chapter + "_title", chapterName).apply();
    }

    /**
     * The saved title of the chapter, or null when none was saved.
     */
    public String getBookContentTitle(String bookId, String chapter) {
        return contentState.getString(bookId + "_" + chapter + "_title", null);
    }

    /**
     * Drops only the sources ("_come" keys) of every chapter of the book; the titles stay.
     */
    public void deleteChapterComeId(String bookId) {
        removeContentState(bookId, "_come");
    }

    private void removeContentState(String bookId, String suffix) {
        SharedPreferences.Editor editor = contentState.edit();
        // Example: bookId "42" with suffix "_come" removes "42_7_come" but keeps "42_7_title"; all
        // removals are applied at once.
        for (String key : contentState.getAll().keySet()) {
            if (key.startsWith(bookId + "_") && key.endsWith(suffix)) {
                editor.remove(key);
            }
        }
        editor.apply();
    }

    public void saveTypeFaceFile(String url, byte[] bytes) throws IOException {
        // Overwrites any earlier file for the same font; on failure the exception goes to the
        // caller.
        try (FileOutputStream out = new FileOutputStream(FileUtils.getTypeFaceFile(url))) {
            out.write(bytes);
        }
    }

    // ---- last server replies (JSON; "" when none) ----

    public String getBookCityData(String type) {
        // Each getter returns "" when nothing was saved, so callers test for an empty string, not
        // null.
        return netCache.getString("BookCity_" + type, "");
    }

    public void saveBookCityData(String type, String json) {
        netCache.edit().putString("BookCity_" + type, json).apply();
    }

    public String getBookClassifyData(String key) {
        return netCache.getString("BookClassify_" + key, "");
    }

    public void saveBookClassifyData(String key, String json) {
        netCache.edit().putString("BookClassify_" + key, json).apply();
    }

    public String getBookInfoData(String bookId) {
        return netCache.getString("BookInfo_" + bookId, "");
    }

    public void saveBookInfoData(String bookId, String json) {
        netCache.edit().putString("BookInfo_" + bookId, json).apply();
    }

    public String getBookRankData(String key) {
        return netCache.getString("BookRank_" + key, "");
    }

    public void saveBookRankData(String key, String json) {
        netCache.edit().putString("BookRank_" + key, json).apply();
    }

    public String getHotSearchDataData(String key) {
        return netCache.getString("HotSearch_" + key, "");
    }

    public void saveHotSearchData(String key, String json) {
        netCache.edit().putString("HotSearch_" + key, json).apply();
    }

    public String getOpenAppFile() {
        return netCache.getString("OpenApp", "");
    }

    public void saveOpenAppFile(String json) {
        netCache.edit().putString("OpenApp", json).apply();
    }

    public void removeAllNetResponseData() {
        // Clears net_response only; chapter state and settings live in other preferences.
        netCache.edit().clear().apply();
    }

    // ---- shelf style: "0" list, "1" grid ----

    public String getBookShelfStyle() {
        // Kept in the general app preferences, so removeAllNetResponseData leaves it.
        return SharedPreferencesUtil.getInstance().getString("bookShelfStyle", "0");
    }

    public void saveBookShelfStyle(String style) {
        SharedPreferencesUtil.getInstance().putString("bookShelfStyle", style);
    }
}
