/*
 * Lazily builds one Retrofit instance, shared by every request class in this package, that
 * converts JSON with Gson and allows ten minutes each for connect, write and read.
 */
package com.selnemex.vaibhavgems.WebService;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    public static final String BASE_URL = "https://api.store.example/ServiceForApp.svc/";

    private static Retrofit retrofit = null;

    public static Retrofit getClient() {

        // Only the first call builds the client; later calls return the same instance, so the base
        // URL and timeouts are fixed at first use.
        if (retrofit == null) {
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.MINUTES)
                    .writeTimeout(10, TimeUnit.MINUTES)
                    .readTimeout(10, TimeUnit.MINUTES)
                    .build();

            retrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty("vaibhavgems.api.url", BASE_URL))
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(okHttpClient)
                    .build();
        }

        return retrofit;
    }
}
