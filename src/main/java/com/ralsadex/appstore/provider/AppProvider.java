/*
 * Exposes the app database as a ContentProvider. The first path segment of each URI picks a table,
 * and further segments can add an id condition. Each request then runs on the shared helper's
 * database. Query cursors watch the request URI. Writes notify either the URI itself or, for
 * download rows, one download/kind/appid URI per affected app.
 */
package com.ralsadex.appstore.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用数据库（AppDatabaseHelper）的内容提供者，authority 为 AppContract.AUTHORITY。
 * 路径即表名，download 对应 appdownloadstatus 表：download/id/&lt;appid&gt; 限定该应用，
 * download/insert|delete/&lt;appid&gt; 用于插入、删除；column/&lt;_id&gt; 限定该行。
 * download 的变化按 download/{id|insert|delete}/&lt;appid&gt; 通知，各界面据此取 appid。
 */
public class AppProvider extends ContentProvider {

    /**
     * Path segment for download status rows; it is not the table name, which is why table() checks
     * it before the switch.
     */
    private static final String DOWNLOAD = "download";

    private AppDatabaseHelper helper;

    @Override
    public boolean onCreate() {
        helper = AppDatabaseHelper.getInstance(getContext());
        return true;
    }

    private static String table(Uri uri) {
        List<String> segments = uri.getPathSegments();
        // A URI with no path, such as the bare authority, names no table and is rejected.
        if (segments.isEmpty()) {
            throw new IllegalArgumentException("Unknown uri: " + uri);
        }
        String path = segments.get(0);
        if (DOWNLOAD.equals(path)) {
            return AppDatabaseHelper.Tables.APP_DOWNLOAD_STATUS;
        }
        // Only the listed table names pass through as-is; any other first segment throws, so a new
        // table must be added here before URIs can reach it.
        switch (path) {
            case AppDatabaseHelper.Tables.APPS:
            case AppDatabaseHelper.Tables.INSTALLED_APP:
            case AppDatabaseHelper.Tables.APPUPGRADE:
            case AppDatabaseHelper.Tables.COLUMN:
            case AppDatabaseHelper.Tables.NOTICE_READ:
            case AppDatabaseHelper.Tables.APP_SCORE:
            case AppDatabaseHelper.Tables.NESSARY_CATEGORY:
            case AppDatabaseHelper.Tables.NESSARY_CATEGORY_APPS:
                return path;
            default:
                throw new IllegalArgumentException("Unknown uri: " + uri);
        }
    }

    /** download/id/&lt;appid&gt; 与 column/&lt;_id&gt; 把路径中的 id 加入条件。 */
    private static String where(Uri uri, String selection, List<String> args, String[] selectionArgs) {
        List<String> segments = uri.getPathSegments();
        String extra = null;
        // Example: download/id/42 becomes appid=? with "42" as the first argument, and column/7
        // becomes _id=? with "7".
        if (DOWNLOAD.equals(segments.get(0)) && segments.size() == 3 && "id".equals(segments.get(1))) {
            extra = "appid=?";
            args.add(segments.get(2));
        } else if (AppDatabaseHelper.Tables.COLUMN.equals(segments.get(0)) && segments.size() == 2) {
            extra = "_id=?";
            args.add(segments.get(1));
        } else if (DOWNLOAD.equals(segments.get(0)) && segments.size() == 3 && "delete".equals(segments.get(1))
                && TextUtils.isEmpty(selection)) {
            // download/delete/42 only adds its appid when no selection was passed; when there is a
            // selection, the caller's condition is used on its own.
            extra = "appid=?";
            args.add(segments.get(2));
        }
        // Path arguments go first because their ? comes first in the combined clause; caller
        // arguments follow in their original order.
        if (selectionArgs != null) {
            for (String a : selectionArgs) {
                args.add(a);
            }
        }
        if (extra == null) {
            return selection;
        }
        // Example: column/7 with selection state=? and args {"1"} gives _id=? AND (state=?) with
        // args {"7", "1"}. The parentheses stop an OR in the caller's selection from bypassing the
        // id check.
        return TextUtils.isEmpty(selection) ? extra : extra + " AND (" + selection + ")";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<String> args = new ArrayList<String>();
        String where = where(uri, selection, args, selectionArgs);
        Cursor cursor = helper.getReadableDatabase().query(table(uri), projection, where,
                args.toArray(new String[0]), null, null, sortOrder);
        // The cursor watches this URI and its descendants. A query on plain download is refreshed
        // by every per-app download notification below it, while a query on download/id/42 is not
        // told about download/delete/42 or download/insert/42.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        // Every valid URI reports a directory type built from the authority and the resolved table
        // name, so download URIs report the status table's name rather than download.
        return "vnd.android.cursor.dir/vnd." + AppContract.AUTHORITY + "." + table(uri);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = helper.getWritableDatabase().insert(table(uri), null, values);
        // SQLiteDatabase.insert returns -1 on failure; then no row URI is built and nothing is
        // notified.
        if (id < 0) {
            return null;
        }
        if (DOWNLOAD.equals(uri.getPathSegments().get(0))) {
            // A download insert notifies download/insert/ plus the appid taken from the inserted
            // values, not the request URI.
            notifyDownload("insert", values.getAsString("appid"));
        } else {
            notify(uri);
        }
        // The new row id is appended to the request URI; for example, an insert on column that
        // gets id 7 returns column/7.
        return Uri.withAppendedPath(uri, String.valueOf(id));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        List<String> args = new ArrayList<String>();
        String where = where(uri, selection, args, selectionArgs);
        String[] whereArgs = args.toArray(new String[0]);
        SQLiteDatabase db = helper.getWritableDatabase();
        // The appids are collected with the same condition before updating, because the update may
        // change the columns that condition tests and the rows would then no longer be found.
        List<String> appids = DOWNLOAD.equals(uri.getPathSegments().get(0)) ? appids(db, where, whereArgs) : null;
        int count = db.update(table(uri), values, where, whereArgs);
        if (count > 0) {
            // Updates use the id kind, so each changed download row notifies download/id/ plus its
            // appid; no notification is sent when count is 0.
            notifyChanges(uri, "id", appids);
        }
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        List<String> args = new ArrayList<String>();
        String where = where(uri, selection, args, selectionArgs);
        String[] whereArgs = args.toArray(new String[0]);
        SQLiteDatabase db = helper.getWritableDatabase();
        // Read before deleting, because the rows and their appids are gone afterwards.
        List<String> appids = DOWNLOAD.equals(uri.getPathSegments().get(0)) ? appids(db, where, whereArgs) : null;
        int count = db.delete(table(uri), where, whereArgs);
        if (count > 0) {
            notifyChanges(uri, "delete", appids);
        }
        return count;
    }

    private static List<String> appids(SQLiteDatabase db, String where, String[] whereArgs) {
        List<String> appids = new ArrayList<String>();
        // Always reads the download status table whatever the URI; the only callers pass it
        // download conditions.
        Cursor c = db.query(AppDatabaseHelper.Tables.APP_DOWNLOAD_STATUS, new String[] { "appid" }, where, whereArgs,
                null, null, null);
        while (c.moveToNext()) {
            appids.add(c.getString(0));
        }
        c.close();
        return appids;
    }

    private void notifyChanges(Uri uri, String kind, List<String> appids) {
        // A null list marks a non-download URI, which gets one notification on itself; an empty
        // list sends nothing.
        if (appids == null) {
            notify(uri);
            return;
        }
        for (String appid : appids) {
            notifyDownload(kind, appid);
        }
    }

    private void notifyDownload(String kind, String appid) {
        // Example: kind delete with appid 42 notifies AUTHORITY_URI/download/delete/42.
        notify(Uri.withAppendedPath(AppContract.AUTHORITY_URI, DOWNLOAD + "/" + kind + "/" + appid));
    }

    private void notify(Uri uri) {
        // A null originating observer means every registered observer is told, including the one
        // that made the change.
        getContext().getContentResolver().notifyChange(uri, null);
    }
}
