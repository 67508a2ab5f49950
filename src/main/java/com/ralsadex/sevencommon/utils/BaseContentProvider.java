/*
 * SQLiteOpenHelper base that turns a database downgrade into a rebuild: the subclass drops its
 * tables and onCreate recreates them, so all stored rows are lost.
 */
package com.ralsadex.sevencommon.utils;

import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public abstract class BaseContentProvider extends SQLiteOpenHelper {

    private static final String TAG = "BaseContentProvider";

    public BaseContentProvider(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public BaseContentProvider(Context context, String name, SQLiteDatabase.CursorFactory factory, int version,
            DatabaseErrorHandler errorHandler) {
        super(context, name, factory, version, errorHandler);
    }

    /**
     * SQLiteOpenHelper's default onDowngrade throws, so without this override a stored schema
     * newer than the code's version would fail to open.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.w(TAG, "Downgrade database from version " + oldVersion + " to " + newVersion + ", which will destroy all old data");
        drapTable(db);
        onCreate(db);
    }

    protected abstract void drapTable(SQLiteDatabase db);

}
