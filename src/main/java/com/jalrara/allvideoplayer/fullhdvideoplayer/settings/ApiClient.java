package com.jalrara.allvideoplayer.fullhdvideoplayer.settings;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    public static String privacyPolicyUrl="https://policy.example/home";

    /**
     * Retrofit requires the base URL to end in a slash; relative endpoint paths resolve against
     * it. The system property "adsettings.base_url" overrides it (read by getClient()).
     */
    public static final String BASE_URL = "https://api.example/";

    static OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();

    static Gson gson = new GsonBuilder()
            .setLenient()
            .create();
    private static Retrofit retrofitClient = null;

    /**
     * The Retrofit instance is built once; later calls return the same one unless the base URL
     * setting changed.
     */
    public static Retrofit getClient() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // BODY level logs headers plus full request and response bodies.
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        httpClientBuilder.addInterceptor(interceptor);
        String baseUrl = System.getProperty("adsettings.base_url", BASE_URL);
        if (retrofitClient == null || !retrofitClient.baseUrl().toString().equals(baseUrl)) {
            retrofitClient = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .client(httpClientBuilder.build())
                    .build();
        }
        return retrofitClient;
    }
}
