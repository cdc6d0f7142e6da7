/*
 * Database helper that DaoManager opens; whenever the schema version rises, onUpgrade hands the
 * ListBean table to MigrationHelper to carry existing data across.
 */
package com.alvatia.vrnew.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.database.Database;

public class MySQLiteOpenHelper extends DaoMaster.OpenHelper {

    public MySQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        MigrationHelper.migrate(db, ListBeanDao.class);
    }

}
