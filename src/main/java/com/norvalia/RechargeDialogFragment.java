/*
 * Builds the dialog from the static list held by LastRechargeRequest each time onCreateDialog
 * runs, so it shows whatever that list holds at that moment. The items have no click handler, and
 * OK only closes the dialog.
 */
package com.norvalia;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import com.norvalia.model.RechargeInfo;
import com.norvalia.request.LastRechargeRequest;

import java.util.ArrayList;

/**
 * Shows the last recharges that LastRechargeRequest fetched, one a line, with an OK button.
 */
public class RechargeDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ArrayList<RechargeInfo> list = LastRechargeRequest.lastRechargeList;
        String[] lines = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            RechargeInfo r = list.get(i);
            // Each entry has two lines: service and customer number, then the rupee sign with the
            // amount, status and date.
            lines[i] = r.getServiceName() + "  " + r.getCustomerNo() + "\n\u20B9 " + r.getAmount() + "  " + r.getStatus()
                    + "  " + r.getTransactionDate();
        }
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.last_recharges)
                .setItems(lines, null)
                .setPositiveButton(R.string.dialog_ok_button, null)
                .create();
    }
}
