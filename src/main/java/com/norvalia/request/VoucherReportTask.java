/*
 * Builds a voucher-report request from the date range, member code and wallet type, posts it
 * through SoapPost and turns the reply rows into VoucherItem objects. Each row is read under the
 * key names the caller passed in, by position, so the order of the keys array matters. The
 * listener always receives a list, which is empty when the reply is missing or its STCODE is not
 * "0".
 */
package com.norvalia.request;

import android.content.Context;

import com.norvalia.BasePage;
import com.norvalia.MrRequestBuilder;
import com.norvalia.SoapPost;
import com.norvalia.listener.VoucherReportListener;
import com.norvalia.model.VoucherItem;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Loads the vouchers of a date range, for one member or all (SOAP GetVoucherReport, REQTYPE VREP).
 */
public class VoucherReportTask {
    private final Context context;
    private final String fromDate, toDate, memberCode;
    private final VoucherReportListener listener;
    private final int walletType;
    /**
     * Key names in the fixed order given on the constructor. call reads indexes 0, 2, 3, 5 and 6,
     * so an array shorter than seven throws ArrayIndexOutOfBoundsException as soon as a row is
     * parsed.
     */
    private final String[] keys;

    /** keys: VOUCHERNO, MEMBERCODE, FIRMNAME, VOUCHERDATE, REFNO, AMOUNT, REMARKS. */
    public VoucherReportTask(Context context, String fromDate, String toDate, VoucherReportListener listener, String memberCode, int walletType, String... keys) {
        this.context = context;
        this.fromDate = fromDate;
        this.toDate = toDate;
        this.listener = listener;
        this.memberCode = memberCode;
        this.walletType = walletType;
        this.keys = keys;
    }

    /**
     * Shows the shared progress dialog before posting. The reply callback dismisses it before
     * anything else, whatever the reply holds.
     */
    public void call(String method) {
        BasePage.showProgress(context);
        SoapPost.send(context, method, MrRequestBuilder.buildVoucherReportRequest(fromDate, toDate, memberCode, walletType), "VoucherReport", new SoapPost.Reply() {
            @Override
            public void onReply(JSONObject mrresp) {
                BasePage.dismissProgress();
                ArrayList<VoucherItem> items = new ArrayList<>();
                // Only a present reply whose STCODE is exactly the string "0" is parsed. optString
                // yields "" for a missing code, which fails the check.
                if (mrresp != null && "0".equals(mrresp.optString("STCODE"))) {
                    JSONArray rows = SoapPost.rows(mrresp);
                    for (int i = 0; i < rows.length(); i++) {
                        JSONObject row = rows.optJSONObject(i);
                        VoucherItem item = new VoucherItem();
                        item.setVoucherNo(row.optString(keys[0]));
                        item.setFirmName(row.optString(keys[2]));
                        item.setDate(row.optString(keys[3]));
                        item.setAmount(row.optString(keys[5]));
                        item.setRemarks(row.optString(keys[6]));
                        items.add(item);
                    }
                }
                // Called on every reply, so an empty list can mean either no vouchers in the range
                // or a failed request.
                listener.onResponse(items);
            }
        });
    }
}
