// Replacement for the SmartPad notes library's category (com.appsrox.smartpad), which no registry
// serves: one row of the categories table; a locked category locks its notes.
package com.appsrox.smartpad.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class Category {

    private final long id;
    private boolean locked;

    public Category(long id) {
        this.id = id;
    }

    public void load(SQLiteDatabase db) {
        Cursor c = db.query("categories", new String[]{"locked"}, "_id = ?", new String[]{String.valueOf(id)},
                null, null, null);
        if (c.moveToFirst())
            locked = c.getInt(0) != 0;
        c.close();
    }

    public boolean isLocked() {
        return locked;
    }
}
