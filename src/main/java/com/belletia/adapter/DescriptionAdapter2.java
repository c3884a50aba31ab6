/*
 * Shows SpinnerItem names in a spinner-style list. getView and getDropDownView both delegate to
 * buildView, which inflates the constructor's layout and sets the item's name on its desc
 * TextView.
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

public class DescriptionAdapter2 extends ArrayAdapter<SpinnerItem> {

    ArrayList<SpinnerItem> items;
    int layoutId;

    public DescriptionAdapter2(Context context, int ResourceId, ArrayList<SpinnerItem> objects) {
        super(context, ResourceId, objects);
        items = objects;
        layoutId = ResourceId;
    }

    /**
     * Every call inflates a fresh row from layoutId and overwrites convertView, so no row view is
     * recycled. A layout without a desc TextView leaves label null, and setText then throws.
     */
    public View buildView(int position, View convertView, ViewGroup parent) {


        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        convertView = inflater.inflate(layoutId, parent, false);
        DescriptionViewHolder descriptionViewHolder = new DescriptionViewHolder();
        descriptionViewHolder.label = (TextView) convertView.findViewById(R.id.desc);

        // Indexes the constructor's list directly; that same list object is the one ArrayAdapter
        // was given as its contents.
        final SpinnerItem selectedItem = items.get(position);
        descriptionViewHolder.label.setText(selectedItem.getName());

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

    static class DescriptionViewHolder {
        TextView label;
    }


}
