/*
 * Shows TitleItem entries in a spinner or list by their title, using one single-TextView row for
 * both the closed view and the drop-down list. getView and getDropDownView both delegate to
 * buildView. buildView inflates a row from the constructor's layout and writes the title into the
 * desc TextView.
 */
package com.belletia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.norvalia.model.TitleItem;
import com.belletia.R;

import java.util.ArrayList;

public class TitleArrayAdapter extends ArrayAdapter<TitleItem> {

    ArrayList<TitleItem> items;
    int layoutResId;

    public TitleArrayAdapter(Context context, int layoutResourceId, ArrayList<TitleItem> items) {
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

    static class TitleHolder {

        TextView desc;
    }

    public View buildView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) this.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // convertView is replaced rather than reused, so every call inflates a new row. The layout
        // must contain a TextView with id desc.
        convertView = inflater.inflate(this.layoutResId, parent, false);
        TitleHolder holder = new TitleHolder();

        holder.desc = (TextView) convertView.findViewById(R.id.desc);

        // Reads the list given to the constructor directly, by the position the framework asks
        // for.
        TitleItem item = items.get(position);

        holder.desc.setText(item.getTitle());

        return convertView;

    }


}
