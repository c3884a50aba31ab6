/*
 * Shows bank accounts in a RecyclerView, one row per account, using a row layout the caller
 * chooses. onCreateViewHolder inflates that layout, and the holder looks up the five text views
 * once. onBindViewHolder then copies the account fields into those views. The list is kept as
 * passed in, so later changes to it appear only after the adapter is notified.
 */
package com.belletia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvalia.data.BankAccount;
import com.belletia.R;

import java.util.List;

public class BankAccountAdapter2 extends RecyclerView.Adapter<BankAccountAdapter2.BankAccountViewHolder> {

    private List<BankAccount> accountList;
    private int layoutId;

    public BankAccountAdapter2(Context context, List<BankAccount> list, int rowLayout) {
        this.accountList = list;
        this.layoutId = rowLayout;
    }


    @Override
    public int getItemCount() {
        return accountList.size();
    }



    @Override
    public void onBindViewHolder(BankAccountViewHolder bankAccountViewHolder, int position) {

        // The account is read at the holder's adapter position, not at the position argument.
        BankAccount account = accountList.get(bankAccountViewHolder.getAdapterPosition());

        bankAccountViewHolder.bankName.setText(account.getBankName());
        bankAccountViewHolder.accountName.setText(account.getAccountName());
        bankAccountViewHolder.accountNumber.setText(account.getAccountNo());
        bankAccountViewHolder.ifscCode.setText(account.getIfscCode());
        // The id is turned into a String first, because TextView.setText with an int would treat
        // the number as a string resource id.
        bankAccountViewHolder.recordId.setText(String.valueOf(account.getAccountId()));
    }

    @Override
    public BankAccountViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(layoutId, viewGroup, false);
        return new BankAccountViewHolder(v);
    }

    static class BankAccountViewHolder extends RecyclerView.ViewHolder {

        TextView recordId, bankName, accountName, accountNumber, ifscCode;


        BankAccountViewHolder(View v) {
            super(v);
            recordId = (TextView) v.findViewById(R.id.recid);
            bankName = (TextView) v.findViewById(R.id.bankname);
            accountName = (TextView) v.findViewById(R.id.ac_name);
            accountNumber = (TextView) v.findViewById(R.id.accountno);
            ifscCode = (TextView) v.findViewById(R.id.ifsc);
        }
    }
}
