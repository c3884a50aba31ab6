/*
 * Lists ledger entries in a RecyclerView, one ledger_custom_row per entry, showing particulars,
 * date, credit, debit and balance. Particulars containing "Refund" are drawn in magenta and all
 * others in black.
 */
package com.belletia.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvalia.data.LedgerEntry;
import com.belletia.R;

import java.util.ArrayList;

public class LedgerAdapter
        extends RecyclerView.Adapter<LedgerAdapter.LedgerViewHolder> {

    private ArrayList<LedgerEntry> ledgerEntries;

    public LedgerAdapter(ArrayList<LedgerEntry> ledgerEntries, Activity activity) {
        this.ledgerEntries = ledgerEntries;

    }

    @Override
    public void onBindViewHolder(final LedgerViewHolder holder, int position) {
        // Here the position argument picks the entry directly.
        LedgerEntry entry = ledgerEntries.get(position);
        // Case-sensitive substring test: "Refund of order" and "Auto Refund" match, but "refund"
        // does not.
        if(entry.getParticulars().contains("Refund"))
        {
            holder.particularsView.setTextColor(Color.MAGENTA);
        }
        else {
            // Resetting to black is needed because holders are recycled; without it, a row reused
            // after a refund entry would stay magenta.
            holder.particularsView.setTextColor(Color.BLACK);
        }
        holder.particularsView.setText(entry.getParticulars());
        holder.trnDateView.setText(entry.getTransactionDate());
        holder.creditView.setText(entry.getCredit());
        holder.debitView.setText(entry.getDebit());
        holder.balanceView.setText(entry.getBalance());
    }

    @Override
    public int getItemCount() {
        return ledgerEntries.size();
    }

    @Override
    public LedgerViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ledger_custom_row, parent, false);

        return new LedgerViewHolder(view);
    }

    /**
     * Caches the five text views. As an inner, non-static class, each holder also keeps a
     * reference to its adapter.
     */
    class LedgerViewHolder extends RecyclerView.ViewHolder {

        private TextView particularsView, trnDateView, creditView, debitView, balanceView;

        LedgerViewHolder(View view) {
            super(view);
            particularsView = view.findViewById(R.id.particulars);
            trnDateView = view.findViewById(R.id.trndate);
            creditView = view.findViewById(R.id.credit);
            debitView = view.findViewById(R.id.debit);
            balanceView = view.findViewById(R.id.bal);
        }
    }

}
