/*
 * Requests the outstanding statement for one member code and wallet type, shows a progress
 * indicator until the reply arrives, then builds one OutstandingItem per returned row. The caller
 * supplies the column names for seven fields, and the balance always comes from BALANCE. Unlike
 * LastRechargeRequest, it judges success from the reply's own STCODE and replaces the shared
 * outstandingList on every reply, so a failed call leaves that list empty.
 */
package com.norvalia.request;

import android.content.Context;

import com.norvalia.BasePage;
import com.norvalia.MrRequestBuilder;
import com.norvalia.SoapPost;
import com.norvalia.listener.OutstandingListener;
import com.norvalia.model.OutstandingItem;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Loads the outstanding statement of one member, or of all members for an empty member code
 * (SOAP GetMemberOutstanding, REQTYPE MO); the rows are kept in {@link #outstandingList}.
 */
public class MemberOutstandingTask {
    public static ArrayList<OutstandingItem> outstandingList = new ArrayList<>();

    private final Context context;
    private final OutstandingListener listener;
    private final String memberCode;
    private final int walletType;
    /**
     * Needs at least seven names, or building a row throws ArrayIndexOutOfBoundsException.
     */
    private final String[] keys;

    /** keys: MEMBERID, MEMBERCODE, FIRMNAME, REFILL, RECEIVED, DEBIT, OUTSTANDING. */
    public MemberOutstandingTask(Context context, OutstandingListener listener, String memberCode, int walletType, String... keys) {
        this.context = context;
        this.listener = listener;
        this.memberCode = memberCode;
        this.walletType = walletType;
        this.keys = keys;
    }

    public void call(String method) {
        BasePage.showProgress(context);
        SoapPost.send(context, method, MrRequestBuilder.buildMoRequest(memberCode, walletType), "Outstanding", new SoapPost.Reply() {
            @Override
            public void onReply(JSONObject mrresp) {
                // Dismissed first, before any parsing, so the indicator goes away even when the
                // reply is null or a failure.
                BasePage.dismissProgress();
                ArrayList<OutstandingItem> items = new ArrayList<>();
                // A null reply, or any STCODE other than "0", skips the loop and leaves items
                // empty; a missing STCODE also does, because optString returns "" for it.
                if (mrresp != null && "0".equals(mrresp.optString("STCODE"))) {
                    JSONArray rows = SoapPost.rows(mrresp);
                    for (int i = 0; i < rows.length(); i++) {
                        JSONObject row = rows.optJSONObject(i);
                        OutstandingItem item = new OutstandingItem();
                        item.setMemberId(row.optString(keys[0]));
                        item.setMemberCode(row.optString(keys[1]));
                        item.setFirmName(row.optString(keys[2]));
                        item.setRefill(row.optString(keys[3]));
                        item.setReceived(row.optString(keys[4]));
                        item.setDebit(row.optString(keys[5]));
                        item.setOutstanding(row.optString(keys[6]));
                        item.setBalance(row.optString("BALANCE"));
                        items.add(item);
                    }
                }
                // Set outside the success check, so after a failure the shared list is empty
                // rather than holding the previous member's rows.
                outstandingList = items;
                listener.onResponse(items);
            }
        });
    }
}
