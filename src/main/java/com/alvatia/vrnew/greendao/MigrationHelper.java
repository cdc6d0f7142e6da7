/*
 * Runs in three ordered passes over the same DAO list during an upgrade. First it backs up the
 * tables that exist, then it drops all the tables before recreating any of them, and then it
 * restores the backed-up rows. The saved array carries which tables were backed up from the first
 * pass to the last. The drop and create steps call each DAO's static methods by reflection, so a
 * DAO without the static createTable/dropTable(Database, boolean) makes the migration throw.
 */
package com.alvatia.vrnew.greendao;

import android.database.Cursor;
import android.util.Log;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;
import java.util.List;

/**
 * 数据库升级助手：升级时保留给定 DAO 表中的数据。
 * Each existing table is copied to a temporary table, dropped and created anew from its DAO, and
 * the columns both versions share are copied back. SQL is built from table and column names only.
 */
public final class MigrationHelper {

    private static final String TAG = "MigrationHelper";
    private static final String TEMP_SUFFIX = "_TEMP";

    private MigrationHelper() {
    }

    @SafeVarargs
    public static void migrate(Database db, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        // saved[i] is true only when DAO i's table existed and was copied, and only those tables
        // are restored.
        boolean[] saved = new boolean[daoClasses.length];
        // 1. 备份：旧表复制到临时表
        for (int i = 0; i < daoClasses.length; i++) {
            String table = new DaoConfig(db, daoClasses[i]).tablename;
            if (tableExists(db, table)) {
                String temp = table + TEMP_SUFFIX;
                // Any leftover table with the temp name is cleared so it cannot block the copy.
                db.execSQL("DROP TABLE IF EXISTS " + quote(temp));
                // CREATE TABLE AS SELECT copies the rows and column names but not the keys or
                // constraints. A temporary table is visible only on this connection.
                db.execSQL("CREATE TEMPORARY TABLE " + quote(temp) + " AS SELECT * FROM " + quote(table));
                saved[i] = true;
            }
        }
        // 2. 删除旧表，按新结构建表
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            callTableMethod(daoClass, "dropTable", db, true);
        }
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            callTableMethod(daoClass, "createTable", db, false);
        }
        // 3. 恢复：两边都有的列复制回新表
        for (int i = 0; i < daoClasses.length; i++) {
            if (!saved[i]) {
                continue;
            }
            DaoConfig config = new DaoConfig(db, daoClasses[i]);
            String table = config.tablename;
            String temp = table + TEMP_SUFFIX;
            // The columns are read from the backup, so they describe the old schema.
            List<String> oldColumns = getColumns(db, temp);
            StringBuilder columns = new StringBuilder();
            // The shared columns are listed in the new DAO's order. For example, an old table with
            // _id, NEWS_ID and X, migrated to a DAO that adds TYPE_ID, copies "_id","NEWS_ID", and
            // TYPE_ID is left NULL.
            for (String column : config.allColumns) {
                if (oldColumns.contains(column)) {
                    if (columns.length() > 0) {
                        columns.append(',');
                    }
                    columns.append(quote(column));
                }
            }
            // When no columns are shared, the new table stays empty.
            if (columns.length() > 0) {
                db.execSQL("INSERT INTO " + quote(table) + " (" + columns + ") SELECT " + columns
                        + " FROM " + quote(temp));
            }
            // The backup is dropped even when no rows were copied.
            db.execSQL("DROP TABLE " + quote(temp));
            Log.d(TAG, "migrated table " + table);
        }
    }

    private static boolean tableExists(Database db, String table) {
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = ? AND name = ?",
                new String[]{"table", table});
        try {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }

    private static List<String> getColumns(Database db, String table) {
        // LIMIT 0 returns no rows but still reports the column names.
        Cursor cursor = db.rawQuery("SELECT * FROM " + quote(table) + " LIMIT 0", null);
        try {
            return Arrays.asList(cursor.getColumnNames());
        } finally {
            cursor.close();
        }
    }

    /** Calls the generated static createTable/dropTable(Database, boolean) of a DAO class. */
    private static void callTableMethod(Class<? extends AbstractDao<?, ?>> daoClass, String name,
                                        Database db, boolean flag) {
        try {
            // The receiver is null because the method is static. The flag means "if exists" for
            // dropTable and "if not exists" for createTable.
            daoClass.getMethod(name, Database.class, boolean.class).invoke(null, db, flag);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            // An InvocationTargetException here carries any SQL error thrown inside the DAO's
            // method.
            throw new IllegalStateException(name + " failed for " + daoClass.getName(), e);
        }
    }

    private static String quote(String identifier) {
        // Embedded double quotes are doubled, so a"b becomes "a""b".
        return "\"" + identifier.replace("\"", "\"\"") + "\"";
    }
}
