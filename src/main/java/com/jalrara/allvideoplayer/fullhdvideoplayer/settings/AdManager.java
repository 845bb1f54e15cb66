package com.jalrara.allvideoplayer.fullhdvideoplayer.settings;

import android.util.Log;

public class AdManager {
    public com.google.android.gms.ads.AdRequest video_req_ad;
    public static AdManager myInst=null;

    /**
     * Builds one ad request on first call and returns that same instance afterwards.
     */
    public com.google.android.gms.ads.AdRequest myreq()
    {
        if(video_req_ad==null)
        {
            Log.e("mybad","load");
            video_req_ad=new com.google.android.gms.ads.AdRequest.Builder().build();
        }
        return video_req_ad;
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
}
