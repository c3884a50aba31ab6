/*
 * Sends one offline-service transaction report request and turns the reply rows into
 * OfflineTransaction objects. The constructor holds the filter values. sendRequest shows the
 * shared progress dialog and posts the request built from those values. On reply it dismisses the
 * dialog and parses rows only when STCODE is "0". It then replaces the static reportItems list and
 * hands the same list to the callback. A failed or empty reply still yields an empty list, so the
 * callback is always called.
 */
package com.norvalia.asynctask;

import android.content.Context;

import com.norvalia.BasePage;
import com.norvalia.MrRequestBuilder;
import com.norvalia.SoapPost;
import com.norvalia.interfaces.OfflineReportCallback;
import com.norvalia.model.OfflineTransaction;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Loads the offline-service (bill payment) transactions of a date range, status and operator
 * (SOAP GetOfflineTransactionReport); the rows are kept in {@link #reportItems}.
 */
public class OfflineReportRequest {
    /**
     * Shared by every instance; each reply replaces it with a new list rather than appending to
     * it, so it holds only the last report.
     */
    public static ArrayList<OfflineTransaction> reportItems = new ArrayList<>();

    private final Context context;
    private final OfflineReportCallback callback;
    private final String fromDate, toDate, operator, status;

    public OfflineReportRequest(Context context, OfflineReportCallback callback, String fromDate, String toDate, String operator, String status) {
        this.context = context;
        this.callback = callback;
        this.fromDate = fromDate;
        this.toDate = toDate;
        this.operator = operator;
        this.status = status;
    }

    /**
     * method is the SOAP operation name passed straight to SoapPost; the request type code is
     * fixed here.
     */
    public void sendRequest(String method) {
        BasePage.showProgress(context);
        SoapPost.send(context, method, MrRequestBuilder.buildStatusRequest("OFFTRNRPT", fromDate, toDate, operator, status), "OfflineReport", new SoapPost.Reply() {
            @Override
            public void onReply(JSONObject mrresp) {
                BasePage.dismissProgress();
                ArrayList<OfflineTransaction> items = new ArrayList<>();
                // A null reply or any code other than "0" skips parsing and leaves items empty.
                if (mrresp != null && "0".equals(mrresp.optString("STCODE"))) {
                    JSONArray rows = SoapPost.rows(mrresp);
                    for (int i = 0; i < rows.length(); i++) {
                        JSONObject row = rows.optJSONObject(i);
                        OfflineTransaction item = new OfflineTransaction();
                        item.setTransactionId(row.optString("TRNID"));
                        item.setTransactionDate(row.optString("TRNDATE"));
                        item.setCustomerMobile(row.optString("MOBILE"));
                        item.setAmount(row.optString("AMOUNT"));
                        item.setServiceName(row.optString("SERNAME"));
                        item.setCustomerNo(row.optString("CUSTNO"));
                        item.setCustomerName(row.optString("CUSTNAME"));
                        item.setBillNo(row.optString("BILLNO"));
                        // RECEIPT is read as an int, and optInt gives 0 when it is missing or not
                        // numeric.
                        item.setReceiptFlag(row.optInt("RECEIPT"));
                        item.setStatus(row.optString("STATUS"));
                        items.add(item);
                    }
                }
                reportItems = items;
                callback.onReportResult(items);
            }
        });
    }
}
