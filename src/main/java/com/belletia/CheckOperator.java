/*
 * Looks up the operator and circle of a mobile number the member types. The submit handler checks
 * the number's format and the network, then sends the lookup. On reply it either writes "Operator
 * : ... Circle : ..." into the result view, or clears that view and shows the status message.
 */
package com.belletia;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.norvalia.BasePage;
import com.norvalia.MrRequestBuilder;
import com.norvalia.SoapPost;
import com.norvalia.model.UserSession;

import org.json.JSONObject;

/**
 * Finds the operator and circle of a mobile number (SOAP CheckOperator, REQTYPE CHKOPR with CM).
 */
public class CheckOperator extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.form_layout);
        setupToolbar();
        showError(getString(R.string.chckopr));
        findViewById(R.id.back).setOnClickListener(v -> onBackPressed());
        final EditText mobile = findViewById(R.id.input1);
        mobile.setHint("Mobile Number");
        mobile.setInputType(InputType.TYPE_CLASS_PHONE);
        mobile.setVisibility(View.VISIBLE);
        final TextView result = findViewById(R.id.result);
        findViewById(R.id.submit).setOnClickListener(v -> {
            String number = mobile.getText().toString().trim();
            // The number must be ten digits starting with 6 to 9: "9876543210" passes, while
            // "5876543210" and "987654321" do not.
            if (!number.matches("^[6-9][0-9]{9}$")) {
                BasePage.showAlert(this, getString(R.string.plsentermobileno), R.drawable.error);
            } else if (!BasePage.isNetworkConnected(this)) {
                BasePage.showAlert(this, getString(R.string.checkinternet), R.drawable.error);
            } else {
                BasePage.showProgress(this);
                SoapPost.send(this, "CheckOperator", MrRequestBuilder.buildRemarkRequest("CHKOPR", number), "CheckOperator", mrresp -> {
                    BasePage.dismissProgress();
                    // The answer's STMSG must be a JSON object holding OPERATOR and CIRCLE; a
                    // missing or plain-text STMSG gives null and is handled as a failure.
                    JSONObject found = mrresp == null ? null : mrresp.optJSONObject("STMSG");
                    if (found == null || !UserSession.getStatusCode().equals("0")) {
                        // Clearing the result keeps an earlier number's answer from showing beside
                        // the error.
                        result.setText("");
                        BasePage.showAlert(this, UserSession.getStatusMessage(), R.drawable.error);
                        return;
                    }
                    result.setText("Operator : " + found.optString("OPERATOR") + "\nCircle : " + found.optString("CIRCLE"));
                });
            }
        });
    }

    @Override
    public void onBackPressed() {
        backToHome("home");
    }
}
