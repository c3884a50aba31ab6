/*
 * Sends the last-recharges request for the logged-in member and turns each returned row into a
 * RechargeInfo, reading the columns under the ten key names the constructor received. On success,
 * the new list replaces the static lastRechargeList that other screens read. On failure or a null
 * reply, the listener is still called with an empty list, and the old shared list is kept.
 */
package com.norvalia.request;

import android.content.Context;

import com.norvalia.MrRequestBuilder;
import com.norvalia.SoapPost;
import com.norvalia.callback.RechargeListener;
import com.norvalia.model.RechargeInfo;
import com.norvalia.model.UserSession;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Downloads the member's last recharges (SOAP GetLastRecharge, LASTRECH), reading each row under
 * the keys the caller names. The list is kept in lastRechargeList for the screens that show it,
 * and handed to the listener.
 */
public class LastRechargeRequest {

    /**
     * Shared by every instance and replaced as a whole, never appended to, so a reader that holds
     * the old reference keeps the old rows.
     */
    public static ArrayList<RechargeInfo> lastRechargeList = new ArrayList<>();

    private final Context context;
    private final RechargeListener listener;
    /**
     * Must hold at least ten names, or building a row throws ArrayIndexOutOfBoundsException.
     */
    private final String[] keys;

    /** keys: transaction no, service name, customer no, amount, status, date, operator id, status message, service id, service type. */
    public LastRechargeRequest(Context context, RechargeListener listener, String... keys) {
        this.context = context;
        this.listener = listener;
        this.keys = keys;
    }

    public void send(String method) {
        SoapPost.send(context, method, MrRequestBuilder.buildLastRechargeRequest(), "171", new SoapPost.Reply() {
            @Override
            public void onReply(JSONObject mrresp) {
                ArrayList<RechargeInfo> list = new ArrayList<>();
                // Success is judged from the session's status code, not from a field of mrresp, so
                // the result depends on that code already reflecting this reply when onReply runs.
                if (mrresp != null && UserSession.getStatusCode().equals("0")) {
                    JSONArray rows = SoapPost.rows(mrresp);
                    for (int i = 0; i < rows.length(); i++) {
                        JSONObject row = rows.optJSONObject(i);
                        RechargeInfo info = new RechargeInfo();
                        // optString returns "" for a missing column, so a wrong key name leaves
                        // that field empty instead of failing.
                        info.setTransactionNo(row.optString(keys[0]));
                        info.setServiceName(row.optString(keys[1]));
                        info.setCustomerNo(row.optString(keys[2]));
                        info.setAmount(row.optString(keys[3]));
                        info.setStatus(row.optString(keys[4]));
                        info.setTransactionDate(row.optString(keys[5]));
                        info.setOperatorId(row.optString(keys[6]));
                        info.setStatusMessage(row.optString(keys[7]));
                        info.setServiceId(row.optString(keys[8]));
                        info.setServiceType(row.optString(keys[9]));
                        list.add(info);
                    }
                    lastRechargeList = list;
                }
                // Called in every case, including a null reply, so the caller always gets a list,
                // which is empty when nothing was loaded.
                listener.onResponse(list);
            }
        });
    }
}
