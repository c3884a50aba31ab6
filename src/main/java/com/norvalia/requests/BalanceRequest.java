/*
 * Posts a balance request and, when the status is good, copies three fields of the reply into the
 * shared UserSession before notifying the listener. Success is read from
 * UserSession.getStatusCode(), not from a field of mrresp, and mrresp only has to be non-null.
 */
package com.norvalia.requests;

import android.content.Context;

import com.norvalia.BasePage;
import com.norvalia.MrRequestBuilder;
import com.norvalia.SoapPost;
import com.norvalia.listener.BalanceListener;
import com.norvalia.model.UserSession;

import org.json.JSONObject;

/**
 * Asks the server for the member's balance (SOAP GetBalance) and stores the balance, discount and
 * outstanding of the reply in UserSession, read under the keys the caller names. The listener is
 * called with the status code once the reply is in. With the flag "TRUE" a progress dialog shows
 * while the request runs. The five arguments after the listener are empty in every call; they are
 * not sent.
 */
public class BalanceRequest {

    private final Context context;
    private final BalanceListener listener;
    private final String balanceKey;
    private final String discountKey;
    private final boolean showProgress;

    public BalanceRequest(Context context, BalanceListener listener, String memberCode, double amount, int walletType,
                          String remarks, String reference, String balanceKey, String discountKey, String showProgress) {
        this.context = context;
        this.listener = listener;
        this.balanceKey = balanceKey;
        this.discountKey = discountKey;
        // Set from the string flag, ignoring case: "true" and "TRUE" both turn it on, and anything
        // else, null included, leaves it off.
        this.showProgress = "TRUE".equalsIgnoreCase(showProgress);
    }

    public void send(String method) {
        if (showProgress) BasePage.showProgress(context);
        SoapPost.send(context, method, MrRequestBuilder.buildTypedRequest("BAL"), "131", new SoapPost.Reply() {
            @Override
            public void onReply(JSONObject mrresp) {
                // The same flag guards both show and dismiss, so this request dismisses a dialog
                // only when it opened one.
                if (showProgress) BasePage.dismissProgress();
                if (mrresp != null && UserSession.getStatusCode().equals("0")) {
                    UserSession.setBalance(mrresp.optString(balanceKey));
                    UserSession.setDiscount(mrresp.optString(discountKey));
                    // OS is a fixed key, unlike the balance and discount keys whose names come
                    // from the caller.
                    UserSession.setOutstanding(mrresp.optString("OS"));
                }
                // The listener gets the session status code even when mrresp is null, so a failure
                // reaches it as whatever code the session holds.
                listener.onResult(UserSession.getStatusCode());
            }
        });
    }
}
