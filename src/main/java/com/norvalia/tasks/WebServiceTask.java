/*
 * Picks GCTC or CTCR from the method name, posts a plain request under a progress dialog, and
 * gives the listener the reply's STMSG text.
 */
package com.norvalia.tasks;

import android.content.Context;

import com.norvalia.BasePage;
import com.norvalia.MrRequestBuilder;
import com.norvalia.SoapPost;
import com.norvalia.listener.BalanceListener;

import org.json.JSONObject;

/**
 * Sends a request that carries only the member's credentials: the click-to-call counter
 * (GetClickToCallCounter, REQTYPE GCTC) and the click-to-call request (ClickToCallRequest,
 * REQTYPE CTCR). The outcome is in the session.
 */
public class WebServiceTask {
    private final Context context;
    private final BalanceListener listener;

    public WebServiceTask(Context context, BalanceListener listener, String unused1, String unused2) {
        this.context = context;
        this.listener = listener;
    }

    public void callMethod(String method) {
        BasePage.showProgress(context);
        // Every method name except exactly GetClickToCallCounter is sent as CTCR.
        String reqType = method.equals("GetClickToCallCounter") ? "GCTC" : "CTCR";
        SoapPost.send(context, method, MrRequestBuilder.buildPlainRequest(reqType), "ClickToCall", new SoapPost.Reply() {
            @Override
            public void onReply(JSONObject mrresp) {
                BasePage.dismissProgress();
                // An absent reply becomes an empty string rather than null.
                listener.onResult(mrresp == null ? "" : mrresp.optString("STMSG"));
            }
        });
    }
}
