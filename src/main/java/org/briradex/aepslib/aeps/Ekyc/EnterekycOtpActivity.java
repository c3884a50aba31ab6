/*
 * Runs the OTP step of an eKYC flow. The user enters a seven-character code, which is posted with
 * the transaction id and primary key from the launching Intent, and a "000" status moves on to
 * biometric capture. The Intent extras are read again for each request, so the starting Intent
 * must carry Encodefptxnid, PrimaryKeyId, aadharnumber and mobilenumber; a missing one is sent as
 * the text "null". A resend request uses the same ids and, on success, locks the resend link
 * behind a countdown. Each Retrofit call shows a progress dialog that its callbacks dismiss, and
 * results appear as snackbars on the parent layout.
 */
package org.briradex.aepslib.aeps.Ekyc;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mukesh.OnOtpCompletionListener;
import com.mukesh.OtpView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.briradex.aepslib.apiService.Body.GetAepsEkyInputBodyOtp;
import org.briradex.aepslib.apiService.Body.GetAepsEkyResendInputBodyOtp;
import org.briradex.aepslib.apiService.Body.GetEkycResendInputOtpModel;
import org.briradex.aepslib.ColorRes;
import org.briradex.aepslib.DrawableIds;
import org.briradex.aepslib.LayoutIds;
import org.briradex.aepslib.ViewIds;
import org.briradex.aepslib.common.AepsConstants;
import org.briradex.aepslib.common.DialogHelper;
import org.briradex.aepslib.common.TransactionData;
import org.briradex.aepslib.api.ApiClient;
import org.briradex.aepslib.response.GenericResponse;

public class EnterekycOtpActivity extends AppCompatActivity {
    /**
     * The activity serves as its own Context, which Glide uses in initViews to load the header
     * logo.
     */
    private Context context=this;
    private TextView resendText,mobileText;
    private LinearLayout submitButton;
    private View closeButton;
    private OtpView otpView;
    private RelativeLayout parentLayout;
    private ImageView logoView;

    /**
     * Back does not finish the screen directly; it shows the same exit dialog as the close button,
     * so leaving is always confirmed.
     */
    @Override
    public void onBackPressed() {
        new DialogHelper().showExitDialog(EnterekycOtpActivity.this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_enterekyc_otp);
        // The action bar is hidden because the layout draws its own header with a close button.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().hide();
        }
        // Must run before the listeners below are attached, since they use the view fields that
        // initViews assigns.
        initViews();
        otpView.setOtpCompletionListener(new OnOtpCompletionListener() {
            @Override
            public void onOtpCompleted(String otp) {
                new DialogHelper()
                        .hideKeyboard(otpView, EnterekycOtpActivity.this);
                // A completed code turns the submit button active; completion is the only point
                // after onCreate where its state is refreshed.
                updateSubmitButton();
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new DialogHelper().showExitDialog(EnterekycOtpActivity.this);
            }
        });
        resendText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resendOtp();
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Requires exactly seven characters, matching the seven-digit code promised in the
                // mobile text. A shorter entry shows a snackbar and sends no request.
                if (otpView.getText().toString().length() == 7) {
                    submitOtp();
                } else {
                    new DialogHelper()
                            .showSnackBar(parentLayout,
                                    "Please Enter Otp First",
                                    AepsConstants.snackBarColor);
                }
            }
        });
        // The view starts empty, so this first call leaves the button gray and unclickable until
        // an OTP is completed.
        updateSubmitButton();
    }

    /**
     * Enables and colors the button whenever the OTP view holds any text, and grays it out only
     * when it is empty. The seven-character rule is enforced later, in the click handler.
     */
    private void updateSubmitButton() {
        if (!TextUtils.isEmpty(otpView.getText().toString())) {
            submitButton.setClickable(true);
            submitButton.setBackgroundResource(DrawableIds.layout_button_bg);
        } else {
            submitButton.setClickable(false);
            submitButton.setBackgroundResource(DrawableIds.curve_rect_gray);
        }
    }

    private void resendOtp() {
        final Dialog dialog = new DialogHelper().showProgressDialog(EnterekycOtpActivity.this);
        GetAepsEkyResendInputBodyOtp inputBodyOtp = new GetAepsEkyResendInputBodyOtp();
        // The bcid field is filled from the bank name held in the shared TransactionData
        // singleton.
        inputBodyOtp.setBcid("" + TransactionData.getInstance().getBankName());
        inputBodyOtp.setEncodeFPTxnId("" + getIntent().getStringExtra("Encodefptxnid"));
        inputBodyOtp.setPrimaryKeyId("" + getIntent().getStringExtra("PrimaryKeyId"));
        // A resend carries no code, only the ids that identify the pending eKYC transaction.
        inputBodyOtp.setOtp("");
        Call<GetEkycResendInputOtpModel> call = ApiClient.createService("https://uat.payments.example/aeps/").ekycResendOtp(inputBodyOtp);
        call.enqueue(new Callback<GetEkycResendInputOtpModel>() {
            @Override
            public void onResponse(Call<GetEkycResendInputOtpModel> call, Response<GetEkycResendInputOtpModel> response) {
                try {
                    // Only HTTP 200 is read as a reply; every other code shows the generic server
                    // error.
                    if (response.code() == 200) {
                        if (response.body() != null) {
                            // A 200 reply whose data list is empty shows nothing at all. A null
                            // body or data list, or any other exception, lands in the catch below.
                            if (!response.body().getData().isEmpty()) {
                                // The status code is compared case-insensitively. On success the
                                // message comes from the body; on failure it comes from the first
                                // data entry.
                                if (response.body().getStatuscode().equalsIgnoreCase("000")) {
                                    startResendTimer();
                                    new DialogHelper()
                                            .showSnackBar(parentLayout, response.body().getMessage(), AepsConstants.lightDarkGreenColor);
                                } else {
                                    new DialogHelper()
                                            .showSnackBar(parentLayout, response.body().getData().get(0).getMessage(), AepsConstants.snackBarColor);
                                }
                            }
                        }

                    } else {
                        new DialogHelper()
                                .showSnackBar(parentLayout, "Server Error.Please try again later", AepsConstants.snackBarColor);
                    }

                } catch (Exception e) {
                    new DialogHelper()
                            .showSnackBar(parentLayout, "Something went wrong.Please try again later.", AepsConstants.snackBarColor);
                    e.printStackTrace();

                }

                // Placed after the try/catch, so the progress dialog closes on every onResponse
                // path, including exceptions.
                dialog.dismiss();

            }

            @Override
            public void onFailure(Call<GetEkycResendInputOtpModel> call, Throwable t) {
                dialog.dismiss();
                new DialogHelper()
                        .showSnackBar(parentLayout, "Connection Problem.Please try again later.", AepsConstants.snackBarColor);
                Log.e("conn",""+t);

            }
        });


    }

    /**
     * Holds the latest countdown, which is created again on each successful resend.
     */
    CountDownTimer resendTimer;

    @SuppressLint("ResourceAsColor")
    private void startResendTimer() {
        resendText.setEnabled(false);
        resendText.setTextColor(getResources().getColor(ColorRes.bhartgray));
        // Runs for 20 s and ticks every 2 s, and onTick shows the remaining milliseconds divided
        // by 2000. For example, 13000 ms left shows "RESEND IN 6".
        resendTimer = new CountDownTimer(20000, 2000) {
            @Override
            public void onFinish() {
                resendText.setText("RESEND OTP");
                resendText.setEnabled(true);
                // Restores the enabled color once the countdown ends, so another resend can be
                // requested.
                resendText.setTextColor(Color.parseColor("#343352"));
            }

            @Override
            public void onTick(long l) {
                resendText.setText("RESEND IN " + l / 2000);
            }
        }.start();
    }

    /**
     * Sends the entered code for validation and, on success, hands the same transaction ids on to
     * the biometric capture screen.
     */
    private void submitOtp() {
        final Dialog dialog = new DialogHelper().showProgressDialog(EnterekycOtpActivity.this);
        GetAepsEkyInputBodyOtp inputBodyOtp = new GetAepsEkyInputBodyOtp();
        inputBodyOtp.setBcid("" + TransactionData.getInstance().getBankName());
        inputBodyOtp.setEncodeFPTxnId("" + getIntent().getStringExtra("Encodefptxnid"));
        inputBodyOtp.setPrimaryKeyId("" + getIntent().getStringExtra("PrimaryKeyId"));
        inputBodyOtp.setOtp("" + otpView.getText().toString());
        Call<GenericResponse> call = ApiClient.createService("https://uat.payments.example/aeps/").ekycValidateOtp(inputBodyOtp);
        call.enqueue(new Callback<GenericResponse>() {
            @Override
            public void onResponse(Call<GenericResponse> call, Response<GenericResponse> response) {
                // The dialog is dismissed before branching, so it closes on every response code.
                dialog.dismiss();
                if (response.code() == 200) {
                    // A 200 response with a null body or a missing data list shows a generic
                    // error message.
                    if (response.body() == null || response.body().getData() == null) {
                        new DialogHelper()
                                .showSnackBar(parentLayout, "Something went wrong.Please try again later.", AepsConstants.snackBarColor);
                    } else if (response.body().getData().isEmpty()) {
                        new DialogHelper()
                                .showSnackBar(parentLayout, "" + response.body().getMessage(), AepsConstants.snackBarColor);
                    } else {
                        // Unlike the resend check, this comparison is case-sensitive, so only the
                        // exact text "000" proceeds.
                        if (response.body().getStatusCode().equals("000")) {
                            Intent intent = new Intent(EnterekycOtpActivity.this, CaptureEkycBIometric.class);
                            intent.putExtra("Encodefptxnid", "" + getIntent().getStringExtra("Encodefptxnid"));
                            intent.putExtra("PrimaryKeyId", "" + getIntent().getStringExtra("PrimaryKeyId"));
                            // The number is read under the extra key "aadharnumber" and passed on
                            // under "AaddharNumber"; the next screen must read that exact key.
                            intent.putExtra("AaddharNumber", "" + getIntent().getStringExtra("aadharnumber"));
                            // Capture options for a single fingerprint scan
                            String pidoption = "" + "<?xml version=\"1.0\"?>" +
                                    "<PidOptions ver=\"1.0\">" +
                                    "<Opts env=\"P\" fCount=\"1\" fType=\"0\" iCount=\"0\" format=\"0\" pidVer=\"2.0\" " +
                                    "timeout=\"15000\" wadh=\"E0jzJ/P8UopUHAieZn8CKqS4WPMi5ZSYXgfnlfkWjrc=\" posh=\"UNKNOWN\" />" +
                                    "</PidOptions>";
                            // The PID options XML (one finger, 15 s timeout) is passed as a string
                            // for the capture screen to use.
                            intent.putExtra("icipiddata", "" + pidoption);
                            // Forwards this activity's result target, so a result set by the
                            // capture screen reaches whoever started the OTP screen.
                            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                            startActivity(intent);
                            // Finishing removes the OTP screen from the back stack, so Back from
                            // capture does not return here.
                            finish();
                        } else {
                            new DialogHelper()
                                    .showSnackBar(parentLayout, "" + response.body().getMessage(), AepsConstants.snackBarColor);
                        }

                    }

                } else {
                    // Any non-200 HTTP code gets the same generic server message; the body is not
                    // read.
                    new DialogHelper()

                            .showSnackBar(parentLayout, "Server Error.Please try again later", AepsConstants.snackBarColor);

                }
            }

            @Override
            public void onFailure(Call<GenericResponse> call, Throwable t) {
                // Network or parsing failures only dismiss the dialog and show a connection
                // message; the user can submit again.
                dialog.dismiss();
                new DialogHelper()
                        .showSnackBar(parentLayout, "Connection Problem.Please try again later.", AepsConstants.snackBarColor);
            }
        });

    }

    @SuppressLint("SetTextI18n")
    public void initViews() {
        parentLayout = findViewById(ViewIds.Parentlayoutes);
        resendText = findViewById(ViewIds.text_resned);
        mobileText = findViewById(ViewIds.text_no);
        submitButton = findViewById(ViewIds.btn_submit);
        closeButton = findViewById(ViewIds.cross);
        otpView = findViewById(ViewIds.otp_view_);
        logoView = findViewById(ViewIds.logo_appHeader);
        RequestOptions option = new RequestOptions();
        option.placeholder(DrawableIds.aeps_logo);
        // The logo source is the value from getAccountNumber in TransactionData. The aeps_logo
        // placeholder shows while it loads.
        Glide.with(context).load(TransactionData.getInstance().getAccountNumber()).apply(option).into(logoView);
        // The number is taken straight from the "mobilenumber" extra. When the extra is absent,
        // the string concatenation shows the text "null".
        mobileText.setText("A text message with a 7-digit \nverification code was just \nsent to " + getIntent().getStringExtra("mobilenumber"));
    }
}
