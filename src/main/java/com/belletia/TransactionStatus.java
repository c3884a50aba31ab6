/*
 * Looks up recharge status on demand. The shared form layout's two inputs become transaction
 * number and customer number, and submit sends both. The reply's rows are joined into one block of
 * text in the result view. A failure clears that view and shows the server message. Back rebuilds
 * the home screen, choosing its tab from the activity_name extra the caller passed.
 */
package com.belletia;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.norvalia.BasePage;
import com.norvalia.MrRequestBuilder;
import com.norvalia.SoapPost;
import com.norvalia.model.UserSession;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The status of a recharge, found by its transaction number or by the customer number (SOAP
 * TransactionStatus, REQTYPE TRNST). Back returns to the home or the report tab, as the
 * activity_name extra says.
 */
public class TransactionStatus extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.form_layout);
        setupToolbar();
        showError(getString(R.string.trnstatus));
        findViewById(R.id.back).setOnClickListener(v -> onBackPressed());
        final EditText trnNo = findViewById(R.id.input1);
        final EditText custNo = findViewById(R.id.input2);
        trnNo.setHint("Transaction No");
        custNo.setHint("Customer No");
        // The customer number takes digits only; the transaction number keeps the layout's input
        // type.
        custNo.setInputType(InputType.TYPE_CLASS_NUMBER);
        trnNo.setVisibility(View.VISIBLE);
        custNo.setVisibility(View.VISIBLE);
        final TextView result = findViewById(R.id.result);
        findViewById(R.id.submit).setOnClickListener(v -> {
            // One filled field is enough. Both values go to buildTransferStatusRequest, with a
            // blank one sent as an empty string.
            if (trnNo.getText().toString().trim().isEmpty() && custNo.getText().toString().trim().isEmpty()) {
                BasePage.showAlert(this, "Please enter Transaction No or Customer No", R.drawable.error);
            } else if (!BasePage.isNetworkConnected(this)) {
                BasePage.showAlert(this, getString(R.string.checkinternet), R.drawable.error);
            } else {
                BasePage.showProgress(this);
                String request = MrRequestBuilder.buildTransferStatusRequest(trnNo.getText().toString().trim(), custNo.getText().toString().trim());
                SoapPost.send(this, "TransactionStatus", request, "TrnStatus", mrresp -> {
                    BasePage.dismissProgress();
                    // Clearing the result keeps a failed lookup from leaving an earlier answer on
                    // screen.
                    if (mrresp == null || !UserSession.getStatusCode().equals("0")) {
                        result.setText("");
                        BasePage.showAlert(this, UserSession.getStatusMessage(), R.drawable.error);
                        return;
                    }
                    StringBuilder text = new StringBuilder();
                    JSONArray rows = SoapPost.rows(mrresp);
                    for (int i = 0; i < rows.length(); i++) {
                        JSONObject row = rows.optJSONObject(i);
                        // Each row becomes three lines plus a blank line: "TRNNO  TRNDATE", then
                        // "SERNAME  CUSTNO  ₹ AMT", then "STATUS : STATUSMSG".
                        text.append(row.optString("TRNNO")).append("  ").append(row.optString("TRNDATE")).append('\n')
                                .append(row.optString("SERNAME")).append("  ").append(row.optString("CUSTNO"))
                                .append("  \u20b9 ").append(row.optString("AMT")).append('\n')
                                .append(row.optString("STATUS")).append(" : ").append(row.optString("STATUSMSG")).append("\n\n");
                    }
                    // trim drops the blank line after the last row. With no rows the view ends up
                    // empty.
                    result.setText(text.toString().trim());
                });
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
        Intent intent = new Intent(this, HomePage.class);
        // CLEAR_TOP removes activities above an existing HomePage, so Back does not stack a second
        // home screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Only the exact value "report" picks the report tab; null or any other value falls back
        // to "home".
        intent.putExtra("backpage", "report".equals(getIntent().getStringExtra("activity_name")) ? "report" : "home");
        startActivity(intent);
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }
}
