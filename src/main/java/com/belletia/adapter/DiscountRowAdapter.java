/*
 * Maps each DiscountMatrix.DiscountRow to one list row with three text fields. A recycled view is
 * reused and all three fields are overwritten, so no value from a former row stays visible.
 */
package com.belletia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.belletia.DiscountMatrix;
import com.belletia.R;

import java.util.ArrayList;

/**
 * List adapter over the discount matrix: each row shows a slab's name, its discount and the
 * discount type, as the server sent them.
 */
public class DiscountRowAdapter extends ArrayAdapter<DiscountMatrix.DiscountRow> {

    ArrayList<DiscountMatrix.DiscountRow> rows;
    /**
     * This layout must contain TextViews with ids slab_name, disc_per and disc_type.
     */
    int layoutResId;

    public DiscountRowAdapter(Context context, int layoutResourceId, ArrayList<DiscountMatrix.DiscountRow> rows) {
        super(context, layoutResourceId, rows);
        this.rows = rows;
        this.layoutResId = layoutResourceId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(layoutResId, parent, false);
        }
        // The row is read by position from the same list handed to ArrayAdapter, so the count and
        // the contents stay in step.
        DiscountMatrix.DiscountRow row = rows.get(position);
        ((TextView) convertView.findViewById(R.id.slab_name)).setText(row.getSlabName());
        ((TextView) convertView.findViewById(R.id.disc_per)).setText(row.getDiscountPercent());
        ((TextView) convertView.findViewById(R.id.disc_type)).setText(row.getDiscountType());
        return convertView;
    }
}
