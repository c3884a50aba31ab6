/*
 * Binds TopupReceiveItem rows for a detail list. The eight fields shown are order date and amount,
 * payment mode, transaction date and amount, who made the transaction, wallet and status. The
 * holder finds its views once when a row is inflated from the layout passed to the constructor,
 * and each bind only copies the item's texts, so recycled rows are fully overwritten. The
 * constructor's Context is not stored, because inflation uses the parent's context.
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

public class TransactionDetailAdapter extends RecyclerView.Adapter<TransactionDetailAdapter.TransactionDetailHolder> {


    /**
     * Held by reference, so changes to the caller's list appear only after the adapter is
     * notified.
     */
    private List<TopupReceiveItem> items;
    private int layoutResId;

    public TransactionDetailAdapter(Context context, List<TopupReceiveItem> trnItems, int layoutResId) {


        this.items = trnItems;
        this.layoutResId = layoutResId;
    }

    @Override
    public TransactionDetailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(layoutResId, parent, false);

        return new TransactionDetailHolder(view);
    }

    @Override
    public int getItemCount() {
        // The row count follows the list's current size, so an empty list gives an empty view.
        return items.size();
    }

    @Override
    public void onBindViewHolder(TransactionDetailHolder holder, int position) {
        // Looks the item up by the holder's adapter position rather than the position argument.
        // Every bind sets all eight views, so no text from an earlier item remains on a reused
        // row.
        TopupReceiveItem item = items.get(holder.getAdapterPosition());
        holder.date.setText(item.getOrderDate());
        holder.amount.setText(item.getOrderAmount());
        holder.mode.setText(item.getPaymentMode());
        holder.tdate.setText(item.getTrnDate());
        holder.tamount.setText(item.getTrnAmount());
        holder.by.setText(item.getTrnBy());
        holder.wallet.setText(item.getWallet());
        holder.status.setText(item.getStatus());
    }

    /**
     * Looked up once per inflated row. The layout needs tby for the transaction's maker and
     * tstatus for the status, on top of the ids shared with the summary rows.
     */
    static class TransactionDetailHolder extends RecyclerView.ViewHolder {

        TextView date, amount, mode, tdate, tamount;
        TextView by, wallet, status;
        TransactionDetailHolder(View row) {
            super(row);

            this.date = (TextView) row.findViewById(R.id.o_date);
            this.amount = (TextView) row.findViewById(R.id.o_amount);
            this.mode = (TextView) row.findViewById(R.id.pmode);
            this.tdate = (TextView) row.findViewById(R.id.tdate);
            this.tamount = (TextView) row.findViewById(R.id.tamount);
            this.by = (TextView) row.findViewById(R.id.tby);
            this.wallet = (TextView) row.findViewById(R.id.twallet);
            this.status = (TextView) row.findViewById(R.id.tstatus);
        }
    }

}
