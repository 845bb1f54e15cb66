/*
 * Opens the folder screen with a MediaItem that names the Camera folder. It checks the header
 * title, waits for the grid in app_fream_layout to fill, and compares the row titles as a set, so
 * row order does not matter. The back button must then finish the screen.
 */
package com.jalrara.allvideoplayer.fullhdvideoplayer.other;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.os.Parcelable;
import android.widget.AbsListView;
import android.widget.TextView;

import com.jalrara.allvideoplayer.fullhdvideoplayer.R;
import com.jalrara.allvideoplayer.fullhdvideoplayer.TestVideos;
import com.jalrara.allvideoplayer.fullhdvideoplayer.utils.MediaItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class Movie_Video_Plyear_Item_ListTest {

    @Test
    public void showsTheFolderVideosUnderItsNameAndBackButtonCloses() throws Exception {
        TestVideos.install();
        // As the actions screen's folder row builds it.
        MediaItem folder = new MediaItem();
        // The folder's name serves as both id and title.
        folder.setId("Camera");
        folder.setTitle("Camera");
        folder.setType("newmxtech");
        // The cast picks the Parcelable overload of putExtra for the item.
        Movie_Video_Plyear_Item_List screen = Robolectric.buildActivity(Movie_Video_Plyear_Item_List.class,
                new Intent(RuntimeEnvironment.getApplication(), Movie_Video_Plyear_Item_List.class)
                        .putExtra("EXTRA_TRACK", (Parcelable) folder)).setup().get();

        assertEquals("Camera", ((TextView) screen.findViewById(R.id.title)).getText().toString());
        AbsListView list = screen.getSupportFragmentManager().findFragmentById(R.id.app_fream_layout)
                .getView().findViewById(R.id.grid);
        Set<String> titles = new HashSet<>();
        // Polls up to 1000 times at 10 ms, since the folder's rows are not there right after
        // setup.
        for (int i = 0; i < 1000 && list.getCount() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        for (int i = 0; i < list.getCount(); i++) titles.add(((Cursor) list.getItemAtPosition(i)).getString(
                ((Cursor) list.getItemAtPosition(i)).getColumnIndex("title")));
        // Only these three samples are expected in the Camera folder.
        assertEquals(new HashSet<>(asList("Beach Sunset", "Birthday Party", "City Timelapse")), titles);

        screen.findViewById(R.id.back_button).performClick();
        assertTrue(screen.isFinishing());
    }
}
