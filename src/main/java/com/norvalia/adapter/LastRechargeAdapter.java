/*
 * onCreateViewHolder inflates the layout given at construction, and RechargeViewHolder looks up
 * the five text views once. onBindViewHolder fills them from the item at the position. The adapter
 * keeps the caller's list itself, not a copy, so later changes to that list show once the caller
 * notifies the adapter.
 */
package com.norvalia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvalia.data.LastRechargeItem;
import com.belletia.R;

import java.util.ArrayList;

/**
 * Horizontal list of the last recharges on a recharge or bill screen: service, customer number,
 * amount, status and service type. A list not loaded yet (null) shows no rows.
 */
public class LastRechargeAdapter extends RecyclerView.Adapter<LastRechargeAdapter.RechargeViewHolder> {

    private ArrayList<LastRechargeItem> items;
    private int layoutResId;

    /**
     * The context is not kept; inflation uses the parent's context instead.
     */
    public LastRechargeAdapter(Context context, ArrayList<LastRechargeItem> items, int layoutResId) {
        this.items = items;
        this.layoutResId = layoutResId;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so RecyclerView never calls onBindViewHolder, whose
        // items.get would fail on null.
        return items == null ? 0 : items.size();
    }

    @Override
    public RechargeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        return new RechargeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RechargeViewHolder holder, int position) {
        LastRechargeItem item = items.get(position);
        holder.serviceName.setText(item.getServiceName());
        holder.customerNo.setText(item.getCustomerNo());
        holder.amount.setText(item.getAmount());
        holder.status.setText(item.getStatus());
        holder.serviceType.setText(item.getServiceType());
    }

    static class RechargeViewHolder extends RecyclerView.ViewHolder {
        TextView serviceName, customerNo, amount, status, serviceType;

        RechargeViewHolder(View v) {
            super(v);
            // The views are found once per holder here rather than on every bind, so scrolling
            // does not repeat the lookups.
            serviceName = (TextView) v.findViewById(R.id.service_name);
            customerNo = (TextView) v.findViewById(R.id.cust_no);
            amount = (TextView) v.findViewById(R.id.amount);
            status = (TextView) v.findViewById(R.id.status);
            serviceType = (TextView) v.findViewById(R.id.service_type);
        }
    }
}
