/*
 * Lets the user move the available amount out by one of three settlement types (wallet, bank
 * account or parent) through a two-step exchange with a SOAP web service. onCreate wires the
 * views, fills the disabled available-amount field from the session balance and starts
 * loadBankAccounts, which later fills the bank spinner with a placeholder at position 0. The
 * submit button validates the form, sets settlementType from the checked radio and calls
 * submitSettlement; SettlementResponseHandler shows the returned charge and, on yes,
 * ConfirmRetryCallback calls confirmSettlement to send the final request with remarks and payment
 * mode. Shared fields (settlementType, selectedBankId, paymentModeCode, accountList) carry choices
 * between these steps, and each service reply is parsed by cutting the text from the first { to
 * the last }.
 */
package com.belletia;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.norvalia.AppLimits;
import com.norvalia.BasePage;
import com.norvalia.adapters.BankAccountAdapter;
import com.norvalia.data.BankAccount;
import com.norvalia.model.UserSession;
import com.norvalia.listener.BalanceListener;
import com.norvalia.requests.BalanceRequest;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.belletia.adapter.SearchableStringAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import com.awesomedialog.blennersilva.awesomedialoglibrary.AwesomeInfoDialog;
import com.awesomedialog.blennersilva.awesomedialoglibrary.interfaces.Closure;

/**
 * setupToolbar, showError and buildSoapEnvelope are called on this but not declared here, so they
 * come from BaseActivity; each SOAP body below goes through buildSoapEnvelope with a method name
 * equal to its request tag.
 */
public class AEPSSettlement extends BaseActivity {
    private EditText availableAmountField;
    private EditText settlementAmountField;
    private EditText remarksField;
    private EditText accountNoField;
    private RadioButton walletRadio;
    /**
     * Left package-private, like bankSpinner and accountList, because SettlementResponseHandler
     * reads it to decide whether the quote message names the chosen account.
     */
    RadioButton bankRadio;
    private RadioButton parentRadio;
    private Button submitButton;
    ImageView backButton;
    private LinearLayout bankLayout;
    private Spinner paymentModeSpinner;
    /**
     * AccountID of the account picked in bankSpinner, sent as BID in both settlement requests; it
     * stays 0 until an account past the placeholder is picked, and each radio click sets it back
     * to 0.
     */
    private int selectedBankId = 0;
    /**
     * Sent as PAYMODE in the confirm request; only confirmSettlement assigns it, choosing 5, 4 or
     * 6 for the three labels it recognises.
     */
    private int paymentModeCode = 0;
    Spinner bankSpinner;
    /**
     * Built by loadBankAccounts with a placeholder at index 0, so a bankSpinner position is also
     * an index into this list; it is null until the account reply arrives.
     */
    ArrayList<BankAccount> accountList;
    /**
     * Maps each payment-mode label to its position as a string, e.g. the label at index 2 maps to
     * "2"; filled once in onCreate.
     */
    private HashMap<String, String> paymentModeCodes = new HashMap<>();
    /**
     * Labels in resource order backing paymentModeAdapter, so spinner position 0 is the first
     * label, which the submit check treats as no mode chosen.
     */
    ArrayList<String> paymentModeNames = new ArrayList<>();
    SearchableStringAdapter paymentModeAdapter;

    // Settlement type: 1 wallet, 2 bank, 4 parent
    String settlementType = "1"; // Default is wallet

    /**
     * Sends a GetBalance request and, when it answers, calls BasePage.sendBalanceUpdate; the
     * result string itself is not read. It runs after a confirmed settlement, and any exception
     * thrown while building or sending is only printed.
     */
    protected void fetchBalance() {
        try {
            new BalanceRequest(this, new BalanceListener() {
                @Override
                public void onResult(String result) {
                    BasePage.sendBalanceUpdate(AEPSSettlement.this);
                }
            }, "", 0.00, 0, "", "", "BALANCE", "DISCOUNT", "false").send("GetBalance");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Asks the service for the user's saved bank accounts and rebuilds accountList and the
     * bankSpinner adapter from the reply. The call is asynchronous, so bankSpinner has no adapter
     * until onResponse runs.
     */
    private void loadBankAccounts() {
        try {
            BasePage.showProgress(this);
            // Credentials come from UserSession and are trimmed; the whole MRREQ body is wrapped
            // by buildSoapEnvelope under the EKO_FSGetAccountList method.
            String soapRequest = buildSoapEnvelope("<MRREQ>" +
                    "<REQTYPE>EFSGA</REQTYPE>" +
                    "<MOBILENO>" + UserSession.getMobileNo().trim() + "</MOBILENO>" +
                    "<SMSPWD>" + UserSession.getSmsPwd().trim() + "</SMSPWD>" +
                    "</MRREQ>", "EKO_FSGetAccountList");

            ANRequest.PostRequestBuilder requestBuilder = AndroidNetworking.post(
                    "https://www.payservice.example/mRechargeWSA/Service.asmx");

            // The body is posted as raw bytes with the SOAP 1.2 content type; getBytes() uses the
            // default charset, UTF-8 on Android.
            requestBuilder.setContentType("application/soap+xml");

            (requestBuilder.addByteBody(soapRequest.getBytes()))
                    .setTag("EKO_FSGetAccountList")
                    .setPriority(Priority.HIGH)
                    .build().getAsString(new StringRequestListener() {
                        @Override
                        public void onResponse(String response) {

                            // A reply with no braces makes substring throw, and the catch below
                            // turns that into the apology alert instead of a crash.
                            try {
                                // the JSON payload is embedded in the SOAP response
                                JSONObject discountObj = new JSONObject
                                        (response.substring(response.indexOf("{"),
                                                response.lastIndexOf("}") + 1));
                                Log.d("jsonObject", "" + discountObj);

                                JSONObject mRRESPObj = discountObj.getJSONObject("MRRESP");
                                String stCode = mRRESPObj.getString("STCODE");
                                // STCODE is kept in UserSession and the test below reads it back
                                // from there; only "0" counts as success, compared as a string.
                                UserSession.setStatusCode(stCode);
                                accountList = new ArrayList();
                                if (UserSession.getStatusCode().equals("0")) {
                                    accountList = new ArrayList();
                                    Object stMsgObj = mRRESPObj.get("STMSG");
                                    // STMSG can be an array of accounts, a single account object,
                                    // or anything else, which is stored as the status message.
                                    if (stMsgObj instanceof JSONArray) {
                                        JSONArray stMsgArray = mRRESPObj.getJSONArray("STMSG");
                                        int i = 0;

                                        // The placeholder is added on the first pass, before
                                        // account 0, so two accounts A and B give [Select, A, B]
                                        // and spinner position 1 is A. As a do-while the body runs
                                        // once even for an empty array, where getJSONObject(0)
                                        // throws into the catch below.
                                        do {
                                            if (i == 0) {
                                                BankAccount objRoot = new BankAccount();
                                                objRoot.setAccountId(0); // Set AccountID as 0
                                                objRoot.setBankName("Select"); // Set BankName as "Select"
                                                objRoot.setAccountName(""); // Empty AccountName
                                                objRoot.setAccountNo(""); // Empty AccountNo
                                                objRoot.setIfscCode(""); // Empty IFSCCode
                                                accountList.add(objRoot);
                                            }
                                            JSONObject DinfoObj = stMsgArray.getJSONObject(i);
                                            BankAccount objInfo = new BankAccount();
                                            objInfo.setAccountId(DinfoObj.getInt("AccountID"));
                                            objInfo.setBankName(DinfoObj.getString("BankName"));
                                            objInfo.setAccountName(DinfoObj.getString("AccountName"));
                                            objInfo.setAccountNo(DinfoObj.getString("AccountNo"));
                                            objInfo.setIfscCode(DinfoObj.getString("IFSCCode"));
                                            accountList.add(objInfo);
                                            ++i;
                                        } while (i < stMsgArray.length());
                                    } else if (stMsgObj instanceof JSONObject) {
                                        // A single account object gets the same placeholder-first
                                        // layout, giving a two-item list.
                                        BankAccount objRoot = new BankAccount();
                                        objRoot.setAccountId(0); // Set AccountID as 0
                                        objRoot.setBankName("Select"); // Set BankName as "Select"
                                        objRoot.setAccountName(""); // Empty AccountName
                                        objRoot.setAccountNo(""); // Empty AccountNo
                                        objRoot.setIfscCode(""); // Empty IFSCCode
                                        accountList.add(objRoot);
                                        JSONObject DinfoObj = mRRESPObj.getJSONObject("STMSG");
                                        BankAccount objInfo = new BankAccount();
                                        objInfo.setAccountId(DinfoObj.getInt("AccountID"));
                                        objInfo.setBankName(DinfoObj.getString("BankName"));
                                        objInfo.setAccountName(DinfoObj.getString("AccountName"));
                                        objInfo.setAccountNo(DinfoObj.getString("AccountNo"));
                                        objInfo.setIfscCode(DinfoObj.getString("IFSCCode"));
                                        accountList.add(objInfo);
                                    } else {
                                        // With no account data only the placeholder is listed, and
                                        // the STMSG text is saved to the session rather than
                                        // shown.
                                        BankAccount objRoot = new BankAccount();
                                        objRoot.setAccountId(0); // Set AccountID as 0
                                        objRoot.setBankName("Select"); // Set BankName as "Select"
                                        objRoot.setAccountName(""); // Empty AccountName
                                        objRoot.setAccountNo(""); // Empty AccountNo
                                        objRoot.setIfscCode(""); // Empty IFSCCode
                                        accountList.add(objRoot);
                                        UserSession.setStatusMessage(mRRESPObj.getString("STMSG"));
                                    }
                                    if (accountList != null && accountList.size() > 0) {
                                        BankAccountAdapter adapter =
                                                new BankAccountAdapter(AEPSSettlement.this, R.layout.listview_raw, accountList);
                                        bankSpinner.setAdapter(adapter);
                                    }
                                } else {
                                    // A non-zero status still installs a one-item adapter holding
                                    // the placeholder, and the STMSG text is only saved to the
                                    // session.
                                    BankAccount objRoot = new BankAccount();
                                    objRoot.setAccountId(0); // Set AccountID as 0
                                    objRoot.setBankName("Select"); // Set BankName as "Select"
                                    objRoot.setAccountName(""); // Empty AccountName
                                    objRoot.setAccountNo(""); // Empty AccountNo
                                    objRoot.setIfscCode(""); // Empty IFSCCode
                                    accountList.add(objRoot);
                                    if (accountList != null && accountList.size() > 0) {
                                        BankAccountAdapter adapter = new BankAccountAdapter(AEPSSettlement.this, R.layout.listview_raw, accountList);
                                        bankSpinner.setAdapter(adapter);
                                    }
                                    UserSession.setStatusMessage(mRRESPObj.getString("STMSG"));
                                }
                                // The progress shown at the top is dismissed on this path and in
                                // the catch below.
                                BasePage.dismissProgress();
                            } catch (Exception e) {
                                // Error handling
                                BasePage.dismissProgress();
                                e.printStackTrace();
                                BasePage.showAlert(AEPSSettlement.this,
                                        "AEPSSettlement  Sorry for the inconvenience. \n Please Try Later",
                                        R.drawable.error);
                            }
                        }

                        @Override
                        public void onError(ANError anError) {
                            // A non-zero error code means the server sent a status, so code, body
                            // and detail are all logged; with 0 only the detail is logged. Either
                            // way the generic error alert follows.
                            if (anError.getErrorCode() != 0) {
                                // received error from server
                                // error.getErrorCode() - the error code from server
                                // error.getErrorBody() - the error body from server
                                // error.getErrorDetail() - just an error detail

                                Log.d("AepsSettle", "onError errorCode : " + anError.getErrorCode());
                                Log.d("AepsSettle", "onError errorBody : " + anError.getErrorBody());
                                Log.d("AepsSettle", "onError errorDetail : " + anError.getErrorDetail());


                            } else {
                                Log.d("AepsSettle", "onError errorDetail : " + anError.getErrorDetail());
                            }
                            BasePage.showAlert(AEPSSettlement.this,
                                    AEPSSettlement.this.getResources().getString(R.string.common_error), R.drawable.error);

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * First step of a settlement: sends the ASR request for the given amount and chosen target.
     * The reply goes to a SettlementResponseHandler that keeps amount and accountNo, so the
     * confirm step resends exactly these values.
     */
    private void submitSettlement(final double amount, final String accountNo) {
        try {
            // Checked before showProgress, so returning here leaves no progress indicator on
            // screen.
            if (!BasePage.isNetworkConnected(this)) {
                BasePage.showAlert(this, this.getResources().getString(R.string.checkinternet), R.drawable.error);
                return;
            }
            // STYPE and BID come from fields set by the submit handler and the spinners just
            // before this call. amount is concatenated as a Java double, so 150 is sent as 150.0
            // and 99.5 as 99.5. ACNO goes through TextUtils.htmlEncode, so characters such as & or
            // < in a typed account number are sent as entities rather than raw markup.
            String requestData = "<MRREQ>" +
                    "<REQTYPE>ASR</REQTYPE>" +
                    "<MOBILENO>" + UserSession.getMobileNo().trim() + "</MOBILENO>" +
                    "<SMSPWD>" + UserSession.getSmsPwd().trim() + "</SMSPWD>" +
                    "<STYPE>" + this.settlementType + "</STYPE>" +
                    "<SAMOUNT>" + amount + "</SAMOUNT>" +
                    "<BID>" + this.selectedBankId + "</BID>" +
                    "<ACNO>" + TextUtils.htmlEncode(accountNo) + "</ACNO>" +
                    "</MRREQ>";

            String soapRequest = buildSoapEnvelope(requestData, "AEPSSettlementRequest");

            // Progress is shown only after the offline check; SettlementResponseHandler dismisses
            // it once it has read STCODE.
            BasePage.showProgress(this);
            // Posted to the same service as the confirm request; the reply, or any network
            // failure, is handled by SettlementResponseHandler.
            ANRequest.PostRequestBuilder requestBuilder = AndroidNetworking.post(
                    "https://www.payservice.example/mRechargeWSA/OtherService.asmx");
            requestBuilder.setContentType("application/soap+xml");
            (requestBuilder.addByteBody(soapRequest.getBytes()))
                    .setTag("AEPSSettlementRequest")
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsString(new SettlementResponseHandler(AEPSSettlement.this, amount, accountNo));

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Second step, run from ConfirmRetryCallback when the user answers yes to the quote dialog. It
     * sends ASCR with the same type, amount, bank id and account number as the quote, plus remarks
     * read from the field at this moment and the payment mode code.
     */
    void confirmSettlement(double amount, String accountNo) {
        String selectedPaymentMode = this.paymentModeSpinner.getSelectedItem().toString();
        // The code is chosen by the spinner's label text, not its position. There is no default
        // branch, so a label other than these three keeps the previous paymentModeCode, 0 on a
        // fresh screen.
        switch (selectedPaymentMode) {
            case "IMPS":
                this.paymentModeCode = 5;
                break;

            case "NEFT":
                this.paymentModeCode = 4;
                break;

            case "ICICI FT":
                this.paymentModeCode = 6;
                break;
        }

        try {
            if (!BasePage.isNetworkConnected(this)) {
                BasePage.showAlert(this,
                        this.getResources().getString(R.string.checkinternet), R.drawable.error);
            } else {
                // Unlike the quote request this one also carries REMARKS, escaped with htmlEncode
                // like ACNO, and PAYMODE.
                String requestData = "<MRREQ>" +
                        "<REQTYPE>ASCR</REQTYPE>" +
                        "<MOBILENO>" + UserSession.getMobileNo().trim() + "</MOBILENO>" +
                        "<SMSPWD>" + UserSession.getSmsPwd().trim() + "</SMSPWD>" +
                        "<STYPE>" + this.settlementType + "</STYPE>" +
                        "<SAMOUNT>" + amount + "</SAMOUNT>" +
                        "<BID>" + this.selectedBankId + "</BID>" +
                        "<ACNO>" + TextUtils.htmlEncode(accountNo) + "</ACNO>" +
                        "<REMARKS>" + TextUtils.htmlEncode(this.remarksField.getText().toString()) + "</REMARKS>" +
                        "<PAYMODE>" + this.paymentModeCode + "</PAYMODE>" +
                        "</MRREQ>";

                String soapRequest = buildSoapEnvelope(requestData, "AEPSSettlementConfirmRequest");


                BasePage.showProgress(this);
                ANRequest.PostRequestBuilder requestBuilder = AndroidNetworking.post(
                        "https://www.payservice.example/mRechargeWSA/OtherService.asmx");
                requestBuilder.setContentType("application/soap+xml");
                (requestBuilder.addByteBody(soapRequest.getBytes()))
                        .setTag("AEPSSettlementConfirmRequest")
                        .setPriority(Priority.HIGH)
                        .build().getAsString(new StringRequestListener() {
                            @Override
                            public void onResponse(String response) {
                                // An empty body skips parsing and shows the generic error.
                                if (!response.isEmpty()) {
                                    try {
                                        // Same first-{ to last-} cut as the other replies, then
                                        // the MRRESP object; a missing MRRESP or STCODE throws
                                        // into the catch.
                                        JSONObject confirmObj = (new JSONObject(response.substring(response.indexOf("{"),
                                                response.lastIndexOf("}") + 1))).getJSONObject("MRRESP");
                                        // Read with getInt, which org.json also accepts when
                                        // STCODE arrives as a numeric string such as "0".
                                        int stCode = confirmObj.getInt("STCODE");
                                        Log.d("AepsSettle", confirmObj.toString());
                                        // On success the form returns to its wallet defaults: both
                                        // amount fields show the BAL returned by the service, the
                                        // spinners go back to their first items, the text fields
                                        // clear and settlementType returns to wallet, matching the
                                        // checked radio.
                                        if (stCode == 0) {
                                            BasePage.showAlert(AEPSSettlement.this, confirmObj.getString
                                                    ("STMSG"), R.drawable.success);
                                            AEPSSettlement.this.walletRadio.setChecked(true);
                                            AEPSSettlement.this.availableAmountField.setText(confirmObj.getString("BAL"));
                                            AEPSSettlement.this.settlementAmountField.setText(confirmObj.getString("BAL"));
                                            AEPSSettlement.this.bankSpinner.setSelection(0);
                                            AEPSSettlement.this.paymentModeSpinner.setSelection(0);
                                            AEPSSettlement.this.accountNoField.setText("");
                                            AEPSSettlement.this.remarksField.setText("");
                                            AEPSSettlement.this.settlementType = "1";
                                            // The session balance is then refreshed from the
                                            // server through fetchBalance.
                                            AEPSSettlement.this.fetchBalance();
                                        } else {
                                            BasePage.showAlert(AEPSSettlement.this, confirmObj.getString
                                                    ("STMSG"), R.drawable.error);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();

                                        BasePage.showAlert(AEPSSettlement.this,
                                                AEPSSettlement.this.getResources()
                                                        .getString(R.string.common_error), R.drawable.error);
                                    }
                                } else {
                                    BasePage.showAlert(AEPSSettlement.this,
                                            AEPSSettlement.this.getResources().getString(R.string.common_error), R.drawable.error);
                                }

                            }

                            @Override
                            public void onError(ANError anError) {
                                // Same logging and generic alert as the account-list error
                                // handler.
                                if (anError.getErrorCode() != 0) {
                                    // received error from server
                                    // error.getErrorCode() - the error code from server
                                    // error.getErrorBody() - the error body from server
                                    // error.getErrorDetail() - just an error detail

                                    Log.d("AepsSettle", "onError errorCode : " + anError.getErrorCode());
                                    Log.d("AepsSettle", "onError errorBody : " + anError.getErrorBody());
                                    Log.d("AepsSettle", "onError errorDetail : " + anError.getErrorDetail());


                                } else {
                                    Log.d("AepsSettle", "onError errorDetail : " + anError.getErrorDetail());
                                }
                                BasePage.showAlert(AEPSSettlement.this,
                                        AEPSSettlement.this.getResources().getString(R.string.common_error), R.drawable.error);

                            }
                        });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds and shows a yes/no dialog through the AwesomeInfoDialog builder. confirmcall runs on yes
     * and cancelcall on no; a null cancelcall is passed for the settlement quote.
     */
    public void showConfirmDialog(Context context, String msg, Closure confirmcall, Closure cancelcall) {
        ((AwesomeInfoDialog) (new AwesomeInfoDialog(context)).setTitle(R.string.app_name)
                .setMessage(msg).setColoredCircle(R.color.dialogInfoBackgroundColor)
                .setDialogIconAndColor(R.drawable.ic_dialog_info, R.color.white).setCancelable(true)).setPositiveButtonText(getString(R.string.dialog_yes_button)).setPositiveButtonbackgroundColor(R.color.dialogInfoBackgroundColor).setPositiveButtonTextColor(R.color.white).setNegativeButtonText(getString(R.string.dialog_no_button)).setNegativeButtonbackgroundColor(R.color.dialogInfoBackgroundColor).setNegativeButtonTextColor(R.color.white).setPositiveButtonClick(confirmcall).setNegativeButtonClick(cancelcall).show();

    }

    /**
     * Replaces the default back behaviour without calling super: it opens HomePage with
     * FLAG_ACTIVITY_CLEAR_TOP, so an existing HomePage in the task is reused and activities above
     * it are closed, passes backpage=home, plays a slide animation and finishes this screen. The
     * toolbar back icon routes here too.
     */
    public void onBackPressed() {
        Intent i = new Intent(this, HomePage.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.putExtra("backpage", "home");
        this.startActivity(i);
        this.overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
        this.finish();
    }

    /**
     * Sets the layout, toolbar and listeners, fills the payment-mode spinner and starts the bank
     * account request; the submit listener at the end holds all client-side validation.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.aeps_settlement);
        // The crash handler is installed only when the current default handler is not already one,
        // so opening this screen again does not replace it with a new instance.
        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof com.belletia.crash.CrashHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new com.belletia.crash.CrashHandler(this));
        }

        this.setupToolbar();
        String screenTitle = this.getResources().getString(R.string.aeps_settelment);
        this.backButton = (ImageView) this.findViewById(R.id.back);
        this.backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AEPSSettlement.this.onBackPressed();
            }
        });
        this.showError(screenTitle);
        RadioGroup settlementRadioGroup = (RadioGroup) this.findViewById(R.id.radioGroup1);
        this.availableAmountField = (EditText) this.findViewById(R.id.avamount);
        this.settlementAmountField = (EditText) this.findViewById(R.id.samount);
        this.remarksField = (EditText) this.findViewById(R.id.remarks);
        this.accountNoField = (EditText) this.findViewById(R.id.acno);
        this.walletRadio = (RadioButton) this.findViewById(R.id.rd_wallet);
        this.bankSpinner = (Spinner) this.findViewById(R.id.bankOption);
        this.bankRadio = (RadioButton) this.findViewById(R.id.rd_bank);
        this.bankLayout = (LinearLayout) this.findViewById(R.id.bankLayout);
        this.paymentModeSpinner = (Spinner) this.findViewById(R.id.paymentmode);
        this.submitButton = (Button) this.findViewById(R.id.buttonSubmit);
        this.parentRadio = (RadioButton) this.findViewById(R.id.rd_parent);
        // Bank fields start hidden; only a bank radio click shows them.
        this.bankLayout.setVisibility(View.GONE);
        // The available amount is the part of the session balance after the first |:
        // "12.50|340.00" shows 340.00, and a balance with no | shows whole because indexOf gives
        // -1 and -1 + 1 is 0. The field is disabled, so this value is what the submit check
        // compares against.
        this.availableAmountField.setText(UserSession.getBalance().substring(UserSession.getBalance().indexOf("|") + 1));
        this.availableAmountField.setEnabled(false);
        // The parent option is shown only from AppLimits.minParentLevel upward;
        // SettlementResponseHandler uses the same threshold to choose the longer quote message.
        if(AppLimits.currentLevel < AppLimits.minParentLevel)
            this.parentRadio.setVisibility(View.GONE);
        else
            this.parentRadio.setVisibility(View.VISIBLE);
        // Click listeners, not checked-change listeners, drive onRadioButtonClicked, so the
        // walletRadio.setChecked(true) done after a successful confirm does not run it.
        this.walletRadio.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AEPSSettlement.this.onRadioButtonClicked(AEPSSettlement.this.walletRadio);
            }
        });
        this.parentRadio.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AEPSSettlement.this.onRadioButtonClicked(AEPSSettlement.this.parentRadio);
            }
        });
        this.bankRadio.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AEPSSettlement.this.onRadioButtonClicked(AEPSSettlement.this.bankRadio);
            }
        });
        // An item past the placeholder copies that account's AccountID into selectedBankId and its
        // number into the account field, which is then locked; positions map straight into
        // accountList because the adapter is built from that list.
        this.bankSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 is the placeholder and is ignored here; clearing selectedBankId is
                // left to onRadioButtonClicked.
                if (i > 0) {
                    BankAccount selectedBank = AEPSSettlement.this.accountList.get(i);
                    AEPSSettlement.this.selectedBankId = selectedBank.getAccountId();
                    AEPSSettlement.this.accountNoField.setText(selectedBank.getAccountNo());
                    AEPSSettlement.this.accountNoField.setEnabled(false);
                }
            }

            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // Payment modes array and adapter initialization
        String[] paymentModes = this.getResources().getStringArray(R.array.paymentmod);

        // Each label is mapped to its index and appended to the adapter's list, so both follow
        // resource order; a repeated label keeps the later index in the map but appears twice in
        // the list.
        for (int i = 0; i < paymentModes.length; i++) {
            paymentModeCodes.put(paymentModes[i], String.valueOf(i));
            paymentModeNames.add(paymentModes[i]);
        }

        paymentModeAdapter = new SearchableStringAdapter(this, R.layout.listview_raw, R.id.desc, paymentModeNames);
        paymentModeSpinner.setAdapter(paymentModeAdapter);

        // Started after the payment-mode setup; bankSpinner gets its adapter only when the reply
        // arrives.
        this.loadBankAccounts();
        // Validates in a fixed order, shows one alert for the first failing check and moves focus
        // to the related field; only a form that passes every check reaches submitSettlement.
        this.submitButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String availableAmount = AEPSSettlement.this.availableAmountField.getText().toString();
                String settlementAmount = AEPSSettlement.this.settlementAmountField.getText().toString();
                String accountNo = AEPSSettlement.this.accountNoField.getText().toString();
                String remarks = AEPSSettlement.this.remarksField.getText().toString();
                // The available field is filled from the session and disabled, so it is empty only
                // when the text after | is empty, e.g. a balance ending in |.
                if (availableAmount.isEmpty()) {
                    BasePage.showAlert(AEPSSettlement.this, "Current Available Amount Not Found", R.drawable.error);
                    AEPSSettlement.this.availableAmountField.requestFocus();
                } else if (settlementAmount.isEmpty()) {
                    BasePage.showAlert(AEPSSettlement.this, "Please Enter Settlement Amount", R.drawable.error);
                    AEPSSettlement.this.settlementAmountField.requestFocus();
                } else {
                    // Text that is not a number (a lone ".") is refused as an invalid amount.
                    double amount;
                    double available;
                    try {
                        // Both strings are parsed in one try, so non-numeric text in either field
                        // gives the same invalid-amount alert.
                        amount = Double.parseDouble(settlementAmount);
                        available = Double.parseDouble(availableAmount);
                    } catch (NumberFormatException e) {
                        BasePage.showAlert(AEPSSettlement.this, "Please Enter Valid Settlement Amount", R.drawable.error);
                        AEPSSettlement.this.settlementAmountField.requestFocus();
                        return;
                    }
                    // Amounts below 1 are refused, e.g. 0.5; then with 340.00 available, 500 fails
                    // the next check while 340 passes because equality is allowed.
                    if (amount < 1.0) {
                        BasePage.showAlert(AEPSSettlement.this, "Please Enter Valid Settlement Amount", R.drawable.error);
                        AEPSSettlement.this.settlementAmountField.requestFocus();
                    } else if (available < amount) {
                        BasePage.showAlert(AEPSSettlement.this, "Insufficient Available Amount for Settlement", R.drawable.error);
                        AEPSSettlement.this.settlementAmountField.requestFocus();
                    } else if (AEPSSettlement.this.bankRadio.isChecked() && AEPSSettlement.this.bankSpinner.getSelectedItemPosition() == 0) {
                        BasePage.showAlert(AEPSSettlement.this, "Please Select Bank", R.drawable.error);
                        AEPSSettlement.this.bankSpinner.requestFocus();
                    } else if (!AEPSSettlement.this.bankRadio.isChecked() || !accountNo.isEmpty()) {

                        // Reached when bank is not checked, or when it is and the account field is
                        // non-empty; a bank settlement also needs a payment mode past position 0.
                        if (AEPSSettlement.this.bankRadio.isChecked() && AEPSSettlement.this.paymentModeSpinner.getSelectedItemPosition() == 0) {
                            BasePage.showAlert(AEPSSettlement.this, "Please Payment Mode", R.drawable.error);
                            AEPSSettlement.this.paymentModeSpinner.requestFocus();
                        } else {
                            // Each radio is tested separately; if none is checked, settlementType
                            // keeps its previous value, "1" on a fresh screen.
                            if (AEPSSettlement.this.walletRadio.isChecked()) {
                                AEPSSettlement.this.settlementType = "1";
                            }

                            if (AEPSSettlement.this.bankRadio.isChecked()) {
                                AEPSSettlement.this.settlementType = "2";
                            }

                            if (AEPSSettlement.this.parentRadio.isChecked()) {
                                AEPSSettlement.this.settlementType = "4";
                            }

                            // Only amount and accountNo travel to the quote request; remarks are
                            // read again from their field in confirmSettlement.
                            AEPSSettlement.this.submitSettlement(amount, accountNo);
                        }
                    } else {
                        BasePage.showAlert(AEPSSettlement.this, "Please Enter Account No", R.drawable.error);
                        AEPSSettlement.this.bankSpinner.requestFocus();
                    }
                }
            }
        });
    }

    /**
     * Shows or hides the bank fields for the chosen type, clears the bank id and resets the bank
     * spinner to the placeholder. For wallet and parent it also resets the payment-mode spinner.
     */
    public void onRadioButtonClicked(View view) {
        // The cast relies on each caller in onCreate passing a RadioButton. An unchecked button
        // matches no action and the method returns with nothing changed.
        boolean checked = ((RadioButton) view).isChecked();
        switch (view.getId()) {
            case R.id.rd_bank:
                if (checked) {
                    this.bankLayout.setVisibility(View.VISIBLE);
                    // Choosing bank clears the bank id and resets the spinner to the placeholder,
                    // so an account has to be picked again.
                    this.selectedBankId = 0;
                    this.bankSpinner.setSelection(0);
                    return;
                }
                break;
            // Clearing selectedBankId here is what makes parent and wallet requests send BID 0.
            case R.id.rd_parent:
                if (checked) {
                    this.bankLayout.setVisibility(View.GONE);
                    this.paymentModeSpinner.setSelection(0);
                    this.selectedBankId = 0;
                    this.bankSpinner.setSelection(0);
                    this.bankSpinner.setSelection(0);
                    return;
                }
                break;
            case R.id.rd_wallet:
                if (checked) {
                    this.bankLayout.setVisibility(View.GONE);
                    this.paymentModeSpinner.setSelection(0);
                    this.selectedBankId = 0;
                    this.bankSpinner.setSelection(0);
                    this.bankSpinner.setSelection(0);
                    return;
                }
        }
    }
}
