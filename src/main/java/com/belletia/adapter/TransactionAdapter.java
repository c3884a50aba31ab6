/*
 * RecyclerView adapter that shows TransactionInfo records. Each row holds the id, date, customer
 * number, amount, service type, status, remarks, bank reference number and bank code.
 * onCreateViewHolder inflates the layout given at construction, and the holder looks up its nine
 * TextViews once. onBindViewHolder fills those views from the item at the holder's adapter
 * position and colours the status by its value.
 */
package com.belletia.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvalia.data.TransactionInfo;
import com.belletia.R;

import java.util.List;

public class TransactionAdapter extends RecyclerView.Adapter<TransactionAdapter.TransactionViewHolder>{

    private List<TransactionInfo> items;

    private int layoutId;


    public TransactionAdapter(Context context, List<TransactionInfo> items, int layoutId) {
        this.items=items;
        this.layoutId=layoutId;
    }


    @Override
    public int getItemCount() {
        // The count follows the list's current size, so items must not be null.
        return items.size();
    }


    @Override
    public void onBindViewHolder(TransactionViewHolder cell, int position) {

            // The item is read by the holder's adapter position, not by the position argument.
            TransactionInfo _info = items.get(cell.getAdapterPosition());

        cell.trnId.setText(_info.getTransactionId());
        cell.trnDate.setText(_info.getTransactionDate());
        cell.custNo.setText(_info.getCustomerNo());
        cell.amount.setText(_info.getAmount());
        cell.serviceType.setText(_info.getServiceType());
        cell.custNo.setText(_info.getCustomerNo());
        cell.status.setText(_info.getStatus());
        cell.remarks.setText(_info.getRemarks());
        cell.bankRefNo.setText(_info.getBankRefNo());
        cell.bankCode.setText(_info.getBankCode());
        // Statuses are matched ignoring case: PENDING is blue, Success dark green, Failed red,
        // Hold yellow, Refunded magenta and "Under Queue" cyan, where the space is required.
        // getStatus must not be null.
        if (_info.getStatus().equalsIgnoreCase("PENDING"))
        {
            cell.status.setTextColor(Color.BLUE);
        }
        else if (_info.getStatus().equalsIgnoreCase("Success"))
        {
            // rgb(0, 100, 0) gives a darker green than Color.GREEN, whose green channel is 255.
            cell.status.setTextColor(Color.rgb(0, 100, 0));
        }
        else if (_info.getStatus().equalsIgnoreCase("Failed"))
        {
            cell.status.setTextColor(Color.RED);
        }
        else if (_info.getStatus().equalsIgnoreCase("Hold"))
        {
            cell.status.setTextColor(Color.YELLOW);
        }

        else if (_info.getStatus().equalsIgnoreCase("Refunded"))
        {
            cell.status.setTextColor(Color.MAGENTA);
        }
        else if (_info.getStatus().equalsIgnoreCase("Under Queue"))
        {
            cell.status.setTextColor(Color.CYAN);
        }
        cell.status.setText(_info.getStatus());
    }


    @Override
    public TransactionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent for its layout params but not attached, since RecyclerView
        // adds the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        TransactionViewHolder itemHolder = new TransactionViewHolder(view);
        return itemHolder;
    }


    static class TransactionViewHolder extends RecyclerView.ViewHolder {
        TextView trnId,custNo,trnDate,status,amount,serviceType,remarks,bankRefNo,bankCode;

        /**
         * Each id must exist in the layout; a missing one leaves its field null, and binding then
         * throws.
         */
        TransactionViewHolder(View v) {
            super(v);
            trnId=(TextView)v.findViewById(R.id.trn_id);
            custNo=(TextView)v.findViewById(R.id.cust_no);
            trnDate=(TextView)v.findViewById(R.id.trn_date);
            amount=(TextView)v.findViewById(R.id.amount);
            status=(TextView)v.findViewById(R.id.status);
            serviceType=(TextView)v.findViewById(R.id.service_type);
            bankCode=(TextView)v.findViewById(R.id.bank_code);
            bankRefNo=(TextView)v.findViewById(R.id.bank_refno);
            remarks=(TextView)v.findViewById(R.id.remarks);
        }
    }
}
