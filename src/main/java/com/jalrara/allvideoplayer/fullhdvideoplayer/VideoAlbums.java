/*
 * Builds a background loader that gathers the distinct folder (bucket) names of all videos on
 * external storage. The loader queries the media store, reads each row's bucket name and collects
 * it in a HashSet, so duplicates collapse and the result has no order.
 */
package com.jalrara.allvideoplayer.fullhdvideoplayer;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import androidx.loader.content.AsyncTaskLoader;
import androidx.loader.content.Loader;

import java.util.HashSet;

public class VideoAlbums {

    public static Loader<HashSet<String>> initVideosAlbums(final Context context) {

        return new AsyncTaskLoader<HashSet<String>>(context) {
            @Override
            public HashSet<String> loadInBackground() {
                // The set stays empty when the query returns no cursor or no rows, so callers get
                // an empty set rather than null.
                HashSet<String> albums = new HashSet<String>();
                final String[] projection = new String[]
                        { MediaStore.Video.Media.BUCKET_DISPLAY_NAME, MediaStore.Video.Media.DATA };
                ContentResolver cr = context.getContentResolver();
                Cursor mediaCursor = cr.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null,
                null, null);
        
                if (mediaCursor != null) {
                    if (mediaCursor.moveToFirst()) {
                        do{
                            int folderNameIndex = mediaCursor.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME);
                            String folderName = mediaCursor.getString(folderNameIndex);
                            // A row whose bucket name is null adds one null entry to the set.
                            albums.add(folderName);

                        }while(mediaCursor.moveToNext());
                    }

                    mediaCursor.close();
                }
                
                return albums;
            }
        };
    }
    

}
