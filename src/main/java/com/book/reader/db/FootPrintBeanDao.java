/*
 * Maps FootPrintBean to the FOOT_PRINT_BEAN table for greenDAO. The Properties ordinals, the
 * column list in createTable, the bind indexes in bindValues and the cursor offsets in readEntity
 * all follow one column order and must change together. Writing binds property n at statement
 * index n+1; reading takes property n from cursor column offset+n. The key is left unbound when
 * null so SQLite assigns a row id, which updateKeyAfterInsert copies back into the entity.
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
 * DAO of FootPrintBean (table FOOT_PRINT_BEAN).
 */
public class FootPrintBeanDao extends AbstractDao<FootPrintBean, Long> {

    public static final String TABLENAME = "FOOT_PRINT_BEAN";

    /**
     * Ordinal is the column position used for binding and reading; the column name must match the
     * one in createTable, or queries built from these properties name a column that does not
     * exist.
     */
    public static class Properties {
        /**
         * The only property marked as primary key, stored in column _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Book_id = new Property(1, String.class, "book_id", false, "BOOK_ID");
        public final static Property Book_title = new Property(2, String.class, "book_title", false, "BOOK_TITLE");
        public final static Property Book_img = new Property(3, String.class, "book_img", false, "BOOK_IMG");
        public final static Property Type_id = new Property(4, String.class, "type_id", false, "TYPE_ID");
        public final static Property Book_author = new Property(5, String.class, "book_author", false, "BOOK_AUTHOR");
        public final static Property Book_desc = new Property(6, String.class, "book_desc", false, "BOOK_DESC");
        public final static Property Book_status = new Property(7, String.class, "book_status", false, "BOOK_STATUS");
        public final static Property Book_type = new Property(8, String.class, "book_type", false, "BOOK_TYPE");
        public final static Property Update_time = new Property(9, String.class, "update_time", false, "UPDATE_TIME");
        public final static Property Book_score = new Property(10, String.class, "book_score", false, "BOOK_SCORE");
        public final static Property Book_retained = new Property(11, String.class, "book_retained", false, "BOOK_RETAINED");
    }

    public FootPrintBeanDao(DaoConfig config) {
        super(config);
    }

    public FootPrintBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists true the statement is a no-op when the table already exists; with false it
     * fails in that case.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT makes each new row id larger than any id used before in this table, which
        // is why the id can serve as insertion order.
        db.execSQL("CREATE TABLE " + constraint + "\"FOOT_PRINT_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"BOOK_ID\" TEXT," + // 1: book_id
                "\"BOOK_TITLE\" TEXT," + // 2: book_title
                "\"BOOK_IMG\" TEXT," + // 3: book_img
                "\"TYPE_ID\" TEXT," + // 4: type_id
                "\"BOOK_AUTHOR\" TEXT," + // 5: book_author
                "\"BOOK_DESC\" TEXT," + // 6: book_desc
                "\"BOOK_STATUS\" TEXT," + // 7: book_status
                "\"BOOK_TYPE\" TEXT," + // 8: book_type
                "\"UPDATE_TIME\" TEXT," + // 9: update_time
                "\"BOOK_SCORE\" TEXT," + // 10: book_score
                "\"BOOK_RETAINED\" TEXT);"); // 11: book_retained
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FOOT_PRINT_BEAN\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FootPrintBean entity) {
        // The statement is reused between rows, so without clearing, a null id would keep the id
        // bound for the previous entity and the insert would clash with or overwrite that row.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id stays unbound, so _id is inserted as NULL and SQLite assigns the next row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Index is ordinal plus one: book_id has ordinal 1 and binds at index 2, book_retained
        // ordinal 11 at index 12.
        BookShelfInfoDao.bindString(stmt, 2, entity.getBook_id());
        BookShelfInfoDao.bindString(stmt, 3, entity.getBook_title());
        BookShelfInfoDao.bindString(stmt, 4, entity.getBook_img());
        BookShelfInfoDao.bindString(stmt, 5, entity.getType_id());
        BookShelfInfoDao.bindString(stmt, 6, entity.getBook_author());
        BookShelfInfoDao.bindString(stmt, 7, entity.getBook_desc());
        BookShelfInfoDao.bindString(stmt, 8, entity.getBook_status());
        BookShelfInfoDao.bindString(stmt, 9, entity.getBook_type());
        BookShelfInfoDao.bindString(stmt, 10, entity.getUpdate_time());
        BookShelfInfoDao.bindString(stmt, 11, entity.getBook_score());
        BookShelfInfoDao.bindString(stmt, 12, entity.getBook_retained());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FootPrintBean entity) {
        // Wraps the platform statement so both overloads share a single binding order.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id gives a null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public FootPrintBean readEntity(Cursor cursor, int offset) {
        FootPrintBean entity = new FootPrintBean();
        // Delegates so a new entity and a reused one are filled by the same column reads.
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, FootPrintBean entity, int offset) {
        // The offset lets the row start anywhere in the cursor: with offset 3, book_title is read
        // from column 5. NULL columns become null fields, not empty strings.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBook_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBook_title(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBook_img(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setType_id(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBook_author(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setBook_desc(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setBook_status(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setBook_type(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setUpdate_time(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setBook_score(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setBook_retained(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
    }

    @Override
    protected final Long updateKeyAfterInsert(FootPrintBean entity, long rowId) {
        // Writes the id assigned by SQLite into the entity, so later update or delete calls on the
        // same object find its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(FootPrintBean entity) {
        // Null-safe: a null entity gives a null key instead of throwing.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(FootPrintBean entity) {
        // Unlike getKey, dereferences the entity, so the caller must pass a non-null one.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows update() on this table; CacheManager itself only inserts and deletes footprints.
        return true;
    }
}
