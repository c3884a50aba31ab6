/*
 * Collects a six-digit OTP for a cash deposit and runs a two-step server exchange. The OTP is
 * validated first, and only a "000" reply starts the final deposit call, whose own "000" reply
 * opens the receipt screen. Account, amount, mobile number and reference ids all come from the
 * launching intent's extras. The resend path overwrites the reference ids in that same intent, so
 * later verify and deposit calls read the new ones. Each network call is handed a progress dialog
 * that is already showing and dismisses it in its callback.
 */
package org.briradex.aepslib.aeps.CashDeposite;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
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

import java.util.Timer;
import java.util.TimerTask;

import org.briradex.aepslib.ViewIds;
import org.briradex.aepslib.ColorRes;
import org.briradex.aepslib.DrawableIds;
import org.briradex.aepslib.LayoutIds;
import org.briradex.aepslib.api.ApiClient;
import org.briradex.aepslib.response.BeneficiaryResponse;
import org.briradex.aepslib.response.FundTransferResponse;
import org.briradex.aepslib.response.TxnStatusResponse;
import org.briradex.aepslib.apiService.Body.CashDepositeOtpBody;
import org.briradex.aepslib.apiService.Body.CashDepostieInputBody;
import org.briradex.aepslib.apiService.Body.CashDepositefinal;
import org.briradex.aepslib.common.AepsConstants;
import org.briradex.aepslib.common.DialogHelper;
import org.briradex.aepslib.common.TransactionData;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class IciciCashDepositeOtpActivity extends AppCompatActivity implements View.OnClickListener {

    private View closeButton;
    private RelativeLayout parentLayout;
    private TextView resendOtpText, noVerificationText;
    private OtpView otpView;
    private LinearLayout nextButton;
    private ImageView logoImage;
    /**
     * Held for Glide in initViews; it is the activity itself.
     */
    private Context context = this;

    /**
     * First step. Posts the OTP and deposit details for validation, then chains into
     * finalizeDeposit on success. Every value is built as "" + extra, so a missing extra is sent
     * as the text "null" rather than as a null value.
     */
    private void verifyOtp(final Dialog dialog) {
        CashDepositeOtpBody cashDepositeOtpBody = new CashDepositeOtpBody();
        cashDepositeOtpBody.setAccountNumber("" + getIntent().getStringExtra("Account_no"));
        cashDepositeOtpBody.setAmount("" + getIntent().getStringExtra("Amount"));
        // The bcid comes from TransactionData's getBankName. The same value is sent as bcId in
        // finalizeDeposit and shown as bcCode on the receipt.
        cashDepositeOtpBody.setBcid("" + TransactionData.getInstance().getBankName());
        cashDepositeOtpBody.setCdPkId("" + getIntent().getStringExtra("cdpkid"));
        cashDepositeOtpBody.setFingpayTransactionId(""+getIntent().getStringExtra("fingpaytransactionid"));
        cashDepositeOtpBody.setMHreferid(""+getIntent().getStringExtra("merchanttranid"));
        // The same fixed IIN string is sent by all three requests in this class.
        cashDepositeOtpBody.setIin("508534");
        cashDepositeOtpBody.setMobileNumber("" + getIntent().getStringExtra("mobilenumber"));
        // onClick only calls this method once the OTP text is exactly 6 characters long.
        cashDepositeOtpBody.setOtp("" + otpView.getText().toString());
        // The call is enqueued asynchronously. On Android, Retrofit delivers the callbacks on the
        // main thread, so they can touch views directly.
        Call<BeneficiaryResponse> call = ApiClient.createService("https://uat.aeps-service.example/aeps/").validateCashDepositOtp(cashDepositeOtpBody);
        call.enqueue(new Callback<BeneficiaryResponse>() {
            @Override
            public void onFailure(Call<BeneficiaryResponse> call, Throwable t) {
                // The progress dialog is dismissed before the error is shown, so a connection
                // failure leaves no spinner behind.
                dialog.dismiss();
                new DialogHelper().showSnackBar(parentLayout, "Connection Problem.Please try again later.", AepsConstants.snackBarColor);
            }

            @Override
            public void onResponse(Call<BeneficiaryResponse> call, Response<BeneficiaryResponse> response) {
                // Dismissing first means no branch below can leave the progress dialog open.
                dialog.dismiss();
                // Only HTTP 200 is read. Any other code, including other 2xx codes, gets the
                // generic server-error snackbar.
                if (response.code() == 200) {
                    // On "000", the first data element's beneficiary name and bank RRN are carried
                    // into the deposit call, and a fresh progress dialog covers that second
                    // request.
                    if (response.body().getStatusCode().equals("000")) {
                        finalizeDeposit(new DialogHelper().showProgressDialog(IciciCashDepositeOtpActivity.this), "" + response.body().getData().get(0).getBeneficiaryName(), "" + response.body().getData().get(0).getBankRrn());
                    } else {
                        // Any other status code shows the server's own message text.
                        new DialogHelper().showSnackBar(parentLayout, "" + response.body().getMessage(), AepsConstants.snackBarColor);
                    }
                } else {
                    new DialogHelper().showSnackBar(parentLayout, "Server Error.Please try again later", AepsConstants.snackBarColor);
                }
            }
        });
    }

    /**
     * Second step. It reuses the intent extras, adds the beneficiary name and RRN from
     * verification, and sends the trimmed OTP. The caller's dialog is dismissed in every callback.
     */
    private void finalizeDeposit(final Dialog dialog, final String beneificaryname, final String rrn) {
        CashDepositefinal cashDepositefinal = new CashDepositefinal();
        cashDepositefinal.setAccountNumber("" + getIntent().getStringExtra("Account_no"));
        cashDepositefinal.setAmount("" + getIntent().getStringExtra("Amount"));
        cashDepositefinal.setBcId("" + TransactionData.getInstance().getBankName());
        // The saltkey and secretkey fields are filled from TransactionData's getTerminalId and
        // getCustomerName values.
        cashDepositefinal.setSaltkey("" + TransactionData.getInstance().getTerminalId());
        cashDepositefinal.setSecretkey("" + TransactionData.getInstance().getCustomerName());
        cashDepositefinal.setRrn("" + rrn);
        cashDepositefinal.setBenename("" + beneificaryname);
        cashDepositefinal.setCdpkid("" + getIntent().getStringExtra("cdpkid"));
        cashDepositefinal.setFingpayid("" + getIntent().getStringExtra("fingpaytransactionid"));
        cashDepositefinal.setIin("508534");
        // Sends the device IP address as read by DialogHelper.
        cashDepositefinal.setIp(new DialogHelper().getIpAddress(this));
        cashDepositefinal.setOtp("" + otpView.getText().toString().trim());
        cashDepositefinal.setPhone1(""+getIntent().getStringExtra("mobilenumber"));
        // The merchanttranid extra goes out as stan here; verifyOtp sent the same value as
        // MHreferid.
        cashDepositefinal.setStan("" + getIntent().getStringExtra("merchanttranid"));
        Call<TxnStatusResponse> call = ApiClient.createService("https://uat.aeps-service.example/aeps/").cashDeposit(cashDepositefinal);
        call.enqueue(new Callback<TxnStatusResponse>() {
            @Override
            public void onFailure(Call<TxnStatusResponse> call, Throwable t) {
                dialog.dismiss();
               new DialogHelper().showSnackBar(parentLayout, "Connection Problem.Please try again later.", AepsConstants.snackBarColor);
            }

            @Override
            public void onResponse(Call<TxnStatusResponse> call, Response<TxnStatusResponse> response) {
                dialog.dismiss();
                // As in verifyOtp, a non-200 reply is reported only as a generic server error.
                if (response.code() == 200) {
                    if (response.body().getStatusCode().equals("000")) {
                        // On success, every receipt field is passed as a string. The "" prefix
                        // turns a null value into "null" text, so the receipt never reads a null
                        // for these keys.
                        Intent intent = new Intent(IciciCashDepositeOtpActivity.this, IciciCashDepostieRecepit.class);
                        // The receipt's back navigation acts only when this type equals
                        // "IciciCashDepositActivity", ignoring case.
                        intent.putExtra("TransactionType", "" + getIntent().getStringExtra("TransactionType"));
                        // The receipt picks success, pending or failed from StatusCode together
                        // with BankStatusCode.
                        intent.putExtra("StatusCode", "" + response.body().getStatusCode());
                        intent.putExtra("BankStatusCode", "" + response.body().getData().get(0).getBankStatusCode());
                        intent.putExtra("IIN", "" + response.body().getData().get(0).getIin());
                        intent.putExtra("StanNo", "" + response.body().getData().get(0).getStanNo());
                        intent.putExtra("RRN", "" + response.body().getData().get(0).getRrn());
                        intent.putExtra("TerminalId", "" + response.body().getData().get(0).getTerminalId());
                        intent.putExtra("TxnStatus", "" + response.body().getData().get(0).getTxnStatus());
                        intent.putExtra("Balance", "" + response.body().getData().get(0).getBalanceDetails());
                        intent.putExtra("customerNo", "" + response.body().getData().get(0).getCustNo());
                        intent.putExtra("bcCode", "" + TransactionData.getInstance().getBankName());
                        intent.putExtra("bcMobile", "" + response.body().getData().get(0).getBcMobile());
                        intent.putExtra("BCLocation", "" + response.body().getData().get(0).getBcLoc());
                        intent.putExtra("bcEmail", "" + response.body().getData().get(0).getBcEmail());
                        intent.putExtra("dateTime", "" + response.body().getData().get(0).getTxnDate());
                        intent.putExtra("BCName", "" + response.body().getData().get(0).getBcName());
                        // The beneficiary name comes from the verify step, not from this response.
                        // The receipt shows it in its balance field.
                        intent.putExtra("benificaryname", "" + beneificaryname);
                        intent.putExtra("bankMessage", "" + response.body().getData().get(0).getBankMessage());
                        intent.putExtra("customeraadharno", "" + response.body().getData().get(0).getCustomerAadharNo());
                        intent.putExtra("customerName", ""+getIntent().getStringExtra("customerName"));
                        intent.putExtra("IciciPidData", ""+getIntent().getStringExtra("IciciPidData"));
                        intent.putExtra("edit_mobile_verify", ""+getIntent().getStringExtra("edit_mobile_verify"));
                        // FLAG_ACTIVITY_FORWARD_RESULT hands any pending result request from this
                        // screen on to the receipt, so a result set there reaches the original
                        // caller.
                        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                        startActivity(intent);
                        // This screen is finished so that back from the receipt cannot return to a
                        // spent OTP.
                        finish();
                        new DialogHelper().closeActivity(IciciCashDepositeOtpActivity.this);
                    } else {
                        // A non-"000" status leaves the user here with the server message, so they
                        // can correct the OTP or resend.
                        new DialogHelper().showSnackBar(parentLayout, "" + response.body().getMessage(), AepsConstants.snackBarColor);
                    }
                } else {
                    new DialogHelper().showSnackBar(parentLayout, "Server Error.Please try again later", AepsConstants.snackBarColor);
                }
            }
        });
    }

    /**
     * Asks for a new OTP with the request that started the deposit. A "000" reply's reference ids
     * replace this screen's extras, so the deposit goes on with them, and the countdown restarts.
     */
    private void resendOtp(final Dialog dialog) {
        CashDepostieInputBody cashDepositeOtpBody = new CashDepostieInputBody();
        cashDepositeOtpBody.setAccountNumber("" + getIntent().getStringExtra("Account_no"));
        cashDepositeOtpBody.setAmount("" + getIntent().getStringExtra("Amount"));
        cashDepositeOtpBody.setBcid("" + TransactionData.getInstance().getBankName());
        cashDepositeOtpBody.setIin("508534");
        cashDepositeOtpBody.setMobileNumber("" + getIntent().getStringExtra("mobilenumber"));
        // This request goes to a different base URL than the verify and deposit calls.
        Call<FundTransferResponse> call = ApiClient.createService("https://uat.cashportal.example/aeps/").generateCashDepositOtp(cashDepositeOtpBody);
        call.enqueue(new Callback<FundTransferResponse>() {
            @Override
            public void onFailure(Call<FundTransferResponse> call, Throwable t) {
                dialog.dismiss();
                new DialogHelper().showSnackBar(parentLayout, "Connection Problem.Please try again later.", AepsConstants.snackBarColor);
            }

            @Override
            public void onResponse(Call<FundTransferResponse> call, Response<FundTransferResponse> response) {
                dialog.dismiss();
                if (response.code() == 200) {
                    if (response.body().getStatusCode().equals("000")) {
                        // putExtra changes the Intent object this activity holds. Later
                        // getIntent().getStringExtra reads in verifyOtp and finalizeDeposit
                        // therefore pick up the new ids.
                        getIntent().putExtra("cdpkid", "" + response.body().getData().get(0).getCdpkId());
                        getIntent().putExtra("fingpaytransactionid", "" + response.body().getData().get(0).getFingpayTransactionId());
                        getIntent().putExtra("merchanttranid", "" + response.body().getData().get(0).getMerchantTranId());
                        // The countdown starts only after a successful resend. On failure, the
                        // link's state is left to the timer in onClick.
                        startResendTimer();
                    } else {
                        new DialogHelper().showSnackBar(parentLayout, "" + response.body().getMessage(), AepsConstants.snackBarColor);
                    }
                } else {
                    new DialogHelper().showSnackBar(parentLayout, "Server Error.Please try again later", AepsConstants.snackBarColor);
                }
            }
        });
    }

    /**
     * Locks the resend link for 20 seconds and shows the whole seconds left. For example, a tick
     * at 19,999 ms shows "RESEND IN 19" because the division is integer. When the time is up, it
     * restores the label, the enabled state and a dark text colour.
     */
    private void startResendTimer() {
        resendOtpText.setEnabled(false);
        resendOtpText.setTextColor(getResources().getColor(ColorRes.bhartgray));
        new CountDownTimer(20000, 1000) {
            public void onTick(long millisUntilFinished) {
                resendOtpText.setText("RESEND IN " + millisUntilFinished / 1000);
            }

            public void onFinish() {
                resendOtpText.setText("RESEND OTP");
                resendOtpText.setEnabled(true);
                resendOtpText.setTextColor(Color.parseColor("#343352"));
            }
        }.start();
    }

    /**
     * Binds the views and registers this activity as click listener for the next button and the
     * resend link. It also loads the header logo and shows which number the code was sent to.
     */
    @SuppressLint("SetTextI18n")
    private void initViews() {
        nextButton = findViewById(ViewIds.Next_btn_otp);
        resendOtpText = findViewById(ViewIds.text_resned_otp);
        noVerificationText = findViewById(ViewIds.text_no_verfication);
        parentLayout = findViewById(ViewIds.ParentLayout_otp);
        otpView = findViewById(ViewIds.otp_view_one);
        closeButton = findViewById(ViewIds.cross);
        findViewById(ViewIds.titlebars);
        logoImage= findViewById(ViewIds.logo_appHeader);

        resendOtpText.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        resendOtpText.setOnClickListener(this);

        // Glide loads the header logo from TransactionData's getAccountNumber value and shows
        // aeps_logo until that image arrives.
        Glide.with(context).load(TransactionData.getInstance().getAccountNumber()).apply(new RequestOptions().placeholder(DrawableIds.aeps_logo)).into(logoImage);

        // A missing mobilenumber extra would be concatenated here as the text "null".
        noVerificationText.setText("A text message with a 6-digit \nverification code was just \nsent to "+getIntent().getStringExtra("mobilenumber"));
    }

    /**
     * Makes the next button clickable with the active background when the OTP field holds any
     * text, and grey and unclickable otherwise. onClick still rejects anything that is not 6
     * characters.
     */
    private void updateNextButtonState() {
        if (!TextUtils.isEmpty(otpView.getText().toString())) {
            nextButton.setClickable(true);
            nextButton.setBackgroundResource(DrawableIds.layout_button_bg);
        } else {
            nextButton.setClickable(false);
            nextButton.setBackgroundResource(DrawableIds.curve_rect_gray);
        }
    }

    @Override
    public void onBackPressed() {
        // Back never leaves directly; it opens the exit confirmation dialog.
        new DialogHelper().showExitDialog(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ViewIds.Next_btn_otp) {
            // The length check counts characters only; the digits are not validated here.
            if (otpView.getText().toString().length() == 6) {
                verifyOtp(new DialogHelper().showProgressDialog(this));
            } else {
                new DialogHelper().showSnackBar(parentLayout, "Please Fill OTP First!", AepsConstants.snackBarColor);
            }
        } else if (v.getId() == ViewIds.text_resned_otp) {
            // Opens a progress dialog and requests a new OTP. The timer below enables the link
            // again whether or not the resend succeeded, and leaves its text and colour as they
            // are.
            resendOtp(new DialogHelper().showProgressDialog(this));
            // Re-enable the resend link after 10 seconds
            Timer re = new Timer();
            re.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Timer runs its task on a background thread, so the view change is posted
                    // back to the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            resendOtpText.setEnabled(true);
                        }
                    });
                }
            }, 10000);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because findViewById returns null without it.
        setContentView(LayoutIds.activity_icici_cash_deposite_otp);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().hide();
        }

        // Must run before the listener setup below, because it assigns closeButton and otpView.
        initViews();

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new DialogHelper().showExitDialog(IciciCashDepositeOtpActivity.this);
            }
        });

        // Once all digits are entered, the keyboard is hidden and the next button is refreshed.
        otpView.setOtpCompletionListener(new OnOtpCompletionListener() {
            @Override
            public void onOtpCompleted(String otp) {
                new DialogHelper().hideKeyboard(otpView, IciciCashDepositeOtpActivity.this);
                updateNextButtonState();
            }
        });
        // Starts with an empty field, so the button begins grey and unclickable.
        updateNextButtonState();
    }
}
