/*
 * Shows a spinner of sort options from the entries_sort array and, on each selection, opens a sort
 * fragment built from the chosen index and saves that index under "SPINNER_POSITION_SORT". On
 * creation the saved index is restored, falling back to the first option when it no longer fits
 * the list, and replaceFragment swaps fragments into frame_layout_app.
 */
package com.jalrara.allvideoplayer.fullhdvideoplayer.navigation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.jalrara.allvideoplayer.fullhdvideoplayer.BaseFragment;
import com.jalrara.allvideoplayer.fullhdvideoplayer.R;
import com.jalrara.allvideoplayer.fullhdvideoplayer.adapter.PlaylistSpinnerAdapter;
import com.jalrara.allvideoplayer.fullhdvideoplayer.settings.PrefUtils;
import com.jalrara.allvideoplayer.fullhdvideoplayer.utils.VideoSortFragment;

public class SortSpinnerFragment extends BaseFragment {

    private ArrayAdapter<String> adapter;
    private Spinner spinner;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_video_spinner_screen, container, false);

        setupSpinner(view);

        return view;
    }

    @Override
    protected void replaceFragment(androidx.fragment.app.Fragment fragment) {
        // A null fragment is ignored instead of being committed.
        if (fragment != null) {
            getActivity().getSupportFragmentManager().beginTransaction()
                    .replace(R.id.frame_layout_app, fragment).commit();
        }
    }

    private void setupSpinner(View view) {
        spinner = view.findViewById(R.id.app_spener_view);
        // The array order defines each index handed to VideoSortFragment.newInstance and stored in
        // preferences, so reordering the array changes what saved positions mean.
        String entries[] = getResources().getStringArray(R.array.entries_sort);
        adapter = new PlaylistSpinnerAdapter(getActivity(),
                entries,
                PlaylistSpinnerAdapter.Tab.VIDEOS /* type */);
        adapter.setDropDownViewResource(R.layout.swep_video_set_speneer_screen_plylist);
        spinner.setAdapter(adapter);
        // Registered before the saved position is restored, so that restored selection also
        // reaches this listener.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {

                VideoSortFragment sortFragment = VideoSortFragment.newInstance(pos);
                showFragment(sortFragment);

                PrefUtils.putPrefInt(getActivity(), "SPINNER_POSITION_SORT", pos);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                //do nothing
            }
        });

        int spinner_pos = PrefUtils.getPrefInt(getActivity(), "SPINNER_POSITION_SORT", 0);
        // An index past the end, for example 4 when the array holds 3 entries, falls back to 0.
        if (spinner_pos < adapter.getCount())
            spinner.setSelection(spinner_pos);
        else
            spinner.setSelection(0);
    }

}
