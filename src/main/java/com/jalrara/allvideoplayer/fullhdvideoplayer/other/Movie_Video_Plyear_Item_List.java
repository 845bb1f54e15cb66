/*
 * Shows a fragment built from a MediaItem passed in the EXTRA_TRACK intent extra. The item's name
 * goes into the title bar, and a BucketVideoFragment created from its id is loaded into this
 * screen's container. showFragment is overridden only to target app_fream_layout, the container in
 * this layout, instead of the base class's container.
 */
package com.jalrara.allvideoplayer.fullhdvideoplayer.other;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.jalrara.allvideoplayer.fullhdvideoplayer.R;
import com.jalrara.allvideoplayer.fullhdvideoplayer.model.BucketVideoFragment;
import com.jalrara.allvideoplayer.fullhdvideoplayer.utils.MediaItem;

public class Movie_Video_Plyear_Item_List extends BaseVideoActivity implements View.OnClickListener{
    private TextView titleView;
    private ImageView backButton;
    private Intent intent;
    private MediaItem track;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.new_folder_video_screen);

        intent = getIntent();
        // The launching intent must carry this extra; without it, track is null and the getName
        // call below throws.
        track = intent.getParcelableExtra("EXTRA_TRACK");

        titleView = findViewById(R.id.title);
        backButton = findViewById(R.id.back_button);
        backButton.setOnClickListener(this);

        titleView.setText(track.getName());

        BucketVideoFragment detailVideoFragment = BucketVideoFragment.newInstance(track.getId());
        showFragment(detailVideoFragment);

    }



    /**
     * Same null check as the base version, but it replaces the contents of this layout's own
     * container.
     */
    @Override
    protected void showFragment(Fragment fragment) {
        if (fragment != null)
        {
            getSupportFragmentManager().beginTransaction().replace(R.id.app_fream_layout, fragment).commit();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back_button) {
            finish();
        }
    }
}
