/*
 * Runs the OTP step of a verification flow: it shows which mobile the code went to, lets the user
 * type a 6-digit code and sends it with a verification token to the gateway. The token arrives in
 * the launching intent and is replaced whenever a resend succeeds, so verifyOtp always sends the
 * newest one. requestOtp and verifyOtp both enqueue Retrofit calls, and each callback must dismiss
 * the progress dialog it was given. A successful verify hands the token from the response and the
 * caller's activityName to AirtelScanverifyactivity, then finishes this screen.
 */
package org.briradex.aepslib.aeps.airtelaeps;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.mukesh.OnOtpCompletionListener;
import com.mukesh.OtpView;

import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.briradex.aepslib.ColorRes;
import org.briradex.aepslib.DrawableIds;
import org.briradex.aepslib.ViewIds;
import org.briradex.aepslib.LayoutIds;
import org.briradex.aepslib.api.ApiClient;
import org.briradex.aepslib.api.AepsService;
import org.briradex.aepslib.response.VerificationDescriptionResponse;
import org.briradex.aepslib.response.VerificationTokenResponse;
import org.briradex.aepslib.apiService.Body.AirtelAepsOtpBody;
import org.briradex.aepslib.apiService.Body.AirtelAepsVerifyOtpBody;
import org.briradex.aepslib.common.AepsConstants;
import org.briradex.aepslib.common.DialogHelper;
import org.briradex.aepslib.common.TransactionData;

/**
 * Handles both the Next button and the resend text through the single onClick below, telling them
 * apart by view id.
 */
public class AirtelOtpscreenactivity extends AppCompatActivity implements View.OnClickListener {

    private LinearLayout nextButton;
    private RelativeLayout parentLayout;
    private TextView noTextView;
    private OtpView otpView;
    private TextView resendTextView;
    /**
     * Holds the token the next verify call sends; it starts as the intent extra and is overwritten
     * only by a successful requestOtp.
     */
    private String verificationToken;
    private View crossView;

    /**
     * Disables resend for 20 seconds, counting down once a second; it is started only after a
     * resend request succeeds.
     */
    private void startResendTimer() {
        resendTextView.setEnabled(false);
        resendTextView.setTextColor(getResources().getColor(ColorRes.bhartgray));

        new CountDownTimer(20000L, 1000L) {
            @Override
            public void onFinish() {
                resendTextView.setText("RESEND OTP");
                resendTextView.setEnabled(true);
                resendTextView.setTextColor(Color.parseColor("#343352"));
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 14600 ms left shows "RESEND IN 14".
                resendTextView.setText("RESEND IN " + (millisUntilFinished / 1000));
            }
        }.start();
    }

    @SuppressLint({"SetTextI18n"})
    private void initViews() {
        nextButton = findViewById(ViewIds.Next_btn);
        resendTextView = findViewById(ViewIds.text_resned);
        noTextView = findViewById(ViewIds.text_no);
        parentLayout = findViewById(ViewIds.ParentLayout);
        otpView = findViewById(ViewIds.otp_view);
        crossView = findViewById(ViewIds.cross);

        findViewById(ViewIds.titlebares);

        resendTextView.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        // Concatenating a null mobile number here would show the text "null".
        noTextView.setText("A text message with a 6-digit \nverification code was just \nsent to " + TransactionData.getInstance().getBcMobile());
    }

    /**
     * Only checks that the field is non-empty; the exact length of 6 is enforced later in onClick.
     */
    private void updateNextButtonState() {

        // Runs after initViews, which matters because setOnClickListener makes the button
        // clickable, and this call then turns it off while the field is empty.
        if (!TextUtils.isEmpty(otpView.getText().toString())) {
            nextButton.setClickable(true);
            nextButton.setBackgroundResource(DrawableIds.layout_button_bg);
        } else {
            nextButton.setClickable(false);
            nextButton.setBackgroundResource(DrawableIds.curve_rect_gray);
        }
    }

    /**
     * The caller passes in an already shown progress dialog, and every branch below dismisses it
     * so the spinner cannot stay on screen.
     */
    public void requestOtp(final Dialog dialog) {

        AirtelAepsOtpBody airtelAepsOtpBody = new AirtelAepsOtpBody();
        airtelAepsOtpBody.setBcId(TransactionData.getInstance().getBankName());
        airtelAepsOtpBody.setBcMobile(TransactionData.getInstance().getBcMobile());
        AepsService apiInterface = ApiClient.createService("https://203.0.113.10/Airtel/AePS_Gateway/");
        // The + "" turns each value into a String, so a null customer name or terminal id is sent
        // as "null".
        Call<VerificationTokenResponse> otpCheckCall = apiInterface.requestAirtelOtp(TransactionData.getInstance().getCustomerName() + "", TransactionData.getInstance().getTerminalId() + "", airtelAepsOtpBody);
        otpCheckCall.enqueue(new Callback<VerificationTokenResponse>() {
            @Override
            public void onResponse(Call<VerificationTokenResponse> call, Response<VerificationTokenResponse> response) {
                if (response.code() == 200) {
                    if (response.body().getStatusCode().equals("000")) {
                        dialog.dismiss();
                        // The timer and the new token are set only on the success status; failures
                        // leave the previous token in place.
                        startResendTimer();
                        // Takes the token from the first element of the data list.
                        verificationToken = response.body().getData().get(0).getVerificationToken() + "";
                    } else {
                        dialog.dismiss();
                        new DialogHelper().showSnackBar(parentLayout, "Server Error.Please try again later",  AepsConstants.snackBarColor);
                    }
                } else {
                    dialog.dismiss();
                    new DialogHelper().showSnackBar(parentLayout, "Server Error.Please try again later",  AepsConstants.snackBarColor);
                }
            }

            @Override
            public void onFailure(Call<VerificationTokenResponse> call, Throwable t) {
                dialog.dismiss();
                new DialogHelper().showSnackBar(parentLayout, "Connection Problem.Please try again later.",  AepsConstants.snackBarColor);
            }
        });
    }

    /**
     * activityName is not used by this screen; it is only forwarded to the next activity.
     */
    public void verifyOtp(final Dialog dialog, final String activityName) {
        AirtelAepsVerifyOtpBody aepsVerifyOtpBody = new AirtelAepsVerifyOtpBody();
        aepsVerifyOtpBody.setBcId(TransactionData.getInstance().getBankName());
        aepsVerifyOtpBody.setBcMobile(TransactionData.getInstance().getBcMobile());
        // The OTP text is read when the call is built, so edits made after tapping Next are not
        // sent.
        aepsVerifyOtpBody.setOtp(otpView.getText().toString() + "");
        aepsVerifyOtpBody.setVerificationToken(verificationToken);
        AepsService apiInterface = ApiClient.createService("https://203.0.113.10/Airtel/AePS_Gateway/");
        Call<VerificationDescriptionResponse> otpCheckCall = apiInterface.verifyAirtelOtp(TransactionData.getInstance().getCustomerName() + "", TransactionData.getInstance().getTerminalId() + "", aepsVerifyOtpBody);
        otpCheckCall.enqueue(new Callback<VerificationDescriptionResponse>() {
            @Override
            public void onResponse(Call<VerificationDescriptionResponse> call, Response<VerificationDescriptionResponse> response) {
                if (response.code() == 200) {
                    if (response.body().getStatusCode().equals("000")) {
                        dialog.dismiss();

                        // Hands the token from this response, not the one sent, to the next
                        // screen, which needs it to continue the flow.
                        Intent intent = new Intent(AirtelOtpscreenactivity.this, AirtelScanverifyactivity.class);
                        intent.putExtra("activityName", activityName + "");
                        intent.putExtra("verificationtoken", response.body().getData().get(0).getVerificationToken() + "");
                        startActivity(intent);
                        // Finishing removes this screen from the back stack, so back from the next
                        // screen does not return here.
                        finish();
                    } else {
                        dialog.dismiss();
                        // Shows the server's own description for a rejected code, while HTTP
                        // errors get the generic message below.
                        new DialogHelper().showSnackBar(parentLayout, response.body().getDescription() + "", AepsConstants.snackBarColor);
                    }
                } else {
                    dialog.dismiss();
                    new DialogHelper().showSnackBar(parentLayout, "Server Error.Please try again later", AepsConstants.snackBarColor);
                }
            }

            @Override
            public void onFailure(Call<VerificationDescriptionResponse> call, Throwable t) {
                dialog.dismiss();
                new DialogHelper().showSnackBar(parentLayout, "Connection Problem.Please try again later.", AepsConstants.snackBarColor);
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        new DialogHelper().closeActivity(AirtelOtpscreenactivity.this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ViewIds.Next_btn) {
            // Exactly 6 characters are required, matching the 6-digit code the message in
            // initViews promises.
            if (otpView.getText().toString().length() != 6) {
                new DialogHelper().showSnackBar(parentLayout, "Please Fill OTP First!",  AepsConstants.snackBarColor);
            } else {
                // A missing activityName extra is forwarded as the string "null".
                verifyOtp(new DialogHelper().showProgressDialog(this), getIntent().getStringExtra("activityName") + "");
            }
        } else if (v.getId() == ViewIds.text_resned) {
            requestOtp(new DialogHelper().showProgressDialog(this));
            // Re-enable the resend option after 10 seconds
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            resendTextView.setEnabled(true);
                        }
                    });
                }
            }, 10000);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because findViewById returns nothing until it
        // exists.
        setContentView(LayoutIds.activity_airtel_otpscreenactivity);

        initViews();

        crossView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                new DialogHelper().closeActivity(AirtelOtpscreenactivity.this);
            }
        });

        // The completion callback fires once the code is fully entered; it hides the keyboard and
        // refreshes the Next button.
        otpView.setOtpCompletionListener(new OnOtpCompletionListener() {
            @Override
            public void onOtpCompleted(String str) {
                new DialogHelper().hideKeyboard(otpView, AirtelOtpscreenactivity.this);
                updateNextButtonState();
            }
        });

        // No OTP is requested here, so the resend countdown does not run until the user taps
        // resend.
        verificationToken = getIntent().getStringExtra("verificationtoken");
        updateNextButtonState();
    }
}
