/*
 * Looks up a customer by mobile number and routes the agent on. The proceed handler checks the
 * number, fetchCustomer asks the gateway, and the reply's status code picks the next screen.
 * Status "001" means a known customer and goes through next to the Airtel screen. Status "002"
 * sends the number to CustomerRegisterActivity, which later joins the same route through next. The
 * AepsIntent extra from the starting intent is carried forward on every path.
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
import org.briradex.aepslib.aeps.airtelaeps.Airtelbalanceinquiryactivity;
import org.briradex.aepslib.aeps.airtelaeps.Airtelcashwithdrawlactivity;
import org.briradex.aepslib.api.ApiClient;
import org.briradex.aepslib.apiService.Body.AepsCustomersDetailsbyMobileBody;
import org.briradex.aepslib.common.AepsConstants;
import org.briradex.aepslib.common.DialogHelper;
import org.briradex.aepslib.common.TransactionData;
import org.briradex.aepslib.response.CustomerResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * After the Airtel agent login: the customer's mobile number. A known customer goes on to the
 * screen named by the AepsIntent extra (balance enquiry / mini statement, or cash withdrawal); a new
 * one is registered first.
 */
public class MobileVerifyActivity extends AppCompatActivity {
    /**
     * Sent as IciciPidData both by next and by CustomerRegisterActivity's Aadhaar Pay path, so
     * every capture started from this flow uses the same options.
     */
    static final String PID_OPTIONS = "<?xml version=\"1.0\"?> <PidOptions ver=\"1.0\"> <Opts fCount=\"1\" fType=\"0\" iCount=\"0\" pCount=\"0\" format=\"0\" pidVer=\"2.0\" timeout=\"10000\" posh=\"UNKNOWN\" env=\"P\" /> <CustOpts><Param name=\"mantrakey\" value=\"\" /></CustOpts> </PidOptions>";

    private EditText mobileEditText;
    private LinearLayout parentLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_customer_registration);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        parentLayout = findViewById(ViewIds.ParentLayout);
        mobileEditText = findViewById(ViewIds.edit_mobile_verify);
        // The close button is made visible here and opens the exit dialog, the same as back.
        findViewById(ViewIds.cross).setVisibility(View.VISIBLE);
        findViewById(ViewIds.cross).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DialogHelper().showExitDialog(MobileVerifyActivity.this);
            }
        });
        findViewById(ViewIds.btn_proceed).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mobile = mobileEditText.getText().toString().replace(" ", "");
                // The number passes when it is exactly ten characters once spaces are removed:
                // "98765 43210" becomes ten characters and passes, while "98765" is refused.
                if (mobile.length() != 10) {
                    new DialogHelper().showSnackBar(parentLayout, "Please enter customer's 10 digit mobile number!", AepsConstants.snackBarColor);
                } else {
                    fetchCustomer(mobile);
                }
            }
        });
    }

    /**
     * The screen the agent chose on the dashboard, for a known customer.
     */
    static Intent next(android.content.Context context, String aepsIntent, String mobile, String customerName) {
        // Only the exact text "AirtelCashWithdrawActivity" picks the cash withdrawal screen; any
        // other value, null included, opens the balance enquiry screen.
        Class<?> screen = "AirtelCashWithdrawActivity".equals(aepsIntent) ? Airtelcashwithdrawlactivity.class : Airtelbalanceinquiryactivity.class;
        // AepsIntent is also sent as TransactionType, so the next screen sees the same value under
        // both keys.
        return new Intent(context, screen).putExtra("AepsIntent", aepsIntent).putExtra("TransactionType", aepsIntent)
                .putExtra("edit_mobile_verify", mobile).putExtra("customerName", customerName).putExtra("IciciPidData", PID_OPTIONS);
    }

    private void fetchCustomer(final String mobile) {
        final Dialog dialog = new DialogHelper().showProgressDialog(this);
        TransactionData data = TransactionData.getInstance();
        AepsCustomersDetailsbyMobileBody body = new AepsCustomersDetailsbyMobileBody();
        body.setBcId(data.getBankName());
        body.setCustno(mobile);
        body.setSaltkey(data.getTerminalId());
        body.setSecretkey(data.getCustomerName());
        ApiClient.createService("http://uat.aeps-gateway.example/AEPS/").customerDetailsByMobile(body).enqueue(new Callback<ArrayList<CustomerResponse>>() {
            @Override
            public void onResponse(Call<ArrayList<CustomerResponse>> call, Response<ArrayList<CustomerResponse>> response) {
                dialog.dismiss();
                // Read from the intent that started this screen and passed on unchanged to
                // whichever screen comes next.
                String aepsIntent = getIntent().getStringExtra("AepsIntent");
                // A non-200 code or a missing or empty body shows "Data not found!"; otherwise
                // only the first element's status code decides.
                if (response.code() != 200 || response.body() == null || response.body().isEmpty()) {
                    new DialogHelper().showSnackBar(parentLayout, "Data not found!", AepsConstants.snackBarColor);
                } else if ("001".equals(response.body().get(0).getStatusCode())) {
                    startActivity(next(MobileVerifyActivity.this, aepsIntent, mobile, response.body().get(0).getCustName()));
                    // Calling finish after starting the next screen keeps this one off the back
                    // stack.
                    finish();
                } else if ("002".equals(response.body().get(0).getStatusCode())) {
                    // The registration screen receives the mobile number and AepsIntent, so after
                    // registering it can take the same route as a known customer.
                    startActivity(new Intent(MobileVerifyActivity.this, CustomerRegisterActivity.class)
                            .putExtra("edit_mobile_verify", mobile).putExtra("TransactionType", aepsIntent).putExtra("AepsIntent", aepsIntent));
                    finish();
                } else {
                    new DialogHelper().showSnackBar(parentLayout, "" + response.body().get(0).getMessage(), AepsConstants.snackBarColor);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<CustomerResponse>> call, Throwable t) {
                dialog.dismiss();
                new DialogHelper().showSnackBar(parentLayout, "Connection Problem.Please try again later.", AepsConstants.snackBarColor);
            }
        });
    }

    @Override
    public void onBackPressed() {
        new DialogHelper().showExitDialog(this);
    }
}
