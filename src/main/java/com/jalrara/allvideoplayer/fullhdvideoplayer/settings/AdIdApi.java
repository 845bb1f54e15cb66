/*
 * Retrofit endpoint fetching the ad ids for the given app, parsed as untyped JSON.
 */
package com.jalrara.allvideoplayer.fullhdvideoplayer.settings;

import retrofit2.http.GET;
import retrofit2.http.Query;

import retrofit2.Call;

public interface AdIdApi {

    @GET("ads_api_master.php?")
    Call<Object> getAdId(@Query("app") String app);
}
