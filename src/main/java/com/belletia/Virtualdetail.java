/*
 * Fetches the member's virtual account once on creation and prints its name, number, IFSC and bank
 * as plain text. With no connection it alerts and stops before sending any request. The account is
 * read from the STMSG object of the reply.
 */
package com.belletia;

import android.os.Bundle;
import android.widget.TextView;

import com.norvalia.BasePage;
import com.norvalia.MrRequestBuilder;
import com.norvalia.SoapPost;
import com.norvalia.model.UserSession;

import org.json.JSONObject;

/**
 * The member's virtual account, the bank account a deposit into tops up the wallet (SOAP
 * GetVirtualAccount, REQTYPE GVA).
 */
public class Virtualdetail extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.text_page);
        setupToolbar();
        showError(getString(R.string.vcaccount));
        findViewById(R.id.back).setOnClickListener(v -> onBackPressed());
        final TextView body = findViewById(R.id.text_body);
        if (!BasePage.isNetworkConnected(this)) {
            BasePage.showAlert(this, getString(R.string.checkinternet), R.drawable.error);
            return;
        }
        BasePage.showProgress(this);
        SoapPost.send(this, "GetVirtualAccount", MrRequestBuilder.buildPlainRequest("GVA"), "VirtualAccount", mrresp -> {
            BasePage.dismissProgress();
            // A null reply, a missing STMSG object and a status code other than "0" all end in the
            // error alert.
            JSONObject account = mrresp == null ? null : mrresp.optJSONObject("STMSG");
            if (account == null || !UserSession.getStatusCode().equals("0")) {
                BasePage.showAlert(this, UserSession.getStatusMessage(), R.drawable.error);
                return;
            }
            // A missing field prints as an empty value after its label, since optString falls back
            // to "".
            body.setText("Account Name : " + account.optString("ACNAME") + "\nAccount No : " + account.optString("ACNO")
                    + "\nIFSC : " + account.optString("IFSC") + "\nBank : " + account.optString("BANKNAME"));
        });
    }

    @Override
    public void onBackPressed() {
        backToHome("home");
    }
}
