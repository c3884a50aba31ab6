/*
 * Builds a Retrofit client for AepsService against a given base URL, with 100-second connect, read
 * and write timeouts, JSON conversion, and callbacks run on the main looper.
 */
package org.briradex.aepslib.api;

import android.os.Handler;
import android.os.Looper;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;

public class ApiClient {

    /**
     * Holds the instance built by the latest createService call. Each call builds a new
     * OkHttpClient and Retrofit and overwrites it.
     */
    private static Retrofit retrofit;

    public static AepsService createService(String baseUrl) {
        return buildRetrofit(baseUrl).create(AepsService.class);
    }

    private static Retrofit buildRetrofit(String baseUrl) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(100, TimeUnit.SECONDS);
        builder.readTimeout(100, TimeUnit.SECONDS);
        builder.writeTimeout(100, TimeUnit.SECONDS);

        OkHttpClient httpClient = builder.build();

        // The setting mrecharge.server sends every request to that server, keeping the path.
        String server = System.getProperty("mrecharge.server");
        // The override keeps baseUrl's path and query and replaces only scheme, host and port. If
        // either string is malformed, HttpUrl.get throws IllegalArgumentException.
        if (server != null && !server.isEmpty()) {
            HttpUrl to = HttpUrl.get(server);
            baseUrl = HttpUrl.get(baseUrl).newBuilder().scheme(to.scheme()).host(to.host()).port(to.port()).build().toString();
        }

        Retrofit.Builder b = new Retrofit.Builder().baseUrl(baseUrl)
                .addConverterFactory(converter.gson.GsonConverterFactory.create())
                .client(httpClient)
                // Replies are handed to the main thread, as retrofit does on Android.
                .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command));

        retrofit = b.build();
        return retrofit;
    }
}
