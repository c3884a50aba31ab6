/*
 * Binds each ComplaintInfo in a list to a row view, showing its id, type, date, description, reply
 * and a status whose text colour follows the status value. getView reuses a recycled row when one
 * is offered, finding its TextViews through a holder kept in the row's tag, and otherwise
 * inflates, fills and tags a new row. The list given to the constructor is both the ArrayAdapter's
 * backing list and the items field that getView reads.
 */
package com.belletia.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.norvalia.data.ComplaintInfo;
import com.belletia.R;

import java.util.ArrayList;

public class ComplaintAdapter extends ArrayAdapter<ComplaintInfo> {
    /**
     * The empty list set here is replaced by the constructor's argument, so it is never what
     * getView reads.
     */
    ArrayList<ComplaintInfo> items= new ArrayList<ComplaintInfo>();
    /**
     * Must be an Activity, because getView casts it to reach the Activity's LayoutInflater; any
     * other Context throws ClassCastException the first time a row is inflated.
     */
    Context context;
    int layoutId;

    public ComplaintAdapter(Context context, int layoutResourceId,
                       ArrayList<ComplaintInfo> ar) {
        super(context, layoutResourceId, ar);
        this.layoutId = layoutResourceId;
        this.context = context;
        this.items = ar;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ComplaintViewHolder holder = null;
        // The position indexes items directly, so it must lie between 0 and size minus 1.
        final ComplaintInfo _info = items.get(position);
        if (row == null) {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutId, parent, false);
            holder = new ComplaintViewHolder();
            holder.complaintId = (TextView) row.findViewById(R.id.c_id);
            holder.complaintType = (TextView) row.findViewById(R.id.c_type);
            holder.complaintDate = (TextView) row.findViewById(R.id.cdate);
            holder.descriptionView = (TextView) row.findViewById(R.id.description);
            holder.statusView = (TextView) row.findViewById(R.id.status);
            holder.replyView = (TextView) row.findViewById(R.id.reply);
            // Storing the holder in the tag lets later calls with a recycled row skip every
            // findViewById lookup.
            row.setTag(holder);
        } else {
            holder = (ComplaintViewHolder) row.getTag();
        }
        holder.complaintId.setText(_info.getComplaintId());
        holder.complaintType.setText(_info.getComplaintType());
        // The label is joined with no space after the colon: a description of "leak" shows as
        // "Description :leak".
        holder.descriptionView.setText("Description :"+_info.getDescription());
        holder.complaintDate.setText(_info.getComplaintDate());
        holder.replyView.setText("Reply :"+_info.getReply());
        // Statuses are matched ignoring case, so "pending" and "Pending" both turn blue. getStatus
        // must not return null, or equalsIgnoreCase throws a NullPointerException.
        if (_info.getStatus().equalsIgnoreCase("PENDING"))
        {
            holder.statusView.setTextColor(Color.BLUE);
        }
        else if (_info.getStatus().equalsIgnoreCase("COMPLETED"))
        {
            holder.statusView.setTextColor(Color.GREEN);
        }
        else if (_info.getStatus().equalsIgnoreCase("REJECTED"))
        {
            holder.statusView.setTextColor(Color.RED);
        }
        holder.statusView.setText(_info.getStatus());
        return row;
    }

    static class ComplaintViewHolder {
        TextView complaintId,descriptionView, complaintType,replyView,complaintDate,statusView;

    }
}
