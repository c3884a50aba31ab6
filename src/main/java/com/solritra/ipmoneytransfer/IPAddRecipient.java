/*
 * Runs the screen where a remitter adds a bank beneficiary. A bank is picked from an autocomplete
 * list, which is filled from a local table or, when that table is empty, from the service. The
 * account can be verified first, and then an add request is sent. Every call builds a request
 * string, wraps it in a SOAP envelope, posts it to DMRService.asmx, cuts the JSON out of the text
 * reply and reads its MRRESP object, where STCODE 0 means success. Fields carry state between
 * handlers: the bank pick sets selectedBankId, a successful verification sets the verify fields
 * that the add request sends, and an add reply that asks for an OTP sets otpRequestNo for the OTP
 * submit and resend handlers.
 */
package com.solritra.ipmoneytransfer;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.refactor.kmpautotextview.KMPAutoComplTextView;

import com.norvalia.BasePage;
import com.norvalia.HelperLib.AppDatabaseHelper;
import com.norvalia.MrRequestBuilder;
import com.norvalia.data.AppConfig;
import com.solritra.ipmoneytransfer.database.BankDatabase;
import com.solritra.ipmoneytransfer.model.BankInfo;
import com.solritra.ipmoneytransfer.model.Beneficiary;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.awesomedialog.blennersilva.awesomedialoglibrary.AwesomeSuccessDialog;
import com.awesomedialog.blennersilva.awesomedialoglibrary.interfaces.Closure;
import com.belletia.R;
import com.github.javiersantos.bottomdialogs.BottomDialog;

import okhttp3.OkHttpClient;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public class IPAddRecipient extends IPBasePage {

    /**
     * Tag for the Log.d calls in every network callback, so all request and error logging from
     * this screen can be filtered together.
     */
    private String logTag = IPAddRecipient.class.getSimpleName();

    /**
     * The four form fields. All of them are cleared after a successful add, and the mobile field
     * starts prefilled with the remitter's own mobile.
     */
    private EditText accountNoInput, ifscInput, recipientNameInput, recipientMobileInput;

    /**
     * The verify button is enabled or disabled per bank when a bank is picked. The submit button
     * is always available and runs its own validation.
     */
    private Button verifyButton, submitButton;

    /**
     * Autocomplete over bankNames. The popup click handler maps the chosen text back to a BankInfo
     * by exact name match.
     */
    private KMPAutoComplTextView bankAutoComplete;

    /**
     * verifyChargeText shows the charge read from preferences. updateBankText, when tapped,
     * refetches the bank list from the service.
     */
    private TextView verifyChargeText, updateBankText;

    /**
     * selectedBankId stays 0 until a popup item matching a bank name is clicked, and both verify
     * and submit refuse to run while it is 0. verifyStatus is 0 until a verification reply has
     * STCODE 0, then 1, and it is sent as-is in the add request.
     */
    private int selectedBankId, verifyStatus;

    /**
     * interRefNo and verifyRef start empty, so an add request sent without a successful
     * verification carries empty strings for both. otpRequestNo is null until an add reply sets
     * it, and the OTP submit and resend handlers send it back.
     */
    private String interRefNo = "", verifyRef = "", otpRequestNo;

    /**
     * Supplies the remitter mobile that every request sends, and the verify charge that is both
     * displayed and sent with the add request.
     */
    IPMTPrefs preferences;

    /**
     * Used only for buildSoapEnvelope. Progress, network checks and other helpers are called
     * statically on BasePage.
     */
    private BasePage basePage;

    /**
     * Parallel to bankNames. Both lists are filled together in the same order, from the cursor or
     * from the service reply, and both are cleared together before a refill.
     */
    private ArrayList<BankInfo> banks;

    private ArrayList<String> bankNames;

    /**
     * Holds the beneficiaries returned by the last successful add or OTP submit. It is cleared
     * before each refill and handed back to the caller in onBackPressed.
     */
    private ArrayList<Beneficiary> beneficiaries;

    /**
     * Inflated once in onCreate and reused by every OTP dialog. Its OTP field and resend link keep
     * their state between dialogs.
     */
    private View otpDialogView;

    private EditText otpInput;

    private TextView resendOtpText;

    /**
     * Rebuilt every time an add reply asks for an OTP. The cancel and submit buttons inside the
     * shared view dismiss whichever dialog was built last.
     */
    private BottomDialog otpDialog;


    /**
     * Returns the current beneficiaries as the result: RESULT_OK with the list as the
     * "Beneficiary" extra when it has entries, otherwise RESULT_CANCELED. The success dialogs
     * elsewhere set RESULT_OK with no extra.
     */
    @Override
    public void onBackPressed() {

        if (beneficiaries.size() > 0) {

            Intent returnIntent = new Intent();
            // An ArrayList matches the Serializable overload of putExtra, so the list is passed
            // serialized.
            returnIntent.putExtra("Beneficiary", beneficiaries);
            setResult(RESULT_OK, returnIntent);

        } else {

            setResult(RESULT_CANCELED);
        }
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Every findViewById below looks up ids in this layout, so it must be set before them.
        setContentView(R.layout.ip_addrecepients);

        bankAutoComplete = findViewById(R.id.autoCompleteBank);
        bankAutoComplete.requestFocus();

        accountNoInput = findViewById(R.id.acno);
        ifscInput = findViewById(R.id.ifsc);
        recipientNameInput = findViewById(R.id.rec_name);
        recipientMobileInput = findViewById(R.id.rec_mobno);

        verifyButton = findViewById(R.id.btnVerify);
        submitButton = findViewById(R.id.btnSubmit);

        verifyChargeText = findViewById(R.id.txt_verifycharge);
        updateBankText = findViewById(R.id.updateBank);

        // The collections are created before the table is read, because both the cursor loop and
        // loadBankList add into them.
        banks = new ArrayList<>();
        basePage = new BasePage();
        beneficiaries = new ArrayList<>();
        bankNames = new ArrayList<>();
        preferences = new IPMTPrefs(this);

        // When no charge is stored, the empty default leaves the label ending in "Rs. " with
        // nothing after it.
        verifyChargeText.setText("A/c Verify Charge Rs. " + preferences.getString(IPMTPrefs.VERIFY_CHARGE, ""));

        final BankDatabase bankDatabase = new BankDatabase(this);

        // Prefills the recipient mobile with the remitter's mobile. Submit still requires exactly
        // 10 characters in this field, whatever it holds.
        recipientMobileInput.setText(preferences.getString(IPMTPrefs.REMITTER_MOBILE, ""));

        // Banks come from the local table; when it is empty they are fetched from the service
        try {

            // Values are read back by name through getColumnIndex, so the order of this array does
            // not matter.
            String[] cols = {"BankID", "BankName", "IFSCStatus", "ACC_VER"};

            // Sorting by BankID ascending makes the autocomplete list follow bank id order rather
            // than insertion order.
            Cursor c = bankDatabase.query(AppDatabaseHelper.ipBankTable, cols, null, null, "BankID ASC");

            // A null cursor or an empty table falls through to the service fetch, which later
            // fills the table for the next visit.
            if (c != null && c.getCount() > 0) {

                if (c.moveToFirst()) {
                    do {
                        BankInfo bank = new BankInfo();
                        // Each row fills one BankInfo. The BankName column is added to bankNames
                        // at the same time, which keeps the index of a name in bankNames equal to
                        // the index of its bank in banks.
                        bank.setBankId(c.getInt(c.getColumnIndex("BankID")));
                        bank.setBankName(c.getString(c.getColumnIndex("BankName")));
                        bank.setMasterIfsc(c.getString(c.getColumnIndex("IFSCStatus")));
                        bank.setAccountVerify(c.getInt(c.getColumnIndex("ACC_VER")));
                        banks.add(bank);
                        bankNames.add(c.getString(c.getColumnIndex("BankName")));
                    } while (c.moveToNext());
                }
                // Set once, after the loop, so the autocomplete gets the full list at once.
                bankAutoComplete.setDatas(bankNames);

            } else {
                // loadBankList is asynchronous. It returns at once, and the lists and autocomplete
                // are filled when the reply arrives. It opens its own BankDatabase, so closing
                // this one in the finally block does not affect it.
                loadBankList();
            }
            c.close();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closes the local handle on every path, including when the query throws.
            bankDatabase.close();
        }

        // Scans banks for a name equal to the clicked text. A match sets selectedBankId, prefills
        // IFSC with the bank's master IFSC, and enables verify only when its account-verify flag
        // is non-zero. For example, a bank with ACC_VER 0 disables verify, and submit then sends
        // verifyStatus 0.
        bankAutoComplete.setOnPopupItemClickListener(new KMPAutoComplTextView.OnPopupItemClickListener() {
            @Override
            public void onPopupItemClick(CharSequence cs, int position) {

                if (banks.size() > 0) {

                    for (int i = 0; i < banks.size(); i++) {
                        // String.equals is true only when cs is a String with the same content.
                        // The loop does not stop at a match, so among duplicate names the last one
                        // wins.
                        if (banks.get(i).getBankName().equals(cs)) {
                            selectedBankId = banks.get(i).getBankId();
                            ifscInput.setText(banks.get(i).getMasterIfsc());
                            if (banks.get(i).getAccountVerify() == 0) {
                                verifyButton.setEnabled(false);
                            } else {
                                verifyButton.setEnabled(true);
                            }
                        }
                    }

                }

            }
        });

        // Sets up the shared OTP view and its three handlers. Any exception here shows the common
        // error message, and the rest of onCreate still runs.
        try {

            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

            // Inflated with no parent. A BottomDialog attaches it later, and the add handler
            // detaches it before reuse.
            otpDialogView = layoutInflater.inflate(R.layout.ip_otp_custom_layout, null);

            final Button cancleDialogButton = otpDialogView.findViewById(R.id.bottomDialog_cancel);
            final Button submitDialogButton = otpDialogView.findViewById(R.id.bottomDialog_submit);
            otpInput = otpDialogView.findViewById(R.id.benOTP);
            resendOtpText = otpDialogView.findViewById(R.id.resendOTPTxt);

            // Cancel clears the typed OTP and closes the dialog but keeps otpRequestNo, so the
            // dialog's fields stay tied to the last add reply.
            cancleDialogButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    otpInput.setText("");
                    otpDialog.dismiss();
                }
            });

            // Sends the typed OTP together with the otpRequestNo from the add reply. A success
            // reply carries the refreshed beneficiary list directly in STMSG.
            submitDialogButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String otp = otpInput.getText().toString();

                    if (otp.isEmpty() || otp.equals("")) {

                        showErrorMessage(IPAddRecipient.this, "Kindly Enter OTP");
                        return;
                    }

                    BasePage.showProgress(IPAddRecipient.this);

                    // Request type "IPSABOTP" with the remitter mobile, the stored otpRequestNo
                    // and the OTP. The envelope names the IP_SubmitABOTP operation.
                    String reqstr = MrRequestBuilder.buildOtpReferenceRequest("IPSABOTP", preferences.getString(IPMTPrefs.REMITTER_MOBILE, ""), otpRequestNo, otp);

                    final String postData = basePage.buildSoapEnvelope(reqstr, "IP_SubmitABOTP");


                    // All posts on this screen go to the same endpoint with the envelope bytes as
                    // a soap+xml body. The tag repeats the operation name, which lets
                    // AndroidNetworking identify or cancel the request by tag.
                    ANRequest.PostRequestBuilder submitBeneficiaryOtp = AndroidNetworking.post(AppConfig.getBaseUrl() + "DMRService.asmx");
                    submitBeneficiaryOtp.setContentType("application/soap+xml");
                    submitBeneficiaryOtp.addByteBody(postData.getBytes());
                    submitBeneficiaryOtp.setTag((Object) "IP_SubmitABOTP");
                    submitBeneficiaryOtp.setPriority(Priority.HIGH);
                    submitBeneficiaryOtp.build().getAsString(new StringRequestListener() {
                        @Override
                        public void onError(ANError anError) {

                            // In AndroidNetworking a non-zero errorCode is the HTTP status of a
                            // server reply that arrived, so its body is logged too. Zero means no
                            // reply, and only the detail is logged.
                            if (anError.getErrorCode() != 0) {

                                Log.d(logTag, "onError errorCode : " + anError.getErrorCode());
                                Log.d(logTag, "onError errorBody : " + anError.getErrorBody());
                                Log.d(logTag, "onError errorDetail : " + anError.getErrorDetail());

                            } else {
                                Log.d(logTag, "onError errorDetail : " + anError.getErrorDetail());
                            }

                            // Every failure ends with the progress dismissed and one generic
                            // message. The logged details are never shown to the user.
                            BasePage.dismissProgress();
                            String msg = getResources().getString(R.string.common_error);

                            showErrorMessage(IPAddRecipient.this, msg);
                        }

                        @Override
                        public void onResponse(String response) {

                            Log.d(logTag, response);

                            if (!response.isEmpty()) {


                                try {
                                    BasePage.dismissProgress();

                                    // Keeps the text from the first '{' to the last '}' inclusive,
                                    // which strips the SOAP wrapper. For example,
                                    // "<r>{"MRRESP":{"STCODE":0}}</r>" becomes
                                    // "{"MRRESP":{"STCODE":0}}". A reply with no brace makes
                                    // indexOf return -1, substring throw, and the catch below show
                                    // the common error.
                                    String ansResp = response.substring(response.indexOf("{"),
                                            response.lastIndexOf("}") + 1);

                                    JSONObject jsonObject = new JSONObject(ansResp);

                                    Log.d(logTag, "" + jsonObject);

                                    JSONObject jobj = jsonObject.getJSONObject("MRRESP");

                                    // STCODE 0 means success. Any other code is treated as
                                    // failure, with STMSG holding the message shown to the user.
                                    if (jobj.getInt("STCODE") == 0) {

                                        beneficiaries.clear();


                                        // STMSG holds either an array of beneficiaries or a single
                                        // object. Any other type leaves beneficiaries empty after
                                        // the clear above.
                                        Object obj = jobj.get("STMSG");
                                        JSONObject beneficiaryObj;

                                        if (obj instanceof JSONArray) {

                                            JSONArray beneficiaryArray = jobj.getJSONArray("STMSG");

                                            for (int i = 0; i < beneficiaryArray.length(); i++) {

                                                JSONObject beneficiaryobj = beneficiaryArray.getJSONObject(i);

                                                Beneficiary beneficiary = new Beneficiary();

                                                beneficiary.setRecipientNo(beneficiaryobj.getString("RNO"));
                                                beneficiary.setRecipientId(beneficiaryobj.getString("RID"));
                                                beneficiary.setRecipientName(beneficiaryobj.getString("RNM"));
                                                beneficiary.setRecipientMobile(beneficiaryobj.getString("RMNO"));
                                                beneficiary.setBankName(beneficiaryobj.getString("RBNM"));
                                                beneficiary.setIfsc(beneficiaryobj.getString("RIFSC"));
                                                beneficiary.setAccountNo(beneficiaryobj.getString("RACNO"));

                                                beneficiaries.add(beneficiary);

                                            }
                                        } else if (obj instanceof JSONObject) {

                                            beneficiaryObj = jobj.getJSONObject("STMSG");

                                            Beneficiary beneficiary = new Beneficiary();

                                            beneficiary.setRecipientNo(beneficiaryObj.getString("RNO"));
                                            beneficiary.setRecipientId(beneficiaryObj.getString("RID"));
                                            beneficiary.setRecipientName(beneficiaryObj.getString("RNM"));
                                            beneficiary.setRecipientMobile(beneficiaryObj.getString("RMNO"));
                                            beneficiary.setBankName(beneficiaryObj.getString("RBNM"));
                                            beneficiary.setIfsc(beneficiaryObj.getString("RIFSC"));
                                            beneficiary.setAccountNo(beneficiaryObj.getString("RACNO"));

                                            beneficiaries.add(beneficiary);

                                        }

                                        // Clears the whole form, bank text included, so a second
                                        // add starts blank. selectedBankId keeps its old value.
                                        bankAutoComplete.setText("");
                                        accountNoInput.setText("");
                                        ifscInput.setText("");
                                        recipientMobileInput.setText("");
                                        recipientNameInput.setText("");
                                        otpInput.setText("");

                                        // Closes the OTP sheet before the success dialog appears,
                                        // so the success dialog is not left underneath it.
                                        otpDialog.dismiss();

                                        AwesomeSuccessDialog dialog = new AwesomeSuccessDialog(IPAddRecipient.this);
                                        dialog.setTitle(AppConfig.getAppName());
                                        dialog.setMessage("Beneficiary added successfully");
                                        dialog.setColoredCircle(R.color.dialogSuccessBackgroundColor);
                                        dialog.setDialogIconAndColor(R.drawable.ic_success, R.color.white);
                                        dialog.setCancelable(false);
                                        dialog.setPositiveButtonText(getString(R.string.dialog_ok_button));
                                        dialog.setPositiveButtonbackgroundColor(R.color.dialogSuccessBackgroundColor);
                                        dialog.setPositiveButtonTextColor(R.color.white);
                                        // OK ends the screen with RESULT_OK but attaches no list.
                                        // Only onBackPressed puts beneficiaries into the result.
                                        dialog.setPositiveButtonClick(new Closure() {
                                            @Override
                                            public void exec() {
                                                setResult(RESULT_OK);
                                                finish();
                                            }
                                        });
                                        dialog.show();


                                    } else {
                                        showErrorMessage(IPAddRecipient.this, jobj.getString("STMSG"));
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    String msg = getResources().getString(R.string.common_error);
                                    showErrorMessage(IPAddRecipient.this, msg);
                                }

                            } else {
                                showErrorMessage(IPAddRecipient.this, getResources().getString(R.string.common_error));
                            }

                        }
                    });

                }
            });

            // Asks for the OTP again for the same otpRequestNo. The OTP argument is empty because
            // only the reference is needed.
            resendOtpText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    BasePage.showProgress(IPAddRecipient.this);

                    // Request type "IPROTP" with the IP_ResendROTP operation. Apart from these, it
                    // mirrors the OTP submit request.
                    String reqstr = MrRequestBuilder.buildOtpReferenceRequest("IPROTP", preferences.getString(IPMTPrefs.REMITTER_MOBILE, ""), otpRequestNo, "");

                    final String postData = basePage.buildSoapEnvelope(reqstr, "IP_ResendROTP");


                    ANRequest.PostRequestBuilder submitBeneficiaryOtp = AndroidNetworking.post(AppConfig.getBaseUrl() + "DMRService.asmx");
                    submitBeneficiaryOtp.setContentType("application/soap+xml");
                    submitBeneficiaryOtp.addByteBody(postData.getBytes());
                    submitBeneficiaryOtp.setTag((Object) "IP_ResendROTP");
                    submitBeneficiaryOtp.setPriority(Priority.HIGH);
                    submitBeneficiaryOtp.build().getAsString(new StringRequestListener() {
                        @Override
                        public void onError(ANError anError) {

                            if (anError.getErrorCode() != 0) {

                                Log.d(logTag, "onError errorCode : " + anError.getErrorCode());
                                Log.d(logTag, "onError errorBody : " + anError.getErrorBody());
                                Log.d(logTag, "onError errorDetail : " + anError.getErrorDetail());

                            } else {
                                Log.d(logTag, "onError errorDetail : " + anError.getErrorDetail());
                            }

                            BasePage.dismissProgress();
                            String msg = getResources().getString(R.string.common_error);

                            showErrorMessage(IPAddRecipient.this, msg);
                        }

                        @Override
                        public void onResponse(String response) {

                            Log.d(logTag, response);

                            if (!response.isEmpty()) {

                                try {

                                    // Dismissed inside the try, so a later parse failure still
                                    // leaves the progress closed before the error shows.
                                    BasePage.dismissProgress();

                                    String ansResp = response.substring(response.indexOf("{"),
                                            response.lastIndexOf("}") + 1);

                                    JSONObject jsonObject = new JSONObject(ansResp);

                                    Log.d(logTag, "" + jsonObject);

                                    JSONObject jobj = jsonObject.getJSONObject("MRRESP");

                                    // After a successful resend the link is disabled, and nothing
                                    // on this screen enables it again, so the resend works once
                                    // per screen instance.
                                    if (jobj.getInt("STCODE") == 0) {

                                        resendOtpText.setEnabled(false);
                                    }
                                    // STMSG is shown as a toast whether STCODE is 0 or not.
                                    Toast.makeText(IPAddRecipient.this, jobj.getString("STMSG"), Toast.LENGTH_LONG).show();

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    String msg = getResources().getString(R.string.common_error);
                                    showErrorMessage(IPAddRecipient.this, msg);
                                }

                            } else {
                                showErrorMessage(IPAddRecipient.this, getResources().getString(R.string.common_error));
                            }

                        }
                    });


                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
            String msg = getResources().getString(R.string.common_error);
            showErrorMessage(IPAddRecipient.this, msg);
        }


        // Lets the user replace the bank list and its table with a fresh copy from the service,
        // even when the table already has rows.
        updateBankText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                loadBankList();

            }
        });

        // Verification needs only the bank, selectedBankId, the account number and IFSC. The name
        // is sent as typed, even when empty, and the success reply fills it in.
        verifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String acno = accountNoInput.getText().toString();
                String ifsc = ifscInput.getText().toString();
                String recname = recipientNameInput.getText().toString();
                recipientMobileInput.getText().toString();

                // Both checks are needed. Typed text that was never chosen from the popup leaves
                // selectedBankId at 0, or at the id of an earlier pick.
                if (bankAutoComplete.getText().toString().isEmpty()) {
                    showErrorMessage(IPAddRecipient.this, getResources().getString(R.string.plsselectbank));
                    bankAutoComplete.requestFocus();
                    return;
                }

                if (selectedBankId == 0) {
                    showErrorMessage(IPAddRecipient.this, getResources().getString(R.string.plsselectbank));
                    bankAutoComplete.requestFocus();
                    return;
                }

                if (acno.length() <= 0) {
                    showErrorMessage(IPAddRecipient.this, "Please Enter Account No");
                    accountNoInput.requestFocus();
                    return;
                }

                if (ifsc.length() <= 0) {
                    showErrorMessage(IPAddRecipient.this, "Please Enter IFSC Code");
                    ifscInput.requestFocus();
                    return;
                }

                try {
                    // When there is no network the tap does nothing, and no message is shown.
                    if (BasePage.isNetworkConnected(IPAddRecipient.this)) {
                        BasePage.showProgress(IPAddRecipient.this);

                        // Request type "IPVB" with the remitter mobile, the typed name, the bank
                        // id, the account number and IFSC, sent as the IP_VerifyBeneficiary
                        // operation.
                        String reqstr = MrRequestBuilder.buildBankAccountRequest("IPVB", preferences.getString(IPMTPrefs.REMITTER_MOBILE, ""), recname, selectedBankId, acno, ifsc);

                        final String postData = basePage.buildSoapEnvelope(reqstr, "IP_VerifyBeneficiary");

                        // Account verification uses its own client with 3 minute timeouts
                        final OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
                        // Connect, read and write each get 3 minutes. The client is attached only
                        // to this request through setOkHttpClient, so the other requests keep the
                        // library's default client.
                        builder.connectTimeout(3, TimeUnit.MINUTES);
                        builder.readTimeout(3, TimeUnit.MINUTES);
                        builder.writeTimeout(3, TimeUnit.MINUTES);


                        final OkHttpClient client = builder.build();

                        ANRequest.PostRequestBuilder verifyBeneficiaryReq = AndroidNetworking.post(AppConfig.getBaseUrl() + "DMRService.asmx");
                        verifyBeneficiaryReq.setContentType("application/soap+xml");
                        verifyBeneficiaryReq.addByteBody(postData.getBytes());
                        verifyBeneficiaryReq.setTag((Object) "IP_VerifyBeneficiary");
                        verifyBeneficiaryReq.setOkHttpClient(client);
                        verifyBeneficiaryReq.setPriority(Priority.HIGH);
                        verifyBeneficiaryReq.build().getAsString(new StringRequestListener() {
                            @Override
                            public void onError(ANError anError) {

                                if (anError.getErrorCode() != 0) {

                                    Log.d(logTag, "onError errorCode : " + anError.getErrorCode());
                                    Log.d(logTag, "onError errorBody : " + anError.getErrorBody());
                                    Log.d(logTag, "onError errorDetail : " + anError.getErrorDetail());

                                } else {
                                    Log.d(logTag, "onError errorDetail : " + anError.getErrorDetail());
                                }

                                BasePage.dismissProgress();
                                String msg = getResources().getString(R.string.common_error);

                                showErrorMessage(IPAddRecipient.this, msg);
                            }

                            @Override
                            public void onResponse(String response) {

                                Log.d(logTag, response);

                                if (!response.isEmpty()) {

                                    try {

                                        BasePage.dismissProgress();

                                        String ansResp = response.substring(response.indexOf("{"),
                                                response.lastIndexOf("}") + 1);

                                        JSONObject jsonObject = new JSONObject(ansResp);

                                        Log.d(logTag, "" + jsonObject);

                                        JSONObject jobj = jsonObject.getJSONObject("MRRESP");

                                        // On success the name field takes the name returned in
                                        // RNM. VBREF and IREFNO are kept for the add request, and
                                        // verifyStatus becomes 1. These values stay even if the
                                        // account field is edited afterwards.
                                        if (jobj.getInt("STCODE") == 0) {

                                            showSuccessMessage(IPAddRecipient.this, jobj.getString("STMSG"));

                                            recipientNameInput.setText(jobj.getString("RNM"));
                                            verifyRef = jobj.getString("VBREF");
                                            interRefNo = jobj.getString("IREFNO");
                                            verifyStatus = 1;

                                        } else {
                                            // On a failed verification the earlier verify fields
                                            // keep whatever they held, so a previous success is
                                            // still sent with the next add.
                                            showErrorMessage(IPAddRecipient.this, jobj.getString("STMSG"));
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();

                                        BasePage.dismissProgress();
                                        String msg = getResources().getString(R.string.common_error);

                                        showErrorMessage(IPAddRecipient.this, msg);

                                    }

                                } else {
                                    showErrorMessage(IPAddRecipient.this, getResources().getString(R.string.common_error));
                                }

                            }
                        });

                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

        // Validates in a fixed order: bank text, selectedBankId, account number, name, mobile,
        // then IFSC. The first failure shows its message, focuses that field and stops. For
        // example, a mobile of "98765" has length 5 and is rejected, while IFSC is not checked
        // until all the earlier checks pass.
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String acno = accountNoInput.getText().toString();
                String ifsc = ifscInput.getText().toString();
                String recname = recipientNameInput.getText().toString();
                String recmobno = recipientMobileInput.getText().toString();

                if (bankAutoComplete.getText().toString().isEmpty()) {
                    showErrorMessage(IPAddRecipient.this, getResources().getString(R.string.plsselectbank));
                    bankAutoComplete.requestFocus();
                    return;
                }

                if (selectedBankId == 0) {
                    showErrorMessage(IPAddRecipient.this, getResources().getString(R.string.plsselectbank));
                    bankAutoComplete.requestFocus();
                    return;
                }

                if (acno.length() <= 0) {
                    showErrorMessage(IPAddRecipient.this, "Please Enter Account No");
                    accountNoInput.requestFocus();
                    return;
                }

                if (recname.length() <= 0) {
                    showErrorMessage(IPAddRecipient.this, "Please Enter Recepient Name");
                    recipientNameInput.requestFocus();
                    return;
                }

                // The mobile must be exactly 10 characters. Only the length is checked, not which
                // characters they are.
                if (recmobno.length() != 10) {
                    showErrorMessage(IPAddRecipient.this, "Please Enter Recepient Mobile No");
                    recipientMobileInput.requestFocus();
                    return;
                }

                if (ifsc.length() <= 0) {
                    showErrorMessage(IPAddRecipient.this, "Please Enter IFSC Code");
                    ifscInput.requestFocus();
                    return;
                }

                try {
                    if (BasePage.isNetworkConnected(IPAddRecipient.this)) {
                        BasePage.showProgress(IPAddRecipient.this);

                        // Request type "IPAB" with the form values, the bank id, the verification
                        // state (verifyStatus, verifyRef, interRefNo) and the stored verify
                        // charge, sent as the IP_AddBeneficiary operation.
                        String reqstr = MrRequestBuilder.buildBeneficiaryRequest("IPAB", preferences.getString(IPMTPrefs.REMITTER_MOBILE, ""), recname, recmobno, acno, ifsc, selectedBankId, verifyStatus, verifyRef, interRefNo, preferences.getString(IPMTPrefs.VERIFY_CHARGE, ""));

                        final String postData = basePage.buildSoapEnvelope(reqstr, "IP_AddBeneficiary");


                        ANRequest.PostRequestBuilder addBeneficiaryReq = AndroidNetworking.post(AppConfig.getBaseUrl() + "DMRService.asmx");
                        addBeneficiaryReq.setContentType("application/soap+xml");
                        addBeneficiaryReq.addByteBody(postData.getBytes());
                        addBeneficiaryReq.setTag((Object) "IP_AddBeneficiary");
                        addBeneficiaryReq.setPriority(Priority.HIGH);
                        addBeneficiaryReq.build().getAsString(new StringRequestListener() {
                            @Override
                            public void onError(ANError anError) {

                                if (anError.getErrorCode() != 0) {

                                    Log.d(logTag, "onError errorCode : " + anError.getErrorCode());
                                    Log.d(logTag, "onError errorBody : " + anError.getErrorBody());
                                    Log.d(logTag, "onError errorDetail : " + anError.getErrorDetail());

                                } else {
                                    Log.d(logTag, "onError errorDetail : " + anError.getErrorDetail());
                                }

                                BasePage.dismissProgress();
                                String msg = getResources().getString(R.string.common_error);

                                showErrorMessage(IPAddRecipient.this, msg);
                            }

                            @Override
                            public void onResponse(String response) {

                                Log.d(logTag, response);

                                if (!response.isEmpty()) {

                                    try {

                                        BasePage.dismissProgress();

                                        String ansResp = response.substring(response.indexOf("{"),
                                                response.lastIndexOf("}") + 1);

                                        JSONObject jsonObject = new JSONObject(ansResp);

                                        Log.d(logTag, "" + jsonObject);

                                        JSONObject jobj = jsonObject.getJSONObject("MRRESP");

                                        if (jobj.getInt("STCODE") == 0) {


                                            // The service may ask for an OTP before the beneficiary is added
                                            if (jobj.getInt("OTPREQ") == 1) {
                                                // RNO from this reply is the reference that the OTP
                                                // submit and resend handlers send back.
                                                otpRequestNo = jobj.getString("RNO");
                                                // Prefills the OTP when the reply includes one.
                                                // Otherwise the field is cleared so an old OTP is
                                                // not resubmitted.
                                                otpInput.setText(jobj.has("OTP") ? jobj.getString("OTP") : "");
                                                BottomDialog.Builder dialog = new BottomDialog.Builder(IPAddRecipient.this);
                                                dialog.setTitle("Add  Beneficiary OTP");
                                                dialog.setIcon(AppConfig.getAppIcon());
                                                dialog.setCancelable(false);
                                                // The same view is reused across dialogs. Android
                                                // throws when a view that still has a parent is
                                                // added to another parent, so it is first removed
                                                // from the previous dialog.
                                                if (otpDialogView.getParent() instanceof ViewGroup) {
                                                    ((ViewGroup) otpDialogView.getParent()).removeView(otpDialogView);
                                                }
                                                dialog.setCustomView(otpDialogView);
                                                // Assigned before show. The cancel and submit
                                                // handlers in the shared view dismiss this field,
                                                // and it stays null until the first OTP reply
                                                // reaches this line.
                                                otpDialog = dialog.build();
                                                otpDialog.show();
                                            } else {

                                                // On the path with no OTP, the beneficiary list sits
                                                // under STMSG.RECP, not directly in STMSG as in the
                                                // OTP submit reply.
                                                otpRequestNo = "0";
                                                beneficiaries.clear();

                                                JSONObject beneficiaryobj = jobj.getJSONObject("STMSG");

                                                // RECP holds either an array or a single object. Any
                                                // other type leaves beneficiaries empty.
                                                Object obj = beneficiaryobj.get("RECP");

                                                JSONObject beneficiaryObj;

                                                if (obj instanceof JSONArray) {

                                                    JSONArray beneficiaryArray = beneficiaryobj.getJSONArray("RECP");

                                                    for (int i = 0; i < beneficiaryArray.length(); i++) {

                                                        JSONObject benobj = beneficiaryArray.getJSONObject(i);

                                                        Beneficiary beneficiary = new Beneficiary();

                                                        beneficiary.setRecipientNo(benobj.getString("RNO"));
                                                        beneficiary.setRecipientId(benobj.getString("RID"));
                                                        beneficiary.setRecipientName(benobj.getString("RNM"));
                                                        beneficiary.setRecipientMobile(benobj.getString("RMNO"));
                                                        beneficiary.setBankName(benobj.getString("RBNM"));
                                                        beneficiary.setIfsc(benobj.getString("RIFSC"));
                                                        beneficiary.setAccountNo(benobj.getString("RACNO"));

                                                        beneficiaries.add(beneficiary);

                                                    }
                                                } else if (obj instanceof JSONObject) {

                                                    beneficiaryObj = beneficiaryobj.getJSONObject("RECP");

                                                    Beneficiary beneficiary = new Beneficiary();

                                                    beneficiary.setRecipientNo(beneficiaryObj.getString("RNO"));
                                                    beneficiary.setRecipientId(beneficiaryObj.getString("RID"));
                                                    beneficiary.setRecipientName(beneficiaryObj.getString("RNM"));
                                                    beneficiary.setRecipientMobile(beneficiaryObj.getString("RMNO"));
                                                    beneficiary.setBankName(beneficiaryObj.getString("RBNM"));
                                                    beneficiary.setIfsc(beneficiaryObj.getString("RIFSC"));
                                                    beneficiary.setAccountNo(beneficiaryObj.getString("RACNO"));

                                                    beneficiaries.add(beneficiary);

                                                }

                                                // Clears the typed fields but leaves the bank text,
                                                // unlike the OTP success path, which also clears the
                                                // bank.
                                                accountNoInput.setText("");
                                                ifscInput.setText("");
                                                recipientMobileInput.setText("");
                                                recipientNameInput.setText("");
                                                otpInput.setText("");

                                                AwesomeSuccessDialog dialog = new AwesomeSuccessDialog(IPAddRecipient.this);
                                                dialog.setTitle(AppConfig.getAppName());
                                                dialog.setMessage("Beneficiary added successfully");
                                                dialog.setColoredCircle(R.color.dialogSuccessBackgroundColor);
                                                dialog.setDialogIconAndColor(R.drawable.ic_success, R.color.white);
                                                dialog.setCancelable(false);
                                                dialog.setPositiveButtonText(getString(R.string.dialog_ok_button));
                                                dialog.setPositiveButtonbackgroundColor(R.color.dialogSuccessBackgroundColor);
                                                dialog.setPositiveButtonTextColor(R.color.white);
                                                // As on the OTP path, OK finishes with RESULT_OK and
                                                // no list attached.
                                                dialog.setPositiveButtonClick(new Closure() {
                                                    @Override
                                                    public void exec() {
                                                        setResult(RESULT_OK);
                                                        finish();
                                                    }
                                                });
                                                dialog.show();

                                            }

                                        } else {
                                            // On a failed add the form and verify fields are kept,
                                            // so the user can correct the input and submit again.
                                            showErrorMessage(IPAddRecipient.this, jobj.getString("STMSG"));
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        String msg = getResources().getString(R.string.common_error);
                                        showErrorMessage(IPAddRecipient.this, msg);
                                    }

                                } else {
                                    showErrorMessage(IPAddRecipient.this, getResources().getString(R.string.common_error));
                                }

                            }
                        });

                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

    }

    /**
     * Runs only when the network is connected. It posts request type "IPGBL" as IP_GetBankList,
     * and a success reply replaces the in-memory lists, the local bank table and the autocomplete
     * data together.
     */
    private void loadBankList() {

        final BankDatabase bankDatabase = new BankDatabase(this);

        if (BasePage.isNetworkConnected(this)) {
            BasePage.showProgress(IPAddRecipient.this);

            String reqstr = MrRequestBuilder.buildTypeRequest("IPGBL");

            final String s = basePage.buildSoapEnvelope(reqstr, "IP_GetBankList");

            ANRequest.PostRequestBuilder bankListReq = AndroidNetworking.post(AppConfig.getBaseUrl() + "DMRService.asmx");
            bankListReq.setContentType("application/soap+xml");
            bankListReq.addByteBody(s.getBytes());
            bankListReq.setTag((Object) "IP_GetBankList");
            bankListReq.setPriority(Priority.HIGH);
            bankListReq.build().getAsString(new StringRequestListener() {
                @Override
                public void onError(ANError anError) {

                    if (anError.getErrorCode() != 0) {

                        Log.d(logTag, "onError errorCode : " + anError.getErrorCode());
                        Log.d(logTag, "onError errorBody : " + anError.getErrorBody());
                        Log.d(logTag, "onError errorDetail : " + anError.getErrorDetail());

                    } else {
                        Log.d(logTag, "onError errorDetail : " + anError.getErrorDetail());
                    }

                    BasePage.dismissProgress();
                    String msg = getResources().getString(R.string.common_error);

                    showErrorMessage(IPAddRecipient.this, msg);
                }

                @Override
                public void onResponse(String response) {

                    // An empty reply shows the common error without parsing.
                    if (!response.isEmpty()) {

                        try {
                            BasePage.dismissProgress();

                            String ansResp = response.substring(response.indexOf("{"),
                                    response.lastIndexOf("}") + 1);

                            JSONObject jsonObject = new JSONObject(ansResp);

                            Log.d(logTag, "" + jsonObject);

                            JSONObject jobj = jsonObject.getJSONObject("MRRESP");

                            if (jobj.getInt("STCODE") == 0) {

                                // Both lists are cleared together before the refill, so their
                                // indexes stay aligned. If the reply fails to parse after this
                                // point, the lists are left partly filled.
                                bankNames.clear();
                                banks.clear();

                                // STMSG holds either a list of banks or a single bank
                                Object obj = jobj.get("STMSG");

                                // STMSG is either an array of banks or one bank object. Any other
                                // type leaves both lists empty, and the table is then cleared and
                                // refilled from the empty list.
                                if (obj instanceof JSONArray) {

                                    JSONArray banksArray = jobj.getJSONArray("STMSG");

                                    for (int i = 0; i < banksArray.length(); i++) {

                                        JSONObject beneficiaryobj = banksArray.getJSONObject(i);

                                        BankInfo bankInfo = new BankInfo();

                                        // The reply uses BANKID, BANKNAME, MASTERIFSC and
                                        // ACCVERIFY. The table is read back in onCreate through
                                        // the columns BankID, BankName, IFSCStatus and ACC_VER.
                                        bankInfo.setBankId(beneficiaryobj.getInt("BANKID"));
                                        bankInfo.setBankName(beneficiaryobj.getString("BANKNAME"));
                                        bankInfo.setMasterIfsc(beneficiaryobj.getString("MASTERIFSC"));
                                        bankInfo.setAccountVerify(beneficiaryobj.getInt("ACCVERIFY"));

                                        banks.add(bankInfo);
                                        bankNames.add(beneficiaryobj.getString("BANKNAME"));

                                    }
                                } else if (obj instanceof JSONObject) {

                                    JSONObject jobb = jobj.getJSONObject("STMSG");

                                    BankInfo bankInfo = new BankInfo();

                                    bankInfo.setBankId(jobb.getInt("BANKID"));
                                    bankInfo.setBankName(jobb.getString("BANKNAME"));
                                    bankInfo.setMasterIfsc(jobb.getString("MASTERIFSC"));
                                    bankInfo.setAccountVerify(jobb.getInt("ACCVERIFY"));

                                    banks.add(bankInfo);
                                    bankNames.add(jobb.getString("BANKNAME"));

                                }


                                // Clears the table and then writes the new list, so the next visit
                                // to this screen reads the updated banks without a network call.
                                bankDatabase.clearTable(AppDatabaseHelper.ipBankTable);
                                bankDatabase.insertBanks(AppDatabaseHelper.ipBankTable, banks);

                                // Updated only after the table write, so an exception while saving
                                // skips the autocomplete update and goes to the common error.
                                bankAutoComplete.setDatas(bankNames);

                            } else {
                                showErrorMessage(IPAddRecipient.this, jobj.getString("STMSG"));
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            String msg = getResources().getString(R.string.common_error);
                            showErrorMessage(IPAddRecipient.this, msg);
                        } finally {
                            // Closes the database opened at the start of this method once the
                            // reply has been handled, whether parsing succeeded or threw.
                            bankDatabase.close();
                        }


                    } else {
                        showErrorMessage(IPAddRecipient.this, getResources().getString(R.string.common_error));
                    }
                }
            });

        }

    }

}
