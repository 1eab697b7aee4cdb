/*
 * Maps BookShelfInfo objects to and from the BOOK_SHELF_INFO table for greenDAO, which calls these
 * methods when it inserts, updates, loads and keys entities. createTable builds the schema and
 * bindValues turns an entity into statement parameters. readEntity and readKey turn a cursor row
 * back into an entity or key. updateKeyAfterInsert, getKey and hasKey keep the entity's id in step
 * with its row. Text fields may be null throughout, while the boolean and int fields sit in NOT
 * NULL integer columns.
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
 * DAO of BookShelfInfo (table BOOK_SHELF_INFO). Property ordinals, column order, bind indexes
 * (ordinal + 1) and cursor offsets (offset + ordinal) must agree.
 */
public class BookShelfInfoDao extends AbstractDao<BookShelfInfo, Long> {

    public static final String TABLENAME = "BOOK_SHELF_INFO";

    /**
     * is_checked has no Property, so it is never stored; a new stored field needs a new ordinal
     * here, a column in createTable, a bind in bindValues and a read in readEntity.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Book_id = new Property(1, String.class, "book_id", false, "BOOK_ID");
        public final static Property Book_title = new Property(2, String.class, "book_title", false, "BOOK_TITLE");
        public final static Property Book_img = new Property(3, String.class, "book_img", false, "BOOK_IMG");
        public final static Property Book_author = new Property(4, String.class, "book_author", false, "BOOK_AUTHOR");
        public final static Property Book_type = new Property(5, String.class, "book_type", false, "BOOK_TYPE");
        public final static Property Type_id = new Property(6, String.class, "type_id", false, "TYPE_ID");
        public final static Property New_chapter = new Property(7, String.class, "new_chapter", false, "NEW_CHAPTER");
        public final static Property Update_time = new Property(8, String.class, "update_time", false, "UPDATE_TIME");
        public final static Property Sync_time = new Property(9, String.class, "sync_time", false, "SYNC_TIME");
        public final static Property Read_in_chapter = new Property(10, String.class, "read_in_chapter", false, "READ_IN_CHAPTER");
        public final static Property Read_in_page = new Property(11, String.class, "read_in_page", false, "READ_IN_PAGE");
        public final static Property Chapter_count = new Property(12, String.class, "chapter_count", false, "CHAPTER_COUNT");
        public final static Property IsUpdate = new Property(13, String.class, "isUpdate", false, "IS_UPDATE");
        public final static Property IsRecommend = new Property(14, boolean.class, "isRecommend", false, "IS_RECOMMEND");
        public final static Property Share = new Property(15, int.class, "share", false, "SHARE");
        public final static Property Value = new Property(16, int.class, "value", false, "VALUE");
    }

    public BookShelfInfoDao(DaoConfig config) {
        super(config);
    }

    public BookShelfInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists false the statement fails if the table already exists; DaoMaster's open
     * helper passes false, calling this only on a new database or right after dropping the tables.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite assigns increasing row ids and does
        // not reuse ids of deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "\"BOOK_SHELF_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"BOOK_ID\" TEXT," + // 1: book_id
                "\"BOOK_TITLE\" TEXT," + // 2: book_title
                "\"BOOK_IMG\" TEXT," + // 3: book_img
                "\"BOOK_AUTHOR\" TEXT," + // 4: book_author
                "\"BOOK_TYPE\" TEXT," + // 5: book_type
                "\"TYPE_ID\" TEXT," + // 6: type_id
                "\"NEW_CHAPTER\" TEXT," + // 7: new_chapter
                "\"UPDATE_TIME\" TEXT," + // 8: update_time
                "\"SYNC_TIME\" TEXT," + // 9: sync_time
                "\"READ_IN_CHAPTER\" TEXT," + // 10: read_in_chapter
                "\"READ_IN_PAGE\" TEXT," + // 11: read_in_page
                "\"CHAPTER_COUNT\" TEXT," + // 12: chapter_count
                "\"IS_UPDATE\" TEXT," + // 13: isUpdate
                "\"IS_RECOMMEND\" INTEGER NOT NULL ," + // 14: isRecommend
                "\"SHARE\" INTEGER NOT NULL ," + // 15: share
                "\"VALUE\" INTEGER NOT NULL );"); // 16: value
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BOOK_SHELF_INFO\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BookShelfInfo entity) {
        // The statement is reused between entities; clearing first makes any field skipped below
        // bind as NULL instead of keeping the last entity's value.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, which lets SQLite assign the key on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        bindString(stmt, 2, entity.getBook_id());
        bindString(stmt, 3, entity.getBook_title());
        bindString(stmt, 4, entity.getBook_img());
        bindString(stmt, 5, entity.getBook_author());
        bindString(stmt, 6, entity.getBook_type());
        bindString(stmt, 7, entity.getType_id());
        bindString(stmt, 8, entity.getNew_chapter());
        bindString(stmt, 9, entity.getUpdate_time());
        bindString(stmt, 10, entity.getSync_time());
        bindString(stmt, 11, entity.getRead_in_chapter());
        bindString(stmt, 12, entity.getRead_in_page());
        bindString(stmt, 13, entity.getChapter_count());
        bindString(stmt, 14, entity.getIsUpdate());
        // Booleans are stored as 1 or 0, e.g. a recommended book binds 1L; share and value widen
        // from int to long.
        stmt.bindLong(15, entity.isRecommend() ? 1L : 0L);
        stmt.bindLong(16, entity.getShare());
        stmt.bindLong(17, entity.getValue());
    }

    /**
     * Same bindings for a raw SQLiteStatement, through the wrapping DatabaseStatement.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BookShelfInfo entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    /**
     * Skips null values, so after clearBindings they bind as NULL; it is package-private so
     * BookDownLoadInfoDao can use it too.
     */
    static void bindString(DatabaseStatement stmt, int index, String value) {
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's first column sits in the cursor row; the key is always at
        // offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public BookShelfInfo readEntity(Cursor cursor, int offset) {
        // Builds a fresh object, so the chapter_count default "0" is replaced by whatever the row
        // holds, null included.
        BookShelfInfo entity = new BookShelfInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BookShelfInfo entity, int offset) {
        // Each TEXT column is checked with isNull first, so a NULL column becomes a null field.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBook_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBook_title(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBook_img(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBook_author(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBook_type(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setType_id(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setNew_chapter(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUpdate_time(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSync_time(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setRead_in_chapter(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setRead_in_page(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setChapter_count(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setIsUpdate(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        // getShort(...) != 0 turns the stored 1 or 0 back into a boolean; the NOT NULL integer
        // columns need no null check.
        entity.setIsRecommend(cursor.getShort(offset + 14) != 0);
        entity.setShare(cursor.getInt(offset + 15));
        entity.setValue(cursor.getInt(offset + 16));
    }

    @Override
    protected final Long updateKeyAfterInsert(BookShelfInfo entity, long rowId) {
        // greenDAO passes the row id of the insert; copying it into the entity lets later update
        // and delete calls locate the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(BookShelfInfo entity) {
        // Null for a null entity or for one not yet inserted.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(BookShelfInfo entity) {
        // Requires a non-null entity; returns true once an id is set, whether by insert or by the
        // caller.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
