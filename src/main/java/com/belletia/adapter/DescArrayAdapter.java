/*
 * Shows DescItem entries in a spinner or list, using the same single-TextView row for the closed
 * view and for the drop-down list. Both getView and getDropDownView delegate to buildView.
 * buildView inflates a row from the layout given to the constructor and sets its desc TextView to
 * the item's description.
 */
package com.belletia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.norvalia.model.DescItem;
import com.belletia.R;

import java.util.ArrayList;

public class DescArrayAdapter extends ArrayAdapter<DescItem> {

    ArrayList<DescItem> items;
    int layoutResId;

    public DescArrayAdapter(Context context, int layoutResourceId, ArrayList<DescItem> items) {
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

    static class DescHolder {

        TextView desc;
    }

    public View buildView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) this.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // convertView is replaced rather than reused, so every call inflates a new row. The layout
        // must contain a TextView with id desc.
        convertView = inflater.inflate(this.layoutResId, parent, false);
        DescHolder holder = new DescHolder();

        holder.desc = (TextView) convertView.findViewById(R.id.desc);

        // Reads the list given to the constructor directly, by the position the framework asks
        // for.
        DescItem item = items.get(position);

        holder.desc.setText(item.getDesc());

        return convertView;

    }


}
