/*
 * Shows a list of MenuItem2 rows, each with an icon and a title, and opens a screen when a row is
 * tapped. The click handler decides which activity to open by comparing the row title with five
 * string resources, then starts it with a slide animation and finishes the current activity.
 * Because the stored Context is cast to Activity for these calls, the adapter must be given an
 * Activity context.
 */
package com.belletia.complaint;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belletia.BankDetailsActivity;
import com.belletia.ComplaintRegister;
import com.belletia.ComplaintStatus;
import com.belletia.R;
import com.belletia.SelfBanklist;
import com.belletia.TollFree;
import com.belletia.model.MenuItem2;

import java.util.ArrayList;

class ComplaintMenuAdapter extends RecyclerView.Adapter<ComplaintMenuAdapter.ViewHolder> {

    /**
     * Used both to look up string resources and, cast to Activity, to start and finish screens.
     */
    private Context context;
    private ArrayList<MenuItem2> items;

    ComplaintMenuAdapter(Context context, ArrayList<MenuItem2> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Caches the row's icon and title views so binding avoids repeated lookups; rowView receives
     * the click listener.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        ImageView icon;
        View rowView;

        ViewHolder(View v) {
            super(v);
            icon = (ImageView) v.findViewById(R.id.imgIcon);
            title = (TextView) v.findViewById(R.id.txtTitle);
            rowView = v;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed for layout parameters but not attached to, since RecyclerView
        // attaches the row itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listview_item_row, parent, false);


        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final MenuItem2 item = items.get(position);
        holder.title.setText(item.getTitle());
        holder.icon.setImageResource(item.getIcon());

        holder.rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent;
                // The title is read at the row's current adapter position when tapped, not at the
                // position it was bound with, so the click follows the item the row shows now.
                String title = items.get(holder.getAdapterPosition()).getTitle();

                // Each matching branch opens its screen, applies the right-to-left slide and
                // finishes the current activity; a title that equals none of the five resources
                // does nothing.
                if (title.equals(context.getResources().getString(R.string.txt_complaint))) {
                   intent = new Intent(context, ComplaintRegister.class);
                    ((Activity) context).startActivity(intent);

                    ((Activity) context).overridePendingTransition(R.anim.pull_in_right,R.anim.push_out_left);
                    ((Activity) context).finish();
                }

                if (title.equals(context.getResources().getString(R.string.txt_complaint_status))) {
                    intent = new Intent(context, ComplaintStatus.class);
                    ((Activity) context).startActivity(intent);

                    ((Activity) context).overridePendingTransition(R.anim.pull_in_right,R.anim.push_out_left);
                    ((Activity) context).finish();
                }
                if (title.equals(context.getResources().getString(R.string.bankdetails))) {
                    intent = new Intent(context, BankDetailsActivity.class);
                    ((Activity) context).startActivity(intent);

                    ((Activity) context).overridePendingTransition(R.anim.pull_in_right,R.anim.push_out_left);
                    ((Activity) context).finish();
                }

                if (title.equals(context.getResources().getString(R.string.selfbamklist))) {
                    intent = new Intent(context, SelfBanklist.class);
                    ((Activity) context).startActivity(intent);

                    ((Activity) context).overridePendingTransition(R.anim.pull_in_right,R.anim.push_out_left);
                    ((Activity) context).finish();
                }

                if (title.equals(context.getResources().getString(R.string.tollfree))) {
                    intent = new Intent(context, TollFree.class);
                    ((Activity) context).startActivity(intent);

                    ((Activity) context).overridePendingTransition(R.anim.pull_in_right,R.anim.push_out_left);
                    ((Activity) context).finish();
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        // One row per item in the list passed to the constructor.
        return items.size();
    }
}
