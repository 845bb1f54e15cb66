package com.jalrara.allvideoplayer.fullhdvideoplayer.settings;

import f.b.s;

import retrofit2.Call;

public interface AdIdApi {

    /**
     * The path resolves against the client's base URL; the body is left as an untyped Object.
     */
    @f.b.f(a = "ads_api_master.php?")
    Call<Object> getAdId(@s(a = "app") String APP);
}
