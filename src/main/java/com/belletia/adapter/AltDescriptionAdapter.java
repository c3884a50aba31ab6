/*
 * Binds SpinnerItem descriptions into rows for a spinner-style list. The selected-item view and
 * each drop-down row both come from buildView, which inflates the layout given at construction and
 * writes the item's description into its desc TextView.
 */
package com.belletia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.norvalia.model.SpinnerItem;
import com.belletia.R;

import java.util.ArrayList;

public class AltDescriptionAdapter extends ArrayAdapter<SpinnerItem> {
    ArrayList<SpinnerItem> items;
    int layoutId;

    public AltDescriptionAdapter(Context context, int ResourceId, ArrayList<SpinnerItem> objects) {
        super(context, ResourceId, objects);
        items = objects;
        layoutId = ResourceId;
    }

    /**
     * Inflates a new row from layoutId on every call, so any convertView passed in is replaced
     * rather than reused. The layout must contain a TextView with id desc.
     */
    public View buildView(int position, View convertView, ViewGroup parent) {


        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        convertView = inflater.inflate(layoutId, parent, false);
        AltDescriptionViewHolder altDescriptionViewHolder = new AltDescriptionViewHolder();
        altDescriptionViewHolder.label = (TextView) convertView.findViewById(R.id.desc);

        // Position indexes the same list handed to the constructor, which ArrayAdapter also holds
        // as its contents.
        final SpinnerItem selectedItem = items.get(position);
        altDescriptionViewHolder.label.setText(selectedItem.getDescription());

        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return buildView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return buildView(position, convertView, parent);
    }

    static class AltDescriptionViewHolder {
        TextView label;
    }
}
