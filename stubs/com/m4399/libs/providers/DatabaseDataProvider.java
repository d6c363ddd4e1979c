// Stand-in for the host's database provider: queries, inserts, updates and deletes on the host database's
// table that the URI names, with the projection, selection, arguments and order that the subclass sets.
package com.m4399.libs.providers;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.m4399.libs.database.HostDatabase;
import com.m4399.libs.models.BaseModel;
import com.m4399.libs.net.ILoadPageEventListener;

public abstract class DatabaseDataProvider {
    protected String TAG = "DatabaseDataProvider";
    protected String[] projection;
    protected String selection;
    protected String[] selectionArgs;
    protected String sortOrder;
    private boolean mReloading;
    private boolean mDataLoaded;

    protected abstract void parseCursorData(Cursor cursor);

    protected abstract ContentValues buildContentValues(BaseModel model);

    public abstract boolean isEmpty();

    protected abstract void clearAllData();

    protected void loadData(Uri uri, ILoadPageEventListener listener) {
        if (listener != null) {
            listener.onBefore();
        }
        SQLiteDatabase db = HostDatabase.getInstance().getReadableDatabase();
        try (Cursor cursor = db.query(HostDatabase.tableOf(uri), projection, selection, selectionArgs, null, null, sortOrder)) {
            if (mReloading) {
                clearAllData();
                mReloading = false;
            }
            parseCursorData(cursor);
        }
        mDataLoaded = true;
        if (listener != null) {
            listener.onSuccess();
        }
    }

    /** The next load replaces the data instead of adding to it. */
    protected void notifyBeginReloading() {
        mReloading = true;
    }

    public void reloadData(ILoadPageEventListener listener) {
        notifyBeginReloading();
        if (this instanceof IPageDataProvider) {
            ((IPageDataProvider) this).loadData(listener);
        }
    }

    /** Updates the rows that the selection matches, or inserts the model when none does. */
    protected void insertOrUpdateTo(Uri uri, BaseModel model) {
        SQLiteDatabase db = HostDatabase.getInstance().getWritableDatabase();
        ContentValues values = buildContentValues(model);
        String table = HostDatabase.tableOf(uri);
        if (db.update(table, values, selection, selectionArgs) == 0) {
            db.insert(table, null, values);
        }
    }

    protected void deleteFrom(Uri uri) {
        HostDatabase.getInstance().getWritableDatabase().delete(HostDatabase.tableOf(uri), selection, selectionArgs);
    }

    public boolean isDataLoaded() {
        return mDataLoaded;
    }

    public boolean haveMore() {
        return false;
    }
}
