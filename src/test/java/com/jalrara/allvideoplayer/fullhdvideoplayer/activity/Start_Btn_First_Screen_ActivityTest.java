/*
 * Launches the start screen on SDK 35 and checks that its start button opens the home screen.
 */
package com.jalrara.allvideoplayer.fullhdvideoplayer.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.jalrara.allvideoplayer.fullhdvideoplayer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class Start_Btn_First_Screen_ActivityTest {

    @Test
    public void startButtonOpensHomeScreen() {
        // setup() brings the activity to the resumed state so the button exists and can be
        // clicked.
        Start_Btn_First_Screen_Activity activity = Robolectric.buildActivity(Start_Btn_First_Screen_Activity.class).setup().get();

        // The ads stand-in never loads an interstitial, so the callback runs at once.
        activity.findViewById(R.id.start_button).performClick();

        // Pops the intent the click recorded; if nothing was started this is null and the next
        // line fails with an exception.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Movie_Video_Home_Activity.class.getName(), next.getComponent().getClassName());
    }
}
