/*
 * Shows a spinner of video folder names gathered by a background loader, with an "All" entry
 * first, and opens a folder fragment through showFragment whenever an entry is selected. Creating
 * the view also builds an interstitial ad from an id kept in preferences, and its load callback
 * shows the ad. The loader is started with forceLoad, and its finish callback stores the name set
 * and hands it to populateSpinner. That method rebuilds the adapter, wires the selection listener
 * and restores the position saved under "SPINNER_POSITION_CATEGORIES", so the selection is kept in
 * preferences rather than in the fragment.
 */
package com.jalrara.allvideoplayer.fullhdvideoplayer.navigation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.jalrara.allvideoplayer.fullhdvideoplayer.BaseFragment;
import com.jalrara.allvideoplayer.fullhdvideoplayer.R;
import com.jalrara.allvideoplayer.fullhdvideoplayer.VideoAlbums;
import com.jalrara.allvideoplayer.fullhdvideoplayer.adapter.PlaylistSpinnerAdapter;
import com.jalrara.allvideoplayer.fullhdvideoplayer.model.BucketVideoFragment;
import com.jalrara.allvideoplayer.fullhdvideoplayer.settings.PrefUtils;

import java.util.ArrayList;
import java.util.HashSet;

public class FolderSpinnerFragment extends BaseFragment {

    private ArrayAdapter<String> adapter;
    /**
     * The loader id comes from a fixed string's hash. The loader is the fragment's own, so it
     * ends with the fragment and never delivers to one that is gone.
     */
    private static final int LOADER_ID = "Movie_Video_Playlist_Toolbar_Spiner".hashCode();
    private Spinner spinner;
    /**
     * Replaced wholesale by each loader result; because it is a HashSet, names are unique and come
     * out in the set's iteration order, not sorted.
     */
    private HashSet<String> folderNames = new HashSet<>();
    private InterstitialAd interstitialAd;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_video_spinner_screen, container, false);
        String interId = PrefUtils.getString(getActivity(), "FBADSINTERSTITIAL", "");
        interstitialAd = new InterstitialAd(getActivity(), interId);
        interstitialAd.loadAd();
        // The listener shows the ad from its load callback and drops the reference once the user
        // closes it; errors and all other events are ignored.
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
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
                interstitialAd = null;
            }
        });

        spinner = view.findViewById(R.id.app_spener_view);
        // initLoader reuses a live loader with this id if one exists, and forceLoad starts a fresh
        // load either way; results arrive in loaderCallbacks.onLoadFinished.
        LoaderManager.getInstance(this).initLoader(LOADER_ID, savedInstanceState, loaderCallbacks).forceLoad();

        return view;
    }

    /**
     * Index 0 holds the "All" label and folders follow in set order, so a saved position points to
     * the same folder only while the set keeps its order.
     */
    private void populateSpinner(HashSet<String> folderNames) {
        ArrayList<String> names = new ArrayList<>();
        names.add(getString(R.string.all)); // add "All" option
        for (String name : folderNames) {
            names.add(name);
        }
        adapter = new PlaylistSpinnerAdapter(getActivity(),
                names.toArray(new String[0]),
                PlaylistSpinnerAdapter.Tab.FOLDERS /* type */);
        adapter.setDropDownViewResource(R.layout.swep_video_set_speneer_screen_plylist);
        spinner.setAdapter(adapter);
        // Registered before setSelection below, so the restored selection also reaches this
        // listener and opens the matching fragment.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {

                // Position 0 yields the "All" label itself, which is passed on as the bucket name.
                String value = (String) parent.getItemAtPosition(pos);
                BucketVideoFragment bucketVideoFragment = BucketVideoFragment.newInstance(value);
                showFragment(bucketVideoFragment);
                PrefUtils.putPrefInt(getActivity(), "SPINNER_POSITION_CATEGORIES", pos);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // do nothing
            }
        });

        // A stale index falls back to the first entry: with "All" plus two folders the count is 3,
        // so a saved 5 fails 5 < 3 and "All" is selected.
        int spinner_pos = PrefUtils.getPrefInt(getActivity(), "SPINNER_POSITION_CATEGORIES", 0);
        if (spinner_pos < adapter.getCount())
            spinner.setSelection(spinner_pos);
        else
            spinner.setSelection(0);
    }

    private LoaderManager.LoaderCallbacks<HashSet<String>> loaderCallbacks = new LoaderManager.LoaderCallbacks<HashSet<String>>() {

        @Override
        public Loader<HashSet<String>> onCreateLoader(int id, Bundle args) {
            // The application context keeps the loader from holding on to the activity.
            return VideoAlbums.initVideosAlbums(getActivity().getApplicationContext());
        }

        @Override
        public void onLoadFinished(Loader<HashSet<String>> loader, HashSet<String> names) {
            // A null result leaves the spinner unchanged, which means no adapter at all on a first
            // load.
            if (names != null) {
                folderNames = names;
                populateSpinner(names);
            }
        }

        @Override
        public void onLoaderReset(Loader<HashSet<String>> loader) {

        }
    };
}
