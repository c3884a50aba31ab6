/*
 * Posts a news-list request and joins the NEWS field of every reply row into one string for the
 * listener, using BalanceListener's single-string callback.
 */
package com.norvalia.requests;

import android.content.Context;

import com.norvalia.MrRequestBuilder;
import com.norvalia.SoapPost;
import com.norvalia.listener.BalanceListener;
import com.norvalia.model.UserSession;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Downloads the news (SOAP GetNewsList) and hands the listener the news items as one text, one
 * item a line; on a failure the listener gets "" and the reason is in UserSession.
 */
public class NewsRequest {

    private final Context context;
    private final BalanceListener listener;

    public NewsRequest(Context context, BalanceListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void send(String method) {
        SoapPost.send(context, method, MrRequestBuilder.buildGnlRequest(), "161", new SoapPost.Reply() {
            @Override
            public void onReply(JSONObject mrresp) {
                StringBuilder news = new StringBuilder();
                if (mrresp != null && UserSession.getStatusCode().equals("0")) {
                    JSONArray rows = SoapPost.rows(mrresp);
                    for (int i = 0; i < rows.length(); i++) {
                        // A line break goes before every item except the first, so items "A" and
                        // "B" give "A\nB" with no trailing newline. An empty first item adds
                        // nothing, so the item after it gets no break in front.
                        if (news.length() > 0) news.append("\n");
                        news.append(rows.optJSONObject(i).optString("NEWS"));
                    }
                }
                // Called on every reply. An empty string covers both a failure and a list with no
                // items.
                listener.onResult(news.toString());
            }
        });
    }
}
