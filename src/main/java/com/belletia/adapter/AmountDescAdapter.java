/*
 * Binds a list of RofferPlan rows to a list view, filling each row's amount and description text
 * from the plan at that position. getView reuses a recycled row when the framework passes one,
 * reading the cached holder back from the row's tag, and only inflates a row and looks up its two
 * TextViews when no row is passed in.
 */
package com.belletia.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.norvalia.BasePage;
import com.norvalia.data.RofferPlan;
import com.belletia.R;

import java.util.ArrayList;

/**
 * Adapter for RofferPlan rows that shows amount and description. The layout must contain TextViews
 * with ids amount and description.
 */
public class AmountDescAdapter extends ArrayAdapter<RofferPlan> {

    /**
     * Cast to Activity in getView to get its inflater, so the adapter must be built with an
     * Activity context.
     */
    Context context;
    int layoutResId;
    ArrayList<RofferPlan> items = null;
    AmountHolder holder = null;

    public AmountDescAdapter(Context context, int layoutResourceId, ArrayList<RofferPlan> mc_items) {

        super(context, layoutResourceId, mc_items);

        this.layoutResId = layoutResourceId;
        this.context = context;
        this.items = mc_items;
        BasePage mp = new BasePage();

    }

    @Override
    public RofferPlan getItem(int position) {
        // Reads from the same list handed to the superclass, so positions match what the base
        // adapter counts.
        return items.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View row = convertView;
        // The shared holder field is overwritten on every call, so it only refers to the row being
        // bound at that moment.
        holder = null;

        if (row == null) {

            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResId, parent, false);

            holder = new AmountHolder();

            holder.amount = (TextView) row.findViewById(R.id.amount);
            holder.description = (TextView) row.findViewById(R.id.description);

            // Storing the holder as the row's tag lets a later call that gets this row as
            // convertView skip both findViewById lookups.
            row.setTag(holder);

        } else {

            holder = (AmountHolder) row.getTag();
        }

        RofferPlan item = items.get(position);
        holder.amount.setText(item.getAmount());
        holder.description.setText(item.getDescription());

        return row;

    }

    public static class AmountHolder {

        TextView amount;
        TextView description;
    }
}
