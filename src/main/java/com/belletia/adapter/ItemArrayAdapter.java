/*
 * Shows ListItem entries in a spinner or list by their name, using one single-TextView row for
 * both the closed view and the drop-down list. getView and getDropDownView both delegate to
 * buildView. buildView inflates a row from the constructor's layout and writes the item's name
 * into the desc TextView.
 */
package com.belletia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.norvalia.model.ListItem;
import com.belletia.R;

import java.util.ArrayList;

public class ItemArrayAdapter extends ArrayAdapter<ListItem> {

    ArrayList<ListItem> items;
    int layoutResId;

    public ItemArrayAdapter(Context context, int layoutResourceId, ArrayList<ListItem> items) {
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

    static class ItemHolder {

        TextView desc;
    }

    public View buildView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) this.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // convertView is replaced rather than reused, so every call inflates a new row. The layout
        // must contain a TextView with id desc.
        convertView = inflater.inflate(this.layoutResId, parent, false);
        ItemHolder holder = new ItemHolder();

        holder.desc = (TextView) convertView.findViewById(R.id.desc);

        // Reads the list given to the constructor directly, by the position the framework asks
        // for.
        ListItem item = items.get(position);

        holder.desc.setText(item.getName());

        return convertView;

    }


}
