/*
 * Binds a list of bank account records into a RecyclerView, one row per record, using a row layout
 * chosen by the caller. onCreateViewHolder inflates that layout and the holder looks up six text
 * views once. onBindViewHolder then fills those views from the record at the holder's position,
 * and getItemCount reports the list size. The list is kept by reference, so the caller must notify
 * the adapter after changing it.
 */
package com.belletia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvalia.model.BankItem;
import com.belletia.R;

import java.util.List;

public class BankAccountAdapter
        extends RecyclerView.Adapter<BankAccountAdapter.BankAccountViewHolder> {


    private List<BankItem> accounts;
    /**
     * Layout inflated for every row; it must contain all six ids the holder looks up, or
     * findViewById returns null and binding throws.
     */
    private int layoutResId;

    public BankAccountAdapter(Context context,
                              List<BankItem> accounts, int layoutResId) {

        this.accounts = accounts;
        this.layoutResId = layoutResId;
    }

    @Override
    public void onBindViewHolder(BankAccountViewHolder holder, int position) {
        // The record is read at the holder's current adapter position, not at the position
        // argument.
        BankItem account = accounts.get(holder.getAdapterPosition());

        // A "select" placeholder row shows only its name; the other fields are cleared.
        if (account.getBankName().equalsIgnoreCase("select")) {
            holder.bankNameView.setText(account.getBankName());
            // Each field is cleared explicitly because holders are recycled; without this, a
            // placeholder row would keep the account text of the row it was last bound to. The
            // match ignores case, so "Select" and "SELECT" also count.
            holder.branchNameView.setText("");
            holder.accountNoView.setText("");
            holder.accountHolderView.setText("");
            holder.ifscCodeView.setText("");
            holder.accountTypeView.setText("");
        } else {
            holder.bankNameView.setText(account.getBankName());
            holder.branchNameView.setText(account.getBranchName());
            holder.accountNoView.setText(account.getAccountNo());
            holder.accountHolderView.setText(account.getAccountHolderName());
            holder.ifscCodeView.setText(account.getIfscCode());
            holder.accountTypeView.setText(account.getAccountType());
        }
    }

    @Override
    public int getItemCount() {
        return accounts.size();
    }

    @Override
    public BankAccountViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        return new BankAccountViewHolder(view);
    }

    /**
     * Caches the six text views of a row so binding does no view lookups.
     */
    static class BankAccountViewHolder extends RecyclerView.ViewHolder {
        TextView bankNameView, branchNameView, accountNoView, accountHolderView;
        TextView ifscCodeView, accountTypeView;

        BankAccountViewHolder(View itemView) {
            super(itemView);
            bankNameView = itemView.findViewById(R.id.txtBankName);
            branchNameView =itemView.findViewById(R.id.txtBranchName);
            accountNoView = itemView.findViewById(R.id.txtAccNo);
            accountHolderView = itemView.findViewById(R.id.txtAccountHolderName);
            ifscCodeView = itemView.findViewById(R.id.txtIFSCCode);
            accountTypeView = itemView.findViewById(R.id.txtAccType);
        }
    }
}
