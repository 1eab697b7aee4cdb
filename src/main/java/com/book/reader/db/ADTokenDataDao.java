/*
 * Maps ADTokenData objects to rows of the ADTOKEN_DATA table for greenDAO's AbstractDao, which
 * drives insert, load and update through the overrides here. The Properties constants, the CREATE
 * TABLE text, the bind positions and the cursor offsets must all share one column order, 0 to 9,
 * with bind positions one higher. Plain strings and the id go straight to and from columns. The
 * five nested beans pass through the converter instances held in fields, becoming JSON text on
 * write and objects on read. After an insert, the new row id is written back into the entity.
 */
package com.book.reader.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class ADTokenDataDao extends AbstractDao<ADTokenData, Long> {

    public static final String TABLENAME = "ADTOKEN_DATA";

    /**
     * Properties of entity ADTokenData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal is the column index within an entity's part of the cursor, and Id is the
         * only primary key, mapped to _id. The five bean properties are declared as String because
         * their columns hold converted JSON text, so query conditions on them compare against that
         * JSON string.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Advert_token = new Property(1, String.class, "advert_token", false, "ADVERT_TOKEN");
        public final static Property Ios = new Property(2, String.class, "ios", false, "IOS");
        public final static Property Android = new Property(3, String.class, "android", false, "ANDROID");
        public final static Property Web_adver_status = new Property(4, String.class, "web_adver_status", false, "WEB_ADVER_STATUS");
        public final static Property Adver_status = new Property(5, String.class, "adver_status", false, "ADVER_STATUS");
        public final static Property BookNumconfig = new Property(6, String.class, "bookNumconfig", false, "BOOK_NUMCONFIG");
        public final static Property Img_url = new Property(7, String.class, "img_url", false, "IMG_URL");
        public final static Property Api_url = new Property(8, String.class, "api_url", false, "API_URL");
        public final static Property Txt_url = new Property(9, String.class, "txt_url", false, "TXT_URL");
    }

    /**
     * One converter instance per bean column is created with the DAO and reused for every row read
     * or written.
     */
    private final ADTokenData.IosBeanConverter iosConverter = new ADTokenData.IosBeanConverter();
    private final ADTokenData.AndroidBeanConverter androidConverter = new ADTokenData.AndroidBeanConverter();
    private final ADTokenData.WebAdverStatusBeanConverter web_adver_statusConverter = new ADTokenData.WebAdverStatusBeanConverter();
    private final ADTokenData.AdverStatusBeanConverter adver_statusConverter = new ADTokenData.AdverStatusBeanConverter();
    private final ADTokenData.BookNumConfigBeanConverter bookNumconfigConverter = new ADTokenData.BookNumConfigBeanConverter();

    public ADTokenDataDao(DaoConfig config) {
        super(config);
    }

    public ADTokenDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, the statement fails if the table already exists, so a caller
        // that may run it twice must pass true.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT makes SQLite hand out _id values larger than any used before, even after
        // deletes, and a NULL _id on insert triggers that assignment. Only _id has a constraint,
        // so every other column accepts NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"ADTOKEN_DATA\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ADVERT_TOKEN\" TEXT," + // 1: advert_token
                "\"IOS\" TEXT," + // 2: ios
                "\"ANDROID\" TEXT," + // 3: android
                "\"WEB_ADVER_STATUS\" TEXT," + // 4: web_adver_status
                "\"ADVER_STATUS\" TEXT," + // 5: adver_status
                "\"BOOK_NUMCONFIG\" TEXT," + // 6: bookNumconfig
                "\"IMG_URL\" TEXT," + // 7: img_url
                "\"API_URL\" TEXT," + // 8: api_url
                "\"TXT_URL\" TEXT);"); // 9: txt_url
    }


    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping removes every stored row. With ifExists false, a missing table makes the
        // statement fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ADTOKEN_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ADTokenData entity) {
        // The statement is reused across entities. A null field is simply not bound, and a cleared
        // parameter binds as NULL, so without this step a value from the previous entity would be
        // written in its place.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Bind positions are 1-based, one more than the Properties ordinal. With a null id,
            // _id is left NULL and SQLite picks the key on insert.
            stmt.bindLong(1, id);
        }

        String advert_token = entity.getAdvert_token();
        if (advert_token != null) {
            stmt.bindString(2, advert_token);
        }

        ADTokenData.IosBean ios = entity.getIos();
        if (ios != null) {
            // The bean becomes JSON before binding. A non-null bean always yields a non-null
            // string here, since the converter returns null only for null input.
            stmt.bindString(3, iosConverter.convertToDatabaseValue(ios));
        }

        ADTokenData.AndroidBean android = entity.getAndroid();
        if (android != null) {
            stmt.bindString(4, androidConverter.convertToDatabaseValue(android));
        }

        ADTokenData.WebAdverStatusBean web_adver_status = entity.getWeb_adver_status();
        if (web_adver_status != null) {
            stmt.bindString(5, web_adver_statusConverter.convertToDatabaseValue(web_adver_status));
        }

        ADTokenData.AdverStatusBean adver_status = entity.getAdver_status();
        if (adver_status != null) {
            stmt.bindString(6, adver_statusConverter.convertToDatabaseValue(adver_status));
        }

        ADTokenData.BookNumconfigBean bookNumconfig = entity.getBookNumconfig();
        if (bookNumconfig != null) {
            stmt.bindString(7, bookNumconfigConverter.convertToDatabaseValue(bookNumconfig));
        }

        String img_url = entity.getImg_url();
        if (img_url != null) {
            stmt.bindString(8, img_url);
        }

        String api_url = entity.getApi_url();
        if (api_url != null) {
            stmt.bindString(9, api_url);
        }

        String txt_url = entity.getTxt_url();
        if (txt_url != null) {
            stmt.bindString(10, txt_url);
        }
    }

    /**
     * These are the same steps as the DatabaseStatement overload above, for the platform's
     * SQLiteStatement. The two must be changed together, or the two statement paths would write
     * different rows.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ADTokenData entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String advert_token = entity.getAdvert_token();
        if (advert_token != null) {
            stmt.bindString(2, advert_token);
        }

        ADTokenData.IosBean ios = entity.getIos();
        if (ios != null) {
            stmt.bindString(3, iosConverter.convertToDatabaseValue(ios));
        }

        ADTokenData.AndroidBean android = entity.getAndroid();
        if (android != null) {
            stmt.bindString(4, androidConverter.convertToDatabaseValue(android));
        }

        ADTokenData.WebAdverStatusBean web_adver_status = entity.getWeb_adver_status();
        if (web_adver_status != null) {
            stmt.bindString(5, web_adver_statusConverter.convertToDatabaseValue(web_adver_status));
        }

        ADTokenData.AdverStatusBean adver_status = entity.getAdver_status();
        if (adver_status != null) {
            stmt.bindString(6, adver_statusConverter.convertToDatabaseValue(adver_status));
        }

        ADTokenData.BookNumconfigBean bookNumconfig = entity.getBookNumconfig();
        if (bookNumconfig != null) {
            stmt.bindString(7, bookNumconfigConverter.convertToDatabaseValue(bookNumconfig));
        }

        String img_url = entity.getImg_url();
        if (img_url != null) {
            stmt.bindString(8, img_url);
        }

        String api_url = entity.getApi_url();
        if (api_url != null) {
            stmt.bindString(9, api_url);
        }

        String txt_url = entity.getTxt_url();
        if (txt_url != null) {
            stmt.bindString(10, txt_url);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, and the id sits at offset +
        // 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ADTokenData readEntity(Cursor cursor, int offset) {
        // Arguments are read in column order 0 to 9 to match the ADTokenData constructor. Each
        // NULL column gives null, so a NULL IMG_URL replaces the empty-string default with null. A
        // bean column holding malformed JSON makes its converter throw, and the whole row fails to
        // load.
        ADTokenData entity = new ADTokenData( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // advert_token
                cursor.isNull(offset + 2) ? null : iosConverter.convertToEntityProperty(cursor.getString(offset + 2)), // ios
                cursor.isNull(offset + 3) ? null : androidConverter.convertToEntityProperty(cursor.getString(offset + 3)), // android
                cursor.isNull(offset + 4) ? null : web_adver_statusConverter.convertToEntityProperty(cursor.getString(offset + 4)), // web_adver_status
                cursor.isNull(offset + 5) ? null : adver_statusConverter.convertToEntityProperty(cursor.getString(offset + 5)), // adver_status
                cursor.isNull(offset + 6) ? null : bookNumconfigConverter.convertToEntityProperty(cursor.getString(offset + 6)), // bookNumconfig
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // img_url
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // api_url
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // txt_url
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ADTokenData entity, int offset) {
        // Every field of the existing entity is overwritten, and a NULL column sets its field to
        // null, so no value from the entity's earlier state survives.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAdvert_token(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIos(cursor.isNull(offset + 2) ? null : iosConverter.convertToEntityProperty(cursor.getString(offset + 2)));
        entity.setAndroid(cursor.isNull(offset + 3) ? null : androidConverter.convertToEntityProperty(cursor.getString(offset + 3)));
        entity.setWeb_adver_status(cursor.isNull(offset + 4) ? null : web_adver_statusConverter.convertToEntityProperty(cursor.getString(offset + 4)));
        entity.setAdver_status(cursor.isNull(offset + 5) ? null : adver_statusConverter.convertToEntityProperty(cursor.getString(offset + 5)));
        entity.setBookNumconfig(cursor.isNull(offset + 6) ? null : bookNumconfigConverter.convertToEntityProperty(cursor.getString(offset + 6)));
        entity.setImg_url(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setApi_url(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setTxt_url(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
    }

    @Override
    protected final Long updateKeyAfterInsert(ADTokenData entity, long rowId) {
        // rowId is SQLite's rowid, which for an INTEGER PRIMARY KEY column is the _id value
        // itself, so the entity now holds its real key. For example, the first insert into a new
        // table gives id 1.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ADTokenData entity) {
        // Returns null both for a null entity and for one not yet inserted.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ADTokenData entity) {
        // Unlike getKey, this expects a non-null entity. A false result marks the entity as not
        // yet inserted.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao run update and refresh for this entity type by its key.
        return true;
    }

}
