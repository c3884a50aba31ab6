/*
 * getView reuses a recycled row when one is given, otherwise inflates the layout, then writes the
 * state's name into desc. getDropDownView delegates to it, so the closed spinner and its open list
 * look the same.
 */
package com.norvalia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.belletia.R;
import com.norvalia.model.StateInfo;

import java.util.ArrayList;

/**
 * Spinner adapter for states: each row is the given layout with the state name in its "desc" view.
 */
public class StateAdapter extends ArrayAdapter<StateInfo> {

    private final int layout;

    public StateAdapter(Context context, int layout, ArrayList<StateInfo> states) {
        super(context, layout, states);
        this.layout = layout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(layout, parent, false);
        ((TextView) row.findViewById(R.id.desc)).setText(getItem(position).getStateName());
        return row;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getView(position, convertView, parent);
    }
}
