/*
 * Posts a top-up receive-list request for the date range and status filter, maps each reply row to
 * a TopupReceiveItem, and publishes the result both to the callback and to the static reportList.
 * Seven fields come from caller-given keys in fixed positions and two come from fixed keys. The
 * list is replaced on every reply, so after a failed request reportList is empty.
 */
package com.norvalia.tasks;

import android.content.Context;

import com.norvalia.BasePage;
import com.norvalia.MrRequestBuilder;
import com.norvalia.SoapPost;
import com.norvalia.interfaces.VoucherListCallback;
import com.norvalia.model.TopupReceiveItem;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Loads the top-ups the member received in a date range with a status (-1 all, 1 accepted,
 * 9 rejected, 0 pending) (SOAP GetTopupReceiveList, REQTYPE TRL); the rows are kept in
 * {@link #reportList}.
 */
public class TopupReceiveListTask {
    /**
     * Shared across the app and overwritten with a new list on each reply rather than added to.
     */
    public static ArrayList<TopupReceiveItem> reportList = new ArrayList<>();

    private final Context context;
    private final VoucherListCallback callback;
    private final String fromDate, toDate;
    /**
     * Passed unchanged to the request builder; the filter codes are the ones listed on the class.
     */
    private final int status;
    /**
     * Positions 0 to 6 are all read, so at least seven keys are required.
     */
    private final String[] keys;

    /** keys: ORDERDATE, ORDERAMT, PAYMENTMODE, TOPUPDATE, TOPUPAMT, TOPUPBY, STATUS. */
    public TopupReceiveListTask(Context context, VoucherListCallback callback, String fromDate, String toDate, int status, String... keys) {
        this.context = context;
        this.callback = callback;
        this.fromDate = fromDate;
        this.toDate = toDate;
        this.status = status;
        this.keys = keys;
    }

    public void sendRequest(String method) {
        BasePage.showProgress(context);
        SoapPost.send(context, method, MrRequestBuilder.buildTransactionListRequest(fromDate, toDate, status), "TopupReceive", new SoapPost.Reply() {
            @Override
            public void onReply(JSONObject mrresp) {
                BasePage.dismissProgress();
                ArrayList<TopupReceiveItem> items = new ArrayList<>();
                if (mrresp != null && "0".equals(mrresp.optString("STCODE"))) {
                    JSONArray rows = SoapPost.rows(mrresp);
                    for (int i = 0; i < rows.length(); i++) {
                        JSONObject row = rows.optJSONObject(i);
                        TopupReceiveItem item = new TopupReceiveItem();
                        item.setOrderDate(row.optString(keys[0]));
                        item.setOrderAmount(row.optString(keys[1]));
                        item.setPaymentMode(row.optString(keys[2]));
                        item.setTrnDate(row.optString(keys[3]));
                        item.setTrnAmount(row.optString(keys[4]));
                        item.setTrnBy(row.optString(keys[5]));
                        item.setStatus(row.optString(keys[6]));
                        // FIRMNAME and WTN are fixed keys, read whatever the keys array names.
                        item.setFirmName(row.optString("FIRMNAME"));
                        item.setWallet(row.optString("WTN"));
                        items.add(item);
                    }
                }
                // Set before the callback, so code reached from loadVoucherList sees the same list
                // instance.
                reportList = items;
                callback.loadVoucherList(items);
            }
        });
    }
}
