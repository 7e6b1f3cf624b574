/*
 * Gives access to the consume table. Every list query goes through query, which filters with a
 * selection and bound arguments, sorts by newest date first with ties going to the higher id, and
 * maps each row to a ConsumeBean. Totals go through sum, which runs SUM(money) over an inclusive
 * date range, optionally limited to one category. Inserts, updates and deletes pass the caller's
 * ContentValues and where clause straight to the writable database.
 */
package com.evtavio.jdjz.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evtavio.jdjz.bean.ConsumeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 消费记录的增删改查
 */
public class UtilDao {
    /**
     * The helper opens the database the first time a readable or writable database is requested.
     */
    private final DBOpenHelper helper;

    public UtilDao(Context context) {
        helper = new DBOpenHelper(context);
    }

    // 全部记录，日期最新的在前
    public List<ConsumeBean> queryData() {
        return query(null, null);
    }

    // 备注中含有search的全部记录，search为""时即全部
    public List<ConsumeBean> queryAllData(String search) {
        // The search text goes between % wildcards, so "午" matches any remark containing it, and
        // any % or _ typed by the user also act as wildcards. A row whose remark is NULL never
        // matches, even when the search is empty.
        return query("remark LIKE ?", new String[]{"%" + search + "%"});
    }

    // 某一类别中备注含有search的记录
    public List<ConsumeBean> queryData(String type, String search) {
        return query("type=? AND remark LIKE ?", new String[]{type, "%" + search + "%"});
    }

    // 按id查一条记录，没有时为null
    public ConsumeBean queryById(String id) {
        List<ConsumeBean> list = query("id=?", new String[]{id});
        // The id is the primary key, so the list holds at most one record.
        return list.isEmpty() ? null : list.get(0);
    }

    public long addData(ContentValues values) {
        // Returns the new row id, or -1 if SQLite could not insert the row.
        return helper.getWritableDatabase().insert(DBOpenHelper.TABLE, null, values);
    }

    public int updateData(ContentValues values, String whereClause, String[] whereArgs) {
        // Returns the number of rows changed, 0 when the where clause matches nothing.
        return helper.getWritableDatabase().update(DBOpenHelper.TABLE, values, whereClause, whereArgs);
    }

    public int delData(String whereClause, String[] whereArgs) {
        return helper.getWritableDatabase().delete(DBOpenHelper.TABLE, whereClause, whereArgs);
    }

    // date到endDate（两天都含）的消费总额，没有记录时为0
    public float getCount(String date, String endDate) {
        // Both bounds are yyyy-MM-dd strings, so the text comparison keeps to calendar order. For
        // example, 2026-03-01 to 2026-03-10 counts the records on both end days.
        return sum("date>=? AND date<=?", new String[]{date, endDate});
    }

    // 同上，只算type一类
    public float getCount(String date, String endDate, String type) {
        return sum("date>=? AND date<=? AND type=?", new String[]{date, endDate, type});
    }

    private float sum(String selection, String[] args) {
        SQLiteDatabase db = helper.getReadableDatabase();
        // Only the fixed selection text is concatenated into the SQL. Dates and category are bound
        // through the args.
        try (Cursor cursor = db.rawQuery("SELECT SUM(money) FROM " + DBOpenHelper.TABLE
                + " WHERE " + selection, args)) {
            // SUM of no rows is NULL, which getFloat reads as 0.
            return cursor.moveToFirst() ? cursor.getFloat(0) : 0;
        }
    }

    private List<ConsumeBean> query(String selection, String[] args) {
        List<ConsumeBean> list = new ArrayList<>();
        SQLiteDatabase db = helper.getReadableDatabase();
        // The null column list selects every column. Because ids grow with each insert, records on
        // the same day are listed most recently added first. The cursor is closed on exit, but the
        // database stays open for the next call.
        try (Cursor cursor = db.query(DBOpenHelper.TABLE, null, selection, args, null, null,
                "date DESC, id DESC")) {
            while (cursor.moveToNext()) {
                ConsumeBean bean = new ConsumeBean();
                // getColumnIndexOrThrow throws IllegalArgumentException if a column is missing,
                // instead of returning -1 and reading the wrong column.
                bean.setId(cursor.getInt(cursor.getColumnIndexOrThrow("id")));
                bean.setType(cursor.getString(cursor.getColumnIndexOrThrow("type")));
                bean.setMoney(cursor.getFloat(cursor.getColumnIndexOrThrow("money")));
                bean.setDate(cursor.getString(cursor.getColumnIndexOrThrow("date")));
                bean.setRemark(cursor.getString(cursor.getColumnIndexOrThrow("remark")));
                list.add(bean);
            }
        }
        return list;
    }
}
