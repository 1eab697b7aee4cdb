/*
 * Maps BookDownLoadInfo objects to and from the BOOK_DOWN_LOAD_INFO table for greenDAO. Properties
 * fixes each field's ordinal and column name. createTable lays the columns out in that order,
 * bindValues binds field n at parameter n + 1, and readEntity reads field n at cursor offset + n,
 * so all three must change together. String binding reuses the null-skipping helper of
 * BookShelfInfoDao.
 */
package com.book.reader.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO of BookDownLoadInfo (table BOOK_DOWN_LOAD_INFO).
 */
public class BookDownLoadInfoDao extends AbstractDao<BookDownLoadInfo, Long> {

    public static final String TABLENAME = "BOOK_DOWN_LOAD_INFO";

    /**
     * Ordinal 0 is the primary key; these Property objects are what greenDAO query builders use to
     * name columns.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Book_id = new Property(1, String.class, "book_id", false, "BOOK_ID");
        public final static Property Book_title = new Property(2, String.class, "book_title", false, "BOOK_TITLE");
        public final static Property Img = new Property(3, String.class, "img", false, "IMG");
        public final static Property Chapter_count = new Property(4, String.class, "chapter_count", false, "CHAPTER_COUNT");
        public final static Property Downloaded_count = new Property(5, String.class, "downloaded_count", false, "DOWNLOADED_COUNT");
        public final static Property Download_state = new Property(6, String.class, "download_state", false, "DOWNLOAD_STATE");
    }

    public BookDownLoadInfoDao(DaoConfig config) {
        super(config);
    }

    public BookDownLoadInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * All data columns are nullable TEXT, so SQL comparisons on counts or state are by text, e.g.
     * '10' sorts before '9'.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"BOOK_DOWN_LOAD_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"BOOK_ID\" TEXT," + // 1: book_id
                "\"BOOK_TITLE\" TEXT," + // 2: book_title
                "\"IMG\" TEXT," + // 3: img
                "\"CHAPTER_COUNT\" TEXT," + // 4: chapter_count
                "\"DOWNLOADED_COUNT\" TEXT," + // 5: downloaded_count
                "\"DOWNLOAD_STATE\" TEXT);"); // 6: download_state
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BOOK_DOWN_LOAD_INFO\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BookDownLoadInfo entity) {
        // The statement is reused between entities; clearing first makes any null field skipped
        // below bind as NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
        Long id = entity.getId();
        // With no id, parameter 1 stays NULL and AUTOINCREMENT assigns the next row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        BookShelfInfoDao.bindString(stmt, 2, entity.getBook_id());
        BookShelfInfoDao.bindString(stmt, 3, entity.getBook_title());
        BookShelfInfoDao.bindString(stmt, 4, entity.getImg());
        BookShelfInfoDao.bindString(stmt, 5, entity.getChapter_count());
        BookShelfInfoDao.bindString(stmt, 6, entity.getDownloaded_count());
        BookShelfInfoDao.bindString(stmt, 7, entity.getDownload_state());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BookDownLoadInfo entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column, at the same offset readEntity uses for id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public BookDownLoadInfo readEntity(Cursor cursor, int offset) {
        BookDownLoadInfo entity = new BookDownLoadInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BookDownLoadInfo entity, int offset) {
        // Each NULL column becomes a null field, which replaces the "0" defaults for the counts
        // and the state.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBook_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBook_title(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setImg(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setChapter_count(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDownloaded_count(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDownload_state(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    /**
     * Called after an insert with the row id SQLite assigned; copying it into the entity lets
     * later updates and deletes find its row.
     */
    @Override
    protected final Long updateKeyAfterInsert(BookDownLoadInfo entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Returns null for a null entity; hasKey, by contrast, requires a non-null entity.
     */
    @Override
    public Long getKey(BookDownLoadInfo entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(BookDownLoadInfo entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
