/*
 * Runs an Aadhaar Pay payment in three stages. onCreate loads the bank list from the gateway and
 * validates the agent's inputs, and the submit button hands off to the fingerprint device through
 * RdServiceClient. onActivityResult then parses the device reply and calls pay, which posts the
 * payment and opens the receipt. The selected bank, the Aadhaar and amount fields and the starting
 * intent's extras are read again at payment time rather than copied at submit. The agent's
 * credentials come from the shared TransactionData instance.
 */
package org.briradex.aepslib.aeps.Aadharpay;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import org.briradex.aepslib.LayoutIds;
import org.briradex.aepslib.ViewIds;
import org.briradex.aepslib.aeps.AadhaarValidator;
import org.briradex.aepslib.api.ApiClient;
import org.briradex.aepslib.apiService.Body.AepsCashWithdrawScanBody;
import org.briradex.aepslib.common.AepsConstants;
import org.briradex.aepslib.common.DialogHelper;
import org.briradex.aepslib.common.RdServiceClient;
import org.briradex.aepslib.common.TransactionData;
import org.briradex.aepslib.response.BankInfo;
import org.briradex.aepslib.response.ReceiptData;
import org.briradex.aepslib.response.TxnListResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Aadhaar Pay for a known customer: the customer's bank, Aadhaar number and amount, then the
 * customer's fingerprint; the payment's result opens AadharpayRecepitActivity.
 */
public class AadhaarpayBankselectionActivity extends AppCompatActivity {
    /**
     * Bank records in server order. Position i here matches row i of the list adapter because both
     * are filled in the same loop, which lets the click handler index this list by the tapped
     * position.
     */
    private final ArrayList<BankInfo> banks = new ArrayList<>();
    /**
     * Null until a row is tapped; submit refuses to start capture while it is null, so pay uses it
     * without a check.
     */
    private BankInfo bank;
    private EditText aadhaarEditText, amountEditText;
    private TextView bankNameText;
    private RelativeLayout parentLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_aadhaarpay_bankselection);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        parentLayout = findViewById(ViewIds.ParentLayout);
        aadhaarEditText = findViewById(ViewIds.AadharNumberEditText);
        amountEditText = findViewById(ViewIds.ammount_edit);
        bankNameText = findViewById(ViewIds.BankNameTextView);
        ((TextView) findViewById(ViewIds.tv_customerName)).setText("Welcome " + getIntent().getStringExtra("customerName") + " !");
        ListView listView = findViewById(ViewIds.listView);
        // Starts empty; bank names are appended in onResponse once the list arrives.
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                bank = banks.get(position);
                bankNameText.setText(bank.getBankName());
            }
        });
        findViewById(ViewIds.cross).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DialogHelper().showExitDialog(AadhaarpayBankselectionActivity.this);
            }
        });
        findViewById(ViewIds.btn_aadhaarpay_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String amount = amountEditText.getText().toString().trim();
                // The checks run in this order and stop at the first failure, so only one message
                // shows. The Aadhaar is checked with spaces removed, so "2345 6789 0123" is tested
                // as "234567890123". An empty amount and one that is not a positive number share
                // the same message: "0", "-5" and "abc" are all refused, while "10.50" passes.
                if (bank == null) {
                    new DialogHelper().showSnackBar(parentLayout, "Please select bank!", AepsConstants.snackBarColor);
                } else if (!AadhaarValidator.isValid(aadhaarEditText.getText().toString().replace(" ", ""))) {
                    new DialogHelper().showSnackBar(parentLayout, "Please enter valid Aadhar Number!", AepsConstants.snackBarColor);
                } else if (amount.isEmpty() || !isPositiveAmount(amount)) {
                    new DialogHelper().showSnackBar(parentLayout, "Please enter amount!", AepsConstants.snackBarColor);
                } else {
                    // Capture uses the PID options passed in as IciciPidData; its result comes
                    // back through onActivityResult.
                    RdServiceClient.startCapture(AadhaarpayBankselectionActivity.this, parentLayout, getIntent().getStringExtra("IciciPidData"));
                }
            }
        });
        ApiClient.createService("http://uat.aeps-gateway.example/AEPS/").getBankList().enqueue(new Callback<ArrayList<BankInfo>>() {
            @Override
            public void onResponse(Call<ArrayList<BankInfo>> call, Response<ArrayList<BankInfo>> response) {
                // A 200 response with an empty list is handled like a failure. The list then stays
                // empty, and submit stays blocked at the bank check.
                if (response.code() == 200 && response.body() != null && !response.body().isEmpty()) {
                    banks.addAll(response.body());
                    for (BankInfo info : banks) {
                        adapter.add(info.getBankName());
                    }
                } else {
                    new DialogHelper().showSnackBar(parentLayout, "Bank list not found!", AepsConstants.snackBarColor);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<BankInfo>> call, Throwable t) {
                new DialogHelper().showSnackBar(parentLayout, "Connection Problem.Please try again later.", AepsConstants.snackBarColor);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results that carry data, with request codes 2 to 7, are handled;
        // anything else, a cancelled capture included, leaves the screen as it is.
        if (resultCode != RESULT_OK || data == null || requestCode < 2 || requestCode > 7) {
            return;
        }
        // Request code 2 goes to the Morpho parser and codes 3 to 7 go to the Mantra parser; both
        // read the XML from the PID_DATA extra.
        ReceiptData pid = requestCode == 2 ? new RdServiceClient().parseMorphoPidData(parentLayout, data.getStringExtra("PID_DATA"), null)
                : new RdServiceClient().parseMantraPidData(parentLayout, data.getStringExtra("PID_DATA"));
        // The parsed result reuses ReceiptData. A bank name of "0" lets the payment go ahead; any
        // other value is shown together with the branch name as the message.
        if (pid.getBankName().equals("0")) {
            // The progress dialog is passed into pay so that both of its callbacks can dismiss it.
            pay(new DialogHelper().showProgressDialog(this), pid);
        } else {
            new DialogHelper().showSnackBar(parentLayout, pid.getBankName() + " : " + pid.getBranchName(), AepsConstants.snackBarColor);
        }
    }

    private void pay(final Dialog dialog, ReceiptData pid) {
        final TransactionData data = TransactionData.getInstance();
        final String aadhaar = aadhaarEditText.getText().toString().replace(" ", "");
        AepsCashWithdrawScanBody body = new AepsCashWithdrawScanBody();
        // Uses the same TransactionData pairing as the other gateway requests: the bank name
        // getter fills BcId, the terminal id fills Saltkey and the customer name fills Secretkey.
        body.setBcId(data.getBankName());
        body.setSaltkey(data.getTerminalId());
        body.setSecretkey(data.getCustomerName());
        body.setIIN(String.valueOf(bank.getIin()));
        body.setBnknme(bank.getBankName());
        body.setAadhar(aadhaar);
        body.setCustno(getIntent().getStringExtra("edit_mobile_verify"));
        body.setAmount(amountEditText.getText().toString().trim());
        body.setIp(new DialogHelper().getIpAddress(this));
        body.setUserid(data.getUserId());
        body.setPhone1(data.getBcMobile());
        // Device values come from ReceiptData getters by position, not by meaning: address fills
        // Dpid, pincode fills Rdsid, and so on down to remarks into NmPoints. This pairing must
        // stay in step with how the parse step fills ReceiptData.
        body.setDpid(pid.getAddress());
        body.setRdsid(pid.getPincode());
        body.setRdVer(pid.getPan());
        body.setMi(pid.getState());
        body.setMc(pid.getCity());
        body.setDc(pid.getAccountNo());
        body.setDeviceSn(pid.getDob());
        body.setTs(pid.getEmail());
        body.setSysId(pid.getGender());
        body.setHmac(pid.getMobile());
        body.setSkey(pid.getKycStatus());
        body.setCi(pid.getFullName());
        body.setFingerdata(pid.getIfscCode());
        body.setNmPoints(pid.getRemarks());
        ApiClient.createService("http://uat.aeps-gateway.example/AEPS/").aadharPay(body).enqueue(new Callback<TxnListResponse>() {
            @Override
            public void onResponse(Call<TxnListResponse> call, Response<TxnListResponse> response) {
                dialog.dismiss();
                // A non-200 code or a missing body is reported as a server error, and a body with
                // no entries shows the server's message. Only the first entry is used for the
                // receipt.
                if (response.code() != 200 || response.body() == null) {
                    new DialogHelper().showSnackBar(parentLayout, "Server Error.Please try again later", AepsConstants.snackBarColor);
                } else if (response.body().getData() == null || response.body().getData().isEmpty()) {
                    new DialogHelper().showSnackBar(parentLayout, "" + response.body().getMessage(), AepsConstants.snackBarColor);
                } else {
                    TxnListResponse.TxnEntry entry = response.body().getData().get(0);
                    // Joining each value to "" turns it, null included, into text. The customer,
                    // mobile and PID option extras are forwarded so the receipt screen has them as
                    // well.
                    Intent intent = new Intent(AadhaarpayBankselectionActivity.this, AadharpayRecepitActivity.class)
                            .putExtra("StatusCode", "" + response.body().getStatusCode())
                            .putExtra("BankStatusCode", "" + entry.getBankStatusCode())
                            .putExtra("BankImageUrl", bank.getUrl())
                            .putExtra("RRN", "" + entry.getRrn())
                            .putExtra("Stan", "" + entry.getStanNo())
                            .putExtra("bankMessage", "" + entry.getBankMessage())
                            .putExtra("DateTime", "" + entry.getTxnDate())
                            .putExtra("customeraadharno", "" + entry.getCustomerAadharNo())
                            .putExtra("bankName", bank.getBankName())
                            .putExtra("customerName", getIntent().getStringExtra("customerName"))
                            .putExtra("TxnAmount", "" + entry.getTxnAmount())
                            .putExtra("TransactionType", getIntent().getStringExtra("TransactionType"))
                            .putExtra("IciciPidData", getIntent().getStringExtra("IciciPidData"))
                            .putExtra("edit_mobile_verify", getIntent().getStringExtra("edit_mobile_verify"));
                    // With FORWARD_RESULT, the receipt screen's result goes to whoever started
                    // this screen, and finish removes this screen from the stack.
                    intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onFailure(Call<TxnListResponse> call, Throwable t) {
                dialog.dismiss();
                new DialogHelper().showSnackBar(parentLayout, "Connection Problem.Please try again later.", AepsConstants.snackBarColor);
            }
        });
    }

    /**
     * Any NumberFormatException counts as not positive, so "12a" returns false instead of
     * throwing.
     */
    private static boolean isPositiveAmount(String amount) {
        try {
            return Double.parseDouble(amount) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    @Override
    public void onBackPressed() {
        // Back opens the exit dialog instead of closing the screen directly.
        new DialogHelper().showExitDialog(this);
    }
}
