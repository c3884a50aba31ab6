/*
 * Registers a new customer's name against the mobile number verified on the previous screen, then
 * forwards to the next transaction screen. The click handler checks the name, and register posts
 * it with the TransactionData credentials. On status "000", the name returned by the gateway, not
 * the typed one, is passed on. The AepsIntent extra decides the route: if present, an Airtel
 * screen through MobileVerifyActivity.next; if absent, Aadhaar Pay.
 */
package org.briradex.aepslib.aeps;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import org.briradex.aepslib.LayoutIds;
import org.briradex.aepslib.ViewIds;
import org.briradex.aepslib.aeps.Aadharpay.AadhaarpayBankselectionActivity;
import org.briradex.aepslib.api.ApiClient;
import org.briradex.aepslib.apiService.Body.AepsCustRegistrationBody;
import org.briradex.aepslib.common.AepsConstants;
import org.briradex.aepslib.common.DialogHelper;
import org.briradex.aepslib.common.TransactionData;
import org.briradex.aepslib.response.CustomerNameResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registers a customer the gateway does not know (mobile number and name), then goes on to Aadhaar
 * Pay, or to the Airtel screen named by AepsIntent.
 */
public class CustomerRegisterActivity extends AppCompatActivity {
    private EditText nameEditText;
    private LinearLayout parentLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_customer_register);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        parentLayout = findViewById(ViewIds.ParentLayout);
        nameEditText = findViewById(ViewIds.edit_customer_name);
        EditText mobileEditText = findViewById(ViewIds.edit_mobile_verify);
        // The number comes from the starting intent and the field is disabled, so the number
        // registered is the one already checked; register reads the extra again rather than the
        // field.
        mobileEditText.setText(getIntent().getStringExtra("edit_mobile_verify"));
        mobileEditText.setEnabled(false);
        findViewById(ViewIds.cross).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DialogHelper().showExitDialog(CustomerRegisterActivity.this);
            }
        });
        findViewById(ViewIds.btn_register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a blank or whitespace-only name is refused, and the trimmed name is what
                // gets sent.
                if (nameEditText.getText().toString().trim().isEmpty()) {
                    new DialogHelper().showSnackBar(parentLayout, "Please enter customer's name!", AepsConstants.snackBarColor);
                } else {
                    register();
                }
            }
        });
    }

    private void register() {
        final Dialog dialog = new DialogHelper().showProgressDialog(this);
        final String mobile = getIntent().getStringExtra("edit_mobile_verify");
        TransactionData data = TransactionData.getInstance();
        AepsCustRegistrationBody body = new AepsCustRegistrationBody();
        // Uses the same credential pairing as the other requests: bank name to BcId, terminal id
        // to Saltkey, customer name to Secretkey.
        body.setBcId(data.getBankName());
        body.setCustno(mobile);
        body.setCustname(nameEditText.getText().toString().trim());
        body.setSaltkey(data.getTerminalId());
        body.setSecretkey(data.getCustomerName());
        ApiClient.createService("http://uat.aeps-gateway.example/AEPS/").custRegistration(body).enqueue(new Callback<ArrayList<CustomerNameResponse>>() {
            @Override
            public void onResponse(Call<ArrayList<CustomerNameResponse>> call, Response<ArrayList<CustomerNameResponse>> response) {
                dialog.dismiss();
                // A non-200 code or a missing or empty body is reported as a server error;
                // otherwise only the first element's status code decides.
                if (response.code() != 200 || response.body() == null || response.body().isEmpty()) {
                    new DialogHelper().showSnackBar(parentLayout, "Server Error.Please try again later", AepsConstants.snackBarColor);
                } else if (!"000".equals(response.body().get(0).getStatusCode())) {
                    // Any status other than "000", null included, shows the server's message and
                    // keeps the screen open for another try.
                    new DialogHelper().showSnackBar(parentLayout, "" + response.body().get(0).getMessage(), AepsConstants.snackBarColor);
                } else {
                    String name = response.body().get(0).getCustName();
                    String aepsIntent = getIntent().getStringExtra("AepsIntent");
                    // Without AepsIntent, the Aadhaar Pay screen receives MobileVerifyActivity's
                    // PID_OPTIONS as IciciPidData, the same options the Airtel path sends.
                    Intent intent = aepsIntent != null ? MobileVerifyActivity.next(CustomerRegisterActivity.this, aepsIntent, mobile, name)
                            : new Intent(CustomerRegisterActivity.this, AadhaarpayBankselectionActivity.class)
                            .putExtra("TransactionType", getIntent().getStringExtra("TransactionType")).putExtra("customerName", name)
                            .putExtra("IciciPidData", MobileVerifyActivity.PID_OPTIONS).putExtra("edit_mobile_verify", mobile);
                    // FORWARD_RESULT passes the next screen's result to this screen's caller, and
                    // finish drops this screen so back does not return to registration.
                    intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<CustomerNameResponse>> call, Throwable t) {
                dialog.dismiss();
                new DialogHelper().showSnackBar(parentLayout, "Connection Problem.Please try again later.", AepsConstants.snackBarColor);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back opens the exit dialog rather than closing the screen.
        new DialogHelper().showExitDialog(this);
    }
}
