/*
 * Dialog-styled activity that asks for a folder name and hands it back to its caller. Confirming
 * with non-empty text returns RESULT_OK with the name in the "EXTRA_ALBUM_TITLE" extra, an empty
 * field only shows a toast, and the cancel button finishes without setting a result, so the caller
 * sees RESULT_CANCELED. The keyboard is raised shortly after the layout is set.
 */
package com.jalrara.allvideoplayer.fullhdvideoplayer.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrara.allvideoplayer.fullhdvideoplayer.R;

public class Video_Create_Folder_Activity extends Activity {

    public static final String TAG = "CreatePlaylistActivity";

    private TextView titleView;
    private Button createButton;

    private EditText folderNameInput;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // While this window is open, the hardware volume keys adjust the music stream.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // requestWindowFeature must run before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.my_video_new_folder_diolog);

        // Gives the dialog-like window full width but only the height its content needs.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        titleView = findViewById(R.id.text_creat_toolbar);

        folderNameInput = findViewById(R.id.enter_folder_name);

        // Задержка для появления клавиатуры на экране
        folderNameInput.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(folderNameInput, 0);
            }
        }, 200);

        createButton = findViewById(R.id.folder_right_name);
        createButton.setOnClickListener(createClickListener);

        findViewById(R.id.btn_rong).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // No setResult call here, so the caller receives the default RESULT_CANCELED.
                finish();

            }
        });

        // The create_playlist format string gets an empty argument, so its placeholder is filled
        // with nothing.
        String text = String.format(getString(R.string.create_playlist), "");
        titleView.setText(text);
    }

    private View.OnClickListener createClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            String newAlbumTitle = folderNameInput.getText().toString();

            // getText().toString() never returns null, so the length test is the real check;
            // whitespace such as "  " has length 2 and is accepted.
            if (newAlbumTitle != null && newAlbumTitle.length() > 0) {

                setResult(Activity.RESULT_OK, new Intent().putExtra("EXTRA_ALBUM_TITLE", newAlbumTitle));
                finish();
            } else {
                Toast.makeText(Video_Create_Folder_Activity.this, R.string.empty_field, Toast.LENGTH_LONG).show();
            }
        }
    };

}
