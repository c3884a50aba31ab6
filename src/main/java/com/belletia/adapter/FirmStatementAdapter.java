/*
 * Shows a list of outstanding-balance records in a RecyclerView, one row per firm, using a row
 * layout chosen by the caller. The holder finds six text views once, when the row is inflated.
 * Each bind then copies the firm name, received, refill, debit and outstanding amounts and the
 * member code into those views.
 */
package com.belletia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvalia.model.OutstandingItem;
import com.belletia.R;

import java.util.List;

public class FirmStatementAdapter
        extends RecyclerView.Adapter<FirmStatementAdapter.FirmViewHolder> {

    private List<OutstandingItem> firms;
    /**
     * Row layout inflated in onCreateViewHolder; it must define every id the holder looks up.
     */
    private int layoutResId;

    public FirmStatementAdapter(Context context, List<OutstandingItem> firms
            , int layoutResId) {

        this.firms = firms;
        this.layoutResId = layoutResId;
    }

    @Override
    public void onBindViewHolder(FirmViewHolder holder, int position) {
        // Reads the record at the holder's current adapter position. Every field is overwritten on
        // each bind, so a recycled row keeps nothing from its previous record.
        OutstandingItem firm = firms.get(holder.getAdapterPosition());
        holder.firmView.setText(firm.getFirmName());
        holder.receivedView.setText(firm.getReceived());
        holder.refillView.setText(firm.getRefill());
        holder.debitView.setText(firm.getDebit());
        holder.outstandingView.setText(firm.getOutstanding());
        holder.mcodeView.setText(firm.getMemberCode());
    }

    @Override
    public int getItemCount() {
        // The row count follows the list passed to the constructor, which is held by reference.
        return firms.size();
    }

    @Override
    public FirmViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        return new FirmViewHolder(view);
    }

    /**
     * Caches the six text views of one row so each bind only sets text.
     */
    static class FirmViewHolder extends RecyclerView.ViewHolder {

        TextView firmView, receivedView, refillView, debitView, mcodeView, outstandingView;

        FirmViewHolder(View view) {
            super(view);
            firmView = view.findViewById(R.id.firm);
            receivedView = view.findViewById(R.id.receivedValue);
            refillView = view.findViewById(R.id.refillValue);
            debitView = view.findViewById(R.id.debitvalue);
            mcodeView = view.findViewById(R.id.mcode);
            outstandingView = view.findViewById(R.id.outstandingValue);
        }
    }
}
