/*
 * Posts a top-up-request list query and builds two views of the same rows: a flat list of
 * TopupRequest objects for the callback, and a per-firm grouping stored in the static requestList.
 * Rows are read by position in the keys array, and the firm name is used only for grouping. Both
 * views share the same TopupRequest instances, and groups keep the order in which each firm first
 * appears.
 */
package com.norvalia.task;

import android.content.Context;

import com.norvalia.BasePage;
import com.norvalia.MrRequestBuilder;
import com.norvalia.SoapPost;
import com.norvalia.data.TopupRequest;
import com.norvalia.data.TopupRequestGroup;
import com.norvalia.listener.TopupRequestListCallback;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Loads the pending top-up requests of the member's children (SOAP GetTopupRequestList, REQTYPE
 * GTRL) and groups them by firm into {@link #requestList}.
 */
public class TopupRequestListTask {
    /**
     * Shared across the app and replaced wholesale on every reply, with an empty list when the
     * request fails, so it never mixes rows from two calls.
     */
    public static ArrayList<TopupRequestGroup> requestList = new ArrayList<>();

    private final Context context;
    private final TopupRequestListCallback callback;
    /**
     * Index 0 is the grouping key and indexes 1 to 11 fill the request fields, so at least twelve
     * keys are needed.
     */
    private final String[] keys;

    /**
     * keys: FIRMNAME, ORDERID, ORDERAMT, MEMBERCODE, TOPUPAMT, BANKNAME, PAYMENTMODE, DISCPER,
     * DISCRS, ORDERDATE, WT, WTN.
     */
    public TopupRequestListTask(Context context, TopupRequestListCallback callback, String... keys) {
        this.context = context;
        this.callback = callback;
        this.keys = keys;
    }

    public void callService(String method) {
        BasePage.showProgress(context);
        SoapPost.send(context, method, MrRequestBuilder.buildGtrlRequest(), "TopupRequestList", new SoapPost.Reply() {
            @Override
            public void onReply(JSONObject mrresp) {
                BasePage.dismissProgress();
                ArrayList<TopupRequest> requests = new ArrayList<>();
                ArrayList<TopupRequestGroup> groups = new ArrayList<>();
                if (mrresp != null && "0".equals(mrresp.optString("STCODE"))) {
                    JSONArray rows = SoapPost.rows(mrresp);
                    for (int i = 0; i < rows.length(); i++) {
                        JSONObject row = rows.optJSONObject(i);
                        TopupRequest request = new TopupRequest();
                        request.setOrderId(row.optString(keys[1]));
                        request.setAmount(row.optString(keys[2]));
                        request.setMemberCode(row.optString(keys[3]));
                        request.setTopup(row.optString(keys[4]));
                        request.setBank(row.optString(keys[5]));
                        request.setPaymentMode(row.optString(keys[6]));
                        request.setDiscountPercent(row.optString(keys[7]));
                        request.setDiscountAmount(row.optString(keys[8]));
                        request.setDate(row.optString(keys[9]));
                        request.setWalletCode(row.optString(keys[10]));
                        request.setWallet(row.optString(keys[11]));
                        // RECEIPT is a fixed key read as an int, which gives 0 when it is absent.
                        request.setReceiptStatus(row.optInt("RECEIPT"));
                        requests.add(request);
                        String firm = row.optString(keys[0]);
                        TopupRequestGroup group = null;
                        // Linear search by exact, case-sensitive firm name. For rows from firms A,
                        // B, A the result is group A with two requests followed by group B with
                        // one.
                        for (TopupRequestGroup g : groups) {
                            if (g.getFirmName().equals(firm)) group = g;
                        }
                        // A new group is created only when no existing group matched, so each firm
                        // name appears once in groups.
                        if (group == null) {
                            group = new TopupRequestGroup(firm);
                            groups.add(group);
                        }
                        group.getRequests().add(request);
                    }
                }
                // Assigned before the callback, so code run from onResult already sees the new
                // grouping.
                requestList = groups;
                // The callback gets the flat list in reply order, not the groups.
                callback.onResult(requests);
            }
        });
    }
}
