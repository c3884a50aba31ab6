/*
 * Both the closed spinner and each drop-down row come from buildView, which reuses a recycled row
 * or inflates the layout and sets the state name, so the two look identical.
 */
package com.norvalia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.norvalia.model.StateInfo;
import com.belletia.R;

import java.util.ArrayList;

/**
 * Spinner adapter over the states, in the order of the list given, showing each state's name in
 * the TextView with id desc.
 */
public class StateSpinnerAdapter extends ArrayAdapter<StateInfo> {

    /**
     * The same list object handed to the base adapter; buildView reads it directly, so the adapter
     * and this field always see the same contents.
     */
    ArrayList<StateInfo> states;
    int layoutResId;

    public StateSpinnerAdapter(Context context, int layoutResourceId, ArrayList<StateInfo> states) {
        super(context, layoutResourceId, states);
        this.states = states;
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
        if (convertView == null) {
            // Inflated with attachToRoot false: the parent only supplies layout parameters, and
            // the spinner attaches the row itself.
            convertView = LayoutInflater.from(getContext()).inflate(layoutResId, parent, false);
        }
        TextView desc = (TextView) convertView.findViewById(R.id.desc);
        desc.setText(states.get(position).getStateName());
        return convertView;
    }
}
