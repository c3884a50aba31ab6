/*
 * Sends a complaint made of the type chosen in a spinner and the detail typed below it. The submit
 * handler rejects an empty detail and a missing network before sending. It clears the detail only
 * when the reply succeeds, so a failed complaint can be resent as it is.
 */
package com.belletia;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.norvalia.BasePage;
import com.norvalia.MrRequestBuilder;
import com.norvalia.SoapPost;
import com.norvalia.model.UserSession;

/**
 * Raises a complaint of a chosen type with its detail (SOAP ComplaintRegister, REQTYPE CMP).
 */
public class ComplaintRegister extends BaseActivity {
    /**
     * The selected label itself goes into the request as the complaint type, so renaming an entry
     * changes what the server receives.
     */
    static final String[] TYPES = {"Recharge", "Balance", "Topup", "Bill Payment", "Other"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.complaint_register);
        setupToolbar();
        showError(getString(R.string.txt_complaint));
        findViewById(R.id.back).setOnClickListener(v -> onBackPressed());
        final Spinner type = findViewById(R.id.complaint_type);
        type.setAdapter(new ArrayAdapter<>(this, R.layout.report_status_row, TYPES));
        final EditText detail = findViewById(R.id.complaint_detail);
        findViewById(R.id.complaint_submit).setOnClickListener(v -> {
            String text = detail.getText().toString().trim();
            // The detail is trimmed first, so text made only of spaces counts as empty.
            if (text.isEmpty()) {
                BasePage.showAlert(this, "Please Enter Complaint Detail", R.drawable.error);
                return;
            }
            if (!BasePage.isNetworkConnected(this)) {
                BasePage.showAlert(this, getString(R.string.checkinternet), R.drawable.error);
                return;
            }
            BasePage.showProgress(this);
            // getSelectedItem has a value here because TYPES is never empty.
            SoapPost.send(this, "ComplaintRegister", MrRequestBuilder.buildComplaintRequest(type.getSelectedItem().toString(), text), "Complaint", mrresp -> {
                boolean ok = mrresp != null && UserSession.getStatusCode().equals("0");
                BasePage.showAlert(this, UserSession.getStatusMessage(), ok ? R.drawable.success : R.drawable.error);
                if (ok) detail.setText("");
            });
        });
    }

    @Override
    public void onBackPressed() {
        backToHome("support");
    }
}
