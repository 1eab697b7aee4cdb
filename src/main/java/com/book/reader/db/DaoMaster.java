/*
 * Owns the schema of the app database: five DAO classes whose tables are created and dropped
 * together, plus the registry of their configs from which sessions are made. The constructor
 * registers each DAO class before any newSession call, because DaoSession looks every config up by
 * class. DevOpenHelper opens the database file and uses the static table methods to build or
 * rebuild the schema.
 */
package com.book.reader.db;

import android.content.Context;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Entry to the app database: schema (all tables) and sessions.
 */
public class DaoMaster extends AbstractDaoMaster {

    /**
     * The open helper compares this with the version stored in the database; raising it makes
     * DevOpenHelper.onUpgrade run on the next open.
     */
    public static final int SCHEMA_VERSION = 1;

    public static void createAllTables(Database db, boolean ifNotExists) {
        ADTokenDataDao.createTable(db, ifNotExists);
        BookShelfInfoDao.createTable(db, ifNotExists);
        BookDownLoadInfoDao.createTable(db, ifNotExists);
        FootPrintBeanDao.createTable(db, ifNotExists);
        UpgradeCompatDao.createTable(db, ifNotExists);
    }

    /**
     * With ifExists true a missing table is skipped; with false a missing table makes the
     * statement fail.
     */
    public static void dropAllTables(Database db, boolean ifExists) {
        ADTokenDataDao.dropTable(db, ifExists);
        BookShelfInfoDao.dropTable(db, ifExists);
        BookDownLoadInfoDao.dropTable(db, ifExists);
        FootPrintBeanDao.dropTable(db, ifExists);
        UpgradeCompatDao.dropTable(db, ifExists);
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(ADTokenDataDao.class);
        registerDaoClass(BookShelfInfoDao.class);
        registerDaoClass(BookDownLoadInfoDao.class);
        registerDaoClass(FootPrintBeanDao.class);
        registerDaoClass(UpgradeCompatDao.class);
    }

    public DaoSession newSession() {
        // Session scope means loading the same row twice within one session returns the same
        // object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Creates the tables on first open; a newer schema version drops and recreates them.
     */
    public static class DevOpenHelper extends DatabaseOpenHelper {

        public DevOpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            createAllTables(db, false);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // Every table is dropped first, so all stored rows, shelf and downloads included, are
            // lost when the version rises.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
