/*
 * Hands the home-screen launch to AdManager as a callback instead of starting it directly, so
 * Movie_Video_Home_Activity opens only when callbackCall runs.
 */
package com.jalrara.allvideoplayer.fullhdvideoplayer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.jalrara.allvideoplayer.fullhdvideoplayer.R;
import com.jalrara.allvideoplayer.fullhdvideoplayer.settings.AdManager;

/**
 * The screen after the splash: its start button shows the interstitial when one is loaded, then
 * opens the home screen.
 */
public class Start_Btn_First_Screen_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_btn_first_screen);

        findViewById(R.id.start_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This activity does not call finish, so going back from the home screen returns
                // here.
                AdManager.getInstance().displayInterstitial(Start_Btn_First_Screen_Activity.this, new AdManager.AdCallback() {
                    @Override
                    public void callbackCall() {
                        // Uses the outer activity as the context, because this code runs inside
                        // two nested anonymous classes.
                        startActivity(new Intent(Start_Btn_First_Screen_Activity.this, Movie_Video_Home_Activity.class));
                    }
                });
            }
        });
    }
}
