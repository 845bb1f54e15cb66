/*
 * Content provider over one SQLite database with three tables: playlists, favorites and recently
 * viewed items. A static UriMatcher turns each table path, with or without a numeric id segment,
 * into a code, and each operation switches on that code to pick the table and, for the id forms,
 * to narrow the where clause. Writes notify observers of the URI they were given, and query
 * cursors register for their URI so they see those changes. The column the id is matched against
 * differs by operation: query always uses _id, while delete and update on favorites use track_id.
 */
package com.jalrara.allvideoplayer.fullhdvideoplayer.model;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.util.Arrays;

/*get Data de Playlist*/
public class Movie_Video_Plyer_Provider_Path extends ContentProvider
{
    private DatabaseHelper dbHelper;
    public static final String AUTHORITY = "com.jalrara.allvideoplayer.fullhdvideoplayer.authorities_my_provider";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/");

	// All Uri location for Playlist , Favorite , Last View Video Play
	public static final Uri PLAYLIST_URI = Uri.parse(CONTENT_URI + "table_playlist");
	public static final Uri FAVORITE_URI = Uri.parse(CONTENT_URI + "table_favorite");
	public static final Uri LAST_VIEW_URI = Uri.parse(CONTENT_URI + "table_last_view");

    public static final int ALL_FAVORITE = 1;
    public static final int SINGLE_FAVORITE = 2;
    public static final int ALL_PLAYLIST = 3;
    public static final int SINGLE_PLAYLIST = 4;
    public static final int ALL_LAST_VIEW = 5;
    public static final int SINGLE_LAST_VIEW = 6;
	private static final UriMatcher sUriMatcher; 
	
	static {
        // The "#" patterns match only a numeric last segment, so a URI like table_favorite/abc
        // gets NO_MATCH and every operation throws IllegalArgumentException.
        sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        // to get all data form db
        sUriMatcher.addURI(AUTHORITY, "table_favorite", ALL_FAVORITE);
        // to get single data form db by id
        sUriMatcher.addURI(AUTHORITY, "table_favorite/#", SINGLE_FAVORITE);

		// to get all data form playlist
        sUriMatcher.addURI(AUTHORITY, "table_playlist",ALL_PLAYLIST);
        // to get single data form playlist
        sUriMatcher.addURI(AUTHORITY, "table_playlist/#",SINGLE_PLAYLIST);

		// to get all data form last view
        sUriMatcher.addURI(AUTHORITY, "table_last_view", ALL_LAST_VIEW);
        // to get single data form last view
        sUriMatcher.addURI(AUTHORITY, "table_last_view/#", SINGLE_LAST_VIEW);
    }

    /**
     * Schema version 1, and the tables are created on the first getWritableDatabase or
     * getReadableDatabase call.
     */
    private static class DatabaseHelper extends SQLiteOpenHelper {
        public static final int DATABASE_VERSION = 1;
        public static final String DATABASE_NAME = "db_watch_video";
        public DatabaseHelper(Context context) { 
        	super(context, DATABASE_NAME, null, DATABASE_VERSION);
        } 
        @Override
        public void onCreate(SQLiteDatabase db) {
			// Because playlist_name is UNIQUE, inserting an existing name fails: db.insert returns
			// -1 and insert returns null.
			db.execSQL( "CREATE TABLE IF NOT EXISTS table_playlist ( "
					+ "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
					+ "playlist_name VARCHAR UNIQUE);"
					);
			// Position columns default to 0 and date_added to the insert time, so callers may
			// leave them out of the values.
			db.execSQL( "CREATE TABLE IF NOT EXISTS table_favorite ( "
						+ "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
						+ "position_video INTEGER DEFAULT 0,"
						+ "position_playlist INTEGER DEFAULT 0,"
						+ "other VARCHAR,"
						+ "playlist_name VARCHAR,"
						+ "type VARCHAR,"
						+ "channel_id VARCHAR,"
						+ "channel_title VARCHAR,"
						+ "track_id VARCHAR,"
						+ "track_name VARCHAR,"
						+ "track_duration VARCHAR,"
						+ "stream VARCHAR," 
						+ "artwork VARCHAR,"
						+ "publishedAt VARCHAR,"
						+ "date_added DATETIME DEFAULT CURRENT_TIMESTAMP);"
						); 
			db.execSQL( "CREATE TABLE IF NOT EXISTS table_last_view ( "
						+ "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
						+ "other VARCHAR,"
						+ "track_id VARCHAR,"
						+ "date_added DATETIME DEFAULT CURRENT_TIMESTAMP);"
						);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        	Log.i("AppProvider", "on upgrade table");
			// Re-running the CREATE TABLE IF NOT EXISTS statements adds only tables that are
			// missing, so existing tables keep their columns and rows.
			onCreate(db);
        }
    }

	// Returns null if the row was not inserted
	@Override
	public Uri insert(Uri uri, ContentValues values) { 
		// Null values are rejected, so an insert never passes a null map to SQLiteDatabase.insert.
		if (values == null) {
			throw new NullPointerException(); 
		}
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		String table_name;
		// For insert, the id segment in a single-row URI is ignored, and both forms of each table
		// map to a plain insert into that table.
		switch (sUriMatcher.match(uri)) {
	        case ALL_FAVORITE: 
	            table_name = "table_favorite"; 
	            break;
			case SINGLE_FAVORITE: 
	            table_name = "table_favorite"; 
	            break;
			case ALL_PLAYLIST: 
	            table_name = "table_playlist"; 
	            break;
			case SINGLE_PLAYLIST: 
	            table_name = "table_playlist"; 
	            break;
			case ALL_LAST_VIEW: 
	            table_name = "table_last_view"; 
	            break;
	        case SINGLE_LAST_VIEW: 
	            table_name = "table_last_view"; 
	            break;
	        default: throw new IllegalArgumentException("Invalid Uri: " + uri);
        }
		long rowId = db.insert(table_name, null, values);
		if (rowId > 0) { 
			Uri _uri = ContentUris.withAppendedId(Uri.withAppendedPath(CONTENT_URI, table_name), rowId); 
			// Observers of the URI that was passed in are notified, not the new row's URI.
			getContext().getContentResolver().notifyChange(uri, null); 
			Log.i("AppProvider", "INSERTED");
			return _uri; 
		}
		Log.i("AppProvider", "NOT INSERTED");
		return null; 
	}
	
	@Override 
	public int delete(Uri uri, String selection, String[] selectionArgs) { 
        // The id segment is added as literal SQL text, not as a bound argument.
        int count = 0;
        String table_name;
        switch (sUriMatcher.match(uri)) {
        case ALL_FAVORITE: 
            table_name = "table_favorite"; 
            break;
        case SINGLE_FAVORITE: 
            table_name = "table_favorite"; 
            String id = uri.getLastPathSegment();
            // A caller selection is kept and joined with AND, e.g. "type = ?" with URI
            // table_favorite/42 becomes "type = ? AND track_id = 42".
            if (TextUtils.isEmpty(selection)) { 
            	selection = "track_id = " + id;
            } else { 
                selection += " AND track_id = " + id;
            } 
            break;
		case ALL_PLAYLIST: 
            table_name = "table_playlist"; 
            break;
		case SINGLE_PLAYLIST: 
            table_name = "table_playlist"; 
            String id_playlist = uri.getLastPathSegment();
            if (TextUtils.isEmpty(selection)) { 
            	selection = "_id = " + id_playlist;
            } else { 
                selection += " AND _id = " + id_playlist;
            } 
            break;
        case ALL_LAST_VIEW: 
            table_name = "table_last_view"; 
            break;
        case SINGLE_LAST_VIEW: 
            table_name = "table_last_view"; 
            // Single last-view deletes match track_id, as favorites do, while single playlist
            // deletes match _id.
            String id_last = uri.getLastPathSegment();
            if (TextUtils.isEmpty(selection)) { 
            	selection = "track_id = " + id_last;
            } else { 
                selection += " AND track_id = " + id_last;
            } 
            break;
        default: throw new IllegalArgumentException("Wrong URI: " + uri);
        }
        SQLiteDatabase db = dbHelper.getWritableDatabase(); 
        // With a null selection on an ALL_ URI, every row of the table is deleted. The return
        // value is the number of rows removed.
        count = db.delete(table_name, selection, selectionArgs);
        // Observers are notified even when no row was deleted.
        getContext().getContentResolver().notifyChange(uri, null); 
        return count;
	} 
	
	@Override 
	public boolean onCreate() {
		Log.d("AppProvider", "on create DB");
		dbHelper = new DatabaseHelper(getContext());
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) { 
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        String table_name;
        switch (sUriMatcher.match(uri)) {
        case ALL_FAVORITE: 
            table_name = "table_favorite";
            break;
        case SINGLE_FAVORITE: 
            table_name = "table_favorite";
            // SQLiteQueryBuilder joins this appended condition with the caller's selection using
            // AND, so both must hold.
            qb.appendWhere( "_id =" + uri.getLastPathSegment()); 
            break;
		case ALL_PLAYLIST:
            table_name = "table_playlist";
            break;
		case SINGLE_PLAYLIST:
            table_name = "table_playlist";
            qb.appendWhere( "_id =" + uri.getLastPathSegment()); 
            break;
        case ALL_LAST_VIEW:
            table_name = "table_last_view";
            break;
        case SINGLE_LAST_VIEW:
            table_name = "table_last_view";
            qb.appendWhere( "_id =" + uri.getLastPathSegment());
            break;
        default: throw new IllegalArgumentException("Invalid Uri: " + uri);
        } 
        Log.i("query", table_name);
        // Selection and arguments are logged only when both are non-null.
        if (selection != null && selectionArgs != null) {
        	Log.i("query", selection);
			Log.i("query", Arrays.toString(selectionArgs));
        }
        qb.setTables(table_name);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder); 
        // Cursors watch the query URI, so a notifyChange on that URI from insert, update or delete
        // tells their observers to reload.
        cursor.setNotificationUri(getContext().getContentResolver(), uri); 
        return cursor; 
    } 

	@Override 
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs){ 
		int count = 0;
        // The default table covers both favorite codes, and the other cases replace it.
        String table_name = "table_favorite";
		switch (sUriMatcher.match(uri)) {
	        case ALL_FAVORITE:
	            break;
	        case SINGLE_FAVORITE: 
	            String id = uri.getLastPathSegment();
	            if (TextUtils.isEmpty(selection)){
	            	selection = "track_id = " + id;
				}else{
	            	selection += " AND track_id = " + id;
				}
	            break;
			case ALL_PLAYLIST:
				table_name = "table_playlist";
	            break;
			case SINGLE_PLAYLIST:
				table_name = "table_playlist";
				String id_playlist = uri.getLastPathSegment();
				if (TextUtils.isEmpty(selection)){
					selection = "_id = " + id_playlist;
				}else{
					selection += " AND _id = " + id_playlist;
				}
				break;
			case ALL_LAST_VIEW:
				table_name = "table_last_view";
				break;
	        case SINGLE_LAST_VIEW:
				table_name = "table_last_view";
	            String id_last = uri.getLastPathSegment();
	            if (TextUtils.isEmpty(selection)){
	            	// Unlike delete, a single last-view update matches _id rather than track_id.
	            	selection = " _id = " + id_last;
				}else{
	            	selection += " AND _id = " + id_last;
				}
	            break;
	        default: throw new IllegalArgumentException("Wrong URI: " + uri);
		} 
		SQLiteDatabase db = dbHelper.getWritableDatabase(); 
		count = db.update(table_name, values, selection, selectionArgs);
		getContext().getContentResolver().notifyChange(uri, null); 
		return count;
	} 
	@Override
	public String getType(Uri uri) {
		// Collection URIs get a vnd.android.cursor.dir type and id URIs get a
		// vnd.android.cursor.item type.
		switch (sUriMatcher.match(uri)) {
		case ALL_FAVORITE: 
            return "vnd.android.cursor.dir/vnd.sampledev.all_favorite";
        case SINGLE_FAVORITE: 
            return "vnd.android.cursor.item/vnd.sampledev.single_favorite";
		case ALL_PLAYLIST:
            return "vnd.android.cursor.dir/vnd.sampledev.all_playlist";
        case SINGLE_PLAYLIST:
            return "vnd.android.cursor.item/vnd.sampledev.single_playlist";
        case ALL_LAST_VIEW:
            return "vnd.android.cursor.dir/vnd.sampledev.all_last_view";
        case SINGLE_LAST_VIEW:
            return "vnd.android.cursor.item/vnd.sampledev.single_last_view";
        default: throw new IllegalArgumentException("Unsupported URI: " + uri);

		}
	}
}
