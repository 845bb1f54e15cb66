/*
 * Application object that, on startup, copies stored preferences into static fields of
 * BaseVideoActivity, creates the shared CoverImageLoader, and fills an in-memory map from favorite
 * ids to types by querying the provider's favorites table. The map lets screens check favorite
 * status without a database query. Its add, remove and clear methods change only the map, never
 * the table. Player volume is read from and written to default SharedPreferences on each call.
 */
package com.jalrara.allvideoplayer.fullhdvideoplayer.model;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.preference.PreferenceManager;

import androidx.multidex.MultiDex;

import com.jalrara.allvideoplayer.fullhdvideoplayer.settings.AppConstants;
import com.jalrara.allvideoplayer.fullhdvideoplayer.other.BaseVideoActivity;
import com.jalrara.allvideoplayer.fullhdvideoplayer.utils.MediaItem;
import com.jalrara.allvideoplayer.fullhdvideoplayer.settings.PrefUtils;

import java.util.concurrent.ConcurrentHashMap;

/*
Application class: loads the saved player settings and keeps the map of favorites */
public class Plylist_Video_Set_Next_And_Previus extends Application
{

	private ConcurrentHashMap<String, String> favoriteMap = new ConcurrentHashMap<>();
	/**
	 * Set in initPreferences during onCreate, so getInstance returns null before onCreate has run.
	 */
	private static Plylist_Video_Set_Next_And_Previus instance;

	private CoverImageLoader imageUtil;
	public CoverImageLoader getMyImageUtil() {
		return imageUtil;  
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		initPreferences();
		loadFavoriteMap();
	}

	/**
	 * Fills the favorite map from the stored favorites, so a favorite is still known after a
	 * restart.
	 */
	public void loadFavoriteMap() {
		Cursor cursor = getContentResolver().query(Movie_Video_Plyer_Provider_Path.FAVORITE_URI,
				new String[] { "track_id", "type" }, null, null, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				addToFavoriteMap(cursor.getString(0), cursor.getString(1));
			}
			cursor.close();
		}
	}
	 
	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// Installed in attachBaseContext so classes in secondary dex files can be loaded before
		// onCreate runs.
		MultiDex.install(this);
	}
	private void initPreferences() {
		instance = this;

		imageUtil = new CoverImageLoader(this);
		
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
		BaseVideoActivity.isBuiltInVideoViewer = sp.getBoolean("main_video_viewer", true);
		
		BaseVideoActivity.playNextVideo = sp.getBoolean("switch_to_next_video", true);
		
		BaseVideoActivity.isPortraitMode = sp.getBoolean("portrait_mode_off", false);
		
		BaseVideoActivity.isSleepMode = sp.getBoolean("sleep_mode_off", false);

		// Sort order comes from PrefUtils under its own key, defaulting to 0, rather than from the
		// default preferences read above.
		BaseVideoActivity.videoSortOrder = PrefUtils.getGlobalPrefInt(this, AppConstants.PREF_SEARCH_ORDERS, 0);

		// The layout is stored as a string. A value that isn't an integer makes Integer.valueOf
		// throw during startup.
		BaseVideoActivity.videoLayout = Integer.valueOf(sp.getString("layout", "0"));
	}

	public static Plylist_Video_Set_Next_And_Previus getInstance() {
		return instance;
	}

	public ConcurrentHashMap<String, String> getFavoriteMap() {
		return favoriteMap;
	}
	
	public void addToFavoriteMap( MediaItem item ) {
		// putIfAbsent keeps the type already stored for an id, so a second add with a different
		// type changes nothing.
		favoriteMap.putIfAbsent(item.getId(), item.getType()); 
	}
	
	public void removeFromFavoriteMap( MediaItem item ) {
		favoriteMap.remove(item.getId());
	}
	
	public void removeFromFavoriteMap( String id ) {
		// Concatenating with "" turns a null id into the string "null" instead of passing null to
		// ConcurrentHashMap.remove, which would throw.
		favoriteMap.remove(""+id);
	}
	
	public boolean isFavorite( MediaItem item ) {
		return favoriteMap.containsKey(item.getId());
	}
	
	public boolean isFavorite( String id ) {
		return favoriteMap.containsKey(id);
	}
	
	public void clearFavoriteMap( ){
		favoriteMap.clear();
	}

	public void addToFavoriteMap( String id ,String type) {
		favoriteMap.putIfAbsent(id, type);
	}
	
	
	public int getPlayerVolume( ){
		SharedPreferences prefs = getDefaultPrefs(this);
		// Returns 100 when no volume has been saved.
		return prefs.getInt("player_volum_video", 100);
	}
	
	private SharedPreferences getDefaultPrefs(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}
	
	public void setPlayerVolume( int volume ){
		 SharedPreferences prefs = getDefaultPrefs(this);
		 // commit writes synchronously, so this call blocks until the preference is saved.
		 prefs.edit().putInt("player_volum_video", volume).commit();
	}
	
}
