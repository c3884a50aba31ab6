/*
 * Binds each TopupReceiveItem to a row inflated from the layout given at construction.
 * onCreateViewHolder inflates the row and lets the holder find its views once. onBindViewHolder
 * then only copies the item's seven text values into those cached views, so a recycled row is
 * fully overwritten with the new item. The constructor's Context is not kept, because inflation
 * uses the parent's context.
 */
package com.belletia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvalia.model.TopupReceiveItem;
import com.belletia.R;

import java.util.List;

/**
 * RecyclerView adapter that shows one TopupReceiveItem per row: order and transaction date and
 * amount, payment mode, firm name and wallet. The layout passed in must contain all seven TextView
 * ids used by the holder.
 */
public class TransactionAdapter3 extends RecyclerView.Adapter<TransactionAdapter3.TransactionHolder> {


    /**
     * Held by reference, so changes to the caller's list appear only after the adapter is
     * notified.
     */
    private List<TopupReceiveItem> items;
    /**
     * The same layout is used for every row, whatever the view type.
     */
    private int layoutResId;

    public TransactionAdapter3(Context context, List<TopupReceiveItem> trnItems, int layoutResId) {

        this.items = trnItems;
        this.layoutResId = layoutResId;
    }

    @Override
    public TransactionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(layoutResId, parent, false);

        return new TransactionHolder(view);
    }

    @Override
    public int getItemCount() {
        // The row count follows the list's current size, so an empty list gives an empty view.
        return items.size();
    }

    @Override
    public void onBindViewHolder(TransactionHolder holder, int position) {
        // Looks the item up by the holder's adapter position rather than the position argument.
        // Every bind sets all seven views, so no text from an earlier item remains on a reused
        // row.
        TopupReceiveItem item = items.get(holder.getAdapterPosition());
        holder.date.setText(item.getOrderDate());
        holder.amount.setText(item.getOrderAmount());
        holder.mode.setText(item.getPaymentMode());
        holder.tdate.setText(item.getTrnDate());
        holder.tamount.setText(item.getTrnAmount());
        holder.fname.setText(item.getFirmName());
        holder.wallet.setText(item.getWallet());
    }

    /**
     * Views are looked up once, when the row is inflated, so binds skip findViewById. The firm
     * name goes to fname and the wallet to twallet.
     */
    static class TransactionHolder extends RecyclerView.ViewHolder {

        TextView date, amount, mode, tdate, tamount;
        TextView fname, wallet;

        TransactionHolder(View row) {
            super(row);

            this.date = (TextView) row.findViewById(R.id.o_date);
            this.amount = (TextView) row.findViewById(R.id.o_amount);
            this.mode = (TextView) row.findViewById(R.id.pmode);
            this.tdate = (TextView) row.findViewById(R.id.tdate);
            this.tamount = (TextView) row.findViewById(R.id.tamount);
            this.fname = (TextView) row.findViewById(R.id.fname);
            this.wallet = (TextView) row.findViewById(R.id.twallet);
        }
    }
}
