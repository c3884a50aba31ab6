/*
 * Collects a customer's mobile number, account number and cash amount, checks them against limits
 * read from the TransactionData singleton, and posts a cash-deposit OTP request with Retrofit.
 * onCreate wires the text watchers, the preset-amount buttons and the submit layout. Every edit
 * re-runs updateButtonState, which greys out the submit layout until all three fields are filled.
 * A successful reply (HTTP 200 with status "000") hands the first data record to
 * IciciCashDepositeOtpActivity and closes this screen; any other outcome only shows a snackbar.
 */
package org.briradex.aepslib.aeps.CashDeposite;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.briradex.aepslib.AnimIds;
import org.briradex.aepslib.DrawableIds;
import org.briradex.aepslib.LayoutIds;
import org.briradex.aepslib.ViewIds;
import org.briradex.aepslib.api.ApiClient;
import org.briradex.aepslib.response.FundTransferResponse;
import org.briradex.aepslib.apiService.Body.CashDepostieInputBody;
import org.briradex.aepslib.common.AepsConstants;
import org.briradex.aepslib.common.DialogHelper;
import org.briradex.aepslib.common.TransactionData;

/**
 * Acts as the click listener for the five preset-amount buttons; the submit layout, the cross icon
 * and the fields get their own anonymous listeners in onCreate.
 */
public class IciciCashDepositActivity extends AppCompatActivity implements View.OnClickListener {
    private EditText amountEdit;
    private EditText accountEdit,mobileEdit;
    private LinearLayout scanLayout;
    private View cross;
    private AppCompatButton btnounly,btntwo,btnthree,btnfour,btnfive;
    /**
     * Both limits stay at -1.0 unless the parse in onCreate succeeds; onClick and the submit
     * checks compare against whatever value is held here.
     */
    private Double minamount = -1.0,maxamount=-1.0;
    /**
     * Captured at construction, so it always refers to this activity; initViews passes it to
     * Glide.
     */
    private Context context = this;
    private ImageView logoImage;
    private RelativeLayout RelativeUplayout;
    private TextView customerName;
    /**
     * The mobile text is counted with spaces removed, because the formatting watcher inserts them:
     * "987 654 3210" counts as 10 digits. Only non-emptiness is checked for amount and account
     * here; the limits are checked on submit.
     */
    private void updateButtonState() {
        boolean isFilDetail = (mobileEdit.getText().toString().replace(" ","").length() == 10 && !TextUtils.isEmpty(amountEdit.getText().toString().trim()) && !TextUtils.isEmpty(accountEdit.getText().toString().trim()));
        if(isFilDetail){
        scanLayout.setClickable(true);
            scanLayout.setBackgroundResource(DrawableIds.layout_button_bg);
        }else {

            scanLayout.setClickable(false);
            scanLayout.setBackgroundResource(DrawableIds.curve_rect_gray);
        }
    }

    /**
     * The caller owns proDialog; each callback path dismisses it before reacting, so the spinner
     * never outlives the request.
     */
    public void submitCashDeposit(final Dialog proDialog, String mobile) {

        CashDepostieInputBody itemclass = new CashDepostieInputBody();
        itemclass.setAccountNumber("" + accountEdit.getText().toString().trim());
        itemclass.setAmount("" + amountEdit.getText().toString().trim());
        // The bcid field is filled from TransactionData's bank name value, and iin is a fixed
        // value on every request.
        itemclass.setBcid("" + TransactionData.getInstance().getBankName());
        itemclass.setIin("508534");
        // The mobile number comes from the caller with spaces already stripped, unlike the
        // untrimmed field text.
        itemclass.setMobileNumber(mobile);


        ApiClient.createService("https://uat.cashportal.example/aeps/").generateCashDepositOtp(itemclass).enqueue(new Callback<FundTransferResponse>() {
            @Override
            public void onResponse(Call<FundTransferResponse> call, Response<FundTransferResponse> response) {
                proDialog.dismiss();

                // Only HTTP 200 is parsed; every other code, including other 2xx codes, falls to
                // the generic server-error snackbar.
                if (response.code() == 200) {

                    // Status "000" marks success. On success only the first element of the data
                    // list is read, for every extra below.
                    if (response.body().getStatusCode().equals("000")) {
                        Intent startAcc = new Intent(IciciCashDepositActivity.this, IciciCashDepositeOtpActivity.class);
                        startAcc.putExtra("TransactionType","IciciCashDepositActivity");
                        startAcc.putExtra("fingpaytransactionid", "" + response.body().getData().get(0).getFingpayTransactionId());
                        startAcc.putExtra("cdpkid", "" + response.body().getData().get(0).getCdpkId());
                        startAcc.putExtra("bankrrn", "" + response.body().getData().get(0).getBankRrn());
                        startAcc.putExtra("fprrn", "" + response.body().getData().get(0).getFpRrn());
                        startAcc.putExtra("stan", "" + response.body().getData().get(0).getStan());
                        startAcc.putExtra("merchanttranid", "" + response.body().getData().get(0).getMerchantTranId());
                        startAcc.putExtra("responsecode", "" + response.body().getData().get(0).getResponseCode());
                        startAcc.putExtra("responsemessage", "" + response.body().getData().get(0).getResponseMessage());
                        startAcc.putExtra("accountnumber", "" + response.body().getData().get(0).getAccountNumber());
                        startAcc.putExtra("mobilenumber", "" + response.body().getData().get(0).getMobileNumber());
                        startAcc.putExtra("beneficiaryname", "" + response.body().getData().get(0).getBeneficiaryName());
                        startAcc.putExtra("transactiontimestamp", "" + response.body().getData().get(0).getTransactionTimestamp());
                        // Amount and account are re-read from this screen's fields rather than
                        // from the reply, and the customer name is passed through from the intent
                        // that launched this activity.
                        startAcc.putExtra("Amount", "" + amountEdit.getText().toString().trim());
                        startAcc.putExtra("Account_no","" + accountEdit.getText().toString().trim());
                        startAcc.putExtra("customerName","" + getIntent().getStringExtra("customerName"));
                        // With FORWARD_RESULT, a result set by the OTP screen goes straight back
                        // to whichever activity started this one, which is why this screen can
                        // finish right after launching it.
                        startAcc.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                        startActivity(startAcc);
                        finish();
                        new DialogHelper().closeActivity(IciciCashDepositActivity.this);
                    } else {
                        // The server's own message is shown for any status other than "000", and
                        // the user stays on this screen to retry.
                        new DialogHelper().showSnackBar(RelativeUplayout, "" + response.body().getMessage(),AepsConstants.snackBarColor);
                    }

                } else {
                    new DialogHelper().showSnackBar(RelativeUplayout,"Server Error.Please try again later",AepsConstants.snackBarColor);
                }
            }

            @Override
            public void onFailure(Call<FundTransferResponse> call, Throwable t) {
                // Covers requests that never produced a response, such as network errors; the
                // dialog is dismissed here too.
                proDialog.dismiss();
                new DialogHelper().showSnackBar(RelativeUplayout,"Connection Problem.Please try again later.",AepsConstants.snackBarColor);
            }
        });

    }

    @Override
    public void onBackPressed() {
        // Back press does not finish directly; it goes through the same exit dialog as the cross
        // icon.
        new DialogHelper().showExitDialog(this);
    }

    @Override
    public void onClick(View v) {
        // Presets add to the current amount instead of replacing it. An empty field starts from 0.
        int am = 0;

        if (!amountEdit.getText().toString().equalsIgnoreCase("")) {
            am = Integer.parseInt(amountEdit.getText().toString().trim());
        }
        Animation fadeIn;
        if (v.getId() == ViewIds.btn_one) {
            am = am + 500;
            fadeIn = AnimationUtils.loadAnimation(getApplicationContext(),AnimIds.zoom_in);
            btnounly.startAnimation(fadeIn);


        } else if (v.getId() == ViewIds.btn_two) {
            am = am + 1000;
            fadeIn = AnimationUtils.loadAnimation(getApplicationContext(),AnimIds.zoom_in);
            btntwo.startAnimation(fadeIn);

        } else if (v.getId() == ViewIds.btn_three) {
            am = am + 2000;
            fadeIn = AnimationUtils.loadAnimation(getApplicationContext(),AnimIds.zoom_in);
            btnthree.startAnimation(fadeIn);
        } else if (v.getId() == ViewIds.btn_four) {
            am = am + 5000;
            fadeIn = AnimationUtils.loadAnimation(getApplicationContext(),AnimIds.zoom_in);
            btnfour.startAnimation(fadeIn);
        } else if (v.getId() == ViewIds.btn_five) {
            am = am + 10000;
            fadeIn = AnimationUtils.loadAnimation(getApplicationContext(),AnimIds.zoom_in);
            btnfive.startAnimation(fadeIn);
        }
        // The int sum is compared with the Double limit. Example: field holds 1500 and btn_two is
        // tapped, giving 2500; with maxamount 2000 the snackbar shows and the field keeps 1500,
        // while with maxamount 5000 the field becomes 2500.
        if (am > maxamount) {
            // The limit shown is re-read from the same getPincode value that was parsed into
            // maxamount.
            new DialogHelper().showSnackBar(RelativeUplayout, "Amount Should be less than ₹" + TransactionData.getInstance().getPincode() + "!",AepsConstants.snackBarColor);
        } else {
            amountEdit.setText("" + am);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView( LayoutIds.activity_account_input);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // The action bar is hidden right after being configured, so the layout's own cross
            // icon serves as the close control.
            getSupportActionBar().hide();
        }

        initViews();

       cross.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               new DialogHelper().showExitDialog(IciciCashDepositActivity.this);
           }
       });
        try {
            // minamount comes from getBranchName and maxamount from getPincode. If either parse
            // throws, the trace is printed and the fields keep their -1.0 defaults (or the first
            // value, if only the second parse fails).
            minamount = Double.parseDouble(TransactionData.getInstance().getBranchName());
            maxamount = Double.parseDouble(TransactionData.getInstance().getPincode());
        } catch (Exception e) {
            e.printStackTrace();
        }
        scanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               String message = "";
               // Checks run in a fixed order and stop at the first failure: mobile empty, mobile
               // not 10 digits, below minimum, above maximum, account empty. Only then is the
               // request sent.
               String number = mobileEdit.getText().toString().replace(" ","");
                if (TextUtils.isEmpty(number)) {
                    new DialogHelper().showSnackBar(RelativeUplayout, "Please enter customer's 10 digit mobile number!",AepsConstants.snackBarColor);
                    return;
                } else if(number.length()!=10){
                    new DialogHelper().showSnackBar(RelativeUplayout, "Please enter customer's 10 digit mobile number!",AepsConstants.snackBarColor);
                return;
                }

                 else if (minamount> Float.parseFloat(amountEdit.getText().toString())) {
                    new DialogHelper().showSnackBar(RelativeUplayout, "Amount should be more than ₹" + TransactionData.getInstance().getBranchName() + "!",AepsConstants.snackBarColor);
                    return;
                } else if (maxamount < Float.parseFloat(amountEdit.getText().toString())) {
                    new DialogHelper().showSnackBar(RelativeUplayout, "Amount should be less than ₹" + TransactionData.getInstance().getPincode() + "!",AepsConstants.snackBarColor);
                    return;
                } else if (TextUtils.isEmpty(accountEdit.getText().toString().trim())) {
                    message = "Please Input Account Number";
                    new DialogHelper().showSnackBar(RelativeUplayout, message,AepsConstants.snackBarColor);
                    return;
                }

               // The progress dialog is created here and handed over; submitCashDeposit's
               // callbacks dismiss it.
               submitCashDeposit(new DialogHelper().showProgressDialog(IciciCashDepositActivity.this),number);
            }
        });

       // Groups the mobile number digits with spaces while typing
       mobileEdit.addTextChangedListener(new TextWatcher() {
           @Override
           public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

           @Override
           public void onTextChanged(CharSequence s, int start, int before, int count) {
               String working = mobileEdit.getText().toString().trim();
               // The watcher detaches itself before calling setText, otherwise its own edits would
               // fire onTextChanged again; it is re-attached once formatting is done.
               mobileEdit.removeTextChangedListener(this);
               // count 0 means characters were deleted. A space then left at the end is dropped
               // as well.
               if(count==0){
                   if(mobileEdit.getText().toString().endsWith(" ")){
                       mobileEdit.setText(working);
                   }
               }
               else{
                   if(working.length() >= 1 && working.length()<=10) {
                       // Example: typing the third digit gives "987", which becomes "987 ". Typing
                       // on to "987 6543" (8 characters) triggers the second branch, giving "987
                       // 654 3". Deleting a digit from "987 6" leaves "987 ", and the trailing
                       // space is dropped to "987".
                       if(working.length() ==3 || working.length()==9) {
                           mobileEdit.setText(working.substring(0, working.length()) + " ");
                       }else if( working.length()==4 || working.length()==8){
                           mobileEdit.setText(working.substring(0, working.length() - 1)+" "+working.charAt(working.length()-1));
                       }
                   }
               }
               mobileEdit.addTextChangedListener(this);

                   // Twelve characters is ten digits plus the two inserted spaces, so the keyboard
                   // is hidden once the number is complete, but only while the field still has
                   // focus.
                   if(mobileEdit.getText().toString().length()==12 && mobileEdit.isFocused())
                   {
                       new DialogHelper().hideKeyboard(mobileEdit,IciciCashDepositActivity.this);
                   }
               updateButtonState();
           }

           @Override
           public void afterTextChanged(Editable s) {
               // setText in onTextChanged would otherwise leave the cursor away from the end; this
               // keeps it after the last character on every change.
               mobileEdit.setSelection(mobileEdit.getText().toString().length());
           }
       });

        // Account and amount edits only refresh the submit state; they apply no formatting.
        accountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateButtonState();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        amountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateButtonState();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Setting an OnClickListener makes a view clickable, so this call has to come after
        // scanLayout's listener is attached to restore the disabled look and state for the empty
        // form.
        updateButtonState();
    }

    //Initilized all Views
    public void    initViews(){

        // Every view used by the listeners is looked up here, so initViews must run before any
        // listener is attached in onCreate.
        mobileEdit =(EditText)findViewById(ViewIds.edit_mobile);
        amountEdit = (EditText) findViewById(ViewIds.ammount_edit);
        accountEdit = (EditText) findViewById(ViewIds.account_edit);
        scanLayout = (LinearLayout) findViewById(ViewIds.btn_scan_cashdeposite);
        RelativeUplayout = (RelativeLayout) findViewById(ViewIds.ParentUpLayout);
        customerName = (TextView) findViewById(ViewIds.tv_customerName_depoit);
        cross = findViewById(ViewIds.cross);
        logoImage = (ImageView) findViewById(ViewIds.logo_appHeader);
        findViewById(ViewIds.tittlebar_top);
        btnounly =  findViewById(ViewIds.btn_one);
        btntwo =  findViewById(ViewIds.btn_two);
        btnthree =  findViewById(ViewIds.btn_three);
        btnfour =  findViewById(ViewIds.btn_four);
        btnfive =  findViewById(ViewIds.btn_five);
        // The header logo is loaded by Glide from the URL or path held in TransactionData's
        // account-number value, and aeps_logo is shown until it loads.
        Glide.with(context).load(TransactionData.getInstance().getAccountNumber()).apply(new RequestOptions().placeholder(DrawableIds.aeps_logo)).into(logoImage);
        btnounly.setOnClickListener(this);
        btntwo.setOnClickListener(this);
        btnthree.setOnClickListener(this);
        btnfour.setOnClickListener(this);
        btnfive.setOnClickListener(this);
        // If the launching intent has no customerName extra, string concatenation shows the word
        // null in the greeting.
        customerName.setText("Welcome "+getIntent().getStringExtra("customerName")+" !");
        getIntent().getStringExtra("TransactionType");
    }
}
