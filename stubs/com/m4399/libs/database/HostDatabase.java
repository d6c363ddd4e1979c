// Stand-in for the host's database: one SQLite file whose tables the host's content URIs name (the URI's
// last segment is the table).
package com.m4399.libs.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.m4399.libs.ApplicationBase;
import com.m4399.libs.database.tables.IGameHubSearchTable;

public class HostDatabase extends SQLiteOpenHelper {
    private static HostDatabase sInstance;

    private HostDatabase(Context context) {
        super(context, "host.db", null, 1);
    }

    public static synchronized HostDatabase getInstance() {
        if (sInstance == null) {
            sInstance = new HostDatabase(ApplicationBase.getApplication());
        }
        return sInstance;
    }

    public static String tableOf(Uri uri) {
        return uri.getLastPathSegment();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(IGameHubSearchTable.CREATE_SQL);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
