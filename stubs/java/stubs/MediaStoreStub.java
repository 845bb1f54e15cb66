// Stand-in for the device's MediaStore video provider (authority "media"): serves
// MediaStore.Video.Media.EXTERNAL_CONTENT_URI (content://media/external/video/media and .../media/#)
// from an in-memory SQLite table with the video columns the app reads. Query (projection, selection,
// args, sort order), insert, update and delete run as real SQL and notify the resolver.
// Tests and the start command register it under Robolectric and insert their own rows.
package stubs;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Answers MediaStore video URIs from an in-memory SQLite table (the helper is given no database
 * name), so rows vanish with the process and hold only what callers insert, unlike the device's
 * MediaStore, which persists its rows and scans files itself.
 */
public class MediaStoreStub extends ContentProvider {
    private static final String TABLE = "video";
    private static final int VIDEOS = 1;
    private static final int VIDEO_ID = 2;
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI("media", "external/video/media", VIDEOS);
        MATCHER.addURI("media", "external/video/media/#", VIDEO_ID);
    }

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        helper = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // Only these eight columns exist, far fewer than the device's video table, so a
                // projection, selection or sort order naming any other column makes SQLite throw.
                db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, _data TEXT,"
                        + " duration INTEGER, date_added INTEGER, _size INTEGER, bucket_id TEXT, bucket_display_name TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    /** For .../media/#: the row's id joins the caller's selection as one more parameter. */
    private String where(Uri uri, String selection) {
        int match = MATCHER.match(uri);
        if (match == VIDEOS) {
            return selection;
        }
        if (match == VIDEO_ID) {
            return TextUtils.isEmpty(selection) ? "_id = ?" : "_id = ? AND (" + selection + ")";
        }
        throw new IllegalArgumentException("Unknown URI " + uri);
    }

    private String[] args(Uri uri, String[] selectionArgs) {
        if (MATCHER.match(uri) != VIDEO_ID) {
            return selectionArgs;
        }
        int n = selectionArgs == null ? 0 : selectionArgs.length;
        String[] all = new String[n + 1];
        all[0] = uri.getLastPathSegment();
        if (n > 0) {
            System.arraycopy(selectionArgs, 0, all, 1, n);
        }
        return all;
    }

    private void notifyChange(Uri uri) {
        getContext().getContentResolver().notifyChange(uri, null);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = helper.getReadableDatabase().query(TABLE, projection, where(uri, selection),
                args(uri, selectionArgs), null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return MATCHER.match(uri) == VIDEO_ID ? "vnd.android.cursor.item/video" : "vnd.android.cursor.dir/video";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (MATCHER.match(uri) != VIDEOS) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        long id = helper.getWritableDatabase().insert(TABLE, null, values);
        if (id < 0) {
            return null;
        }
        Uri row = ContentUris.withAppendedId(uri, id);
        notifyChange(row);
        return row;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = helper.getWritableDatabase().delete(TABLE, where(uri, selection), args(uri, selectionArgs));
        if (count > 0) {
            notifyChange(uri);
        }
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = helper.getWritableDatabase().update(TABLE, values, where(uri, selection), args(uri, selectionArgs));
        if (count > 0) {
            notifyChange(uri);
        }
        return count;
    }
}
