// Replacement for the SmartPad notes library's note (com.appsrox.smartpad), which no registry
// serves: one row of the notes table.
package com.appsrox.smartpad.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.appsrox.smartpad.SmartPad;

import java.util.Calendar;
import java.util.Date;

public class Note {

    private static final String DAY = "created_time >= ? AND created_time < ?";

    private long id;
    private String title = "";
    private String body = "";
    private String type;
    private long categoryId;
    private boolean locked;

    public Note(long id) {
        this.id = id;
    }

    /**
     * All notes; columns null gives every column.
     */
    public static Cursor list(SQLiteDatabase db, String[] columns, String orderBy) {
        return db.query("notes", columns, null, null, null, null, orderBy);
    }

    /**
     * The notes made on the given day.
     */
    public static Cursor listDate(SQLiteDatabase db, Date day, String[] columns, String orderBy) {
        return db.query("notes", columns, DAY, dayBounds(day), null, null, orderBy);
    }

    public static int getDayCount(Date day) {
        return (int) DatabaseUtils.queryNumEntries(SmartPad.db, "notes", DAY, dayBounds(day));
    }

    private static String[] dayBounds(Date day) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(day);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        long start = cal.getTimeInMillis();
        cal.add(Calendar.DATE, 1);
        return new String[]{String.valueOf(start), String.valueOf(cal.getTimeInMillis())};
    }

    public void load(SQLiteDatabase db) {
        Cursor c = db.query("notes", null, "_id = ?", new String[]{String.valueOf(id)}, null, null, null);
        if (c.moveToFirst()) {
            title = c.getString(c.getColumnIndexOrThrow("title"));
            body = c.getString(c.getColumnIndexOrThrow("body"));
            type = c.getString(c.getColumnIndexOrThrow("type"));
            categoryId = c.getLong(c.getColumnIndexOrThrow("category_id"));
            locked = c.getInt(c.getColumnIndexOrThrow("locked")) != 0;
        }
        c.close();
    }

    /**
     * Inserts a new note or updates this one; either way its modified time becomes now.
     */
    public void save(SQLiteDatabase db) {
        long now = System.currentTimeMillis();
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("body", body);
        values.put("type", type);
        values.put("modified_time", now);
        if (id == 0) {
            values.put("created_time", now);
            id = db.insert("notes", null, values);
        } else {
            db.update("notes", values, "_id = ?", new String[]{String.valueOf(id)});
        }
    }

    public void delete(SQLiteDatabase db) {
        db.delete("notes", "_id = ?", new String[]{String.valueOf(id)});
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public boolean isLocked() {
        return locked;
    }
}
