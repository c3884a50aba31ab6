/*
 * Runs the money-transfer screen: a sender is looked up by mobile number, registered or verified
 * by OTP if needed, and then money is sent to a chosen beneficiary by IMPS or NEFT after a charge
 * quote is confirmed. Every server call posts a SOAP envelope to DMRService.asmx and reads the
 * JSON inside the reply from its first "{" to its last "}", branching on MRRESP.STCODE. State is
 * shared across the callbacks through fields: registrationStep drives the submit button, otpMode
 * decides what the shared OTP dialog submits, and selectedBeneficiary and recipientNo carry the
 * chosen recipient between dialogs. A transfer only works after lookupCustomer has succeeded,
 * because the charge and transfer requests read the sender mobile and the service flags back from
 * prefs.
 */
package com.solritra.ipmoneytransfer;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.akhgupta.easylocation.EasyLocationRequestBuilder;
import com.norvalia.AppLimits;
import com.norvalia.BasePage;
import com.norvalia.HelperLib.AppDatabaseHelper;
import com.norvalia.MrRequestBuilder;
import com.norvalia.adapter.StateAdapter;
import com.norvalia.data.AppConfig;
import com.norvalia.model.StateInfo;
import com.norvalia.model.UserSession;
import com.dx.dxloadingbutton.lib.LoadingButton;
import com.google.android.gms.location.LocationRequest;
import com.google.android.material.textfield.TextInputLayout;
import com.solritra.ipmoneytransfer.callback.ReportCallback;
import com.solritra.ipmoneytransfer.model.Beneficiary;
import com.solritra.ipmoneytransfer.pager.BeneficiaryAdapter;
import com.awesomedialog.blennersilva.awesomedialoglibrary.AwesomeDialogBuilder;
import com.awesomedialog.blennersilva.awesomedialoglibrary.AwesomeErrorDialog;
import com.awesomedialog.blennersilva.awesomedialoglibrary.AwesomeInfoDialog;
import com.awesomedialog.blennersilva.awesomedialoglibrary.AwesomeSuccessDialog;
import com.awesomedialog.blennersilva.awesomedialoglibrary.interfaces.Closure;
import com.github.javiersantos.bottomdialogs.BottomDialog;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;

import okhttp3.OkHttpClient;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Receives location fixes through the EasyLocation base activity and beneficiary events through
 * the ReportCallback methods, which other components call; the beneficiary adapter is built with
 * this activity as its argument. The dialogs' views are inflated once in onCreate and reused for
 * every dialog shown later.
 */
public class IPMTSend extends com.akhgupta.easylocation.EasyLocationAppCompatActivity implements ReportCallback {

    /**
     * Inflated once in onCreate and placed in a new BottomDialog each time a beneficiary is
     * picked, so it must be detached from its old parent before each reuse.
     */
    private View sendDetailView;
    private EditText amountEdit;
    private Spinner stateSpinner;
    private TextInputLayout smsPinLayout;
    private EditText smsPinEdit;
    private RadioButton neftRadio;
    private RadioButton impsRadio;
    private TextView summaryNameText;
    private TextView summaryAccountText;
    private BottomDialog sendDialog;
    private SwipeRefreshLayout refreshLayout;
    private BeneficiaryAdapter beneficiaryAdapter;
    /**
     * 0 makes the submit button run a customer lookup, 1 is set after a successful lookup, and 2
     * is set when the server asks for OTP verification, after which submit sends the OTP instead
     * of repeating the lookup.
     */
    private int registrationStep = 0;
    String logTag = IPMTSend.class.getSimpleName();
    /**
     * Holds the sender record saved by lookupCustomer; the send, charge, deletion and location
     * checks read it back.
     */
    private IPMTPrefs prefs;
    LoadingButton submitButton;
    IPBasePage pageHelper;
    BasePage basePage;

    /**
     * The sender mobile typed on the main panel; the OTP verification, re-lookup and resend flows
     * read it again later rather than keeping their own copy.
     */
    EditText senderMobileEdit;
    private LinearLayout senderInputPanel;
    private LinearLayout senderDetailPanel;
    private TextView senderNameText;
    private TextView senderMobileText;
    private EditText senderOtpEdit;
    private TextView senderLimitText;
    private TextView noBeneficiaryText;
    private TextView resendOtpText;
    private TextView dbResendOtpText;

    /**
     * The registration form, inflated once and reused by every registration dialog opened from the
     * "not registered" error dialog.
     */
    private View registrationView;
    EditText firstNameEdit;
    EditText lastNameEdit;
    EditText address1Edit;
    EditText address2Edit;
    EditText address3Edit;
    EditText pincodeEdit;
    EditText cityEdit;
    EditText registerMobileEdit;
    BottomDialog registerDialog;
    /**
     * Holds STMSG from the last successful charge quote for display in the confirmation text, and
     * is cleared when a quote fails.
     */
    String transactionCharge = "";
    /**
     * Cycles through 1 to 5 on each pull-to-refresh and is passed to the adapter's refresh call.
     */
    private int refreshCount = 0;
    /**
     * Starts true so every menu item is hidden until a lookup succeeds; it is then set to false
     * and the menu is rebuilt.
     */
    private boolean menuHidden = true;
    /**
     * Built in onCreate and passed to every requestLocationUpdates call, so permission and
     * settings prompts share the same texts.
     */
    private com.akhgupta.easylocation.EasyLocationRequest locationPermissionDialog;
    /**
     * The recipient number from the last onReportResult call; the delete-beneficiary OTP submit
     * and the OTP resend both send it.
     */
    private String recipientNo;
    /**
     * Set when a beneficiary is picked in onIndexChanged and cleared by the send dialog's cancel;
     * the charge and transfer requests dereference it.
     */
    Beneficiary selectedBeneficiary;
    /**
     * One OTP form shared by the enrollment OTP dialog and the delete-beneficiary OTP dialog;
     * otpMode tells its submit and resend handlers which flow is active.
     */
    View dbOtpView;
    private EditText beneficiaryOtpEdit;
    BottomDialog otpDialog;

    private ArrayList<StateInfo> states;
    private ArrayList<Beneficiary> beneficiaries;
    /**
     * The three location strings stay empty until the first fix arrives; submitTransfer refuses to
     * send when location is required and all three are still empty.
     */
    private String longitude = "";
    private String latitude = "";
    private String accuracy = "";
    /**
     * 1 means the OTP dialog verifies a newly enrolled customer, 2 is set for a
     * beneficiary-deletion OTP, and 0 means neither; the OTP submit handler treats any value other
     * than 1 as the deletion path.
     */
    int otpMode = 0;
    /**
     * The CUID returned by enrollment, sent together with the OTP to verify the new customer.
     */
    String customerUid = "";

    @Override
    public void onLocationReceived(Location location) {
        // Each fix overwrites all three strings together; string concatenation turns a latitude of
        // 12.5 into "12.5", the form the transfer request expects.
        latitude = "" + location.getLatitude();
        longitude = "" + location.getLongitude();
        accuracy = "" + location.getAccuracy();
    }

    @Override
    public void onLocationPermissionGranted() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A successful return from IPAddRecipient clears the list and repeats the full lookup for
        // the mobile still in the input, which reloads the beneficiaries from the server; any
        // other result is ignored.
        if (requestCode == AppLimits.ADD_BENEFICIARY_REQUEST) {
            if (resultCode == RESULT_OK) {
                beneficiaries.clear();
                lookupCustomer(senderMobileEdit.getText().toString());
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.ip_mt_sendmoney);

        submitButton = findViewById(IdRes.btnSubmit);
        senderMobileEdit = findViewById(IdRes.senderMob);
        senderInputPanel = findViewById(IdRes.senderInputLayout);
        senderDetailPanel = findViewById(IdRes.senderDetailLayout);
        noBeneficiaryText = findViewById(IdRes.nofound);
        refreshLayout = findViewById(IdRes.swipe_refresh_layout_recycler_view);
        senderNameText = findViewById(IdRes.sender_name);
        senderMobileText = findViewById(IdRes.sender_mobile);
        senderLimitText = findViewById(IdRes.sender_limit);
        senderOtpEdit = findViewById(IdRes.senderOTP);
        resendOtpText = findViewById(IdRes.resendOTPTxt);
        basePage = new BasePage();
        prefs = new IPMTPrefs(this);
        beneficiaries = new ArrayList<>();
        pageHelper = new IPBasePage();
        states = new ArrayList<>();
        // Replaces the empty list just created; the states must be loaded before the registration
        // spinner adapter is built further down.
        states = basePage.loadStates(this, AppDatabaseHelper.stateInfoTable);




        // location request

        LocationRequest locationRequest = new LocationRequest();
        // Asks for high-accuracy fixes every 6000 ms; the builder below falls back to the last
        // known location after 3000 ms.
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(6000L);

        EasyLocationRequestBuilder builder = new EasyLocationRequestBuilder();
        builder.setLocationRequest(locationRequest);
        builder.setFallBackToLastLocationTime(3000L);
        builder.setLocationPermissionDialogTitle(getString(StringRes.location_permission_dialog_title));
        builder.setLocationPermissionDialogMessage("For The Transaction This Permission Needed");
        builder.setLocationPermissionDialogNegativeButtonText("Cancel");
        builder.setLocationPermissionDialogPositiveButtonText("Go");
        builder.setLocationSettingsDialogTitle(getString(StringRes.location_services_off));
        builder.setLocationSettingsDialogMessage(getString(StringRes.open_location_settings));
        // Only built here; updates start after a successful lookup whose LOCATION flag is 1, or
        // again after a denial or a disabled provider.
        locationPermissionDialog = builder.build();


        submitButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String mobile = senderMobileEdit.getText().toString();
                // Both conditions test for an empty string, so an empty input shows the message
                // and the button never enters its loading state.
                if (mobile.isEmpty() || mobile.equals("")) {


                    pageHelper.showMessage(IPMTSend.this, "Kindly Provide Sender Mobile No.");
                } else {
                    // make web service call
                    submitButton.startLoading();


                    // Loading starts before this branch, so every path out of it has to call
                    // loadingFailed, loadingSuccessful or reset, or the button stays busy.
                    if (registrationStep == 0) {
                        lookupCustomer(mobile);
                    } else if (registrationStep == 2) {
                        // An empty OTP stops here and returns the button from its loading state.
                        if (senderOtpEdit.getText().toString().length()==0) {
                            pageHelper.showMessage(IPMTSend.this, "Kindly Provide OTP");
                            submitButton.loadingFailed();
                        } else {

                            // Builds the customer verification request with the typed mobile and
                            // OTP; the envelope names IP_VerifyCustomer as the SOAP operation.
                            String requestXML = MrRequestBuilder.buildOtpRequest("IPVC", senderMobileEdit.getText().toString(),
                                    senderOtpEdit.getText().toString());
                            String envelope = basePage.buildSoapEnvelope(requestXML, "IP_VerifyCustomer");
                            ANRequest.PostRequestBuilder request = AndroidNetworking.post(AppConfig.getBaseUrl() +
                                    "DMRService.asmx");
                            // The envelope goes out as raw bytes from String.getBytes(), which
                            // uses the platform default charset.
                            request.setContentType("application/soap+xml");
                            request.addByteBody(envelope.getBytes());
                            request.setTag((Object) "IP_VerifyCustomer");
                            request.setPriority(Priority.HIGH);
                            request.build().getAsString(new StringRequestListener() {
                                @Override
                                public void onError(ANError anError) {
                                    // Only a non-zero code is logged with its body; a zero code
                                    // logs the detail alone.
                                    if (anError.getErrorCode() != 0) {
                                        Log.d(logTag, "onError errorCode : " + anError.getErrorCode());
                                        Log.d(logTag, "onError errorBody : " + anError.getErrorBody());
                                        Log.d(logTag, "onError errorDetail : " + anError.getErrorDetail());
                                    } else {
                                        Log.d(logTag, "onError errorDetail : " + anError.getErrorDetail());
                                    }

                                    BasePage.dismissProgress();
                                    submitButton.loadingFailed();
                                    pageHelper.showMessage(IPMTSend.this, getResources().getString(StringRes.common_error));
                                }

                                @Override
                                public void onResponse(String response) {
                                    Log.d(logTag, response);
                                    // An empty reply does nothing, so the button keeps its loading
                                    // animation.
                                    if (!response.isEmpty()) {
                                        try {
                                            BasePage.dismissProgress();
                                            submitButton.loadingSuccessful();
                                            // The reset runs 2000 ms later so the success
                                            // animation can show before the button returns to
                                            // normal.
                                            submitButton.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    submitButton.reset();
                                                }
                                            }, 2000);
                                            // Cuts the JSON out of the SOAP text, for example from
                                            // "...<Result>{"MRRESP":{...}}</Result>..." it keeps
                                            // {"MRRESP":{...}}; the +1 makes the closing brace
                                            // part of the substring. With no brace at all,
                                            // substring(-1, 0) throws and the catch below shows
                                            // the common error.
                                            int start = response.indexOf("{");
                                            int end = response.lastIndexOf("}") + 1;
                                            JSONObject jsonObject = new JSONObject(response.substring(start, end));
                                            JSONObject jsonObject1 = jsonObject.getJSONObject("MRRESP");
                                            int stcode = jsonObject1.getInt("STCODE");
                                            // On success the OTP field and resend link are hidden
                                            // and the lookup runs again, which should now show the
                                            // sender's details.
                                            if (stcode == 0) {
                                                pageHelper.showSuccess(IPMTSend.this, jsonObject1.getString("STMSG"));
                                                senderOtpEdit.setVisibility(View.GONE);
                                                resendOtpText.setVisibility(View.GONE);
                                                lookupCustomer(senderMobileEdit.getText().toString());
                                            } else {
                                                pageHelper.showMessage(IPMTSend.this, jsonObject1.getString("STMSG"));
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            pageHelper.showMessage(IPMTSend.this, getResources().getString(StringRes.common_error));
                                            BasePage.dismissProgress();
                                        }
                                    }
                                }
                            });
                        }
                    }
                }
            }
        });

        // Resends the sender OTP with a customer-login request; the tag IP_ResendCOTP is not
        // "IP_ResendDBOTP", so requestOtp writes any returned OTP into the sender OTP field.
        resendOtpText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String mobile = senderMobileEdit.getText().toString();
                String requestXML = MrRequestBuilder.buildRemarkRequest("IPCSL", mobile);
                String func = "IP_ResendCOTP";
                String envelope = basePage.buildSoapEnvelope(requestXML, "IP_CustomerLogin");
                requestOtp(envelope, func);
            }
        });

        try {
            // send details frame
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent; the send dialog attaches it later.
            sendDetailView = inflater.inflate(LayoutRes.ip_send_detail_custom_view, null);
            Button canceButton = sendDetailView.findViewById(IdRes.bottomDialog_cancel);
            Button sendButton = sendDetailView.findViewById(IdRes.bottomDialog_send);
            amountEdit = sendDetailView.findViewById(IdRes.send_amount);
            smsPinEdit = sendDetailView.findViewById(IdRes.smsPin);
            smsPinLayout = sendDetailView.findViewById(IdRes.inpsmsPin);
            neftRadio = sendDetailView.findViewById(IdRes.radioNEFT);
            impsRadio = sendDetailView.findViewById(IdRes.radioIMPS);
            summaryNameText = sendDetailView.findViewById(IdRes.summary_recepient_name);
            summaryAccountText = sendDetailView.findViewById(IdRes.summary_recepient_acno);
            // The SMS pin field is shown only while the session has SMS pin enabled, which is the
            // same condition the send handler uses before checking the pin.
            if (UserSession.isSmsPinEnabled()) {
                smsPinEdit.setVisibility(View.VISIBLE);
                smsPinLayout.setVisibility(View.VISIBLE);
            } else {
                smsPinEdit.setVisibility(View.GONE);
                smsPinLayout.setVisibility(View.GONE);
            }
            sendButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // With both the NEFT and IMPS flags at 0 no transfer can be sent, so nothing
                    // else is checked.
                    if (prefs.getInt(IPMTPrefs.KEY_NEFT_ENABLED, 0) == 0 && prefs.getInt(IPMTPrefs.KEY_IMPS_ENABLED, 0) == 0) {
                        pageHelper.showMessage(IPMTSend.this, "Temporary Services Not Available");
                        return;
                    }
                    String amount = amountEdit.getText().toString();
                    String smspin = smsPinEdit.getText().toString();
                    // 1 stands for IMPS and 2 for NEFT; the starting value is always replaced by
                    // the radio check below.
                    int mode = 1;
                    // Only emptiness is checked here; the text is sent to the server as typed.
                    if (amount.length() <= 0) {
                        pageHelper.showMessage(IPMTSend.this, "Kindly Enter Amount");
                        return;
                    }
                    if (UserSession.isSmsPinEnabled()) {
                        // The typed pin must equal the session's SMS password exactly, or the send
                        // stops.
                        if (!smspin.equals(UserSession.getSmsPwd())) {
                            pageHelper.showMessage(IPMTSend.this, "Kindly Check SMS Pin");
                            return;
                        }
                    }
                    if (impsRadio.isChecked()) {
                        mode = 1;
                    } else {
                        mode = 2;
                    }
                    // A charge quote is always fetched first; the transfer itself is sent only
                    // from the confirmation dialog that the quote opens.
                    fetchTransactionCharge(amount, mode);
                }
            });
            canceButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Cancel clears the picked beneficiary and every field and sets IMPS back as
                    // the default, so the next pick starts from an empty form.
                    selectedBeneficiary = null;
                    amountEdit.setText("");
                    smsPinEdit.setText("");
                    summaryNameText.setText("");
                    summaryAccountText.setText("");
                    impsRadio.setChecked(true);
                    sendDialog.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            pageHelper.showMessage(IPMTSend.this, getResources().getString(StringRes.common_error));
        }

        // registration dialog
        try {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated once; each registration dialog built in lookupCustomer reuses this view.
            registrationView = inflater.inflate(LayoutRes.ip_registration_custom_layout, null);
            Button cancelButton = registrationView.findViewById(IdRes.bottomDialog_cancel);
            Button registerButton = registrationView.findViewById(IdRes.bottomDialog_register);
            registerMobileEdit = registrationView.findViewById(IdRes.SenderMob);
            firstNameEdit = registrationView.findViewById(IdRes.SenderFName);
            lastNameEdit = registrationView.findViewById(IdRes.SenderLName);
            address1Edit = registrationView.findViewById(IdRes.SenderAddr1);
            address2Edit = registrationView.findViewById(IdRes.SenderAddr2);
            address3Edit = registrationView.findViewById(IdRes.SenderAddr3);
            pincodeEdit = registrationView.findViewById(IdRes.SenderPincode);
            cityEdit = registrationView.findViewById(IdRes.SenderCity);
            stateSpinner = registrationView.findViewById(IdRes.senderState);
            // The spinner shows the same list that the loop below searches.
            ArrayAdapter<StateInfo> stateAdp = new StateAdapter(IPMTSend.this, LayoutRes.listview_raw, states);
            stateAdp.notifyDataSetChanged();
            stateSpinner.setAdapter(stateAdp);

            // Stops at the first state whose id matches the session's; its name goes into the
            // third address field, and the spinner moves to that index only when the id is 29. For
            // a match with id 29 at index 5, the selection becomes 5; for any other id the spinner
            // stays on its default item.
            for (int k = 0; k < states.size(); k++) {
                if (states.get(k).getStateId() == UserSession.getStateId()) {
                    address3Edit.setText(states.get(k).getStateName());
                    if (states.get(k).getStateId() == 29) {
                        stateSpinner.setSelection(k);
                    }
                    break;
                }
            }
            // The first two address fields and the city are all filled from the same session
            // address value.
            address1Edit.setText(UserSession.getAddress());
            address2Edit.setText(UserSession.getAddress());
            cityEdit.setText(UserSession.getAddress());
            pincodeEdit.setText(UserSession.getPincode());
            registerButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    final String mobile = registerMobileEdit.getText().toString();
                    String first = firstNameEdit.getText().toString();
                    String last = lastNameEdit.getText().toString();
                    final String address1 = address1Edit.getText().toString();
                    final String address2 = address2Edit.getText().toString();
                    final String address3 = address3Edit.getText().toString();
                    final String pincode = pincodeEdit.getText().toString();
                    final String city = cityEdit.getText().toString();
                    // The checks run in order and the first one that fails shows its message,
                    // moves focus to that field and returns, so no request is sent.
                    if (mobile.isEmpty()) {
                        pageHelper.showMessage(IPMTSend.this, "Kindly Provide Sender Mobile No.");
                        registerMobileEdit.requestFocus();
                        return;
                    }
                    // Counts characters only; a 9-character entry fails here while any 10
                    // characters pass.
                    if (mobile.length() != 10) {
                        pageHelper.showMessage(IPMTSend.this, "Kindly Provide 10 Digit Sender Mobile No.");
                        registerMobileEdit.requestFocus();
                        return;
                    }
                    if (first.isEmpty()) {
                        pageHelper.showMessage(IPMTSend.this, "Kindly Provide Sender Name");
                        firstNameEdit.requestFocus();
                        return;
                    }
                    if (last.isEmpty()) {
                        pageHelper.showMessage(IPMTSend.this, "Kindly Provide Sender Name");
                        lastNameEdit.requestFocus();
                        return;
                    }
                    if (pincode.isEmpty()) {
                        pageHelper.showMessage(IPMTSend.this, "Kindly Provide Sender Pincode");
                        pincodeEdit.requestFocus();
                        return;
                    }
                    // The enrollment request carries the first name, last name, pincode and
                    // mobile.
                    String requestXML = MrRequestBuilder.buildRegisterRequest("IPCENR", first, last, pincode, mobile);
                    final String envelope = basePage.buildSoapEnvelope(requestXML, "IP_CustomerEnroll");
                    BasePage.showProgress(IPMTSend.this);
                    ANRequest.PostRequestBuilder request = AndroidNetworking.post(AppConfig.getBaseUrl() + "DMRService.asmx");
                    request.setContentType("application/soap+xml");
                    request.addByteBody(envelope.getBytes());
                    request.setTag((Object) "IP_CustomerEnroll");
                    request.setPriority(Priority.HIGH);
                    request.build().getAsString(new StringRequestListener() {
                        @Override
                        public void onError(ANError anError) {
                            BasePage.dismissProgress();
                            if (anError.getErrorCode() != 0) {
                                Log.d(logTag, "onError errorCode : " + anError.getErrorCode());
                                Log.d(logTag, "onError errorBody : " + anError.getErrorBody());
                                Log.d(logTag, "onError errorDetail : " + anError.getErrorDetail());
                            } else {
                                Log.d(logTag, "onError errorDetail : " + anError.getErrorDetail());
                            }

                            pageHelper.showMessage(IPMTSend.this, getResources().getString(StringRes.common_error));
                        }

                        @Override
                        public void onResponse(String response) {
                            Log.d(logTag, response);
                            if (!response.isEmpty()) {
                                try {
                                    int start = response.indexOf("{");
                                    int end = response.lastIndexOf("}") + 1;
                                    JSONObject jsonObject = new JSONObject(response.substring(start, end));
                                    Log.d(logTag, "" + jsonObject);
                                    JSONObject jsonObject1 = jsonObject.getJSONObject("MRRESP");
                                    int stcode = jsonObject1.getInt("STCODE");
                                    // Progress is dismissed after the parse succeeds; a parse
                                    // failure dismisses it in the catch instead.
                                    BasePage.dismissProgress();
                                    if (stcode == 0) {
                                        // OTPREQ 1 means the new customer must be verified by OTP
                                        // before use.
                                        boolean otpReq = jsonObject1.getInt("OTPREQ") == 1 ? true : false;
                                        otpMode = 1;

                                        // The form's mobile is cleared and the dialog closed
                                        // before branching, so both outcomes start from a closed
                                        // registration dialog.
                                        registerMobileEdit.setText("");
                                        registerDialog.dismiss();
                                        // The OTP path keeps the returned CUID and opens the
                                        // shared OTP dialog in mode 1, whose submit then sends a
                                        // verification request with that CUID.
                                        if (otpReq) {
                                            otpMode = 1;
                                            customerUid = jsonObject1.getString("CUID");
                                            BottomDialog.Builder otpDialogBuilder = new BottomDialog.Builder(IPMTSend.this);
                                            otpDialogBuilder.setTitle("Add Customer OTP");
                                            otpDialogBuilder.setIcon(AppConfig.getAppIcon());
                                            otpDialogBuilder.setCancelable(false);
                                            // A View can belong to only one parent, and adding one
                                            // that is still attached throws IllegalStateException,
                                            // so the shared view is first removed from the old
                                            // dialog.
                                            if (dbOtpView.getParent() instanceof ViewGroup) {
                                                ((ViewGroup) dbOtpView.getParent()).removeView(dbOtpView);
                                            }
                                            otpDialogBuilder.setCustomView(dbOtpView);
                                            otpDialog = otpDialogBuilder.build();
                                            otpDialog.show();
                                        } else {
                                            // Without an OTP the customer is ready: after OK, the
                                            // mobile is copied to the main input and looked up,
                                            // which shows the sender's details.
                                            otpMode = 0;
                                            AwesomeDialogBuilder<AwesomeSuccessDialog> addSuccesDialog = new AwesomeSuccessDialog(IPMTSend.this);
                                            addSuccesDialog.setTitle(AppConfig.getAppName());
                                            addSuccesDialog.setMessage(jsonObject1.getString("STMSG"));
                                            addSuccesDialog.setColoredCircle(ColorRes.dialogSuccessBackgroundColor);
                                            addSuccesDialog.setDialogIconAndColor(DrawableRes.ic_success, ColorRes.white);
                                            addSuccesDialog.setCancelable(false);
                                            AwesomeSuccessDialog successDialog = (AwesomeSuccessDialog) addSuccesDialog;
                                            successDialog.setPositiveButtonText(getString(StringRes.dialog_ok_button));
                                            successDialog.setPositiveButtonbackgroundColor(ColorRes.dialogSuccessBackgroundColor);
                                            successDialog.setPositiveButtonTextColor(ColorRes.white);
                                            successDialog.setPositiveButtonClick(new Closure() {
                                                @Override
                                                public void exec() {
                                                    // Loading is started because lookupCustomer ends
                                                    // every outcome by setting the button to success or
                                                    // failure.
                                                    submitButton.startLoading();
                                                    senderMobileEdit.setText(mobile);
                                                    lookupCustomer(mobile);
                                                }
                                            });
                                            successDialog.show();
                                        }
                                    } else {
                                        pageHelper.showMessage(IPMTSend.this, jsonObject1.getString("STMSG"));
                                    }
                                } catch (Exception e) {
                                    BasePage.dismissProgress();
                                    pageHelper.showMessage(IPMTSend.this, getResources().getString(StringRes.common_error));
                                    e.printStackTrace();
                                }
                            } else {
                                pageHelper.showMessage(IPMTSend.this, getResources().getString(StringRes.common_error));
                            }
                        }
                    });
                }
            });
            // Cancel clears the name and pincode fields and sets otpMode back to 0; the mobile and
            // address fields keep their values.
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    firstNameEdit.setText("");
                    lastNameEdit.setText("");
                    pincodeEdit.setText("");
                    registerDialog.dismiss();
                    otpMode = 0;
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

        //// db otp
        try {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The shared OTP form; its handlers branch on otpMode.
            dbOtpView = inflater.inflate(LayoutRes.ip_db_otp_custom_layout, null);
            Button canceButton = dbOtpView.findViewById(IdRes.bottomDialog_cancel);
            Button sendButton = dbOtpView.findViewById(IdRes.bottomDialog_submit);
            beneficiaryOtpEdit = dbOtpView.findViewById(IdRes.benOTP);
            dbResendOtpText = dbOtpView.findViewById(IdRes.resendDBOTPTxt);
            // Clearing the OTP and enabling the resend link again lets the next OTP dialog start
            // fresh, since a successful resend disables the link.
            canceButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    beneficiaryOtpEdit.setText("");
                    dbResendOtpText.setEnabled(true);
                    otpDialog.dismiss();
                }
            });
            sendButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    final String otp = beneficiaryOtpEdit.getText().toString();
                    if (otp.isEmpty() || otp.equals("")) {
                        pageHelper.showMessage(IPMTSend.this, "Kindly Enter OTP");
                        return;
                    }
                    BasePage.showProgress(IPMTSend.this);
                    String requestXML = "";
                    String func = "";
                    // Mode 1 verifies a new customer with the main input's mobile, the saved CUID
                    // and the OTP; any other mode submits a deletion OTP with the sender mobile
                    // from prefs and the recipient number from onReportResult.
                    if (otpMode == 1) {
                        requestXML = MrRequestBuilder.buildCidOtpRequest("IPVC", senderMobileEdit.getText().toString(), customerUid, otp);
                        func = "IP_VerifyCustomer";
                    } else {
                        requestXML = MrRequestBuilder.buildOtpReferenceRequest("IPSDBOTP", prefs.getString(IPMTPrefs.KEY_SENDER_MOBILE, ""), recipientNo, otp);
                        func = "IP_SubmitDBOTP";

                    }
                    String envelope = basePage.buildSoapEnvelope(requestXML, func);
                    ANRequest.PostRequestBuilder request = AndroidNetworking.post(AppConfig.getBaseUrl() + "DMRService.asmx");
                    request.setContentType("application/soap+xml");
                    request.addByteBody(envelope.getBytes());
                    // The operation name doubles as the request tag.
                    request.setTag((Object) func);
                    request.setPriority(Priority.HIGH);
                    request.build().getAsString(new StringRequestListener() {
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
                            pageHelper.showMessage(IPMTSend.this, getResources().getString(StringRes.common_error));
                        }

                        @Override
                        public void onResponse(String response) {
                            Log.d(logTag, response);
                            if (!response.isEmpty()) {
                                try {
                                    BasePage.dismissProgress();
                                    int start = response.indexOf("{");
                                    int end = response.lastIndexOf("}") + 1;
                                    JSONObject jsonObject = new JSONObject(response.substring(start, end));
                                    Log.d(logTag, "" + jsonObject);
                                    JSONObject jsonObject1 = jsonObject.getJSONObject("MRRESP");
                                    int stcode = jsonObject1.getInt("STCODE");
                                    // On success the OTP dialog closes in both modes.
                                    if (stcode == 0) {
                                        otpDialog.dismiss();
                                        // After customer verification the lookup runs again to
                                        // show the sender's details.
                                        if (otpMode == 1) {
                                            pageHelper.showSuccess(IPMTSend.this, jsonObject1.getString("STMSG"));
                                            lookupCustomer(senderMobileEdit.getText().toString());
                                        } else {
                                            // For a deletion, STMSG holds the remaining
                                            // recipients: RECP is an array when there are several
                                            // and a single object when there is one, so both
                                            // shapes are read into the cleared list.
                                            beneficiaries.clear();
                                            JSONObject jsonObject2 = jsonObject1.getJSONObject("STMSG");

                                            if (jsonObject2.get("RECP") instanceof JSONArray) {
                                                JSONArray recipients = jsonObject2.getJSONArray("RECP");
                                                for (int i = 0; i < recipients.length(); i++) {
                                                    JSONObject obj = recipients.getJSONObject(i);
                                                    Beneficiary bean = new Beneficiary();
                                                    bean.setRecipientNo(obj.getString("RNO"));
                                                    bean.setRecipientId(obj.getString("RID"));
                                                    bean.setName(obj.getString("RNM"));
                                                    bean.setMobile(obj.getString("RMNO"));
                                                    bean.setBankName(obj.getString("RBNM"));
                                                    bean.setIfsc(obj.getString("RIFSC"));
                                                    bean.setAccountNo(obj.getString("RACNO"));
                                                    beneficiaries.add(bean);
                                                }
                                            } else if (jsonObject2.get("RECP") instanceof JSONObject) {
                                                JSONObject recipient = jsonObject2.getJSONObject("RECP");
                                                // A single RECP object without RNO adds nothing,
                                                // which leaves the list empty and shows the empty
                                                // message below.
                                                if (recipient.has("RNO")) {
                                                    Beneficiary bean = new Beneficiary();
                                                    bean.setRecipientNo(recipient.getString("RNO"));
                                                    bean.setRecipientId(recipient.getString("RID"));
                                                    bean.setName(recipient.getString("RNM"));
                                                    bean.setMobile(recipient.getString("RMNO"));
                                                    bean.setBankName(recipient.getString("RBNM"));
                                                    bean.setIfsc(recipient.getString("RIFSC"));
                                                    bean.setAccountNo(recipient.getString("RACNO"));
                                                    beneficiaries.add(bean);
                                                }
                                            }
                                            beneficiaryOtpEdit.setText("");
                                            pageHelper.showSuccess(IPMTSend.this, "Beneficiary Deleted Successfully");
                                            // The adapter is refilled from the new list; an empty
                                            // list hides the refresh layout and shows the empty
                                            // message instead.
                                            if (beneficiaries != null && beneficiaries.size() > 0) {
                                                beneficiaryAdapter.clear();
                                                beneficiaryAdapter.addBeneficiaries(beneficiaries);
                                                beneficiaryAdapter.notifyDataSetChanged();
                                            } else {
                                                noBeneficiaryText.setVisibility(View.VISIBLE);
                                                refreshLayout.setVisibility(View.GONE);
                                            }
                                        }
                                    } else {
                                        pageHelper.showMessage(IPMTSend.this, jsonObject1.getString("STMSG"));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    pageHelper.showMessage(IPMTSend.this, getResources().getString(StringRes.common_error));
                                    BasePage.dismissProgress();
                                }
                            } else {
                                pageHelper.showMessage(IPMTSend.this, getResources().getString(StringRes.common_error));
                            }
                        }
                    });
                }
            });
            // Resends an OTP from inside the shared OTP dialog.
            dbResendOtpText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BasePage.showProgress(IPMTSend.this);

                    // Builds the deletion-OTP resend request inline from the session mobile and
                    // SMS password, both trimmed, plus the saved sender mobile and recipient
                    // number.
                    String requestXML = "<MRREQ><REQTYPE>IPRDBOTP</REQTYPE><MOBILENO>" + UserSession.getMobileNo().trim() + "</MOBILENO><SMSPWD>" + UserSession.getSmsPwd().trim() + "</SMSPWD><CM>" + prefs.getString(IPMTPrefs.KEY_SENDER_MOBILE, "") + "</CM><RNO>" + recipientNo + "</RNO></MRREQ>";
                    String envelope = basePage.buildSoapEnvelope(requestXML, "IP_ResendDBOTP");
                    // In mode 1 this is replaced by a customer-login request; the tag stays
                    // IP_ResendDBOTP either way, so requestOtp writes any returned OTP into this
                    // dialog's field.
                    if (otpMode == 1) envelope = basePage.buildSoapEnvelope(MrRequestBuilder.buildRemarkRequest("IPCSL", senderMobileEdit.getText().toString()), "IP_CustomerLogin");
                    requestOtp(envelope, "IP_ResendDBOTP");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            BasePage.dismissProgress();
            pageHelper.showMessage(IPMTSend.this, getResources().getString(StringRes.common_error));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // While menuHidden is true every inflated item is hidden; lookupCustomer clears the flag
        // and calls invalidateOptionsMenu, which runs this method again with the items visible.
        getMenuInflater().inflate(MenuResources.add_menu, menu);
        if (menuHidden) {
            for (int i = 0; i < menu.size(); i++) {
                menu.getItem(i).setVisible(false);
            }
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Opens IPAddRecipient for a result; onActivityResult reloads the beneficiaries when it
        // returns RESULT_OK. True is returned for every item.
        if (item.getItemId() == IdRes.action_add_beneficiary) {
            Intent reqIntent = new Intent(this, IPAddRecipient.class);
            startActivityForResult(reqIntent, AppLimits.ADD_BENEFICIARY_REQUEST);
        }
        return true;
    }

    @Override
    public void onLocationPermissionDenied() {
        // When the saved location flag is 1, location is required for transfers, so updates are
        // requested again, which asks for permission again.
        Toast.makeText(this, "Permission Denied", Toast.LENGTH_LONG).show();
        if(prefs.getInt(IPMTPrefs.KEY_LOCATION_ENABLED, 0) == 1) {
            requestLocationUpdates(locationPermissionDialog);
        }
    }

    @Override
    public void onIndexChanged(int value) {
        // Runs when a beneficiary is picked; with both services disabled the radios are unchecked
        // and no send dialog opens.
        if (prefs.getInt(IPMTPrefs.KEY_NEFT_ENABLED, 0) == 0 && prefs.getInt(IPMTPrefs.KEY_IMPS_ENABLED, 0) == 0) {
            impsRadio.setChecked(false);
            neftRadio.setChecked(false);
            pageHelper.showMessage(IPMTSend.this, "Temporary Services Not Available");
            return;
        }


        // Each radio is visible only while its service flag is non-zero.
        if (prefs.getInt(IPMTPrefs.KEY_IMPS_ENABLED, 0) == 0)
            impsRadio.setVisibility(View.GONE);
        else
            impsRadio.setVisibility(View.VISIBLE);
        if (prefs.getInt(IPMTPrefs.KEY_NEFT_ENABLED, 0) == 0)
            neftRadio.setVisibility(View.GONE);
        else
            neftRadio.setVisibility(View.VISIBLE);

        // IMPS is checked unless NEFT is enabled and IMPS is not: NEFT 0 gives IMPS, IMPS 1 gives
        // IMPS, and only NEFT 1 with IMPS 0 gives NEFT.
        if (prefs.getInt(IPMTPrefs.KEY_NEFT_ENABLED, 0) == 0 || prefs.getInt(IPMTPrefs.KEY_IMPS_ENABLED, 0) != 0)
            impsRadio.setChecked(true);
        else
            neftRadio.setChecked(true);
        // The index refers to this activity's list, which has the same order as the adapter
        // because the adapter is filled from it; an index outside the list throws here, which this
        // method does not catch.
        selectedBeneficiary = beneficiaries.get(value);
        summaryNameText.setText(selectedBeneficiary.getName() + " - " + selectedBeneficiary.getMobile());
        summaryAccountText.setText(selectedBeneficiary.getBankName() + " - " + selectedBeneficiary.getAccountNo());

        // A new dialog is built on every pick, around the one reused detail view.
        BottomDialog.Builder sendDialogBuilder = new BottomDialog.Builder(IPMTSend.this);
        sendDialogBuilder.setTitle(getResources().getString(StringRes.ip_send_money));
        sendDialogBuilder.setIcon(AppConfig.getAppIcon());
        sendDialogBuilder.setCancelable(false);
        if (sendDetailView.getParent() instanceof ViewGroup) {
            ((ViewGroup) sendDetailView.getParent()).removeView(sendDetailView);
        }
        sendDialogBuilder.setCustomView(sendDetailView);
        sendDialog = sendDialogBuilder.build();
        sendDialog.show();
    }

    @Override
    public void onLocationProviderEnabled() {
        Toast.makeText(this, "Provider Enabled", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onLocationProviderDisabled() {
        Toast.makeText(this, "Provider Disabled", Toast.LENGTH_LONG).show();
        // A disabled provider starts the request again while location is required, which brings up
        // the settings prompt built in onCreate.
        if(prefs.getInt(IPMTPrefs.KEY_LOCATION_ENABLED, 0) == 1) {
            requestLocationUpdates(locationPermissionDialog);
        }
    }

    /**
     * Looks up the sender and branches on STCODE: 0 shows the sender and beneficiaries, 2 offers
     * registration, 3 asks for OTP verification, and any other code shows the server message. For
     * example, a mobile unknown to the server gets code 2, and the error dialog's button opens the
     * registration form with that mobile already filled in.
     */
    private void lookupCustomer(final String mobile) {
        String requestXML = MrRequestBuilder.buildRemarkRequest("IPCSL", mobile);
        String envelope = basePage.buildSoapEnvelope(requestXML, "IP_CustomerLogin");
        ANRequest.PostRequestBuilder request = AndroidNetworking.post(AppConfig.getBaseUrl() + "DMRService.asmx");
        request.setContentType("application/soap+xml");
        request.addByteBody(envelope.getBytes());
        request.setTag((Object) "IP_CustomerLogin");
        request.setPriority(Priority.HIGH);
        request.build().getAsString(new StringRequestListener() {
            @Override
            public void onError(ANError anError) {
                if (anError.getErrorCode() != 0) {
                    Log.d(logTag, "onError errorCode : " + anError.getErrorCode());
                    Log.d(logTag, "onError errorBody : " + anError.getErrorBody());
                    Log.d(logTag, "onError errorDetail : " + anError.getErrorDetail());
                } else {
                    Log.d(logTag, "onError errorDetail : " + anError.getErrorDetail());
                }

                // A failed request puts the submit button back into lookup mode.
                submitButton.loadingFailed();
                pageHelper.showMessage(IPMTSend.this, getResources().getString(StringRes.common_error));
                registrationStep = 0;
            }

            @Override
            public void onResponse(String response) {
                // An empty reply changes nothing, not even the button's loading state.
                if (!response.isEmpty()) {
                    try {
                        int start = response.indexOf("{");
                        int end = response.lastIndexOf("}") + 1;
                        JSONObject jsonObject = new JSONObject(response.substring(start, end));
                        Log.d(logTag, "" + jsonObject);
                        JSONObject jsonObject1 = jsonObject.getJSONObject("MRRESP");
                        int stcode = jsonObject1.getInt("STCODE");
                        if (stcode == 0) {
                            submitButton.loadingSuccessful();
                            submitButton.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    submitButton.reset();
                                }
                            }, 2000);
                            // Step 1 matches neither branch of the submit handler, and the input
                            // panel is hidden below in any case.
                            registrationStep = 1;
                            // hiding the keyboard
                            View view = IPMTSend.this.getCurrentFocus();
                            // The keyboard is closed through whichever view has focus; with no
                            // focused view there is nothing to close.
                            if (view != null) {
                                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                            }

                            JSONObject jsonObject2 = jsonObject1.getJSONObject("STMSG");
                            // This is the only place in this class that writes the sender record
                            // to prefs, and the charge, transfer, deletion and location checks
                            // read it back.
                            prefs.saveSenderDetails(jsonObject2.getInt("CNO"),
                                    jsonObject2.getString("CMNO"),
                                    jsonObject2.getString("CNM"),
                                    jsonObject2.getString("LIMIT"),
                                    jsonObject2.getString("RVC"),
                                    jsonObject2.getInt("IMPS"),
                                    jsonObject2.getInt("NEFT"),
                                    jsonObject2.getInt("LOCATION")
                            );
                            senderNameText.setText(jsonObject2.getString("CNM"));
                            senderMobileText.setText(jsonObject2.getString("CMNO"));
                            senderLimitText.setText(jsonObject2.getString("LIMIT"));

                            // The list is emptied first; if RECP is missing it stays empty and
                            // neither the list nor the empty message is updated.
                            beneficiaries.clear();
                            if (jsonObject2.has("RECP")) {
                                Object ob = jsonObject2.get("RECP");
                                Beneficiary bean;

                                // RECP comes as an array for several recipients and as one object
                                // for a single recipient; both are read into the same list.
                                if (ob instanceof JSONArray) {
                                    JSONArray recipients = jsonObject2.getJSONArray("RECP");
                                    for (int i = 0; i < recipients.length(); i++) {
                                        JSONObject obj = recipients.getJSONObject(i);
                                        bean = new Beneficiary();
                                        bean.setRecipientNo(obj.getString("RNO"));
                                        bean.setRecipientId(obj.getString("RID"));
                                        bean.setName(obj.getString("RNM"));
                                        bean.setMobile(obj.getString("RMNO"));
                                        bean.setBankName(obj.getString("RBNM"));
                                        bean.setIfsc(obj.getString("RIFSC"));
                                        bean.setAccountNo(obj.getString("RACNO"));
                                        beneficiaries.add(bean);
                                    }
                                } else if (ob instanceof JSONObject) {
                                    JSONObject recipient = jsonObject2.getJSONObject("RECP");
                                    bean = new Beneficiary();
                                    bean.setRecipientNo(recipient.getString("RNO"));
                                    bean.setRecipientId(recipient.getString("RID"));
                                    bean.setName(recipient.getString("RNM"));
                                    bean.setMobile(recipient.getString("RMNO"));
                                    bean.setBankName(recipient.getString("RBNM"));
                                    bean.setIfsc(recipient.getString("RIFSC"));
                                    bean.setAccountNo(recipient.getString("RACNO"));
                                    beneficiaries.add(bean);
                                }
                                // The list is never null here, so only its size chooses between
                                // showing the list and showing the empty message.
                                if(beneficiaries!=null && beneficiaries.size()>0) {
                                    showBeneficiaries();
                                }
                                else {
                                    noBeneficiaryText.setVisibility(View.VISIBLE);
                                    refreshLayout.setVisibility(View.GONE);
                                }
                            }
                            // Clearing the flag and invalidating the menu makes the
                            // add-beneficiary item visible.
                            menuHidden = false;
                            IPMTSend.this.invalidateOptionsMenu();

                            // Swaps the mobile input for the sender details panel.
                            senderInputPanel.setVisibility(View.GONE);
                            senderDetailPanel.setVisibility(View.VISIBLE);
                            // Location updates start only when the sender's saved location flag is
                            // 1.
                            if(prefs.getInt(IPMTPrefs.KEY_LOCATION_ENABLED, 0) == 1) {
                                IPMTSend.this.requestLocationUpdates(locationPermissionDialog);
                            }

                        } else if (stcode == 2) {
                            submitButton.loadingFailed();

                            AwesomeDialogBuilder<AwesomeErrorDialog> addFailDialog = new AwesomeErrorDialog(IPMTSend.this);
                            addFailDialog.setTitle(AppConfig.getAppName());
                            addFailDialog.setMessage(jsonObject1.getString("STMSG"));
                            addFailDialog.setColoredCircle(ColorRes.dialogErrorBackgroundColor);
                            addFailDialog.setDialogIconAndColor(DrawableRes.ic_dialog_error, ColorRes.white);
                            addFailDialog.setCancelable(true);
                            AwesomeErrorDialog failDialog = (AwesomeErrorDialog) addFailDialog;
                            failDialog.setButtonText(getString(StringRes.dialog_ok_button));
                            failDialog.setButtonBackgroundColor(ColorRes.dialogErrorBackgroundColor);
                            failDialog.setButtonText(getString(StringRes.dialog_ok_button));
                            failDialog.setErrorButtonClick(new Closure() {
                                @Override
                                public void exec() {
                                    registerMobileEdit.setText(mobile);
                                    BottomDialog.Builder registerDialogBuilder = new BottomDialog.Builder(IPMTSend.this);
                                    registerDialogBuilder.setTitle(getResources().getString(StringRes.ip_registration));
                                    registerDialogBuilder.setIcon(AppConfig.getAppIcon());
                                    registerDialogBuilder.setCancelable(false);
                                    if (registrationView.getParent() instanceof ViewGroup) {
                                        ((ViewGroup) registrationView.getParent()).removeView(registrationView);
                                    }
                                    registerDialogBuilder.setCustomView(registrationView);
                                    IPMTSend.this.registerDialog = registerDialogBuilder.build();
                                    IPMTSend.this.registerDialog.show();
                                }
                            });
                            failDialog.show();
                           } else if (stcode == 3) {
                            senderOtpEdit.setVisibility(View.VISIBLE);
                            resendOtpText.setVisibility(View.VISIBLE);
                            registrationStep = 2;
                            pageHelper.showMessage(IPMTSend.this, jsonObject1.getString("STMSG"));

                            String requestXML = MrRequestBuilder.buildRemarkRequest("IPCSL", senderMobileEdit.getText().toString());
                            String func = "IP_ResendCOTP";
                            String envelope = basePage.buildSoapEnvelope(requestXML, "IP_CustomerLogin");
                          requestOtp(envelope, func);
                            submitButton.loadingFailed();
                        } else {
                            // Any other code keeps the mobile input visible and shows the server
                            // message.
                            submitButton.loadingFailed();
                            pageHelper.showMessage(IPMTSend.this, jsonObject1.getString("STMSG"));
                            senderInputPanel.setVisibility(View.VISIBLE);
                            senderDetailPanel.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        submitButton.loadingFailed();
                        e.printStackTrace();
                        pageHelper.showMessage(IPMTSend.this, getResources().getString(StringRes.common_error));
                        registrationStep = 0;
                    }
                }
            }
        });
    }




    /**
     * Picks the layout from the screen width in dp: 1280 gives 3 columns, 900 gives 2, and 411
     * gives a single list. Each call builds a new adapter over the current list and replaces the
     * old one.
     */
    private void showBeneficiaries() {
        RecyclerView recyclerView = findViewById(IdRes.recycler_view_recycler_view);
        RecyclerView.LayoutManager layoutManager;
        // Pick the column count from the screen width in dp
        if(screenWidthDp()>=1200){
            layoutManager = new GridLayoutManager(this, 3);
        }else if(screenWidthDp()>=800){
            layoutManager = new GridLayoutManager(this, 2);
        }else{
            layoutManager = new LinearLayoutManager(this);
        }
        recyclerView.setLayoutManager(layoutManager);
        noBeneficiaryText.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);
        beneficiaryAdapter = new BeneficiaryAdapter(this);
        recyclerView.setAdapter(beneficiaryAdapter);

        beneficiaryAdapter.addBeneficiaries(beneficiaries);
        beneficiaryAdapter.addFooter();
        beneficiaryAdapter.removeFooter();
        // Looks up the same view id that onCreate already assigned to this field.
        refreshLayout = findViewById(IdRes.swipe_refresh_layout_recycler_view);
        refreshLayout.setColorSchemeResources(ColorRes.google_blue, ColorRes.google_green, ColorRes.google_red, ColorRes.google_yellow);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh ends after 2000 ms. The counter resets when it is above 4 and then
                // increases, so successive refreshes pass 1, 2, 3, 4, 5, 1.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (refreshCount > 4) {
                            refreshCount = 0;
                        }
                        refreshCount++;
                        beneficiaryAdapter.refresh(refreshCount);
                        refreshLayout.setRefreshing(false);
                    }
                },2000);
            }
        });

    }

    /**
     * Records myTag as the recipient number for the OTP flows. A response of 1 opens the shared
     * OTP dialog in deletion mode with msg in the OTP field; any other value treats the deletion
     * as done and replaces the list with bendetail. Exceptions are caught and ignored.
     */
    @Override
    public void onReportResult(String myTag, int response, String msg, ArrayList<Beneficiary> bendetail) {
        try {
            recipientNo = myTag;
            if (response == 1) {
                otpMode = 2;
                // msg is written into the OTP field before the dialog opens.
                beneficiaryOtpEdit.setText(msg);
                BottomDialog.Builder otpDialogBuilder = new BottomDialog.Builder(IPMTSend.this);
                otpDialogBuilder.setTitle("Delete Beneficiary OTP");
                otpDialogBuilder.setIcon(AppConfig.getAppIcon());
                otpDialogBuilder.setCancelable(false);
                if (dbOtpView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) dbOtpView.getParent()).removeView(dbOtpView);
                }
                otpDialogBuilder.setCustomView(dbOtpView);
                otpDialog = otpDialogBuilder.build();
                otpDialog.show();
            } else {
                otpMode = 0;
                pageHelper.showSuccess(IPMTSend.this, "Beneficiary Deleted Successfully");
                // An empty or null list hides the refresh layout and shows the empty message
                // instead.
                if (bendetail != null && bendetail.size() > 0) {
                    beneficiaries.clear();
                    beneficiaries.addAll(bendetail);
                    beneficiaryAdapter.clear();
                    beneficiaryAdapter.addBeneficiaries(beneficiaries);
                } else {
                    noBeneficiaryText.setVisibility(View.VISIBLE);
                    refreshLayout.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * The parameter has the same name as the field, so this.beneficiaries is needed to reach the
     * field. Clearing and refilling keeps the same list instance, which onIndexChanged indexes
     * into.
     */
    @Override
    public void onRecordsLoaded(ArrayList<Beneficiary> beneficiaries) {
        pageHelper.showSuccess(IPMTSend.this, "Beneficiary Added Successfully");
        if (beneficiaries != null && beneficiaries.size() > 0) {
            this.beneficiaries.clear();
            this.beneficiaries.addAll(beneficiaries);
            beneficiaryAdapter.clear();
            beneficiaryAdapter.addBeneficiaries(this.beneficiaries);
        } else {
            noBeneficiaryText.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Sends the confirmed transfer with the saved sender mobile, the picked recipient number and
     * the last location strings.
     */
    private void submitTransfer(String amount, int mode) {
        try {

            // Because the three location strings are always set together, this blocks only when
            // location is required and no fix has arrived yet.
            if (prefs.getInt(IPMTPrefs.KEY_LOCATION_ENABLED, 0) == 1 && longitude.isEmpty() && latitude.isEmpty() && accuracy.isEmpty()) {
                pageHelper.showMessage(IPMTSend.this, "Location detail not found");
                return;
            }
            BasePage.showProgress(IPMTSend.this);
            String requestXML = MrRequestBuilder.buildTransferRequest("IPTR", amount, mode, prefs.getString(IPMTPrefs.KEY_SENDER_MOBILE, ""), selectedBeneficiary.getRecipientNo(),
                    longitude, latitude, accuracy);
            String envelop = basePage.buildSoapEnvelope(requestXML, "IP_TransactionRequest");
            // This call alone gets its own client, with 3-minute connect, read and write timeouts;
            // every other request uses the library's default client.
            OkHttpClient.Builder clientBuilder = new OkHttpClient().newBuilder();
            clientBuilder.connectTimeout(3L, TimeUnit.MINUTES);
            clientBuilder.readTimeout(3L, TimeUnit.MINUTES);
            clientBuilder.writeTimeout(3L, TimeUnit.MINUTES);
            OkHttpClient okHttpClient = clientBuilder.build();
            ANRequest.PostRequestBuilder request = AndroidNetworking.post(AppConfig.getBaseUrl() + "DMRService.asmx");
            request.setContentType("application/soap+xml");
            request.addByteBody(envelop.getBytes());
            request.setTag((Object) "IP_TransactionRequest");
            request.setPriority(Priority.HIGH);
            request.setOkHttpClient(okHttpClient);
            request.build().getAsString(new StringRequestListener() {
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
                    pageHelper.showMessage(IPMTSend.this, getResources().getString(StringRes.common_error));
                }

                @Override
                public void onResponse(String response) {
                    if (!response.isEmpty()) {
                        try {
                            int start = response.indexOf("{");
                            int end = response.lastIndexOf("}") + 1;
                            JSONObject jsonObject = new JSONObject(response.substring(start, end));
                            Log.d(logTag, "" + jsonObject);
                            JSONObject jsonObject1 = jsonObject.getJSONObject("MRRESP");
                            int stcode = jsonObject1.getInt("STCODE");
                            // Progress is closed once the reply has been parsed, before the
                            // branch, so both outcomes leave it closed.
                            BasePage.dismissProgress();

                            // On success the send dialog closes, the session balance, discount and
                            // outstanding values and the sender limit are updated from the reply,
                            // the form is reset to empty with IMPS checked, and BasePage is asked
                            // to send a balance update.
                            if (stcode == 0) {
                                sendDialog.dismiss();
                                pageHelper.showSuccess(IPMTSend.this, jsonObject1.getString("STMSG"));
                                UserSession.setBalance(jsonObject1.getString("BALANCE"));
                                UserSession.setDiscount(jsonObject1.getString("DISCOUNT"));
                                UserSession.setOutstanding(jsonObject1.getString("OS"));
                                senderLimitText.setText(jsonObject1.getString("LIMIT"));
                                summaryNameText.setText("");
                                summaryAccountText.setText("");
                                impsRadio.setChecked(true);
                                amountEdit.setText("");
                                smsPinEdit.setText("");
                                BasePage.sendBalanceUpdate(IPMTSend.this);
                            } else {
                                pageHelper.showMessage(IPMTSend.this, jsonObject1.getString("STMSG"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            BasePage.dismissProgress();
                            pageHelper.showMessage(IPMTSend.this, getResources().getString(StringRes.common_error));
                        }
                    } else {
                        pageHelper.showMessage(IPMTSend.this, getResources().getString(StringRes.common_error));
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            BasePage.dismissProgress();
            pageHelper.showMessage(IPMTSend.this, getResources().getString(StringRes.common_error));
        }
    }

    /**
     * Sends an already built OTP envelope. func serves as the request tag and picks which field
     * receives any returned OTP: "IP_ResendDBOTP" fills the shared OTP dialog's field, and any
     * other value fills the sender OTP field.
     */
    private void requestOtp(String envelope, final String func) {
        try {
            ANRequest.PostRequestBuilder request = AndroidNetworking.post(AppConfig.getBaseUrl() + "DMRService.asmx");
            request.setContentType("application/soap+xml");
            request.addByteBody(envelope.getBytes());
            request.setTag((Object) func);
            request.setPriority(Priority.HIGH);
            request.build().getAsString(new StringRequestListener() {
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
                    pageHelper.showMessage(IPMTSend.this, getResources().getString(StringRes.common_error));
                }

                @Override
                public void onResponse(String response) {
                    // the response may carry the OTP, so it is not logged
                    if (!response.isEmpty()) {
                        try {
                            BasePage.dismissProgress();
                            int start = response.indexOf("{");
                            int end = response.lastIndexOf("}") + 1;
                            JSONObject jsonObject = new JSONObject(response.substring(start, end));

                            JSONObject jsonObject1 = jsonObject.getJSONObject("MRRESP");
                            int stcode = jsonObject1.getInt("STCODE");
                            // Only a zero code disables the resend links. The OTP field is filled
                            // and STMSG is shown as a toast whatever the code, and the field gets
                            // an empty string when the reply has no OTP key.
                            if (stcode == 0) {
                                // dbResendOtpText is assigned inside a try block in onCreate, so
                                // it can still be null here if that setup failed.
                                if(dbResendOtpText!=null) {
                                    dbResendOtpText.setEnabled(false);
                                }
                                resendOtpText.setEnabled(false);
                            }
                            (func.equals("IP_ResendDBOTP") ? beneficiaryOtpEdit : senderOtpEdit).setText(jsonObject1.has("OTP") ? jsonObject1.getString("OTP") : "");
                            Toast.makeText(IPMTSend.this, jsonObject1.getString("STMSG"), Toast.LENGTH_LONG).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                            BasePage.dismissProgress();
                            pageHelper.showMessage(IPMTSend.this, getResources().getString(StringRes.common_error));
                        }
                    } else {
                        pageHelper.showMessage(IPMTSend.this, getResources().getString(StringRes.common_error));
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            BasePage.dismissProgress();
            pageHelper.showMessage(IPMTSend.this, getResources().getString(StringRes.common_error));
        }
    }

    /**
     * Asks for the charge on the amount and mode, sending empty location strings. On success a
     * confirmation lists the beneficiary, the amount, the mode and the charge; Yes calls
     * submitTransfer with the same amount and mode, and No leaves the send dialog open.
     */
    private void fetchTransactionCharge(final String amount, final int mode) {
        try {
            BasePage.showProgress(IPMTSend.this);
            String requestXML = MrRequestBuilder.buildTransferBodyRequest("IPGTC", amount, mode, prefs.getString(IPMTPrefs.KEY_SENDER_MOBILE, ""), selectedBeneficiary.getRecipientNo(), "", "", "");
            String envelop = basePage.buildSoapEnvelope(requestXML, "IP_GetTransactionCharge");
            ANRequest.PostRequestBuilder request = AndroidNetworking.post(AppConfig.getBaseUrl() + "DMRService.asmx");
            request.setContentType("application/soap+xml");
            request.addByteBody(envelop.getBytes());
            request.setTag((Object) "IP_GetTransactionCharge");
            request.setPriority(Priority.HIGH);
            request.build().getAsString(new StringRequestListener() {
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
                    pageHelper.showMessage(IPMTSend.this, getResources().getString(StringRes.common_error));
                }

                @Override
                public void onResponse(String response) {
                    if (!response.isEmpty()) {
                        try {
                            int start = response.indexOf("{");
                            int end = response.lastIndexOf("}") + 1;
                            JSONObject jsonObject = new JSONObject(response.substring(start, end));
                            Log.d(logTag, "" + jsonObject);
                            JSONObject jsonObject1 = jsonObject.getJSONObject("MRRESP");
                            int stcode = jsonObject1.getInt("STCODE");
                            BasePage.dismissProgress();
                            if (stcode == 0) {
                                String amt = amount;
                                // Mode 1 is shown as IMPS and any other mode as NEFT, so a mode of
                                // 2 shows "NEFT".
                                String modeName = mode == 1 ? "IMPS" : "NEFT";
                                transactionCharge = jsonObject1.getString("STMSG");
                                String msg = "Recpient Name : " + selectedBeneficiary.getName() + "\nBank Name : " + selectedBeneficiary.getBankName() + "\nA/c no : " + selectedBeneficiary.getAccountNo() + "\nMobile No : " + selectedBeneficiary.getMobile() + "\nAmount : " + amt + "\nTrnMode : " + modeName + "\nCharge : " + transactionCharge;
                                AwesomeDialogBuilder<AwesomeInfoDialog> confirmDialogBase = new AwesomeInfoDialog(IPMTSend.this);
                                confirmDialogBase.setTitle(AppConfig.getAppName());
                                confirmDialogBase.setMessage(msg);
                                confirmDialogBase.setColoredCircle(ColorRes.dialogInfoBackgroundColor);
                                confirmDialogBase.setDialogIconAndColor(DrawableRes.ic_dialog_info, ColorRes.white);
                                confirmDialogBase.setCancelable(true);
                                AwesomeInfoDialog confirmDialog = (AwesomeInfoDialog) confirmDialogBase;
                                confirmDialog.setPositiveButtonText(getString(StringRes.dialog_yes_button));
                                confirmDialog.setPositiveButtonbackgroundColor(ColorRes.dialogInfoBackgroundColor);
                                confirmDialog.setPositiveButtonTextColor(ColorRes.white);
                                confirmDialog.setNegativeButtonText(getString(StringRes.dialog_no_button));
                                confirmDialog.setNegativeButtonbackgroundColor(ColorRes.dialogInfoBackgroundColor);
                                confirmDialog.setNegativeButtonTextColor(ColorRes.white);
                                confirmDialog.setPositiveButtonClick(new Closure() {
                                    @Override
                                    public void exec() {
                                        submitTransfer(amount, mode);

                                    }
                                });
                                confirmDialog.setNegativeButtonClick(new Closure() {
                                    @Override
                                    public void exec() {
                                    }
                                });
                                confirmDialog.show();
                            } else {
                                pageHelper.showMessage(IPMTSend.this, jsonObject1.getString("STMSG"));
                                // A failed quote clears the stored charge so no old value remains.
                                transactionCharge = "";
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            BasePage.dismissProgress();
                            pageHelper.showMessage(IPMTSend.this, getResources().getString(StringRes.common_error));
                        }
                    } else {
                        pageHelper.showMessage(IPMTSend.this, getResources().getString(StringRes.common_error));
                    }
                }
            });
        } catch (Exception e) {
            // Failures while building the request only close progress and log; no message is
            // shown.
            BasePage.dismissProgress();
            e.printStackTrace();
        }
    }
    /**
     * Converts the screen width to dp by dividing pixels by density and truncating: 1080 px at
     * density 2.625 gives 411.43, so 411 is returned and a single-column list is chosen.
     */
    int screenWidthDp() {

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int dpWidth = (int) (metrics.widthPixels / metrics.density);
        return dpWidth;
    }

}
