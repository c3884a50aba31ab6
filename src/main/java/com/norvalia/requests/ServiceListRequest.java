/*
 * Posts a service-list request and turns each reply row into a ServiceInfo, six fields under
 * caller-chosen keys and two under fixed ones. When saveToTable is set, the parsed list is written
 * to the operator-list table before the listener runs, so screens that read the table after the
 * callback see the new rows. A failed or missing reply skips both the parsing and the write, and
 * the listener gets an empty list.
 */
package com.norvalia.requests;

import android.content.Context;

import com.norvalia.MrRequestBuilder;
import com.norvalia.SoapPost;
import com.norvalia.HelperLib.AppDatabaseHelper;
import com.norvalia.listeners.ServiceListListener;
import com.norvalia.model.ServiceInfo;
import com.norvalia.model.UserSession;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Downloads the operators/services (SOAP GetServiceList), reading each row under the keys the
 * caller names (plus PLANS_LINK and UBSERVICES), stores them in the OperatorList table when asked
 * to, and hands them to the listener.
 */
public class ServiceListRequest {

    private final Context context;
    private final ServiceListListener listener;
    private final String idKey, nameKey, smsCodeKey, typeKey, modeKey, operatorKey;
    /**
     * Chosen per caller. When false, the list goes only to the listener and nothing is written.
     */
    private final boolean saveToTable;

    public ServiceListRequest(Context context, ServiceListListener listener, String idKey, String nameKey, String smsCodeKey,
                              String typeKey, String modeKey, String operatorKey, boolean saveToTable) {
        this.context = context;
        this.listener = listener;
        this.idKey = idKey;
        this.nameKey = nameKey;
        this.smsCodeKey = smsCodeKey;
        this.typeKey = typeKey;
        this.modeKey = modeKey;
        this.operatorKey = operatorKey;
        this.saveToTable = saveToTable;
    }

    public void send(String method) {
        SoapPost.send(context, method, MrRequestBuilder.buildGslRequest(), "141", new SoapPost.Reply() {
            @Override
            public void onReply(JSONObject mrresp) {
                ArrayList<ServiceInfo> services = new ArrayList<>();
                if (mrresp != null && UserSession.getStatusCode().equals("0")) {
                    JSONArray rows = SoapPost.rows(mrresp);
                    for (int i = 0; i < rows.length(); i++) {
                        JSONObject row = rows.optJSONObject(i);
                        ServiceInfo info = new ServiceInfo();
                        info.setServiceId(row.optString(idKey));
                        info.setServiceName(row.optString(nameKey));
                        info.setSmsCode(row.optString(smsCodeKey));
                        info.setServiceType(row.optString(typeKey));
                        info.setServiceMode(row.optString(modeKey));
                        info.setOperatorId(row.optString(operatorKey));
                        info.setPlansLink(row.optString("PLANS_LINK"));
                        // Read as an int, so a missing or non-numeric UBSERVICES becomes 0.
                        info.setUbServices(row.optInt("UBSERVICES"));
                        services.add(info);
                    }
                    if (saveToTable) {
                        // No deleteAllRows call comes before this insert, unlike the member-list
                        // request.
                        new AppDatabaseHelper(context).insertServices(AppDatabaseHelper.operatorListTable, services);
                    }
                }
                // Called on every reply, with an empty list when the status check fails.
                listener.onServiceListLoaded(services);
            }
        });
    }
}
