/*
 * Shows a dialog where the user types a complaint about one report transaction and registers it
 * over SOAP. The three-argument constructor puts the transaction and customer numbers in the
 * arguments bundle, and onCreateView reads them back from there, so a fragment the framework
 * rebuilds with the empty constructor still knows its row. Submit checks for text and a network
 * connection, shows progress, builds the request and posts it. The outcome is judged from
 * UserSession's status code and message, not from the JSON the reply carries.
 */
package com.norvalia;

import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.belletia.R;
import com.norvalia.model.UserSession;

import org.json.JSONObject;

/**
 * Raises a complaint about one transaction of the report (SOAP ComplaintRegister, REQTYPE CMP):
 * the type is "Transaction" and the detail names the transaction, the customer number and the
 * text the user typed.
 */
public class ComplaintDialog extends DialogFragment {
    private Context context;
    private String transactionNo, mobileNo;

    /**
     * Used when the framework recreates the fragment; onCreateView then fills every field from the
     * arguments and the activity.
     */
    public ComplaintDialog() {
    }

    public ComplaintDialog(Context context, String transactionNo, String mobileNo) {
        this.context = context;
        this.transactionNo = transactionNo;
        this.mobileNo = mobileNo;
        Bundle args = new Bundle();
        args.putString("transactionNo", transactionNo);
        args.putString("mobileNo", mobileNo);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.complaint_dialog, container, false);
        // Taken from the hosting activity each time the view is built, because a recreated
        // fragment gets no context from the constructor.
        context = getActivity();
        transactionNo = getArguments().getString("transactionNo");
        mobileNo = getArguments().getString("mobileNo");
        getDialog().setTitle(R.string.txt_complaint);
        TextView transaction = view.findViewById(R.id.complaint_trn);
        final EditText detail = view.findViewById(R.id.complaint_detail);
        Button submit = view.findViewById(R.id.complaint_submit);
        // Shows, for example, "T5001 (9812300001)".
        transaction.setText(transactionNo + " (" + mobileNo + ")");
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so input of only spaces counts as empty and stops at the alert before
                // any request.
                String text = detail.getText().toString().trim();
                if (text.isEmpty()) {
                    BasePage.showAlert(context, "Please Enter Complaint Detail", R.drawable.error);
                    return;
                }
                if (!BasePage.isNetworkConnected(context)) {
                    BasePage.showAlert(context, context.getString(R.string.checkinternet), R.drawable.error);
                    return;
                }
                BasePage.showProgress(context);
                // The detail reads, for example, "TrnNo T5001 (9812300001): Recharge not
                // received".
                String request = MrRequestBuilder.buildComplaintRequest("Transaction", "TrnNo " + transactionNo + " (" + mobileNo + "): " + text);
                SoapPost.send(context, "ComplaintRegister", request, "Complaint", new SoapPost.Reply() {
                    @Override
                    public void onReply(JSONObject mrresp) {
                        BasePage.dismissProgress();
                        // A status code of "0" counts as success.
                        boolean ok = "0".equals(UserSession.getStatusCode());
                        BasePage.showAlert(context, UserSession.getStatusMessage(), ok ? R.drawable.success : R.drawable.error);
                        // On failure the dialog stays open with the typed text, so the user can
                        // submit again.
                        if (ok) dismiss();
                    }
                });
            }
        });
        return view;
    }
}
