/*
 * A platform android.app.Fragment that builds the drawer as a RecyclerView of six fixed labels
 * shown through NavigationDrawerAdapter. The fragment is its own adapter's
 * NavigationDrawerCallbacks, so a tap reaches onNavigationDrawerItemSelected here first. That
 * method marks the row and closes the drawer, then passes the position to the host activity
 * captured in onAttach. The host must call setup before the first tap, because closeDrawer uses
 * the drawer layout and the container view that setup stores. isDrawerOpen returns false until
 * then.
 */
package com.jalrara.allvideoplayer.fullhdvideoplayer.navigation;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrara.allvideoplayer.fullhdvideoplayer.R;
import com.jalrara.allvideoplayer.fullhdvideoplayer.adapter.NavigationDrawerAdapter;
import com.jalrara.allvideoplayer.fullhdvideoplayer.settings.NavigationDrawerCallbacks;

import java.util.ArrayList;
import java.util.List;

/**
 * The home screen's drawer. Its rows are in the order the activity's onNavigationDrawerItemSelected
 * reads the positions; a tap marks the row, closes the drawer and hands the position to the activity.
 */
public class Navigation_Image_Icon extends Fragment implements NavigationDrawerCallbacks {
    /**
     * The host activity; set in onAttach and cleared in onDetach, so a tap that arrives after
     * detaching is not passed on.
     */
    private NavigationDrawerCallbacks callbacks;
    private NavigationDrawerAdapter adapter;
    private DrawerLayout drawerLayout;
    private View fragmentContainerView;
    private ActionBarDrawerToggle drawerToggle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.navigation_drawer_list, container, false);
        RecyclerView drawerList = view.findViewById(R.id.drawerList);
        drawerList.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The rows take positions 0 to 5 in this order, each with a null icon; adding or moving a
        // row changes the numbers the activity receives.
        List<NavigationItem> items = new ArrayList<NavigationItem>();
        items.add(new NavigationItem("All Video", null));
        items.add(new NavigationItem("Folder", null));
        items.add(new NavigationItem("Last Watched", null));
        items.add(new NavigationItem("Favorite", null));
        items.add(new NavigationItem("Search", null));
        items.add(new NavigationItem("Settings", null));
        adapter = new NavigationDrawerAdapter(items);
        // Registers this fragment and not the activity, so the row is marked and the drawer closed
        // before the activity hears of the tap.
        adapter.setNavigationDrawerCallbacks(this);
        drawerList.setAdapter(adapter);
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must implement NavigationDrawerCallbacks, or this cast throws
        // ClassCastException.
        callbacks = (NavigationDrawerCallbacks) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callbacks = null;
    }

    @Override
    public void onNavigationDrawerItemSelected(int position) {
        adapter.selectPosition(position);
        closeDrawer();
        if (callbacks != null) {
            callbacks.onNavigationDrawerItemSelected(position);
        }
    }

    /**
     * Keeps the drawer holding this fragment and ties the toolbar's drawer button to it.
     */
    public void setup(int fragmentId, DrawerLayout drawerLayout, Toolbar toolbar) {
        // The view with this id is the drawer that closeDrawer and isDrawerOpen act on.
        fragmentContainerView = getActivity().findViewById(fragmentId);
        this.drawerLayout = drawerLayout;
        drawerToggle = new ActionBarDrawerToggle(getActivity(), drawerLayout, toolbar,
                R.string.drawer_open, R.string.drawer_close);
        drawerLayout.addDrawerListener(drawerToggle);
        // Sets the toolbar icon to match whether the drawer is open right now.
        drawerToggle.syncState();
    }

    public void closeDrawer() {
        drawerLayout.closeDrawer(fragmentContainerView);
    }

    public boolean isDrawerOpen() {
        return drawerLayout != null && drawerLayout.isDrawerOpen(fragmentContainerView);
    }
}
