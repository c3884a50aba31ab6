/*
 * Changes the login password or, when started with the boolean extra "pin", the SMS PIN, using the
 * same three-field form. onCreate labels the fields through field(), and the submit handler
 * validates by mode before calling send. send checks the network and posts the request. On success
 * it stores the new PIN in UserSession or the new password in SessionManage, and clears the form.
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
import com.norvalia.HelperLib.SessionManage;
import com.norvalia.model.UserSession;

/**
 * Changes the login password (SOAP ChangePassword, REQTYPE CHPAS), or with the extra "pin" the SMS
 * PIN (SOAP ChangePin, REQTYPE CHPIN): the old one, the new one twice.
 */
public class ChangePwd extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.form_layout);
        setupToolbar();
        // Without the extra the screen works in password mode.
        final boolean pin = getIntent().getBooleanExtra("pin", false);
        showError(getString(pin ? R.string.txt_changesmspin : R.string.txt_changepwd));
        findViewById(R.id.back).setOnClickListener(v -> onBackPressed());
        final EditText oldPwd = field(R.id.input1, pin ? "Old SMS PIN" : "Old Password", pin);
        final EditText newPwd = field(R.id.input2, pin ? "New SMS PIN" : "New Password", pin);
        final EditText confirm = field(R.id.input3, pin ? "Confirm New SMS PIN" : "Confirm New Password", pin);
        findViewById(R.id.submit).setOnClickListener(v -> {
            String next = newPwd.getText().toString();
            // PIN checks run in order: both entered, then old and new exactly four characters
            // ("123" fails), then the confirmation equal to the new PIN. The confirmation needs no
            // length check of its own, since it must equal a four-character PIN.
            if (pin) {
                if (oldPwd.getText().length() == 0 || next.isEmpty()) {
                    BasePage.showAlert(this, getString(R.string.plsentersmspin), R.drawable.error);
                } else if (oldPwd.getText().length() != 4 || next.length() != 4) {
                    BasePage.showAlert(this, getString(R.string.plsdigitsmspin), R.drawable.error);
                } else if (!next.equals(confirm.getText().toString())) {
                    BasePage.showAlert(this, "New SMS PIN and Confirm SMS PIN do not match", R.drawable.error);
                } else {
                    send("ChangePin", MrRequestBuilder.buildChangePinRequest(oldPwd.getText().toString(), next), next, oldPwd, newPwd, confirm);
                }
            } else if (oldPwd.getText().length() == 0 || next.isEmpty()) {
                BasePage.showAlert(this, getString(R.string.plsenterpassword), R.drawable.error);
            } else if (next.contains("'") || next.contains("\"") || next.contains(" ")) {
                BasePage.showAlert(this, getString(R.string.pwd_errormsg), R.drawable.error);
            } else if (!next.equals(confirm.getText().toString())) {
                BasePage.showAlert(this, "New Password and Confirm Password do not match", R.drawable.error);
            } else {
                // A null newPin tells send that this was a password change.
                send("ChangePassword", MrRequestBuilder.buildChangePasswordRequest(oldPwd.getText().toString(), next), null, oldPwd, newPwd, confirm);
            }
        });
    }

    /**
     * Sends the change; a new SMS PIN (newPin not null) is what the next requests carry as SMSPWD, a new
     * password (fields[1]) what the next MPin login sends.
     */
    void send(String method, String mrreq, final String newPin, final EditText... fields) {
        if (!BasePage.isNetworkConnected(this)) {
            BasePage.showAlert(this, getString(R.string.checkinternet), R.drawable.error);
            return;
        }
        BasePage.showProgress(this);
        SoapPost.send(this, method, mrreq, "ChangePwd", mrresp -> {
            boolean ok = mrresp != null && UserSession.getStatusCode().equals("0");
            if (ok && newPin != null) UserSession.setSmsPwd(newPin);
            // fields[1] is newPwd because the fields are passed as oldPwd, newPwd, confirm; that
            // order must be kept.
            if (ok && newPin == null) new SessionManage(this).setPassword(fields[1].getText().toString());
            BasePage.showAlert(this, UserSession.getStatusMessage(), ok ? R.drawable.success : R.drawable.error);
            // The fields are cleared only on success, so after a failure the user can correct
            // them.
            if (ok) {
                for (EditText field : fields) field.setText("");
            }
        });
    }

    EditText field(int id, String hint, boolean pin) {
        EditText field = findViewById(id);
        field.setHint(hint);
        // PIN fields get the numeric keyboard with hidden input, password fields the text keyboard
        // with hidden input.
        field.setInputType(pin ? InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD
                : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        field.setVisibility(View.VISIBLE);
        return field;
    }

    @Override
    public void onBackPressed() {
        backToHome("profile");
    }
}
