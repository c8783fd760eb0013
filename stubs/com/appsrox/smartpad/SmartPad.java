// Replacement for the SmartPad notes library (com.appsrox.smartpad), which no registry serves: the
// members this app calls, keeping the notes in their own SQLite database.
package com.appsrox.smartpad;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SmartPad {

    public static SQLiteDatabase db;
    private static SharedPreferences prefs;
    private static boolean auth;

    /**
     * Opens the notes database, creating it on first use, and sets db.
     */
    public static void InitDB(Context context) {
        prefs = context.getSharedPreferences("smartpad", Context.MODE_PRIVATE);
        db = new SQLiteOpenHelper(context, "smartpad.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE notes (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, body TEXT,"
                        + " type TEXT, category_id INTEGER, locked INTEGER DEFAULT 0,"
                        + " created_time INTEGER, modified_time INTEGER)");
                db.execSQL("CREATE TABLE categories (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT,"
                        + " locked INTEGER DEFAULT 0)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
    }

    /**
     * The saved sort choice: 0 modified time, 1 title, 2 created time.
     */
    public static int getDefaultSort() {
        return prefs.getInt("default_sort", 0);
    }

    /**
     * True once the password has been given in this run of the app.
     */
    public static boolean isAuth() {
        return auth;
    }

    /**
     * Checks a password against the one kept in the preferences; with none kept, nothing passes.
     */
    static boolean authenticate(String password) {
        auth = password.equals(prefs.getString("password", null));
        return auth;
    }
}
