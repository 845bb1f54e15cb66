/*
 * Static helpers that change the app's own content-provider tables (playlists, favourites, last
 * views) and, when deleting or renaming a video, the system MediaStore video table. Playlists are
 * rows keyed only by name. Their entries live in the favourite table, linked to a playlist by the
 * playlist_name column and to a video by track_id. Renaming or removing a playlist therefore
 * touches the playlist row first and the entries only if that step changed something. Methods that
 * change favourites also update the map held by the Plylist_Video_Set_Next_And_Previus singleton
 * and broadcast ACTION_UPDATE_MAIN_FAVORITE with update_adapter=true so listeners can refresh.
 */
package com.jalrara.allvideoplayer.fullhdvideoplayer.other;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.jalrara.allvideoplayer.fullhdvideoplayer.model.Movie_Video_Plyer_Provider_Path;
import com.jalrara.allvideoplayer.fullhdvideoplayer.model.Plylist_Video_Set_Next_And_Previus;
import com.jalrara.allvideoplayer.fullhdvideoplayer.utils.MediaItem;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;

public class MediaPlaylistManager {
    /**
     * Returns true only when the path is non-empty, the file exists and File.delete succeeds. A
     * null or empty path, or a missing file, gives false.
     */
    private static  boolean deleteFile(String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            if (file.exists()) {
                return file.delete();
            }
        }
        return false;
    }

    /**
     * Runs three steps in order: the file on disk, then the MediaStore row whose _id is mediaId,
     * then every favourite row for that id. Each step runs only if the one before it succeeded, so
     * an undeletable or missing file leaves MediaStore and the favourites untouched. The return
     * value is the MediaStore delete's; removeFavorite's result does not change it.
     */
    public static boolean removeMedia(Context context, String mediaId, String mediaPath) {
        Uri mVideoBaseUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI ;
        boolean deleted = deleteFile(mediaPath);
        if (deleted){
            deleted = context.getContentResolver().delete(mVideoBaseUri, "_id=?", new String[]{String.valueOf(mediaId)}) > 0;
            if (deleted){
                removeFavorite(context,mediaId);
            }
        }
        return deleted;
    }

    /**
     * Sets playlistName on every favourite row with this track_id, so a video listed in several
     * playlists has all of its rows moved. Returns true if at least one row changed. Any exception
     * gives false.
     */
    public static boolean moveToPlaylist(Context context, MediaItem video, String playlistName){
        ContentResolver mContentResolver = context.getContentResolver();
        ContentValues contentValues = new ContentValues();
        contentValues.put("playlist_name",playlistName);

        String WHERE = "track_id = ?";
        String[] args = {video.getId()};
        try {
            return mContentResolver.update(Movie_Video_Plyer_Provider_Path.FAVORITE_URI,contentValues,WHERE,args) > 0;
        } catch (Exception e){
            return false;
        }
    }

    /**
     * The inserted row holds only the name. Success means the provider returned a non-null Uri; an
     * exception gives false.
     */
    public static boolean createPlaylist(Context context, String playlistName) {
        ContentResolver mContentResolver = context.getContentResolver();

        ContentValues contentValue = new ContentValues(1);
        contentValue.put("playlist_name", playlistName);

        try {
            Uri result = mContentResolver.insert(Movie_Video_Plyer_Provider_Path.PLAYLIST_URI,contentValue);
            return result != null;
        } catch (Exception e){
            return false;
        }
    }
    /**
     * Copies the item's fields into a new favourite row under playlistName. The map update and
     * broadcast happen only after an insert that returned a Uri. Exceptions are printed and give
     * false.
     */
    public static boolean addToPlaylist(Context context, MediaItem video, String playlistName){
        ContentResolver mContentResolver = context.getContentResolver();

        ContentValues contentValue = new ContentValues();
        contentValue.put("playlist_name", playlistName);
        contentValue.put("track_id", video.getId());
        contentValue.put("track_name", video.getName());
        contentValue.put("stream", video.getPath());
        contentValue.put("artwork", video.getThumbnailURL());
        contentValue.put("channel_id", video.getChannelId());
        contentValue.put("channel_title", video.getChannelTitle());
        contentValue.put("type", video.getType());
        contentValue.put("publishedAt", video.getPublishedAt());
        contentValue.put("track_duration", video.getDuration());

        boolean success = false;
        try {
            Uri result = mContentResolver.insert(Movie_Video_Plyer_Provider_Path.FAVORITE_URI,contentValue);
            success = result != null;
            if (success){
                Plylist_Video_Set_Next_And_Previus.getInstance().addToFavoriteMap(video);
                context.sendBroadcast(new Intent("ACTION_UPDATE_MAIN_FAVORITE").putExtra("update_adapter", true));
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        return success;
    }

    /**
     * Stores only the track id as a last-viewed entry. True when the provider returns a Uri.
     */
    public static boolean addToLastView(Context context,MediaItem mediaItem){
        ContentResolver contentResolver = context.getContentResolver();

        ContentValues contentValues = new ContentValues();
        contentValues.put("track_id",mediaItem.getId());
        try {
            return contentResolver.insert(Movie_Video_Plyer_Provider_Path.LAST_VIEW_URI,contentValues) != null;
        } catch (Exception e){
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Neither delete is wrapped in a try, so provider exceptions reach the caller. Unlike
     * removePlaylist, this method leaves the favourite map as it is.
     */
    public static boolean deletePlaylist(Context context,String playlistName) {
        if (TextUtils.isEmpty(playlistName)){
            return false;
        }

        ContentResolver cr = context.getContentResolver();

        //Delete the selected row
        String WHERE = "playlist_name = ?";
        String[] args = {playlistName};
        int result = cr.delete(Movie_Video_Plyer_Provider_Path.PLAYLIST_URI, WHERE, args);
        // Items are deleted only when the playlist row itself was deleted; the result is that row's.
        if (result > 0) {
            //remove also row from playlist
            String WHERE1 = "playlist_name = ?";
            cr.delete(Movie_Video_Plyer_Provider_Path.FAVORITE_URI, WHERE1, args);
        }
        return result > 0;
    }

    /**
     * A null or empty new name returns false without touching the provider.
     */
    public static boolean renamePlaylist(Context context,String oldPlaylistName, String newPlaylistName) {
        if (newPlaylistName != null && newPlaylistName.length() > 0) {
            Uri uri = Movie_Video_Plyer_Provider_Path.PLAYLIST_URI;
            ContentResolver cr = context.getContentResolver();

            ContentValues cv = new ContentValues(1);
            cv.put("playlist_name", newPlaylistName);

            String WHERE = "playlist_name = ?";
            String[] args = {oldPlaylistName};
            int result = cr.update(uri, cv, WHERE, args);
            // The same values and old-name argument relabel the entries. This second update
            // overwrites result, so the return value counts renamed entries. For an empty
            // playlist, the row is renamed but false is returned.
            if(result > 0)
            {
                uri = Movie_Video_Plyer_Provider_Path.FAVORITE_URI; //update playlist items
                result = cr.update(uri, cv, WHERE, args);
            }
            return result > 0;
        }
        return false;
    }

    /**
     * With an empty playlistName, the track is removed from every playlist; otherwise only from
     * the named one. Example: id "42" and playlist "Road" give the selection "track_id = ? AND
     * playlist_name = ?" with args {"42","Road"}. On any deleted row, the video leaves the map and
     * the broadcast is sent. Exceptions are printed and give false.
     */
    public static boolean removeFavorite(Context context, MediaItem video, String playlistName)
    {
        boolean success = false;
        try{
            Log.i("removeFavorite", video.getId());
            String WHERE = "track_id = ?";
            String[] args = {video.getId()};
            if (!TextUtils.isEmpty(playlistName)){
                WHERE+=" AND playlist_name = ?";
                args = new String[]{video.getId(),playlistName};
            }
            success = context.getContentResolver().delete(Movie_Video_Plyer_Provider_Path.FAVORITE_URI, WHERE, args) > 0;
            if (success){
                Plylist_Video_Set_Next_And_Previus.getInstance().removeFromFavoriteMap(video);
                context.sendBroadcast(new Intent("ACTION_UPDATE_MAIN_FAVORITE").putExtra("update_adapter", true));
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        return success;
    }

    /**
     * Deletes the id from every playlist. The mediaId+"" step turns a null id into the text
     * "null", which then becomes the selection argument.
     */
    public static boolean removeFavorite(Context context, String mediaId)
    {
        boolean success = false;
        try{
            Log.i("removeFavorite", mediaId+"");
            String WHERE = "track_id = ?";
            String[] args = {mediaId+""};

            success = context.getContentResolver().delete(Movie_Video_Plyer_Provider_Path.FAVORITE_URI, WHERE, args) > 0;
            if (success){
                Plylist_Video_Set_Next_And_Previus.getInstance().removeFromFavoriteMap(mediaId);
                context.sendBroadcast(new Intent("ACTION_UPDATE_MAIN_FAVORITE").putExtra("update_adapter", true));
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        return success;
    }

    /**
     * An empty new name returns false with nothing changed. Every favourite row with this track_id
     * gets the new track_name, whatever its playlist.
     */
    public static boolean renameFavorite(Context context, MediaItem video, String playlistName, String newVideoName)
    {
        Log.i("editFavorite", video.getId());
        try {
            if (!TextUtils.isEmpty(newVideoName)) {
                String[] args = {video.getId()};

                ContentValues cv = new ContentValues();
                cv.put("track_name", newVideoName);
                ContentResolver cr = context.getContentResolver();
                int result = cr.update(Movie_Video_Plyer_Provider_Path.FAVORITE_URI, cv, "track_id = ?", args);
                boolean success = result > 0;
                if (success) {
                    context.sendBroadcast(new Intent("ACTION_UPDATE_MAIN_FAVORITE").putExtra("update_adapter", true));
                }
                // Also sets the MediaStore title of the video whose _ID equals the same id, even
                // when no favourite row matched. This count is ignored, so the return value
                // reflects only the favourite update.
                cv = new ContentValues();
                cv.put(MediaStore.Video.VideoColumns.TITLE, newVideoName);
                cr.update(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, cv, MediaStore.Video.Media._ID + " = ?", args);

                return success;
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The cursor must already sit on a row and contain all nine columns read here. Every item is
     * marked as a video, and its title comes from track_name.
     */
    public static MediaItem initTrack(Cursor cursor){
        MediaItem track = new MediaItem();
        String publishedAt  = cursor.getString(cursor.getColumnIndex("publishedAt"));
        String id           = cursor.getString(cursor.getColumnIndex("track_id"));
        String video_name   = cursor.getString(cursor.getColumnIndex("track_name"));
        String urlVideo     = cursor.getString(cursor.getColumnIndex("stream"));
        String type         = cursor.getString(cursor.getColumnIndex("type"));
        String thumb_url    = cursor.getString(cursor.getColumnIndex("artwork"));
        String duration     = cursor.getString(cursor.getColumnIndex("track_duration"));
        String channelId    = cursor.getString(cursor.getColumnIndex("channel_id"));
        String channelTitle = cursor.getString(cursor.getColumnIndex("channel_title"));

        track.setId(id);
        track.setVideo(true);
        track.setDuration(duration);
        track.setPath(urlVideo);
        track.setType(type);
        track.setThumbnailURL(thumb_url);
        track.setTitle(video_name);
        track.setChannelId(channelId);
        track.setChannelTitle(channelTitle);
        track.setPublishedAt(publishedAt);

        return track;
    }

    /**
     * Writes each id's index in the list into a position column, stored as text. The column is
     * "position" for a null or empty name, "position_video" for the marker name tested below, and
     * "position_playlist" for any other name. Example: ids [a,b,c] with playlist "Road" set
     * position_playlist to "0", "1" and "2" on the rows whose _id is a, b and c. The selection
     * matches the row's _id, not its track_id.
     */
    public static void setNewPosition(Context context, LinkedList<String> listViewItemIDs, String playlistName) {
        final ArrayList<ContentProviderOperation> cpo = new ArrayList<ContentProviderOperation>();
        String fieldName = "position";
        //update the playlist if not main
        if(!TextUtils.isEmpty(playlistName))
            fieldName = (!playlistName.equals("---newmxtech---")) ? "position_playlist" : "position_video";

        for (int i = 0; i < listViewItemIDs.size(); i++) {
            String id = listViewItemIDs.get(i);

            cpo.add(ContentProviderOperation
                    .newUpdate(Movie_Video_Plyer_Provider_Path.FAVORITE_URI)
                    .withValue(fieldName, String.valueOf(i))
                    .withSelection("_id = ?", new String[]{String.valueOf(id)})
                    .build());
        }

        try
        {
            // All updates go to the provider in one applyBatch call, and each result's row count
            // is logged. Failures are only printed, so callers get no signal.
            final ContentProviderResult[] results = context.getContentResolver().applyBatch("com.jalrara.allvideoplayer.fullhdvideoplayer.authorities_my_provider", cpo);
            for (ContentProviderResult result : results)
                Log.i("setNewPosition()", result.count+"");
        } catch (RemoteException e)
        {
            e.printStackTrace();
        } catch (OperationApplicationException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Deletes the playlist row and, only if one was removed, every favourite row carrying its
     * name. Since those rows also back the favourite map, the map is rebuilt instead of having
     * single entries removed.
     */
    public static boolean removePlaylist(Context context,String playlistName) {
        if (TextUtils.isEmpty(playlistName)){
            return false;
        }

        ContentResolver cr = context.getContentResolver();

        //Delete the selected row
        String WHERE = "playlist_name = ? ";
        String[] args = {playlistName};
        int result = cr.delete(Movie_Video_Plyer_Provider_Path.PLAYLIST_URI, WHERE, args);
        // The result is the playlist row's, so an empty playlist's delete also returns true.
        if (result > 0) {
            //remove also row from playlist
            String WHERE1 = "playlist_name = ? ";
            cr.delete(Movie_Video_Plyer_Provider_Path.FAVORITE_URI, WHERE1, args);
            // The map again holds exactly the stored favourites.
            Plylist_Video_Set_Next_And_Previus.getInstance().clearFavoriteMap();
            Plylist_Video_Set_Next_And_Previus.getInstance().loadFavoriteMap();
        }
        return result > 0;
    }

    /**
     * Keeps the entries but detaches them by setting their playlist_name to an empty string, then
     * deletes the playlist row. Returns true if entries were detached or a playlist row was
     * deleted.
     */
    public static boolean removePlaylistWithoutElements(Context context,String playlistName)
    {
        if (TextUtils.isEmpty(playlistName)) return false;
        ContentResolver cr = context.getContentResolver();
        //Delete the selected row
        boolean result = false;
        String WHERE = "playlist_name = ? ";
        String[] args = {playlistName};

        int count = 0;
        Cursor cursor =  cr.query(Movie_Video_Plyer_Provider_Path.PLAYLIST_URI, null, "playlist_name = ? ", args, null);
        // The query only checks that a playlist with this name exists. The loop repeats the same
        // update once per matching playlist row. After the first pass no entry carries the name,
        // so a later pass counts 0 and resets result to false. Exceptions inside the loop are
        // swallowed.
        if (cursor!= null && cursor.moveToFirst()) {
            try
            {
                do {
                    ContentValues cv = new ContentValues();
                    cv.put("playlist_name", "");
                    WHERE = "playlist_name = ? ";
                    count = cr.update(Movie_Video_Plyer_Provider_Path.FAVORITE_URI, cv, WHERE, args);
                    result = count > 0;
                } while (cursor.moveToNext());
            }catch (Exception e){}
        }
        // The cursor is closed here, whether or not the loop ran.
        if (cursor != null) cursor.close();
        // Deleted only now: the lookup above needs the playlist row.
        count = cr.delete(Movie_Video_Plyer_Provider_Path.PLAYLIST_URI, WHERE, args);
        // A deleted playlist row makes the result true even when no entries were detached.
        if (count > 0) result = true;
        return result;
    }

}
