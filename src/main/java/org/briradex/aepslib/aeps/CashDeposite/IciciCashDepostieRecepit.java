/*
 * Shows the outcome of a cash deposit using the extras sent by the OTP screen, and lets the user
 * share it as a screenshot or print it. initViews stores the extras bundle that the other methods
 * read, and onCreate then fills the on-screen receipt from it. Printing reuses the same extras
 * plus the status text already on screen. Closing or pressing back returns to the deposit entry
 * screen, but only for one transaction type.
 */
package org.briradex.aepslib.aeps.CashDeposite;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.print.PrintManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import org.briradex.aepslib.AnimIds;
import org.briradex.aepslib.ColorRes;
import org.briradex.aepslib.DrawableIds;
import org.briradex.aepslib.LayoutIds;
import org.briradex.aepslib.StringIds;
import org.briradex.aepslib.ViewIds;
import org.briradex.aepslib.apiService.Body.PrintDataModel;
import org.briradex.aepslib.common.AepsConstants;
import org.briradex.aepslib.common.DialogHelper;
import org.briradex.aepslib.common.ElasticInterpolator;
import org.briradex.aepslib.common.ReceiptPrintAdapter;
import org.briradex.aepslib.common.ScreenshotShare;
import org.briradex.aepslib.common.TransactionData;

public class IciciCashDepostieRecepit extends AppCompatActivity implements View.OnClickListener {

    private Context context = this;
    private LinearLayout brandingLayout, statusLayout;
    private View closeButton;
    private ImageView printerButton, shareButton, logoImage;
    private ScrollView screenScroll;
    private TextView transactionStatusText;
    private LinearLayout parentLayout;
    /**
     * Set from the intent in initViews. Every other method reads it, so it must not be used before
     * initViews runs.
     */
    private Bundle receiptExtras;
    private View titleBar;

    /**
     * On API 23 and later, permission is requested only when both storage permissions are missing.
     * If either one is granted, the screenshot is shared at once. Request code 1 is matched in
     * onRequestPermissionsResult.
     */
    private void shareReceipt() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED
                    && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            } else {
                new ScreenshotShare().shareScreenshot(screenScroll, titleBar, context);
            }
        } else {
            new ScreenshotShare().shareScreenshot(screenScroll, titleBar, context);
        }
    }

    /**
     * Fills the receipt views from the extras and picks the status text, icon and colours from the
     * two status codes.
     */
    private void showReceiptDetails() {

        ImageView ivTransStatus = findViewById(ViewIds.iv_transStatus);

        TextView dateTimeTextView = findViewById(ViewIds.DateTimeTextView),
                tvBankname = findViewById(ViewIds.tv_bankName),
                custMobileTextview = findViewById(ViewIds.tv_custMobileNo),
                bcCodeTextView = findViewById(ViewIds.tv_bcCode),
                BCNameTextView = findViewById(ViewIds.BCNameTextView),
                BCLocationTextView = findViewById(ViewIds.BCLocationTextView),
                TerminalIdTextView = findViewById(ViewIds.TerminalIdTextView),
                StanNoTextView = findViewById(ViewIds.StanNoTextView),
                RRNTextView = findViewById(ViewIds.RRNTextView),
                BalanceTextView = findViewById(ViewIds.BalanceTextView),
                RemarksTextView = findViewById(ViewIds.RemarksTextView),
                tvbcEmailid = findViewById(ViewIds.tv_bcEmailid),
                tvbcMobileNo = findViewById(ViewIds.tv_bcMobileNo),
                tvcustAdharno = findViewById(ViewIds.tv_custaddhars);

        // Success needs StatusCode "000" together with BankStatusCode "10000", ignoring case.
        // "999" with "10000" counts as pending. Any other pair counts as failed, for example "000"
        // with "10001".
        if (receiptExtras.getString("StatusCode").equalsIgnoreCase("000") && receiptExtras.getString("BankStatusCode").equalsIgnoreCase("10000")) {
            transactionStatusText.setText("Cash Deposit Success");
            transactionStatusText.setTextColor(getResources().getColor(ColorRes.darkGreen2));
            ivTransStatus.setImageResource(DrawableIds.hotel_booked_success);
            RemarksTextView.setTextColor(getResources().getColor(ColorRes.darkGreen2));
        } else if (receiptExtras.getString("StatusCode").equalsIgnoreCase("999") && receiptExtras.getString("BankStatusCode").equalsIgnoreCase("10000")){
            transactionStatusText.setText("Cash Deposit Pending");
            ivTransStatus.setImageResource(DrawableIds.icon_pend);
            transactionStatusText.setTextColor(getResources().getColor(ColorRes.yellow_dark));
            RemarksTextView.setTextColor(getResources().getColor(ColorRes.yellow_dark));
        }else{
            transactionStatusText.setText("Cash Deposit Failed");
            ivTransStatus.setImageResource(DrawableIds.icon_wrong);
            RemarksTextView.setTextColor(getResources().getColor(ColorRes.red1));
            transactionStatusText.setTextColor(getResources().getColor(ColorRes.red1));

        }

        // Values are shown exactly as received; a value the OTP screen got as null appears as
        // "null".
        custMobileTextview.setText(receiptExtras.getString("customerNo"));
        tvcustAdharno.setText(receiptExtras.getString("customeraadharno"));
        bcCodeTextView.setText(receiptExtras.getString("bcCode"));
        BCNameTextView.setText(receiptExtras.getString("BCName"));
        BCLocationTextView.setText(receiptExtras.getString("BCLocation"));
        RemarksTextView.setText(receiptExtras.getString("bankMessage"));
        StanNoTextView.setText(receiptExtras.getString("StanNo"));
        RRNTextView.setText(receiptExtras.getString("RRN"));
        dateTimeTextView.setText(receiptExtras.getString("dateTime"));
        TerminalIdTextView.setText(receiptExtras.getString("TerminalId"));
        tvbcEmailid.setText("Email Id : "+receiptExtras.getString("bcEmail"));
        tvbcMobileNo.setText(", Contact No : "+receiptExtras.getString("bcMobile"));
        // The balance view is given the beneficiary name, not a balance figure.
        BalanceTextView.setText(""+receiptExtras.getString("benificaryname"));
    }

    /**
     * Back and close both come here. When TransactionType is not "IciciCashDepositActivity"
     * (ignoring case), nothing happens and the receipt stays open.
     */
    private void goBackToCashDeposit() {
        if (receiptExtras.getString("TransactionType").equalsIgnoreCase("IciciCashDepositActivity")) {
            Intent intent = new Intent(IciciCashDepostieRecepit.this, IciciCashDepositActivity.class);
            intent.putExtra("TransactionType", "" + receiptExtras.getString("TransactionType"));
            // The customer name is passed through so the deposit screen can be started again for
            // the same customer.
            intent.putExtra("customerName", ""+getIntent().getStringExtra("customerName"));
            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
            startActivity(intent);
            finish();
            // Plays the close animation pair in place of the default finish transition.
            overridePendingTransition(AnimIds.close1, AnimIds.close2);
        }
    }

    /**
     * Binds the views and hides the branding block. It also loads the header logo the same way as
     * the OTP screen and stores the extras for the rest of the class.
     */
    private void initViews() {

        parentLayout = findViewById(ViewIds.parentlayoutesd);
        transactionStatusText = findViewById(ViewIds.tv_transactionStatus);
        statusLayout = findViewById(ViewIds.StatusLayoutes);
        closeButton = findViewById(ViewIds.cross);
        printerButton = findViewById(ViewIds.iv_printer);
        shareButton = findViewById(ViewIds.share);
        logoImage = findViewById(ViewIds.logo_appHeader);
        titleBar = findViewById(ViewIds.titlebar);
        screenScroll = findViewById(ViewIds.screen);
        brandingLayout = findViewById(ViewIds.hideShowBranding);

        brandingLayout.setVisibility(View.GONE);

        Glide.with(context).load(TransactionData.getInstance().getAccountNumber()).apply(new RequestOptions().placeholder(DrawableIds.aeps_logo)).into(logoImage);

        closeButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        printerButton.setOnClickListener(this);

        // The bundle is stored last; onCreate calls showReceiptDetails only after this.
        receiptExtras = getIntent().getExtras();
    }

    /**
     * Sends a print job built from ten label and value rows, plus the status text currently on
     * screen. Devices below KitKat get a snackbar instead. Any exception while setting up the job
     * is caught and reported as a generic error.
     */
    private void printReceipt() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                PrintManager printManager = (PrintManager) this.getSystemService(Context.PRINT_SERVICE);
                // The job name is the app name followed by " Document".
                String jobName = this.getString(StringIds.app_name) + " Document";
                ArrayList<PrintDataModel> printDetails = new ArrayList<>();
                printDetails.add(new PrintDataModel("Customer Mobile", receiptExtras.getString("customerNo")));
                printDetails.add(new PrintDataModel("BC Code", receiptExtras.getString("bcCode")));
                printDetails.add(new PrintDataModel("BC Name", receiptExtras.getString("BCName")));
                printDetails.add(new PrintDataModel("BC Location", receiptExtras.getString("BCLocation")));
                printDetails.add(new PrintDataModel("Terminal Id", receiptExtras.getString("TerminalId")));
                printDetails.add(new PrintDataModel("RRN", receiptExtras.getString("RRN")));
                printDetails.add(new PrintDataModel("Stan Number", ""+receiptExtras.getString("StanNo")));
                printDetails.add(new PrintDataModel("Date", receiptExtras.getString("dateTime")));
                printDetails.add(new PrintDataModel("Remarks", receiptExtras.getString("bankMessage")));
                // The helpline row joins the email and contact number in the same wording as the
                // on-screen line.
                printDetails.add(new PrintDataModel("Helpline", "Email Id : " + receiptExtras.getString("bcEmail") + ", Contact No : " + receiptExtras.getString("bcMobile")));
                // The status label is read from the view, so it matches whatever
                // showReceiptDetails chose.
                printManager.print(jobName, new ReceiptPrintAdapter(this, printDetails, "" + transactionStatusText.getText().toString(), "Icici"), null);
            } else {
                new DialogHelper().showSnackBar(parentLayout, "Sorry, your device does not support this feature", AepsConstants.snackBarColor);
            }
        } catch (Exception ex) {
            new DialogHelper().showSnackBar(parentLayout, "Something went wrong.Please try again later.", AepsConstants.snackBarColor);
        }
    }

    @Override
    public void onBackPressed() {
        // Back acts exactly like the close button.
        goBackToCashDeposit();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ViewIds.cross) {
            goBackToCashDeposit();
        } else if (v.getId() == ViewIds.share) {
            shareReceipt();
        } else if (v.getId() == ViewIds.iv_printer) {
            printReceipt();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_icici_cash_depostie_recepit);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().hide();
        }
        // initViews must come before showReceiptDetails, which reads receiptExtras and
        // transactionStatusText.
        initViews();
        showReceiptDetails();

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().hide();
        }

        // Plays the bounce animation on the status block, shaped by ElasticInterpolator.
        Animation myAnim = AnimationUtils.loadAnimation(IciciCashDepostieRecepit.this, AnimIds.bounce);
        ElasticInterpolator interpolator = new ElasticInterpolator(0.2, 20.0);
        myAnim.setInterpolator(interpolator);
        statusLayout.startAnimation(myAnim);

    }

    /**
     * Handles the answer to the storage request from shareReceipt. Only the first grant result is
     * checked, since only one permission is asked for. A denial shows a snackbar and nothing is
     * shared.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1: {

                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    new ScreenshotShare().shareScreenshot(screenScroll, titleBar, context);
                } else {
                    new DialogHelper().showSnackBar(parentLayout, "Permission Denied", AepsConstants.snackBarColor);
                }
                return;
            }
        }
    }
}
