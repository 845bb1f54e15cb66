package com.jalrara.allvideoplayer.fullhdvideoplayer.settings;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.jalrara.allvideoplayer.fullhdvideoplayer.R;

public class AdManager {
    public AdRequest adRequest;
    public static AdManager myInst=null;
    public InterstitialAd interstitialAd;

    public interface AdCallback {
        void callbackCall();
    }

    /**
     * Builds one ad request on first call and returns that same instance afterwards.
     */
    public AdRequest getAdRequest()
    {
        if(adRequest==null)
        {
            Log.e("mybad","load");
            adRequest=new AdRequest.Builder().build();
        }
        return adRequest;
    }

    /**
     * Creates the shared instance on first call.
     */
    public static AdManager getI()
    {
        if(myInst==null)
        {
            myInst=new AdManager();
        }
        return myInst;
    }

    /**
     * The same shared instance as getI().
     */
    public static AdManager getInstance()
    {
        return getI();
    }

    /**
     * True when there is an active network and it is connected.
     */
    public static boolean isInternetOn(Context context)
    {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Loads an interstitial with the INTERSTITIAL id that the splash stored.
     */
    public void loadInterstitialAds(Context context)
    {
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(PrefUtils.getString(context, PrefUtils.INTERSTITIAL, ""));
        interstitialAd.loadAd(getAdRequest());
    }

    /**
     * Shows the loaded interstitial and calls back when it closes; with none loaded, calls back at once.
     */
    public void displayInterstitial(Context context, final AdCallback callback)
    {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    callback.callbackCall();
                }
            });
            interstitialAd.show();
        } else {
            callback.callbackCall();
        }
    }

    /**
     * Tells the user that there is no internet connection.
     */
    public void alert(Context context)
    {
        new AlertDialog.Builder(context)
                .setMessage(R.string.no_internet_connection)
                .setPositiveButton(R.string.ok, null)
                .show();
    }
}
