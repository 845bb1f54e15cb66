/*
 * Search screen whose query text lives in searchInput, shared by the suggestion list, the voice
 * dialog, hideKeyboard and performSearch, so onCreateView must have assigned it before any of them
 * run. As the user types, the adapter's filter calls getCursor, which queries MediaStore for video
 * titles containing the text, and the picked row is turned back into its title. performSearch
 * takes whatever text the field holds and swaps a SearchVideoFragment for that name into the
 * activity's R.id.finde_video_show container. A Facebook interstitial is created from a saved ID
 * when the view is built and shown as soon as it loads.
 */
package com.jalrara.allvideoplayer.fullhdvideoplayer.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.speech.RecognizerIntent;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.FilterQueryProvider;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.jalrara.allvideoplayer.fullhdvideoplayer.BaseFragment;
import com.jalrara.allvideoplayer.fullhdvideoplayer.R;
import com.jalrara.allvideoplayer.fullhdvideoplayer.adapter.VideoSearchAdapter;
import com.jalrara.allvideoplayer.fullhdvideoplayer.settings.AppConstants;
import com.jalrara.allvideoplayer.fullhdvideoplayer.settings.PrefUtils;
import com.jalrara.allvideoplayer.fullhdvideoplayer.model.SearchVideoFragment;

import java.util.ArrayList;

/**
 * Search screen where typed text, a picked suggestion, the keyboard Done action and a chosen voice
 * result all lead to performSearch.
 */
public class VideoSearchFragment extends BaseFragment {

    /**
     * Kept as a field because the row click listener must dismiss it; it is assigned at create()
     * before show(), so it is non-null by the time a row can be tapped.
     */
    private AlertDialog voiceDialog = null;
    private ImageView voiceButton;

    private AutoCompleteTextView searchInput;
    private VideoSearchAdapter suggestionAdapter;
    private InterstitialAd interstitialAd;


    /**
     * Starts the system speech recognizer in free-form mode; its transcriptions return through
     * onActivityResult under REQUEST_VOICE_SEARCH.
     */
    private void setupVoiceButton(View view) {
        voiceButton = view.findViewById(R.id.img_btn_voice);
        voiceButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.voice_search));

                startActivityForResult(intent, AppConstants.REQUEST_VOICE_SEARCH);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for other request codes, or a cancelled recognizer, are ignored here.
        if (requestCode == AppConstants.REQUEST_VOICE_SEARCH && resultCode == FragmentActivity.RESULT_OK) {
            ArrayList<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            // The recognizer may return several candidate transcriptions; a null or empty list
            // only shows the "nothing found" toast.
            if (results != null && results.size() > 0) {

                FragmentActivity activity = getActivity();

                AlertDialog.Builder builder = new AlertDialog.Builder(activity);

                ListView listView = new ListView(activity);
                // Each candidate becomes one tappable row in a plain ListView set as the dialog's
                // body, letting the user choose the right transcription.
                listView.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, results));

                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        String voiceInputText = (String) parent.getItemAtPosition(position);
                        searchInput.setText(voiceInputText);
                        // setText must come first, because performSearch reads the query from
                        // searchInput rather than taking it as an argument.
                        performSearch();

                        voiceDialog.dismiss();
                    }
                });

                builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                voiceDialog = builder.create();
                voiceDialog.setView(listView);

                voiceDialog.show();

                Log.i("REQUEST_VOICE_SEARCH", results.toString());
            } else {
                Toast.makeText(getActivity(), R.string.nothing_found, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.my_video_research_screen, container, false);
        // Reads the ID the splash screen stored under "FBADSINTERSTITIAL1"; if it was never saved,
        // the empty default is passed to the ad.
        String interstitialId = PrefUtils.getString(getContext(),
                "FBADSINTERSTITIAL1", "");
        interstitialAd = new InterstitialAd(getContext(), interstitialId);
        interstitialAd.loadAd();
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The ad appears as soon as it finishes loading, without any user action.
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // After dismissal the reference is dropped, so this fragment keeps no ad object.
                interstitialAd = null;
            }
        });
        ImageView searchButton = v.findViewById(R.id.research_video_img);
        searchButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                performSearch();
            }
        });

        searchInput = v.findViewById(R.id.outo_text_reserch_video);
        // Starts with no cursor; rows appear only once the filter supplies one, with the TITLE
        // column bound to R.id.title in each row.
        suggestionAdapter = new VideoSearchAdapter(getActivity(), null, new String[]{MediaStore.Video.Media.TITLE}, new int[]{R.id.title});
        suggestionAdapter.setDropDownViewResource(R.layout.my_video_research_playlist_screen);

        searchInput.setAdapter(suggestionAdapter);
        searchInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                performSearch();
            }
        });

        // Each filter pass calls getCursor with the current text, and CursorAdapter swaps the
        // returned cursor in as the new suggestion list.
        suggestionAdapter.setFilterQueryProvider(new FilterQueryProvider() {

            @Override
            public Cursor runQuery(CharSequence constraint) {
                return getCursor(constraint);
            }
        });

        // Decides the text written into the field when a suggestion is picked, so the chosen title
        // is what performSearch then reads.
        suggestionAdapter.setCursorToStringConverter(new SimpleCursorAdapter.CursorToStringConverter() {

            @Override
            public CharSequence convertToString(Cursor cursor) {
                return cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.TITLE));
            }
        });

        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action starts a search; returning false for others leaves their
                // default handling in place.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    performSearch();
                    return true;
                }
                return false;
            }
        });

        setupVoiceButton(v);

        return v;
    }

    @Override
    public void onDestroy() {
        // Closes the soft keyboard before the fragment is torn down; it uses searchInput's window
        // token, so the view must have been created.
        hideKeyboard();
        super.onDestroy();
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
    }

    /**
     * Builds a parameterised LIKE filter; for example, constraint "cat" gives the argument
     * "%cat%", matching any title containing "cat". _ID is included because CursorAdapter requires
     * an _id column, and no sort order is given.
     */
    public Cursor getCursor(CharSequence constraint) {
        String selection = "title" + " LIKE ? ";
        String selectionArgs[] = new String[]{"%" + constraint + "%"};

        // выбранные поля
        String[] projection = new String[]{
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.TITLE,
                MediaStore.Video.Media.DATA};

        Cursor videoCursor = getActivity().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                projection, selection, selectionArgs, null);

        return videoCursor;
    }

    /**
     * Hides the keyboard before swapping fragments so it does not cover the results.
     */
    private void performSearch() {
        Log.i("performSearch() ", "performSearch() ");
        String name = searchInput.getText().toString();

        hideKeyboard();

        showFragment(SearchVideoFragment.newInstance(name));
    }

    @Override
    protected void showFragment(Fragment fragment) {
        if (fragment != null) {
            // replace() removes whatever fragment is already in the container, so a new search
            // supersedes the previous results; a null fragment is ignored.
            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.finde_video_show, fragment).commit();
        }
    }
}
