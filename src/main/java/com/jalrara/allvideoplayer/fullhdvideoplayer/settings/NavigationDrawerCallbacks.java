/*
 * Callback through which a drawer host learns which drawer position was picked.
 */
package com.jalrara.allvideoplayer.fullhdvideoplayer.settings;

public interface NavigationDrawerCallbacks {
    void onNavigationDrawerItemSelected(int position);
}
