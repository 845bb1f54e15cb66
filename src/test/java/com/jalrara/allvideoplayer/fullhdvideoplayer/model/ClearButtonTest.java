/*
 * Checks the clear icon on two text fields: the new-playlist name field of the create-folder
 * screen and the search field of the home screen's Search page. tapsClear fills a field, taps near
 * its left edge and expects the text kept, then taps just inside the right padding and expects it
 * emptied. tap() sends a down and an up event at the same point.
 */
package com.jalrara.allvideoplayer.fullhdvideoplayer.model;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.widget.EditText;

import com.jalrara.allvideoplayer.fullhdvideoplayer.R;
import com.jalrara.allvideoplayer.fullhdvideoplayer.TestVideos;
import com.jalrara.allvideoplayer.fullhdvideoplayer.activity.Movie_Video_Home_Activity;
import com.jalrara.allvideoplayer.fullhdvideoplayer.activity.Video_Create_Folder_Activity;
import com.jalrara.allvideoplayer.fullhdvideoplayer.navigation.Navigation_Image_Icon;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The clear icon of the playlist-name field (new playlist screen) and of the search field (Search page). */
@RunWith(RobolectricTestRunner.class)
public class ClearButtonTest {

    /** A tap elsewhere keeps the text; a tap on the icon at the right end empties the field. */
    private static void tapsClear(EditText field) {
        // Sets a known text so both the kept and the emptied state can be asserted.
        field.setText("Trips");
        tap(field, 5);
        assertEquals("Trips", field.getText().toString());
        // The x value is 2 px left of where the right padding begins; for example, width 300 and
        // right padding 40 give x = 258.
        tap(field, field.getWidth() - field.getPaddingRight() - 2);
        assertEquals("", field.getText().toString());
    }

    private static void tap(EditText field, float x) {
        // Down and up come at the same point 50 ms apart, so a handler acting on either event sees
        // a complete tap.
        field.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 5, 0));
        field.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, 5, 0));
    }

    @Test
    public void tapOnTheIconEmptiesTheFieldATapElsewhereKeepsIt() {
        // Installs the sample videos before the screens load their lists.
        TestVideos.install();
        Video_Create_Folder_Activity create = Robolectric.setupActivity(Video_Create_Folder_Activity.class);
        shadowOf(Looper.getMainLooper()).idle();
        tapsClear((Enter_Set_Text_Video_Palylist) create.findViewById(R.id.enter_folder_name));

        Movie_Video_Home_Activity home = Robolectric.setupActivity(Movie_Video_Home_Activity.class);
        ((Navigation_Image_Icon) home.getFragmentManager().findFragmentById(R.id.app_fegment_navigation))
                .onNavigationDrawerItemSelected(4); // Search
        // Lets the page switch finish so the search field is in the view tree.
        shadowOf(Looper.getMainLooper()).idle();
        tapsClear((oto_Search_Video_Palylist_Text_View) home.findViewById(R.id.outo_text_reserch_video));
    }
}
