/*
 * Maps ListBean entities to the LIST_BEAN table for greenDAO. Properties lists the seven columns,
 * and their ordinals set the column order used by createTable, the statement bind indices (ordinal
 * + 1) and the cursor reads (offset + ordinal). The static createTable and dropTable are called by
 * name from DaoMaster and by reflection from MigrationHelper. The bind, read and key methods
 * convert between cursor rows and entities, and after an insert the generated row id is written
 * back to the entity as its key.
 */
package com.alvatia.vrnew.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.alvatia.vrnew.ui.video.entity.ListBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO DAO for table "LIST_BEAN": the cached video lists, one set of rows per type_id.
 * Written in the form the greenDAO generator gives for ListBean.
 */
public class ListBeanDao extends AbstractDao<ListBean, Long> {

    public static final String TABLENAME = "LIST_BEAN";

    /**
     * Properties of entity ListBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives the ordinal, Java type, property name, primary-key flag and column
         * name. Only Id is the key, and it is stored in the "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property News_id = new Property(1, String.class, "news_id", false, "NEWS_ID");
        public final static Property Category = new Property(2, String.class, "category", false, "CATEGORY");
        public final static Property Title = new Property(3, String.class, "title", false, "TITLE");
        public final static Property Cover_image = new Property(4, String.class, "cover_image", false, "COVER_IMAGE");
        public final static Property Abstracts = new Property(5, String.class, "abstracts", false, "ABSTRACTS");
        public final static Property Type_id = new Property(6, String.class, "type_id", false, "TYPE_ID");
    }


    public ListBeanDao(DaoConfig config) {
        super(config);
    }

    public ListBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Passing true produces "CREATE TABLE IF NOT EXISTS". DaoMaster's OpenHelper passes false,
        // so that call fails if the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Apart from the autoincrement _id, every column is nullable TEXT.
        db.execSQL("CREATE TABLE " + constraint + "\"LIST_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"NEWS_ID\" TEXT," + // 1: news_id
                "\"CATEGORY\" TEXT," + // 2: category
                "\"TITLE\" TEXT," + // 3: title
                "\"COVER_IMAGE\" TEXT," + // 4: cover_image
                "\"ABSTRACTS\" TEXT," + // 5: abstracts
                "\"TYPE_ID\" TEXT);"); // 6: type_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // DevOpenHelper and MigrationHelper pass true, so dropping a table that is not there is
        // not an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LIST_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ListBean entity) {
        // clearBindings stops a reused statement from keeping the previous entity's values. Null
        // fields are skipped below, so they are written as NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // When id is null, _id stays bound as NULL, and SQLite then assigns a fresh row id on
        // insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String news_id = entity.getNews_id();
        if (news_id != null) {
            stmt.bindString(2, news_id);
        }

        String category = entity.getCategory();
        if (category != null) {
            stmt.bindString(3, category);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }

        String cover_image = entity.getCover_image();
        if (cover_image != null) {
            stmt.bindString(5, cover_image);
        }

        String abstracts = entity.getAbstracts();
        if (abstracts != null) {
            stmt.bindString(6, abstracts);
        }

        String type_id = entity.getType_id();
        if (type_id != null) {
            stmt.bindString(7, type_id);
        }
    }

    /**
     * This does the same binding as above, for the platform SQLiteStatement form of the statement.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ListBean entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String news_id = entity.getNews_id();
        if (news_id != null) {
            stmt.bindString(2, news_id);
        }

        String category = entity.getCategory();
        if (category != null) {
            stmt.bindString(3, category);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }

        String cover_image = entity.getCover_image();
        if (cover_image != null) {
            stmt.bindString(5, cover_image);
        }

        String abstracts = entity.getAbstracts();
        if (abstracts != null) {
            stmt.bindString(6, abstracts);
        }

        String type_id = entity.getType_id();
        if (type_id != null) {
            stmt.bindString(7, type_id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id gives a null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ListBean readEntity(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor row. The arguments
        // follow column order 0 to 6, and each NULL column becomes null.
        ListBean entity = new ListBean( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // news_id
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // category
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // title
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // cover_image
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // abstracts
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // type_id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ListBean entity, int offset) {
        // This overload refreshes an existing instance in place from the same column layout.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setNews_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCategory(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCover_image(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAbstracts(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setType_id(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    @Override
    protected final Long updateKeyAfterInsert(ListBean entity, long rowId) {
        // The insert's rowId becomes the entity's id, so later updates and deletes can find the
        // row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ListBean entity) {
        // A null entity gives a null key.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ListBean entity) {
        // An entity with no id counts as not yet stored.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
