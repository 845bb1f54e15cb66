/*
 * Checks that a favourite written to the provider before the app starts is known as a favourite
 * afterwards. The test stores a favourite row for track 42, runs the application's onCreate again,
 * then opens the video actions screen for a MediaItem with id 42. That screen must show the
 * remove-favourite button and hide the add button.
 */
package com.jalrara.allvideoplayer.fullhdvideoplayer.model;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

import com.jalrara.allvideoplayer.fullhdvideoplayer.R;
import com.jalrara.allvideoplayer.fullhdvideoplayer.navigation.Bottom_Navigation_Bar_Screen;
import com.jalrara.allvideoplayer.fullhdvideoplayer.utils.MediaItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class Plylist_Video_Set_Next_And_PreviusTest {

    @Test
    public void favouriteStoredBeforeStartIsKnownAsFavourite() {
        // The test application is the app's own application class, so it can be cast and its
        // onCreate run again.
        Plylist_Video_Set_Next_And_Previus app = (Plylist_Video_Set_Next_And_Previus) RuntimeEnvironment.getApplication();
        ContentValues row = new ContentValues();
        // track_id must equal the MediaItem id set below for the stored row to count as this
        // track's favourite.
        row.put("track_id", "42");
        row.put("track_name", "Beach Sunset");
        row.put("type", "newmxtech");
        row.put("playlist_name", "");
        app.getContentResolver().insert(Movie_Video_Plyer_Provider_Path.FAVORITE_URI, row);

        app.onCreate(); // the next start of the app, with the favourite already stored

        MediaItem track = new MediaItem();
        // Same id as the stored row; the title and path only make the item complete.
        track.setId("42");
        track.setTitle("Beach Sunset");
        track.setPath("/sdcard/Camera/beach_sunset.mp4");
        // The Parcelable cast selects the Parcelable putExtra overload, the form the screen reads
        // EXTRA_TRACK back through.
        Bottom_Navigation_Bar_Screen actions = Robolectric.buildActivity(Bottom_Navigation_Bar_Screen.class,
                new Intent(app, Bottom_Navigation_Bar_Screen.class).putExtra("EXTRA_TRACK", (Parcelable) track))
                .setup().get();
        // Remove shown and add hidden means the screen judged the track a favourite from what
        // onCreate loaded.
        assertEquals(View.VISIBLE, actions.findViewById(R.id.like_video_delet).getVisibility());
        assertEquals(View.GONE, actions.findViewById(R.id.video_like_add).getVisibility());
    }
}
