/*
 * Entry screen of the library: checks the caller's seven extras, copies them into the shared
 * TransactionData singleton, fetches the BC's profile, then opens one flow per tile. Every flow is
 * started for a result; the latest StatusCode and Message any flow sends back are kept and
 * returned to the caller when the screen is left by back or by the cross. Until the profile call
 * has succeeded, every tile except the cross is refused. The agent-login state is held in static
 * fields, which outlive this activity instance.
 */
package org.briradex.aepslib;

import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import org.briradex.aepslib.aeps.Aadharpay.CustomerRegistrationActivity;
import org.briradex.aepslib.aeps.CashDeposite.IciciCashDepositActivity;
import org.briradex.aepslib.aeps.Ekyc.AadhaarPanInput;
import org.briradex.aepslib.aeps.MobileVerifyActivity;
import org.briradex.aepslib.aeps.airtelaeps.AirtelOtpscreenactivity;
import org.briradex.aepslib.api.ApiClient;
import org.briradex.aepslib.apiService.Body.AepsAuthorizedClientBody;
import org.briradex.aepslib.apiService.Body.AirtelAepsOtpBody;
import org.briradex.aepslib.common.AepsConstants;
import org.briradex.aepslib.common.DialogHelper;
import org.briradex.aepslib.common.TransactionData;
import org.briradex.aepslib.location.LocationService;
import org.briradex.aepslib.response.MerchantProfile;
import org.briradex.aepslib.response.VerificationTokenResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The library's entry. The host starts it for a result with the BC's extras (saltKey, secretKey,
 * BcId, UserId, bcEmailId, Phone1, cpid); it fills TransactionData from them and from the BC's
 * profile, offers the flows, and always answers its caller with StatusCode and Message.
 */
public class DashboardActivity extends AppCompatActivity implements View.OnClickListener {

    /** Airtel agent token from the biometric login, sent with the Airtel bank list and transactions. */
    public static String accessToken;
    /** The Airtel flow chosen here: "BE" balance enquiry, "MS" mini statement, "CW" cash withdrawal. */
    public static String transactionType = "";

    /**
     * One request code serves every flow; onActivityResult does not tell them apart.
     */
    private static final int REQUEST_FLOW = 1;
    /**
     * These defaults are returned when no flow reports a status, for example when the user backs
     * out at once.
     */
    private String statusCode = AepsConstants.errorCode106;
    private String message = AepsConstants.errorBackPressed;
    /**
     * Becomes true only after a profile reply with status "000".
     */
    private boolean profileLoaded;
    private LinearLayout parentLayout;
    /**
     * Kept so onDestroy can stop its updates.
     */
    private LocationService locationService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_aeps_dashboard);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        parentLayout = findViewById(ViewIds.dashboardLayout);
        findViewById(ViewIds.cross).setOnClickListener(this);
        // The six flow tiles all go through this activity's onClick.
        for (int id : new int[]{ViewIds.tile_ekyc, ViewIds.tile_aadhaar_pay, ViewIds.tile_cash_deposit,
                ViewIds.tile_airtel_be, ViewIds.tile_airtel_ms, ViewIds.tile_airtel_cw}) {
            findViewById(id).setOnClickListener(this);
        }

        Intent intent = getIntent();
        // Every key must be present and non-empty; the first one that is missing ends the screen
        // with the invalid-parameter error.
        String[] keys = {"saltKey", "secretKey", "BcId", "UserId", "bcEmailId", "Phone1", "cpid"};
        for (String key : keys) {
            if (TextUtils.isEmpty(intent.getStringExtra(key))) {
                leave(AepsConstants.errorCode101, AepsConstants.errorInvalidParameter);
                // Returns at once, so nothing below runs on a finishing activity.
                return;
            }
        }
        TransactionData data = TransactionData.getInstance();
        // Extras go into fields named differently from their keys: BcId into bankName, saltKey
        // into terminalId, secretKey into customerName; loadProfile and startAirtel read them back
        // from those same fields.
        data.setBankName(intent.getStringExtra("BcId"));
        data.setTerminalId(intent.getStringExtra("saltKey"));
        data.setCustomerName(intent.getStringExtra("secretKey"));
        data.setUserId(intent.getStringExtra("UserId"));
        data.setBcEmail(intent.getStringExtra("bcEmailId"));
        data.setBcMobile(intent.getStringExtra("Phone1"));
        locationService = new LocationService(this);
        // When no location is available, "0.0" is stored for both coordinates.
        Location location = locationService.updateLocation();
        // Latitude and longitude are kept as strings in the otp and captcha fields.
        data.setOtp(location == null ? "0.0" : String.valueOf(location.getLatitude()));
        data.setCaptcha(location == null ? "0.0" : String.valueOf(location.getLongitude()));
        // Cleared on each fresh start because the static field can hold a token from an earlier
        // launch; with it null, startAirtel always takes the OTP login first.
        accessToken = null;
        ((TextView) findViewById(ViewIds.tv_bcName)).setText("BC " + data.getBankName());
        loadProfile(intent.getStringExtra("cpid"));
    }

    /**
     * The BC's profile gives the amount limits, the RD device and the logo the screens use.
     */
    private void loadProfile(String cpid) {
        // The progress dialog is dismissed in both callbacks.
        final Dialog dialog = new DialogHelper().showProgressDialog(this);
        final TransactionData data = TransactionData.getInstance();
        AepsAuthorizedClientBody body = new AepsAuthorizedClientBody();
        body.setBcid(data.getBankName());
        body.setCpid(cpid);
        body.setUserid(data.getUserId());
        body.setSaltkey(data.getTerminalId());
        body.setSecretkey(data.getCustomerName());
        // Retrofit's enqueue runs the call in the background and delivers the callbacks on the
        // main thread.
        ApiClient.createService("http://uat.aeps-gateway.example/AEPS/").getCpDetails(body).enqueue(new Callback<ArrayList<MerchantProfile>>() {
            @Override
            public void onResponse(Call<ArrayList<MerchantProfile>> call, Response<ArrayList<MerchantProfile>> response) {
                dialog.dismiss();
                // A non-200 code, a missing body and an empty list all show the same server error;
                // only the first profile in the list is ever read.
                if (response.code() != 200 || response.body() == null || response.body().isEmpty()) {
                    new DialogHelper().showSnackBar(parentLayout, "Server Error.Please try again later", AepsConstants.snackBarColor);
                } else if (!"000".equals(response.body().get(0).getStatusCode())) {
                    // The server's own message is shown for any status other than "000".
                    new DialogHelper().showSnackBar(parentLayout, "" + response.body().get(0).getMessage(), AepsConstants.snackBarColor);
                } else {
                    MerchantProfile profile = response.body().get(0);
                    // The minimum and maximum amounts, the RD device id and the logo URL go into
                    // branchName, pincode, transactionType and accountNumber.
                    data.setBranchName(profile.getMiniAmt());
                    data.setPincode(profile.getMaxAmt());
                    data.setTransactionType(profile.getDeviceId());
                    // An empty URL becomes null, so Glide loads nothing and the placeholder logo
                    // stays.
                    data.setAccountNumber(TextUtils.isEmpty(profile.getAndroidLogoUrl()) ? null : profile.getAndroidLogoUrl());
                    Glide.with(DashboardActivity.this).load(data.getAccountNumber())
                            .apply(new RequestOptions().placeholder(DrawableIds.aeps_logo)).into((ImageView) findViewById(ViewIds.logo_appHeader));
                    // Set only on full success; loadProfile runs only from onCreate, so after a
                    // failed load the tiles stay blocked until the screen is started again.
                    profileLoaded = true;
                }
            }

            @Override
            public void onFailure(Call<ArrayList<MerchantProfile>> call, Throwable t) {
                dialog.dismiss();
                new DialogHelper().showSnackBar(parentLayout, "Connection Problem.Please try again later.", AepsConstants.snackBarColor);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewIds.cross) {
            // The cross acts as back and returns the stored result.
            onBackPressed();
            return;
        }
        if (!profileLoaded) {
            new DialogHelper().showSnackBar(parentLayout, "BC details not loaded. Please try again later.", AepsConstants.snackBarColor);
            return;
        }
        if (id == ViewIds.tile_ekyc) {
            startActivityForResult(new Intent(this, AadhaarPanInput.class), REQUEST_FLOW);
        } else if (id == ViewIds.tile_aadhaar_pay) {
            startActivityForResult(new Intent(this, CustomerRegistrationActivity.class).putExtra("TransactionType", "AP"), REQUEST_FLOW);
        } else if (id == ViewIds.tile_cash_deposit) {
            // The cash deposit flow receives the user id as its customerName extra.
            startActivityForResult(new Intent(this, IciciCashDepositActivity.class)
                    .putExtra("TransactionType", "IciciCashDepositActivity")
                    .putExtra("customerName", TransactionData.getInstance().getUserId()), REQUEST_FLOW);
        } else if (id == ViewIds.tile_airtel_be) {
            startAirtel("BE", "AirtelBalanceInquiryActivity");
        } else if (id == ViewIds.tile_airtel_ms) {
            startAirtel("MS", "AirtelBalanceInquiryActivity");
        } else if (id == ViewIds.tile_airtel_cw) {
            startAirtel("CW", "AirtelCashWithdrawActivity");
        }
    }

    /**
     * An agent already logged in to Airtel this session goes straight to the customer's mobile;
     * otherwise Airtel sends the agent an OTP and the login (OTP, then fingerprint) starts.
     */
    private void startAirtel(String type, final String activityName) {
        // Set before the token check, so it holds the chosen type on both paths, including when
        // the OTP request fails.
        transactionType = type;
        // A token from an earlier login this session skips the OTP and fingerprint steps.
        if (accessToken != null) {
            startActivityForResult(new Intent(this, MobileVerifyActivity.class).putExtra("AepsIntent", activityName), REQUEST_FLOW);
            return;
        }
        final Dialog dialog = new DialogHelper().showProgressDialog(this);
        TransactionData data = TransactionData.getInstance();
        AirtelAepsOtpBody body = new AirtelAepsOtpBody();
        body.setBcId(data.getBankName());
        body.setBcMobile(data.getBcMobile());
        // The secret key and the salt key, read from customerName and terminalId, go as the call's
        // first two arguments; the BC id and mobile go in the body.
        ApiClient.createService("https://203.0.113.10/Airtel/AePS_Gateway/")
                .requestAirtelOtp(data.getCustomerName(), data.getTerminalId(), body).enqueue(new Callback<VerificationTokenResponse>() {
            @Override
            public void onResponse(Call<VerificationTokenResponse> call, Response<VerificationTokenResponse> response) {
                dialog.dismiss();
                // Only a 200 with status "000" proceeds; the first data entry's verification token
                // and the target screen name go to the OTP screen.
                if (response.code() == 200 && response.body() != null && "000".equals(response.body().getStatusCode())) {
                    startActivityForResult(new Intent(DashboardActivity.this, AirtelOtpscreenactivity.class)
                            .putExtra("activityName", activityName)
                            .putExtra("verificationtoken", response.body().getData().get(0).getVerificationToken()), REQUEST_FLOW);
                } else {
                    new DialogHelper().showSnackBar(parentLayout, "Server Error.Please try again later", AepsConstants.snackBarColor);
                }
            }

            @Override
            public void onFailure(Call<VerificationTokenResponse> call, Throwable t) {
                dialog.dismiss();
                new DialogHelper().showSnackBar(parentLayout, "Connection Problem.Please try again later.", AepsConstants.snackBarColor);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without a StatusCode, as from a flow the user left without an outcome, keeps
        // the previous values, so the caller gets the latest status any flow reported.
        if (data != null && data.getStringExtra("StatusCode") != null) {
            statusCode = data.getStringExtra("StatusCode");
            message = data.getStringExtra("Message");
        }
    }

    /**
     * A flow that ends with fromReceipt comes back here, on top again.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Later getIntent calls see the new intent; onCreate does not run again, so
        // TransactionData, profileLoaded and the stored status stay as they are.
        setIntent(intent);
    }

    @Override
    public void onBackPressed() {
        leave(statusCode, message);
    }

    @Override
    protected void onDestroy() {
        // Null when onCreate left early on a missing extra.
        if (locationService != null) locationService.stopUpdates();
        super.onDestroy();
    }

    private void leave(String code, String text) {
        // Always RESULT_OK; the outcome is carried only in the extras.
        setResult(RESULT_OK, new Intent().putExtra("StatusCode", code).putExtra("Message", text));
        finish();
    }
}
