/*
 * Collects a DTH customer ID and sends a refresh request for the operator chosen on the previous
 * screen. The submit handler checks the ID and then the network before anything is sent. It builds
 * the remark request, places the operator code inside it and posts it. The reply's status code and
 * message, read from UserSession, decide which alert is shown. Back returns to OperatorGrid.
 */
package com.belletia;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.norvalia.BasePage;
import com.norvalia.MrRequestBuilder;
import com.norvalia.SoapPost;
import com.norvalia.model.UserSession;

/**
 * Asks the operator to refresh (re-send the entitlements of) a DTH customer's box (SOAP
 * DTHRefresh, REQTYPE DTHREF with the customer id); opened from OperatorGrid with the operator's
 * extras.
 */
public class DTHRefresh extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.form_layout);
        setupToolbar();
        // showError is given the service name from the extras, where the other screens give it
        // their title.
        showError(getIntent().getStringExtra("serName"));
        findViewById(R.id.back).setOnClickListener(v -> onBackPressed());
        final EditText customerId = findViewById(R.id.input1);
        customerId.setHint("Customer ID");
        customerId.setInputType(InputType.TYPE_CLASS_NUMBER);
        customerId.setVisibility(View.VISIBLE);
        // Read once here and captured by the submit handler below, which inserts it as OPCODE.
        final String operator = getIntent().getStringExtra("oprCode");
        findViewById(R.id.submit).setOnClickListener(v -> {
            String id = customerId.getText().toString().trim();
            if (id.isEmpty()) {
                BasePage.showAlert(this, "Please Enter Customer ID", R.drawable.error);
            } else if (!BasePage.isNetworkConnected(this)) {
                BasePage.showAlert(this, getString(R.string.checkinternet), R.drawable.error);
            } else {
                BasePage.showProgress(this);
                // OPCODE is spliced in just before the closing MRREQ tag, so it becomes the last
                // element of the request; with operator code 12 the tail reads
                // <OPCODE>12</OPCODE></MRREQ>.
                String request = MrRequestBuilder.buildRemarkRequest("DTHREF", id).replace("</MRREQ>", "<OPCODE>" + operator + "</OPCODE></MRREQ>");
                SoapPost.send(this, "DTHRefresh", request, "DTHRefresh", mrresp -> {
                    // A null reply or any status code other than "0" counts as failure. The
                    // message shown comes from UserSession either way.
                    boolean ok = mrresp != null && UserSession.getStatusCode().equals("0");
                    BasePage.showAlert(this, UserSession.getStatusMessage(), ok ? R.drawable.success : R.drawable.error);
                });
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
        Intent intent = new Intent(this, OperatorGrid.class);
        // CLEAR_TOP brings back an OperatorGrid already in the back stack instead of stacking
        // another, and the TAG extra dthref is passed to it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("TAG", "dthref");
        startActivity(intent);
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }
}
