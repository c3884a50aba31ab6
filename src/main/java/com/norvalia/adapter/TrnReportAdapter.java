/*
 * getView reuses a recycled row or inflates the layout, then copies eight fields of the
 * RechargeInfo at that position into the row, one per view id. The list it reads is the one passed
 * at construction, which is also the base adapter's list.
 */
package com.norvalia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.norvalia.model.RechargeInfo;
import com.belletia.R;

import java.util.ArrayList;

/**
 * List adapter over the last recharges (GetLastRecharge): transaction number and date, service,
 * customer number, amount, operator id, status and status message.
 */
public class TrnReportAdapter extends ArrayAdapter<RechargeInfo> {

    ArrayList<RechargeInfo> items;
    int layoutResId;

    public TrnReportAdapter(Context context, int layoutResourceId, ArrayList<RechargeInfo> items) {
        super(context, layoutResourceId, items);
        this.items = items;
        this.layoutResId = layoutResourceId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A layout is inflated only when no row is recycled, so every setText below runs on each
        // call to replace the old row's text.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(layoutResId, parent, false);
        }
        // Every id below must exist in the inflated layout; for a missing one, findViewById
        // returns null and setText throws.
        RechargeInfo item = items.get(position);
        ((TextView) convertView.findViewById(R.id.trn_id)).setText(item.getTransactionNo());
        ((TextView) convertView.findViewById(R.id.trn_date)).setText(item.getTransactionDate());
        ((TextView) convertView.findViewById(R.id.service_name)).setText(item.getServiceName());
        ((TextView) convertView.findViewById(R.id.cust_no)).setText(item.getCustomerNo());
        ((TextView) convertView.findViewById(R.id.amount)).setText(item.getAmount());
        ((TextView) convertView.findViewById(R.id.oprid)).setText(item.getOperatorId());
        ((TextView) convertView.findViewById(R.id.status_msg)).setText(item.getStatusMessage());
        ((TextView) convertView.findViewById(R.id.status)).setText(item.getStatus());
        return convertView;
    }
}
