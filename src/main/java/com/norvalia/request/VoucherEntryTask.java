/*
 * Sends one voucher entry for a member while a progress indicator is shown, then passes the
 * reply's STMSG text to the listener as the result.
 */
package com.norvalia.request;

import android.content.Context;

import com.norvalia.BasePage;
import com.norvalia.MrRequestBuilder;
import com.norvalia.SoapPost;
import com.norvalia.listener.BalanceListener;

import org.json.JSONObject;

/**
 * Enters a voucher for a member (SOAP MemberVoucherEntry, REQTYPE MVE); the outcome is in the
 * session.
 */
public class VoucherEntryTask {
    private final Context context;
    private final BalanceListener listener;
    /**
     * All values are sent as given; nothing here checks that amount is a number or that
     * voucherDate has any particular format.
     */
    private final String memberCode, refNo, amount, voucherDate, remarks, walletType;

    public VoucherEntryTask(Context context, BalanceListener listener, String memberCode, String refNo, String amount,
                            String voucherDate, String remarks, String walletType, String unused1, String unused2) {
        this.context = context;
        this.listener = listener;
        this.memberCode = memberCode;
        this.refNo = refNo;
        this.amount = amount;
        this.voucherDate = voucherDate;
        this.remarks = remarks;
        this.walletType = walletType;
    }

    public void call(String method) {
        BasePage.showProgress(context);
        SoapPost.send(context, method, MrRequestBuilder.buildVoucherEntryRequest(memberCode, refNo, amount, voucherDate, remarks, walletType), "Voucher", new SoapPost.Reply() {
            @Override
            public void onReply(JSONObject mrresp) {
                BasePage.dismissProgress();
                // A null reply gives "", and a reply without STMSG also gives "" through
                // optString, so the listener cannot tell either case apart from an empty message.
                listener.onResult(mrresp == null ? "" : mrresp.optString("STMSG"));
            }
        });
    }
}
