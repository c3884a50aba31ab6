/*
 * buildView serves both the closed spinner and its drop-down rows. It reuses or inflates the row,
 * then writes "bank - account", or only the bank name for the placeholder. The list kept here is
 * also the base adapter's list.
 */
package com.norvalia.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.norvalia.data.BankAccount;
import com.belletia.R;

import java.util.ArrayList;

/**
 * Spinner adapter over a member's own bank accounts, showing the bank name and account number in
 * the TextView with id desc. The "Select" placeholder row shows its name alone.
 */
public class BankAccountAdapter extends ArrayAdapter<BankAccount> {

    ArrayList<BankAccount> accounts;
    int layoutResId;

    public BankAccountAdapter(Context context, int layoutResourceId, ArrayList<BankAccount> accounts) {
        super(context, layoutResourceId, accounts);
        this.accounts = accounts;
        this.layoutResId = layoutResourceId;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return buildView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return buildView(position, convertView, parent);
    }

    public View buildView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(layoutResId, parent, false);
        }
        BankAccount account = accounts.get(position);
        TextView desc = (TextView) convertView.findViewById(R.id.desc);
        // The placeholder is any entry whose bank name equals "select" ignoring case, so "Select"
        // and "SELECT" both match; a null bank name would throw here.
        if (account.getBankName().equalsIgnoreCase("select")) {
            desc.setText(account.getBankName());
        } else {
            // Example: bank name X with account 123 shows "X - 123".
            desc.setText(account.getBankName() + " - " + account.getAccountNo());
        }
        return convertView;
    }
}
