// Stand-in for Fast Android Networking (com.androidnetworking), which Maven Central does not serve:
// the members the app calls, over okhttp3. Replies are delivered on the main thread.
package com.androidnetworking;

import com.androidnetworking.common.ANRequest;

public class AndroidNetworking {
    /** Starts a POST request to the URL. */
    public static ANRequest.PostRequestBuilder post(String url) {
        return new ANRequest.PostRequestBuilder(url);
    }
}
