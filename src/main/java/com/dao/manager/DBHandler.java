/*
 * Holds one process-wide greenDAO DaoMaster and DaoSession for the "com_zensarex" database, each
 * created lazily on first request. getDaoSession gets its master through getDaoMaster, which opens
 * the database with the shared context from ContextUtils. registDao and getDevDaoMaster take a
 * context instead, and whichever of the three getters runs first decides the open helper used for
 * the rest of the process.
 */
package com.dao.manager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.zensarex.device.cache.ContextUtils;

import main.java.com.rockey.dao.gen.DaoMaster;
import main.java.com.rockey.dao.gen.DaoSession;

public class DBHandler {

    /**
     * Shared by all getters: once any of them has set it, the others return it and ignore their
     * context argument.
     */
    private static DaoMaster daoMaster;
    private static DaoSession daoSession;
    private static String Version;



    private DBHandler() {

    }






    /**
     * Unlike NFOpenHelper, greenDAO's DevOpenHelper drops and recreates all tables on a schema
     * upgrade, so stored rows are lost.
     */
    public static DaoMaster getDevDaoMaster(Context context) {
        //注意该处使用的是DevOpenHelper,只适合在开发中使用
        if (daoMaster == null) {
            DaoMaster.OpenHelper helper = new DaoMaster.DevOpenHelper(context, "com_zensarex", null);
            daoMaster = new DaoMaster(helper.getWritableDatabase());
        }
        return daoMaster;
    }

    public static String getVersion() {
        return Version;
    }

    /**
     * 设置版本
     *
     * @param version
     */
    public static void setVersion(String version) {
        Version = version;
    }




    public static DaoMaster registDao(Context context) {
        if (daoMaster == null) {
            DaoMaster.OpenHelper helper = new NFOpenHelper(context, "com_zensarex", null);
            daoMaster = new DaoMaster(helper.getWritableDatabase());
        }
        return daoMaster;
    }



    /**
     * 取得DaoMaster
     */
    public static DaoMaster getDaoMaster() {
        if (daoMaster == null) {
            DaoMaster.OpenHelper helper = new NFOpenHelper(ContextUtils.getSharedContext(), "com_zensarex", null);
            daoMaster = new DaoMaster(helper.getWritableDatabase());
        }
        return daoMaster;
    }

    /**
     * 取得DaoSession
     */
    public static DaoSession getDaoSession() {
        // Builds the master on demand, then caches one session for every caller.
        if (daoSession == null) {
            if (daoMaster == null) {
                daoMaster = getDaoMaster();
            }
            daoSession = daoMaster.newSession();
        }
        return daoSession;
    }

    /**
     * 升级时只创建尚不存在的表
     */
    public static class NFOpenHelper extends DaoMaster.OpenHelper {

        public NFOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        /**
         * Existing tables keep their rows and their old columns, since nothing alters them; only
         * tables that are missing are added.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // 参数true:只创建不存在的表
            DaoMaster.createAllTables(db, true);
        }
    }

}
