/*
 * Posts a plain GPM request, collects the name column of each row in reply order and hands the
 * names to the listener. When save is on, the same loop also refills the payment-mode table and
 * the static BasePage.stateIdMap, so both are rebuilt from scratch on each successful call. A
 * non-zero status shows the server's STMSG in an error alert, while a null reply shows nothing. In
 * every case the listener receives the list, which may be empty.
 */
package com.norvalia.task;

import android.content.Context;

import com.norvalia.BasePage;
import com.norvalia.HelperLib.AppDatabaseHelper;
import com.norvalia.MrRequestBuilder;
import com.norvalia.SoapPost;
import com.norvalia.listener.ListLoadedListener;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Loads an id/name list (the payment modes: SOAP GetPaymentMode, REQTYPE GPM) and hands the names
 * to the listener. With save set, the rows are also kept in the PaymentMode table and in
 * BasePage.stateIdMap (name to id), the way TopupRequest reads them back.
 */
public class CommonPost {
    private final Context context;
    private final ListLoadedListener listener;
    private final String idKey, nameKey;
    private final boolean save;

    public CommonPost(Context context, ListLoadedListener listener, String idKey, String nameKey, boolean save) {
        this.context = context;
        this.listener = listener;
        this.idKey = idKey;
        this.nameKey = nameKey;
        this.save = save;
    }

    public void fetch(String method) {
        BasePage.showProgress(context);
        SoapPost.send(context, method, MrRequestBuilder.buildPlainRequest("GPM"), "List", new SoapPost.Reply() {
            @Override
            public void onReply(JSONObject mrresp) {
                BasePage.dismissProgress();
                ArrayList<String> names = new ArrayList<>();
                if (mrresp != null && "0".equals(mrresp.optString("STCODE"))) {
                    JSONArray rows = SoapPost.rows(mrresp);
                    // The helper is created only when saving. Every use of db below sits behind
                    // the same save check, so the null is never dereferenced.
                    AppDatabaseHelper db = save ? new AppDatabaseHelper(context) : null;
                    if (save) {
                        db.deleteAllRows(AppDatabaseHelper.paymentModeTable);
                        // A fresh map replaces the old one before the loop, so names from an
                        // earlier reply do not linger. Any code still holding the previous map
                        // keeps the old contents.
                        BasePage.stateIdMap = new HashMap<>();
                    }
                    for (int i = 0; i < rows.length(); i++) {
                        JSONObject row = rows.optJSONObject(i);
                        String name = row.optString(nameKey);
                        names.add(name);
                        if (save) {
                            db.insertPaymentMode(AppDatabaseHelper.paymentModeTable, row.optInt(idKey), name);
                            // Duplicate names overwrite each other in the map, which keeps the id
                            // of the last such row, while the names list keeps every row.
                            BasePage.stateIdMap.put(name, row.optInt(idKey));
                        }
                    }
                } else if (mrresp != null) {
                    BasePage.showAlert(context, mrresp.optString("STMSG"), com.belletia.R.drawable.error);
                }
                // Reached for success, server error and null reply alike.
                listener.onListLoaded(names);
            }
        });
    }
}
