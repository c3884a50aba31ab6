// Stand-in for Fast Android Networking's request (see com.androidnetworking.AndroidNetworking). When the
// system property mrecharge.server is set, the request goes to that server, keeping the URL's path.
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ANRequest {
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS).build();

    private final Request request;
    private final OkHttpClient client;

    ANRequest(Request request, OkHttpClient client) {
        this.request = request;
        this.client = client;
    }

    /** Sends the request; the listener hears the reply text, or the error, on the main thread. */
    public void getAsString(final StringRequestListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                main.post(() -> listener.onError(new ANError(e)));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final int code = response.code();
                final String body = response.body() != null ? response.body().string() : "";
                response.close();
                if (code >= 200 && code < 300) main.post(() -> listener.onResponse(body));
                else main.post(() -> listener.onError(new ANError(code, body, "responseFromServerError")));
            }
        });
    }

    static String serverUrl(String url) {
        String server = System.getProperty("mrecharge.server");
        if (server == null || server.isEmpty()) return url;
        int hostStart = url.indexOf("://");
        int pathStart = hostStart < 0 ? -1 : url.indexOf('/', hostStart + 3);
        String path = pathStart < 0 ? "/" : url.substring(pathStart);
        return (server.endsWith("/") ? server.substring(0, server.length() - 1) : server) + path;
    }

    public static class PostRequestBuilder {
        private final String url;
        private String contentType = "application/octet-stream";
        private byte[] body = new byte[0];
        private Object tag;
        private OkHttpClient client = CLIENT;

        public PostRequestBuilder(String url) {
            this.url = url;
        }

        public PostRequestBuilder setContentType(String contentType) {
            this.contentType = contentType;
            return this;
        }

        public PostRequestBuilder addByteBody(byte[] bytes) {
            this.body = bytes;
            return this;
        }

        public PostRequestBuilder setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        /** Accepted for the app's calls; requests here run in the order they are sent. */
        public PostRequestBuilder setPriority(Priority priority) {
            return this;
        }

        /** The client (timeouts) for this request. */
        public PostRequestBuilder setOkHttpClient(OkHttpClient okHttpClient) {
            this.client = okHttpClient;
            return this;
        }

        public ANRequest build() {
            return new ANRequest(new Request.Builder().url(serverUrl(url)).tag(tag)
                    .post(RequestBody.create(MediaType.parse(contentType), body)).build(), client);
        }
    }
}
