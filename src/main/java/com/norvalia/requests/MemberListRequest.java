/*
 * Posts a member-list request, maps each reply row to a MemberInfo using eight caller-chosen key
 * names, and on success overwrites the local child-user table with the new rows. The database
 * write happens inside the reply callback before the listener is told, so a listener reading the
 * table sees the fresh data. On a failed or missing reply the table is left untouched and the
 * listener receives an empty list.
 */
package com.norvalia.requests;

import android.content.Context;

import com.norvalia.MrRequestBuilder;
import com.norvalia.SoapPost;
import com.norvalia.HelperLib.AppDatabaseHelper;
import com.norvalia.listeners.MemberListListener;
import com.norvalia.model.MemberInfo;
import com.norvalia.model.UserSession;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Downloads the member's child members (SOAP GetMemberList), reading each row under the keys the
 * caller names, replaces the ChildUserInfo table with them and hands them to the listener.
 */
public class MemberListRequest {

    private final Context context;
    private final MemberListListener listener;
    /**
     * Key names of the reply columns, one per MemberInfo field. A key missing from a row gives
     * that field an empty string through optString.
     */
    private final String firmKey, nameKey, mobileKey, commissionKey, balanceKey, idKey, codeKey, dmrBalanceKey;

    public MemberListRequest(Context context, MemberListListener listener, String firmKey, String nameKey, String mobileKey,
                             String commissionKey, String balanceKey, String idKey, String codeKey, String dmrBalanceKey) {
        this.context = context;
        this.listener = listener;
        this.firmKey = firmKey;
        this.nameKey = nameKey;
        this.mobileKey = mobileKey;
        this.commissionKey = commissionKey;
        this.balanceKey = balanceKey;
        this.idKey = idKey;
        this.codeKey = codeKey;
        this.dmrBalanceKey = dmrBalanceKey;
    }

    public void send(String method) {
        SoapPost.send(context, method, MrRequestBuilder.buildGmlRequest(), "151", new SoapPost.Reply() {
            @Override
            public void onReply(JSONObject mrresp) {
                ArrayList<MemberInfo> members = new ArrayList<>();
                // Success comes from the session status code, not from mrresp itself, which only
                // has to be non-null.
                if (mrresp != null && UserSession.getStatusCode().equals("0")) {
                    JSONArray rows = SoapPost.rows(mrresp);
                    for (int i = 0; i < rows.length(); i++) {
                        JSONObject row = rows.optJSONObject(i);
                        MemberInfo info = new MemberInfo();
                        info.setFirmName(row.optString(firmKey));
                        info.setMemberName(row.optString(nameKey));
                        info.setMobileNumber(row.optString(mobileKey));
                        info.setCommission(row.optString(commissionKey));
                        info.setBalance(row.optString(balanceKey));
                        info.setMemberId(row.optString(idKey));
                        info.setMemberCode(row.optString(codeKey));
                        info.setDmrBalance(row.optString(dmrBalanceKey));
                        members.add(info);
                    }
                    AppDatabaseHelper helper = new AppDatabaseHelper(context);
                    // All rows are deleted before the insert so the table holds exactly this
                    // reply's members. A successful reply with zero rows leaves the table empty.
                    helper.deleteAllRows(AppDatabaseHelper.childUserTable);
                    helper.insertChildUsers(AppDatabaseHelper.childUserTable, members);
                }
                // Reached on every reply, so the listener fires even when nothing was stored.
                listener.onMemberListLoaded(members);
            }
        });
    }
}
