/*
 * Abstract base that lazily builds one DBHelper from a stored Context and an optional database
 * name; subclasses call initDBHelper before using db and closeDB afterwards.
 */
package com.example.cloudcat.cloudcat.utils;

import android.content.Context;

public abstract class BaseDBHelper {
    protected Context mContext;
    protected String dbName;
    protected DBHelper db;

    protected BaseDBHelper(Context context, String defineDBName) {
        mContext = context;
        dbName = defineDBName;
    }

    protected BaseDBHelper(Context context) {
        mContext = context;
    }

    protected void initDBHelper() {
        if (db == null) {
            // With no Context the whole process is killed before any helper is built.
            if (mContext == null) android.os.Process.killProcess(android.os.Process.myPid());
            // A null name, as left by the one-argument constructor, selects the DBHelper
            // constructor taking only the Context.
            if (dbName != null) {
                db = new DBHelper(mContext, dbName);
            } else {
                db = new DBHelper(mContext);
            }
        }

    }

    protected void closeDB() {
        if (db != null) {
            db.closeDatabase();
        }
    }

}
