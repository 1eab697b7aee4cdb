/*
 * Maps UpgradeCompat to the two-column UPGRADE_COMPAT table for greenDAO. The property ordinals,
 * createTable columns, bind indexes and cursor offsets share one order: id first, then
 * CHAPTER_LIST. A null id is left unbound so SQLite assigns the row id, and updateKeyAfterInsert
 * copies it back into the entity.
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
 * DAO of UpgradeCompat (table UPGRADE_COMPAT).
 */
public class UpgradeCompatDao extends AbstractDao<UpgradeCompat, Long> {

    public static final String TABLENAME = "UPGRADE_COMPAT";

    public static class Properties {
        /**
         * Ordinal 0 and primary key; property n binds at statement index n+1 and reads from cursor
         * column offset+n.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ChapterList = new Property(1, String.class, "chapterList", false, "CHAPTER_LIST");
    }

    public UpgradeCompatDao(DaoConfig config) {
        super(config);
    }

    public UpgradeCompatDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT keeps new ids above every earlier one, even after
        // CacheManager.saveUpgradeCompat deletes the old row.
        db.execSQL("CREATE TABLE " + constraint + "\"UPGRADE_COMPAT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CHAPTER_LIST\" TEXT);"); // 1: chapterList
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"UPGRADE_COMPAT\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UpgradeCompat entity) {
        // Clearing is needed because the statement is reused; otherwise a null id would keep the
        // previous entity's id.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id stays unbound, so SQLite picks the new row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // chapterList is ordinal 1, hence index 2.
        BookShelfInfoDao.bindString(stmt, 2, entity.getChapterList());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UpgradeCompat entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UpgradeCompat readEntity(Cursor cursor, int offset) {
        UpgradeCompat entity = new UpgradeCompat();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UpgradeCompat entity, int offset) {
        // NULL columns come back as null fields; with offset 0 the id is column 0 and chapterList
        // column 1.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setChapterList(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected final Long updateKeyAfterInsert(UpgradeCompat entity, long rowId) {
        // Stores the assigned id in the entity so it can be updated or deleted afterwards.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UpgradeCompat entity) {
        // Returns null for a null entity instead of throwing.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(UpgradeCompat entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
