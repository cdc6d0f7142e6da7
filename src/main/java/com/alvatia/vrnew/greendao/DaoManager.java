/*
 * Keeps one process-wide greenDAO session in static fields shared by every caller. getDaoSession
 * lazily opens the writable database through MySQLiteOpenHelper, wraps it in a DaoMaster and
 * caches the session. closeConnection closes the helper and drops the master and session, so the
 * next getDaoSession call reopens everything from scratch.
 */
package com.alvatia.vrnew.greendao;

import android.content.Context;

import org.greenrobot.greendao.query.QueryBuilder;

public final class DaoManager {
    private static final String DB_NAME = "xinhuiwen"; //数据库的名称
    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static volatile DaoManager manager = new DaoManager();
    private static DaoMaster.DevOpenHelper sHelper;
    private static MySQLiteOpenHelper sOpenHelper;
    private static DaoMaster sDaoMaster;
    private static DaoSession sDaoSession;

    public static DaoManager getInstance() {
        return manager;
    }

    /**
     * 关闭数据库连接
     */
    public void closeConnection() {
        closeHelper();
        closeDaoSession();
    }

    /**
     * 获取DaoSession
     */
    public DaoSession getDaoSession(Context context) {
        // After closeConnection, a new DaoMaster and session are built here.
        if (sDaoSession == null) {
            if (sDaoMaster == null) {
                // The application context is passed so the statically held helper does not keep an
                // Activity alive.
                sDaoMaster = getDaoMaster(context.getApplicationContext());
            }
            sDaoSession = sDaoMaster.newSession();
        }
        return sDaoSession;
    }


    /**
     * 获取DaoMaster
     */
    private DaoMaster getDaoMaster(Context context) {

        if (sDaoMaster == null) {

            MySQLiteOpenHelper helper = new MySQLiteOpenHelper(context, DB_NAME, null);
            sOpenHelper = helper;

            sDaoMaster = new DaoMaster(helper.getWritableDatabase());
        }
        return sDaoMaster;
    }

    /**
     * 开启调试日志
     */
    public void setDebug() {
        // 日志输出Sql语句
        QueryBuilder.LOG_SQL = true;
        QueryBuilder.LOG_VALUES = true;
    }

    /**
     * 关闭数据库表的操作助手
     */
    private void closeHelper() {
        if (sHelper != null) {
            sHelper.close();
            sHelper = null;
        }
        if (sOpenHelper != null) {
            sOpenHelper.close();
            sOpenHelper = null;
            // The master wraps this helper's database, which is now closed, so it is dropped
            // together with the helper.
            sDaoMaster = null;
        }
    }

    /**
     * 关闭DaoSession
     */
    private void closeDaoSession() {
        if (sDaoSession != null) {
            // clear empties the session's cached entities before the reference is released.
            sDaoSession.clear();
            sDaoSession = null;
        }
    }

}
