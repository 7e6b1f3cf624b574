/*
 * Creates and opens consume.db at schema version 1. It has one table, consume, whose columns match
 * the fields of ConsumeBean.
 */
package com.evtavio.jdjz.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBOpenHelper extends SQLiteOpenHelper {
    public static final String TABLE = "consume";

    public DBOpenHelper(Context context) {
        super(context, "consume.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The id is assigned by AUTOINCREMENT, so later inserts get larger ids. Dates are stored
        // as TEXT, so every comparison on them is a string comparison.
        db.execSQL("CREATE TABLE " + TABLE + "(id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " type TEXT, money REAL, date TEXT, remark TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
