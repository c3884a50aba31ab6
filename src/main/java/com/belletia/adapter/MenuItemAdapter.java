/*
 * Binds an array of MenuItem2 entries to list rows. A layout is inflated from the resource id
 * given at construction only when the list offers no recycled row to reuse; the icon and title
 * views are then filled from the entry at that position.
 */
package com.belletia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belletia.R;
import com.belletia.model.MenuItem2;

/**
 * List adapter over menu entries, each row showing the entry's icon (imgIcon) and title
 * (txtTitle).
 */
public class MenuItemAdapter extends ArrayAdapter<MenuItem2> {

    /**
     * This is the same array handed to the base adapter, so its length is the row count and
     * getView can index it directly.
     */
    MenuItem2[] items;
    int layoutResId;

    public MenuItemAdapter(Context context, int layoutResourceId, MenuItem2[] items) {
        super(context, layoutResourceId, items);
        this.items = items;
        this.layoutResId = layoutResourceId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(layoutResId, parent, false);
        }
        // A recycled row still shows the previous entry, so both the icon and the title are set on
        // every call.
        MenuItem2 item = items[position];
        ((ImageView) convertView.findViewById(R.id.imgIcon)).setImageResource(item.getIcon());
        ((TextView) convertView.findViewById(R.id.txtTitle)).setText(item.getTitle());
        return convertView;
    }
}
