/*
 * Uses a SQLite database file as a lock shared between processes. acquire opens the database for
 * writing and begins a transaction, and release ends it. The open database is kept in db between
 * the two calls, so release must be called on the same instance.
 */
package com.growingio.android.sdk.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseLockedException;
import android.database.sqlite.SQLiteOpenHelper;

public class ProcessLock extends SQLiteOpenHelper {

    private SQLiteDatabase db;

    public ProcessLock(Context c, String dbName) {
        super(c, dbName, null, 1);
    }

    /**
     * Retries every 100 ms while the database reports itself locked. Once timeout milliseconds
     * have passed since the first try, it returns false. With timeout 250, it retries near 100 and
     * 200 ms, then fails. An interrupt during sleep is printed and the loop goes on.
     */
    @TargetApi(11)
    public boolean acquire(int timeout) {
        boolean result = true;
        long startTime = System.currentTimeMillis();

        while (true) {
            try {
                db = getWritableDatabase();
                db.beginTransaction();
                break;
            } catch (SQLiteDatabaseLockedException e) {
                if (System.currentTimeMillis() - startTime < timeout) {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException ie) {
                        ie.printStackTrace();
                    }
                } else {
                    result = false;
                    break;
                }
            }
        }
        return result;
    }

    public void release() {
        // Clearing db afterwards means a second release, or a release without a successful
        // acquire, does nothing.
        if (db != null) {
            try {
                db.endTransaction();
            } catch (Exception e) {
                e.printStackTrace();
            }
            db = null;
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
