/*
 * Runs an Airtel AePS cash withdrawal on the balance-inquiry layout, with the amount field
 * switched on. Tapping the bank row opens AirtelBankSelectionacitiy for a result under request
 * 100, which fills bankNameText and bankIin. The submit button checks the bank, then the Aadhaar
 * number, then the amount, and only then starts a fingerprint capture through RdServiceClient. The
 * capture comes back to onActivityResult with a request code from 2 to 7. Its PID data is parsed
 * into a ReceiptData, and withdraw builds the request from that, the on-screen fields and the
 * shared TransactionData singleton. A usable reply opens AirtelAepsReceipt and finishes this
 * screen; anything else keeps the user here with a snackbar.
 */
package org.briradex.aepslib.aeps.airtelaeps;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;

import org.briradex.aepslib.DashboardActivity;
import org.briradex.aepslib.LayoutIds;
import org.briradex.aepslib.ViewIds;
import org.briradex.aepslib.aeps.AadhaarValidator;
import org.briradex.aepslib.aeps.AirtelBankSelectionacitiy;
import org.briradex.aepslib.api.ApiClient;
import org.briradex.aepslib.apiService.Body.AirtelAepsInitiateTransactionBody;
import org.briradex.aepslib.apiService.Body.UdfParamsAirtelAepsInitiateTxnBody;
import org.briradex.aepslib.common.AepsConstants;
import org.briradex.aepslib.common.DialogHelper;
import org.briradex.aepslib.common.RdServiceClient;
import org.briradex.aepslib.common.TransactionData;
import org.briradex.aepslib.response.CashWithdrawalResponse;
import org.briradex.aepslib.response.ReceiptData;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Airtel AePS cash withdrawal, the twin of Airtelbalanceinquiryactivity with an amount: the
 * customer's Aadhaar, bank and amount, then the customer's fingerprint; the result opens
 * AirtelAepsReceipt (ActivityName "AirtelCashWithdrawActivity").
 */
public class Airtelcashwithdrawlactivity extends AppCompatActivity {
    private EditText aadhaarEditText, amountEditText;
    private TextView bankNameText;
    private RelativeLayout parentLayout;
    /**
     * IIN of the chosen bank. It stays null until request 100 returns, and the submit check treats
     * null as no bank selected.
     */
    private String bankIin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_airtelbalanceinquiryactivity);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        parentLayout = findViewById(ViewIds.ParentLayout_BE);
        aadhaarEditText = findViewById(ViewIds.AadharNumberEditText);
        amountEditText = findViewById(ViewIds.ammount_edit);
        bankNameText = findViewById(ViewIds.BankNameTextView);
        // The amount field is made visible here because the layout is the balance-inquiry one and
        // a withdrawal needs an amount.
        amountEditText.setVisibility(View.VISIBLE);
        ((TextView) findViewById(ViewIds.btn_airtel_text)).setText("Cash Withdrawal");
        ((TextView) findViewById(ViewIds.tv_customerName)).setText("Welcome " + getIntent().getStringExtra("customerName") + " !");
        findViewById(ViewIds.BankLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onActivityResult matches request code 100 to read BankName and BankIIN back from
                // the selection screen.
                startActivityForResult(new Intent(Airtelcashwithdrawlactivity.this, AirtelBankSelectionacitiy.class), 100);
            }
        });
        findViewById(ViewIds.cross).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cross button and the back key both go through the exit dialog, so leaving
                // this screen always reports a cancelled result to the caller.
                new DialogHelper().showExitDialog(Airtelcashwithdrawlactivity.this);
            }
        });
        findViewById(ViewIds.btn_inquiry_submit_airtel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String amount = amountEditText.getText().toString().trim();
                // The checks run in a fixed order and stop at the first failure, so each tap shows
                // only one snackbar.
                if (bankIin == null) {
                    new DialogHelper().showSnackBar(parentLayout, "Please select bank!", AepsConstants.snackBarColor);
                } else if (!AadhaarValidator.isValid(aadhaarEditText.getText().toString().replace(" ", ""))) {
                    new DialogHelper().showSnackBar(parentLayout, "Please enter valid Aadhar Number!", AepsConstants.snackBarColor);
                } else if (amount.isEmpty() || parseAmount(amount) <= 0) {
                    new DialogHelper().showSnackBar(parentLayout, "Please enter amount!", AepsConstants.snackBarColor);
                } else {
                    // The capture options come from the IciciPidData extra this screen was started
                    // with. The capture answers in onActivityResult, not here.
                    RdServiceClient.startCapture(Airtelcashwithdrawlactivity.this, parentLayout, getIntent().getStringExtra("IciciPidData"));
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled bank selection or capture, or one that returns no data, changes nothing on
        // the screen.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == 100) {
            bankNameText.setText(data.getStringExtra("BankName"));
            bankIin = data.getStringExtra("BankIIN");
        } else if (requestCode >= 2 && requestCode <= 7) {
            ReceiptData pid = requestCode == 2 ? new RdServiceClient().parseMorphoPidData(parentLayout, data.getStringExtra("PID_DATA"), null)
                    : new RdServiceClient().parseMantraPidData(parentLayout, data.getStringExtra("PID_DATA"));
            // A bank name of "0" on the parsed result is the only case that goes on. The progress
            // dialog is shown and handed to withdraw, which dismisses it in both callbacks. Any
            // other value is shown together with the branch name as the message.
            if (pid.getBankName().equals("0")) {
                withdraw(new DialogHelper().showProgressDialog(this), pid);
            } else {
                new DialogHelper().showSnackBar(parentLayout, pid.getBankName() + " : " + pid.getBranchName(), AepsConstants.snackBarColor);
            }
        }
    }

    /**
     * Builds the Airtel initiate-transaction body with tran type CW and the amount as typed. It
     * adds the agent details, the customer details carrying the PID block, and a udf object, then
     * sends the request asynchronously. The Aadhaar number and amount are read again from the
     * fields here rather than passed in.
     */
    private void withdraw(final Dialog dialog, ReceiptData pid) {
        final TransactionData data = TransactionData.getInstance();
        final String aadhaar = aadhaarEditText.getText().toString().replace(" ", "");
        final String amount = amountEditText.getText().toString().trim();
        AirtelAepsInitiateTransactionBody.AgentDetails agent = new AirtelAepsInitiateTransactionBody.AgentDetails();
        agent.setTerminalId(data.getBankName());
        agent.setCountryCode("IN");
        agent.setLatitude("" + data.getOtp());
        agent.setLongitude("" + data.getCaptcha());
        // Each PID block field is copied from a getter of the parsed capture. getCity() feeds both
        // mc and the public key certificate, and getAccountNo() feeds both the registered device
        // code and udc. Service type "2" and sub type "1" are fixed.
        AirtelAepsInitiateTransactionBody.PidBlock pidBlock = new AirtelAepsInitiateTransactionBody.PidBlock();
        pidBlock.setCi(pid.getFullName());
        pidBlock.setHmac(pid.getMobile());
        pidBlock.setPid(pid.getIfscCode());
        pidBlock.setMc(pid.getCity());
        pidBlock.setPidTs(pid.getEmail());
        pidBlock.setRegisteredDeviceCode(pid.getAccountNo());
        pidBlock.setRegisteredDeviceModelID(pid.getState());
        pidBlock.setRegisteredDeviceProviderCode(pid.getAddress());
        pidBlock.setRegisteredDevicePublicKeyCertificate(pid.getCity());
        pidBlock.setRegisteredDeviceServiceID(pid.getPincode());
        pidBlock.setRegisteredDeviceServiceVersion(pid.getPan());
        pidBlock.setServiceType("2");
        pidBlock.setSkey(pid.getKycStatus());
        pidBlock.setSubType("1");
        pidBlock.setUdc(pid.getAccountNo());
        AirtelAepsInitiateTransactionBody.CustomerDetails customer = new AirtelAepsInitiateTransactionBody.CustomerDetails();
        customer.setCustomerMobileNo(getIntent().getStringExtra("edit_mobile_verify"));
        customer.setAadhaarId(aadhaar);
        customer.setCustomerBankIin(bankIin);
        customer.setPidBlock(pidBlock);
        AirtelAepsInitiateTransactionBody body = new AirtelAepsInitiateTransactionBody();
        body.setTranType("CW");
        body.setAmount(amount);
        body.setAgentDetails(agent);
        body.setCustomerDetails(customer);
        UdfParamsAirtelAepsInitiateTxnBody udf = new UdfParamsAirtelAepsInitiateTxnBody();
        udf.setBcId(data.getBankName());
        udf.setBcIP(new DialogHelper().getIpAddress(this));
        udf.setBcMobile(data.getBcMobile());
        // The client reference is "CW" followed by the current time in milliseconds, so each
        // attempt gets a new reference unless two start in the same millisecond.
        udf.setClientRefId("CW" + System.currentTimeMillis());
        udf.setDevice_sn("" + pid.getDob());
        udf.setRouteType("APP");
        udf.setUserid(data.getUserId());
        // Alongside the body, the call passes data.getCustomerName(), data.getTerminalId(), the
        // udf object as a Gson JSON string, and DashboardActivity.accessToken. Retrofit's enqueue
        // runs the call off the main thread and delivers the callbacks back on Android's main
        // thread.
        ApiClient.createService("https://203.0.113.10/Airtel/AePS_Gateway/").initiateAirtelTransaction(data.getCustomerName(), data.getTerminalId(),
                new Gson().toJson(udf), DashboardActivity.accessToken, body).enqueue(new Callback<CashWithdrawalResponse>() {
            @Override
            public void onResponse(Call<CashWithdrawalResponse> call, Response<CashWithdrawalResponse> response) {
                // The progress dialog cannot be cancelled by the user, so every path dismisses it
                // first.
                dialog.dismiss();
                // A non-200 code or an empty body counts as a server error. A body with no data
                // items shows the server's own message, and only a non-empty data list reaches the
                // receipt.
                if (response.code() != 200 || response.body() == null) {
                    new DialogHelper().showSnackBar(parentLayout, "Server Error.Please try again later", AepsConstants.snackBarColor);
                } else if (response.body().getData() == null || response.body().getData().isEmpty()) {
                    new DialogHelper().showSnackBar(parentLayout, "" + response.body().getMessage(), AepsConstants.snackBarColor);
                } else {
                    // Only the first withdrawal detail is used. Each value is prefixed with "" so
                    // that a null becomes the text "null" instead of a missing extra.
                    CashWithdrawalResponse.WithdrawalDetail d = response.body().getData().get(0);
                    Intent intent = new Intent(Airtelcashwithdrawlactivity.this, AirtelAepsReceipt.class)
                            .putExtra("ActivityName", "AirtelCashWithdrawActivity")
                            .putExtra("StatusCode", "" + response.body().getStatusCode())
                            .putExtra("TxnStatus", "" + response.body().getMessage())
                            .putExtra("StanNo", "" + response.body().getStanNo())
                            .putExtra("BankCode", "" + d.getCode())
                            .putExtra("RRN", "" + d.getRrn())
                            .putExtra("TerminalId", "" + d.getTerminalId())
                            .putExtra("AgentId", data.getUserId())
                            .putExtra("BalanceDetails", "" + d.getAvailableBalance())
                            .putExtra("TxnAmount", "" + d.getAmount())
                            .putExtra("BCName", "" + d.getBcName())
                            .putExtra("BCLocation", "" + d.getBcLocation())
                            .putExtra("customerNo", getIntent().getStringExtra("edit_mobile_verify"))
                            .putExtra("customerNamee", "" + d.getCustomerName())
                            .putExtra("customerAadharNo", "" + d.getAadhaarId())
                            .putExtra("uidaiauthcode", "" + d.getUidaiAuthCode())
                            .putExtra("bankName", bankNameText.getText().toString())
                            .putExtra("bankMessage", "" + d.getDescription())
                            .putExtra("dateTime", "" + d.getTxnDate())
                            .putExtra("bcCode", data.getBankName())
                            .putExtra("bcMobile", data.getBcMobile())
                            .putExtra("bcEmail", data.getBcEmail())
                            .putExtra("customerName", getIntent().getStringExtra("customerName"))
                            .putExtra("IciciPidData", getIntent().getStringExtra("IciciPidData"))
                            .putExtra("edit_mobile_verify", getIntent().getStringExtra("edit_mobile_verify"))
                            .putExtra("AepsIntent", getIntent().getStringExtra("AepsIntent"));
                    startActivity(intent);
                    // This screen finishes after starting the receipt so that back from the
                    // receipt does not return to a form that was already submitted.
                    finish();
                }
            }

            @Override
            public void onFailure(Call<CashWithdrawalResponse> call, Throwable t) {
                dialog.dismiss();
                // A network failure keeps the form as filled, so the user can submit again.
                new DialogHelper().showSnackBar(parentLayout, "Connection Problem.Please try again later.", AepsConstants.snackBarColor);
            }
        });
    }

    /**
     * Returns -1 for text that is not a number, so callers can reject every invalid amount with a
     * single <= 0 test. Double.parseDouble also accepts forms such as "1e3", which gives 1000.
     */
    private static double parseAmount(String amount) {
        try {
            return Double.parseDouble(amount);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes through the same exit dialog as the cross button instead of closing the screen
        // directly.
        new DialogHelper().showExitDialog(this);
    }
}
