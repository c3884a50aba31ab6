/*
 * Offers the member types as a list dialog. On a choice it writes the label into Enquiry's static
 * view and the matching code into Enquiry's static field.
 */
package com.belletia;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

/**
 * The member types an enquiry can ask for; the choice goes to Enquiry's type field (label) and
 * Enquiry.mtypeCode (the MTYPE sent).
 */
public class MemberTypeDialog extends DialogFragment {
    /**
     * LABELS and CODES are parallel: the same index gives a type's label and its code, so both
     * must change together.
     */
    static final String[] LABELS = {"Distributor", "Retailer"};
    static final String[] CODES = {"2", "3"};

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.mtype)
                .setItems(LABELS, (dialog, which) -> {
                    Enquiry.mtypeView.setText(LABELS[which]);
                    Enquiry.mtypeCode = CODES[which];
                })
                .create();
    }
}
