/*
 * Fills each row of the given layout with a circle name, reusing recycled rows. Only getView is
 * overridden, so drop-down rows fall back to ArrayAdapter's own handling.
 */
package com.belletia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.norvalia.data.CircleItem;
import com.belletia.R;

import java.util.ArrayList;

/**
 * List adapter over telecom circles, showing each circle's name in the TextView with id desc.
 */
public class CircleAdapter extends ArrayAdapter<CircleItem> {

    ArrayList<CircleItem> items;
    /**
     * This layout must contain a TextView with id desc.
     */
    int layoutResId;

    public CircleAdapter(Context context, int layoutResourceId, ArrayList<CircleItem> items) {
        super(context, layoutResourceId, items);
        this.items = items;
        this.layoutResId = layoutResourceId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused and only its text is replaced; a new one is inflated
        // unattached, for the list to attach.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(layoutResId, parent, false);
        }
        TextView desc = (TextView) convertView.findViewById(R.id.desc);
        desc.setText(items.get(position).getCircleName());
        return convertView;
    }
}
