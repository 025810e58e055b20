/*
 * Opens the local SQLite file cloudcat.db at schema version 1. Both schema callbacks do nothing.
 */
package com.example.cloudcat.cloudcat.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * BaseDBHelper 使用的本地数据库 (目前没有表)。
 */
public class DBHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "cloudcat.db";
    private static final int VERSION = 1;

    public DBHelper(Context context) {
        this(context, DB_NAME);
    }

    /**
     * A different name opens a separate database file with the same version.
     */
    public DBHelper(Context context, String name) {
        super(context, name, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Same as close(): closes any database this helper has opened.
     */
    public void closeDatabase() {
        close();
    }
}
