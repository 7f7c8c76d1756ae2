/*
 * Keeps popup messages in one SQLite table of auto-numbered rows, forming the local list that
 * PopupController reads by position. Messages are added one at a time with insertPopup, removed
 * all at once with deleteAll, and read back in full by getAllPopups.
 */
package com.rensadex.kskmatrimony.Heper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class PopupDBHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "popup_db";
    private static final int DB_VERSION = 1;

    private static final String TABLE_NAME = "popup_table";
    private static final String COL_ID = "id";
    private static final String COL_MSG = "message";

    public PopupDBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String CREATE = "CREATE TABLE " + TABLE_NAME + " (" +
                COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                COL_MSG + " TEXT)";
        db.execSQL(CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int i, int j) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }

    // Insert popup message
    public void insertPopup(String message) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(COL_MSG, message);
        db.insert(TABLE_NAME, null, cv);
    }

    // Delete all popup messages
    public void deleteAll() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_NAME, null, null);
    }

    // Retrieve all popup messages
    public ArrayList<String> getAllPopups() {
        ArrayList<String> list = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        // No ORDER BY is given, so the list takes whatever row order SQLite returns, and
        // PopupController uses that position as the popup index.
        Cursor c = db.rawQuery("SELECT * FROM " + TABLE_NAME, null);

        while (c.moveToNext()) {
            // getColumnIndexOrThrow throws if the message column is absent instead of returning
            // -1.
            list.add(c.getString(c.getColumnIndexOrThrow(COL_MSG)));
        }
        c.close();
        return list;
    }
}
