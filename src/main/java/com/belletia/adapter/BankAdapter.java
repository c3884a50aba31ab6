/*
 * Both getView and getDropDownView go through buildView, so the closed spinner and its drop-down
 * rows use the same layout and text. Rows are reused when Android passes a recycled view, and only
 * the bank name is rewritten.
 */
package com.belletia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.norvalia.data.BankDetail;
import com.belletia.R;

import java.util.ArrayList;

/**
 * Spinner adapter over the company banks a top-up can be paid to, showing each bank's name in the
 * TextView with id desc, for both the closed spinner and its drop-down.
 */
public class BankAdapter extends ArrayAdapter<BankDetail> {

    ArrayList<BankDetail> items;
    /**
     * This layout must contain a TextView with id desc for buildView to fill.
     */
    int layoutResId;

    public BankAdapter(Context context, int layoutResourceId, ArrayList<BankDetail> items) {
        super(context, layoutResourceId, items);
        this.items = items;
        this.layoutResId = layoutResourceId;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return buildView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return buildView(position, convertView, parent);
    }

    public View buildView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps its views and only its text is reset. A new row is inflated without
        // attaching it to parent, since the list attaches it.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(layoutResId, parent, false);
        }
        TextView desc = (TextView) convertView.findViewById(R.id.desc);
        desc.setText(items.get(position).getBankName());
        return convertView;
    }
}
