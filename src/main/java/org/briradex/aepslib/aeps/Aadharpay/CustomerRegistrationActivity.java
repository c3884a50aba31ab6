/*
 * Asks for a customer's mobile number, formats it as "xxx xxx xxxx" while it is typed, and looks
 * the customer up by that number. On proceed, the spaces are stripped and a lookup is started only
 * for exactly ten digits. The lookup body is filled from the TransactionData singleton. Status
 * "001" sends the user to bank selection with the customer's name, "002" sends them to
 * registration, and any other status leaves them here with the server message.
 */
package org.briradex.aepslib.aeps.Aadharpay;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.briradex.aepslib.LayoutIds;
import org.briradex.aepslib.aeps.CustomerRegisterActivity;
import org.briradex.aepslib.apiService.Body.AepsCustomersDetailsbyMobileBody;
import org.briradex.aepslib.common.AepsConstants;
import org.briradex.aepslib.common.DialogHelper;
import org.briradex.aepslib.common.TransactionData;
import org.briradex.aepslib.api.ApiClient;
import org.briradex.aepslib.response.CustomerResponse;

public class CustomerRegistrationActivity extends AppCompatActivity {

    private Button proceedButton;
    private EditText mobileEditText;
    private Context context = this;
    /**
     * The click handler acts only while this equals "Exist", which is its starting value.
     */
    private String mode = "Exist";
    private LinearLayout parentLayout;

    /**
     * Shows a progress dialog, then sends the request asynchronously. Retrofit's callbacks run on
     * the main thread, so they may touch views and start activities directly.
     */
    private void fetchCustomer(final String mobile) {
        final Dialog dialog = new DialogHelper().showProgressDialog(context);
        AepsCustomersDetailsbyMobileBody aepsCustomersCustomersDetailsbyMobileBody = new AepsCustomersDetailsbyMobileBody();
        // Every body field is read from the TransactionData singleton, so it must be populated
        // before a lookup starts.
        aepsCustomersCustomersDetailsbyMobileBody.setBcId(TransactionData.getInstance().getBankName());
        aepsCustomersCustomersDetailsbyMobileBody.setCustno(mobile);
        aepsCustomersCustomersDetailsbyMobileBody.setSaltkey(TransactionData.getInstance().getTerminalId());
        aepsCustomersCustomersDetailsbyMobileBody.setSecretkey(TransactionData.getInstance().getCustomerName());
        ApiClient.createService("http://uat.aeps-gateway.example/AEPS/")
                .customerDetailsByMobile(aepsCustomersCustomersDetailsbyMobileBody).enqueue(new Callback<ArrayList<CustomerResponse>>() {
            @Override
            public void onResponse(Call<ArrayList<CustomerResponse>> call, Response<ArrayList<CustomerResponse>> response) {
                try {
                    // Only HTTP 200 is inspected further; every other code shows the generic
                    // server error snackbar.
                    if (response.code() == 200) {
                        if (response.body() != null && !response.body().isEmpty()) {
                            // Only the first element of the list decides the outcome; any further
                            // elements are ignored.
                            if (response.body().get(0).getStatusCode().equalsIgnoreCase("001")) {
                                dialog.dismiss();
                                Intent intent = new Intent(context, AadhaarpayBankselectionActivity.class);
                                intent.putExtra("TransactionType", getIntent().getStringExtra("TransactionType"));
                                intent.putExtra("customerName", response.body().get(0).getCustName());
                                // A fixed PidOptions XML string is forwarded under IciciPidData
                                // for the next screen.
                                intent.putExtra("IciciPidData", "<?xml version=\"1.0\"?> <PidOptions ver=\"1.0\"> <Opts fCount=\"1\" fType=\"0\" iCount=\"0\" pCount=\"0\" format=\"0\" pidVer=\"2.0\" timeout=\"10000\" posh=\"UNKNOWN\" env=\"P\" /> <CustOpts><Param name=\"mantrakey\" value=\"\" /></CustOpts> </PidOptions>");
                                intent.putExtra("edit_mobile_verify", mobile);
                                // Forwards this activity's result target, so the next screen's
                                // result goes to this activity's caller.
                                intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                                startActivity(intent);
                                // Finishing here means back from the next screen does not return
                                // to the mobile entry screen.
                                finish();
                                new DialogHelper().hideKeyboard(CustomerRegistrationActivity.this);
                            } else if (response.body().get(0).getStatusCode().equalsIgnoreCase("002")) {
                                dialog.dismiss();
                                Intent intent = new Intent(context, CustomerRegisterActivity.class);
                                intent.putExtra("edit_mobile_verify", mobile);
                                intent.putExtra("TransactionType", getIntent().getStringExtra("TransactionType"));
                                intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                                startActivity(intent);
                                finish();
                                new DialogHelper().hideKeyboard(CustomerRegistrationActivity.this);
                            } else {
                                // Any other status keeps the user on this screen; prefixing ""
                                // shows the text "null" if the message is missing.
                                new DialogHelper().showSnackBar(parentLayout, "" + response.body().get(0).getMessage(), AepsConstants.snackBarColor);
                            }
                        } else {
                            new DialogHelper().showSnackBar(parentLayout, "Data not found!", AepsConstants.snackBarColor);
                        }
                    } else {
                        new DialogHelper().showSnackBar(parentLayout, "Server Error.Please try again later", AepsConstants.snackBarColor);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    new DialogHelper().showSnackBar(parentLayout, "Something went wrong.Please try again later.", AepsConstants.snackBarColor);
                }
                // Covers the branches that did not dismiss earlier; dismissing a dialog that is
                // already closed has no effect.
                dialog.dismiss();
            }

            @Override
            public void onFailure(Call<ArrayList<CustomerResponse>> call, Throwable t) {
                dialog.dismiss();
                new DialogHelper().showSnackBar(parentLayout, "Connection Problem.Please try again later.", AepsConstants.snackBarColor);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_customer_registration);
        bindViews();
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().hide();

        }
        mobileEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Trimming drops the separator space at the end, so lengths below count the digits
                // plus any inner spaces.
                String savedText = mobileEditText.getText().toString().trim();
                // The listener is removed while the text is rewritten; otherwise each setText
                // would call this watcher again and recurse.
                mobileEditText.removeTextChangedListener(this);
                // Group the digits as "xxx xxx xxxx" while typing; drop the separator again on delete
                if (count == 0) {
                    if (mobileEditText.getText().toString().endsWith(" ")) {
                        mobileEditText.setText(savedText);
                    }
                } else {
                    // Texts longer than 10 characters after trimming are left as typed, which lets
                    // the last group grow to four digits.
                    if (savedText.length() < 1 || savedText.length() > 10) {
                    } else if (savedText.length() == 4 || savedText.length() == 8) {
                        // Inserts a space before the last character. For example, typing "7" after
                        // "123 456" gives "123 4567", which becomes "123 456 7". Typing "4" after
                        // "123" gives "1234", which becomes "123 4".
                        mobileEditText.setText(savedText.substring(0, savedText.length() - 1) + " " + savedText.charAt(savedText.length() - 1));
                    } else if (savedText.length() == 3 || savedText.length() == 9) {
                        // For example, "123" becomes "123 ", so the next digit starts a new group.
                        mobileEditText.setText(savedText.substring(0, savedText.length()) + " ");
                    }
                }
                mobileEditText.addTextChangedListener(this);

                // Twelve characters is ten digits plus the two separators, so the keyboard closes
                // once the number is complete.
                if (mobileEditText.getText().toString().length() == 12 && mobileEditText.isFocused()) {
                    new DialogHelper().hideKeyboard(mobileEditText, CustomerRegistrationActivity.this);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // setText puts the cursor back at the start, so it is moved to the end after each
                // change.
                mobileEditText.setSelection(mobileEditText.getText().toString().length());
            }
        });

        proceedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mode.equalsIgnoreCase("Exist")) {
                    // Spaces are stripped before the length check, so "123 456 7890" becomes
                    // "1234567890" and passes as ten digits.
                    String mobile = mobileEditText.getText().toString().replace(" ", "");
                    if (TextUtils.isEmpty(mobile)) {
                        new DialogHelper().showSnackBar(parentLayout, "Please enter customer's 10 digit mobile number!", AepsConstants.snackBarColor);
                    } else if (mobile.length() == 10) {
                        fetchCustomer(mobile);
                    } else {
                        new DialogHelper().showSnackBar(parentLayout, "Please enter customer's 10 digit mobile number!", AepsConstants.snackBarColor);
                    }

                }
            }
        });
        // Callers that set fromInside get an extra prompt as soon as the screen opens.
        if (getIntent().getBooleanExtra("fromInside", false)) {
            new DialogHelper().showSnackBar(parentLayout, "Please Enter Customer Mobile Number!", AepsConstants.snackBarColor);
        }

    }

    private void bindViews() {
        proceedButton = (Button) findViewById(org.briradex.aepslib.ViewIds.btn_proceed);
        mobileEditText = (EditText) findViewById(org.briradex.aepslib.ViewIds.edit_mobile_verify);
        ImageView editMobileImageView = (ImageView) findViewById(org.briradex.aepslib.ViewIds.AepsTypeLogo);
        parentLayout = (LinearLayout) findViewById(org.briradex.aepslib.ViewIds.ParentLayout);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Clears the number every time the screen becomes visible, including on return from the
        // background.
        mobileEditText.setText("");
    }

    @Override
    public void onBackPressed() {
        // Back opens an exit dialog instead of simply finishing this screen.
        new DialogHelper().showExitDialog(this);
    }
}
