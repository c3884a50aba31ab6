/*
 * Deletes one voucher by number. callService shows the progress dialog and posts the DVE request
 * for voucherNo. On reply it dismisses the dialog and passes the reply's STMSG to the listener.
 */
package com.norvalia.b;

import android.content.Context;

import com.norvalia.BasePage;
import com.norvalia.MrRequestBuilder;
import com.norvalia.SoapPost;
import com.norvalia.listener.BalanceListener;

import org.json.JSONObject;

/**
 * Deletes a voucher entry (SOAP DeleteVoucherEntry, REQTYPE DVE); the outcome is in the session.
 */
public class VoucherTask {
    private final Context context;
    private final BalanceListener listener;
    private final String voucherNo;

    public VoucherTask(Context context, BalanceListener listener, String voucherNo, String unused) {
        this.context = context;
        this.listener = listener;
        this.voucherNo = voucherNo;
    }

    public void callService(String method) {
        BasePage.showProgress(context);
        SoapPost.send(context, method, MrRequestBuilder.buildDveRequest(voucherNo), "Voucher", new SoapPost.Reply() {
            @Override
            public void onReply(JSONObject mrresp) {
                BasePage.dismissProgress();
                // A null reply is reported as an empty string, so the listener is always called.
                listener.onResult(mrresp == null ? "" : mrresp.optString("STMSG"));
            }
        });
    }
}
