/*
 * Changes the member's registered mobile number from a form that shows the current number, locked,
 * above a field for the new one. Submit checks the length and the network, then sends the
 * session's number and the new one. The reply updates the session only on success and refreshes
 * the locked field from it.
 */
package com.belletia;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.norvalia.BasePage;
import com.norvalia.MrRequestBuilder;
import com.norvalia.SoapPost;
import com.norvalia.model.UserSession;

/**
 * Changes the member's registered mobile number (SOAP ChangeMobileNo, REQTYPE CHMOB); on success
 * the session carries the new number.
 */
public class ChangeMobNo extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.form_layout);
        setupToolbar();
        showError(getString(R.string.changemobileno));
        findViewById(R.id.back).setOnClickListener(v -> onBackPressed());
        final EditText oldMobile = findViewById(R.id.input1);
        final EditText newMobile = findViewById(R.id.input2);
        oldMobile.setText(UserSession.getMobileNo());
        oldMobile.setEnabled(false);
        newMobile.setHint("New Mobile Number");
        newMobile.setInputType(InputType.TYPE_CLASS_PHONE);
        oldMobile.setVisibility(View.VISIBLE);
        newMobile.setVisibility(View.VISIBLE);
        findViewById(R.id.submit).setOnClickListener(v -> {
            final String mobile = newMobile.getText().toString().trim();
            // Only the length is checked, so any ten characters pass while "98765" is rejected.
            if (mobile.length() != 10) {
                BasePage.showAlert(this, getString(R.string.plsenterdigitmobno), R.drawable.error);
            } else if (!BasePage.isNetworkConnected(this)) {
                BasePage.showAlert(this, getString(R.string.checkinternet), R.drawable.error);
            } else {
                BasePage.showProgress(this);
                // The old number sent is the session's, not the disabled field's text.
                SoapPost.send(this, "ChangeMobileNo", MrRequestBuilder.buildChangeMobileRequest(UserSession.getMobileNo(), mobile), "ChangeMobile", mrresp -> {
                    boolean ok = mrresp != null && UserSession.getStatusCode().equals("0");
                    if (ok) UserSession.setMobileNo(mobile);
                    BasePage.showAlert(this, UserSession.getStatusMessage(), ok ? R.drawable.success : R.drawable.error);
                    // Read back from the session, the field shows the new number after a success
                    // and the unchanged one after a failure.
                    oldMobile.setText(UserSession.getMobileNo());
                });
            }
        });
    }

    @Override
    public void onBackPressed() {
        backToHome("profile");
    }
}
