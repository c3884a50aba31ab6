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
 * Changes the login password (SOAP ChangePassword, REQTYPE CHPAS): the old password, the new one
 * twice.
 */
public class ChangePwd extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.form_layout);
        setupToolbar();
        showError(getString(R.string.txt_changepwd));
        findViewById(R.id.back).setOnClickListener(v -> onBackPressed());
        final EditText oldPwd = field(R.id.input1, "Old Password");
        final EditText newPwd = field(R.id.input2, "New Password");
        final EditText confirm = field(R.id.input3, "Confirm New Password");
        findViewById(R.id.submit).setOnClickListener(v -> {
            String next = newPwd.getText().toString();
            if (oldPwd.getText().length() == 0 || next.isEmpty()) {
                BasePage.showAlert(this, getString(R.string.plsenterpassword), R.drawable.error);
            } else if (next.contains("'") || next.contains("\"") || next.contains(" ")) {
                BasePage.showAlert(this, getString(R.string.pwd_errormsg), R.drawable.error);
            } else if (!next.equals(confirm.getText().toString())) {
                BasePage.showAlert(this, "New Password and Confirm Password do not match", R.drawable.error);
            } else if (!BasePage.isNetworkConnected(this)) {
                BasePage.showAlert(this, getString(R.string.checkinternet), R.drawable.error);
            } else {
                BasePage.showProgress(this);
                SoapPost.send(this, "ChangePassword", MrRequestBuilder.buildChangePasswordRequest(oldPwd.getText().toString(), next), "ChangePwd", mrresp -> {
                    boolean ok = mrresp != null && UserSession.getStatusCode().equals("0");
                    BasePage.showAlert(this, UserSession.getStatusMessage(), ok ? R.drawable.success : R.drawable.error);
                    if (ok) {
                        oldPwd.setText("");
                        newPwd.setText("");
                        confirm.setText("");
                    }
                });
            }
        });
    }

    EditText field(int id, String hint) {
        EditText field = findViewById(id);
        field.setHint(hint);
        field.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        field.setVisibility(View.VISIBLE);
        return field;
    }

    @Override
    public void onBackPressed() {
        finish();
        Intent intent = new Intent(this, HomePage.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("backpage", "profile");
        startActivity(intent);
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }
}
