/*
 * Shows the outcome of a payment as a receipt filled entirely from the launching intent's extras.
 * It lets the user share a screenshot of the receipt. On back it reopens the bank selection
 * screen, carrying some of the same extras. onCreate must run populateReceipt before wiring the
 * share button, because populateReceipt binds shareButton and also sets the extras field that back
 * navigation reads.
 */
package org.briradex.aepslib.aeps.Aadharpay;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import org.briradex.aepslib.AnimIds;
import org.briradex.aepslib.ColorRes;
import org.briradex.aepslib.DrawableIds;
import org.briradex.aepslib.LayoutIds;
import org.briradex.aepslib.common.ScreenshotShare;

 public class AadharpayRecepitActivity extends AppCompatActivity {
    private ScrollView scrollView;
    private Context context = this;
    /**
     * Assigned only in populateReceipt; returnToBankSelection reads it, so it must be set before
     * back is pressed.
     */
    private Bundle extras;
    private View titleBar;
    TextView statusTextView, amountTextView, bankNameTextView, aadharTextView,
            dateTextView, rrnTextView, stanTextView, customerNameTextView, remarksTextView;

     Button shareButton;
     ImageView statusIcon, bankLogo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_aadharpay_recepit);

        // Must come before the listener is attached, since shareButton is still null until
        // populateReceipt binds it.
        populateReceipt();
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPermissionAndShare();
            }
        });
    }

    private void checkPermissionAndShare() {
        // Asks for permission only on API 23 and above, and only when neither write nor read
        // storage access is granted; if either one is granted, the screenshot is shared directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED &&
                checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // This branch only requests the permission with request code 1; it does not start the
            // share.
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        } else {
            // The scroll view and title bar are handed to ScreenshotShare as the views to capture.
            new ScreenshotShare().shareScreenshot(scrollView, titleBar, context);
        }
    }

    @Override
    public void onBackPressed() {
        returnToBankSelection();
    }

    private void returnToBankSelection() {
        Intent intent = new Intent(context, AadhaarpayBankselectionActivity.class);
        // TransactionType is forwarded as is, so a missing value stays null. The three extras
        // below are concatenated with "", so a missing one arrives as the text "null".
        intent.putExtra("TransactionType", extras.getString("TransactionType"));
        intent.putExtra("IciciPidData", "" + extras.getString("IciciPidData"));
        intent.putExtra("edit_mobile_verify", "" + extras.getString("edit_mobile_verify"));
        intent.putExtra("customerName", "" + extras.getString("customerName"));
        // FORWARD_RESULT passes this activity's result target on, so the bank selection screen
        // reports back to whoever started the receipt.
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        startActivity(intent);
        // Finishing removes the receipt from the back stack, so back from bank selection does not
        // return here.
        finish();
        // Called after finish so the close animations replace the default exit transition.
        overridePendingTransition(org.briradex.aepslib.AnimIds.close1, AnimIds.close2);
    }

    @SuppressLint("SetTextI18n")
    public void populateReceipt() {

        LinearLayout parentLayout = (LinearLayout) findViewById(org.briradex.aepslib.ViewIds.parentLayout);
        customerNameTextView = (TextView) findViewById(org.briradex.aepslib.ViewIds.txtCustName);
        bankNameTextView = (TextView) findViewById(org.briradex.aepslib.ViewIds.txtbankname);
        aadharTextView = (TextView) findViewById(org.briradex.aepslib.ViewIds.txtaadhar);
        dateTextView = (TextView) findViewById(org.briradex.aepslib.ViewIds.txtdate);
        rrnTextView = (TextView) findViewById(org.briradex.aepslib.ViewIds.txtrrn);
        stanTextView = (TextView) findViewById(org.briradex.aepslib.ViewIds.txtstanno);
        remarksTextView = (TextView) findViewById(org.briradex.aepslib.ViewIds.txtremarks);
        statusTextView = (TextView) findViewById(org.briradex.aepslib.ViewIds.txtsuccssorfailed);
        shareButton = (Button) findViewById(org.briradex.aepslib.ViewIds.btnshare);
        statusIcon = (ImageView) findViewById(org.briradex.aepslib.ViewIds.imgicon);
        scrollView = (ScrollView) findViewById(org.briradex.aepslib.ViewIds.scrollView);
        titleBar = findViewById(org.briradex.aepslib.ViewIds.tittle_bar);
        bankLogo = (ImageView) findViewById(org.briradex.aepslib.ViewIds.img_bank_logo_icon);
        amountTextView = (TextView) findViewById(org.briradex.aepslib.ViewIds.txtamount);

        extras = getIntent().getExtras();

        // Success requires StatusCode "000" and BankStatusCode "10000". Pending requires "999"
        // with the same bank code. Anything else is a failure; for example, StatusCode "000" with
        // BankStatusCode "10001" shows "Transaction Failed". If StatusCode is absent, this call
        // throws a NullPointerException.
        if (extras.getString("StatusCode").equalsIgnoreCase("000") && extras.getString("BankStatusCode").equalsIgnoreCase("10000")) {
            // Only the remarks colour is set here; the status text keeps the colour given in the
            // layout.
            statusTextView.setText("Successfully paid");
            statusIcon.setImageResource(DrawableIds.ic_check_icon);
            remarksTextView.setTextColor(getResources().getColor(ColorRes.darkGreen2));
        } else if (extras.getString("StatusCode").equalsIgnoreCase("999") && extras.getString("BankStatusCode").equalsIgnoreCase("10000")) {
            statusTextView.setText("Transaction Pending");
            statusIcon.setImageResource(DrawableIds.icon_pend);
            remarksTextView.setTextColor(getResources().getColor(ColorRes.yellow_dark));
            statusTextView.setTextColor(getResources().getColor(ColorRes.yellow_dark));
        } else {
            statusTextView.setText("Transaction Failed");
            statusIcon.setImageResource(DrawableIds.icon_wrong);
            remarksTextView.setTextColor(getResources().getColor(ColorRes.red1));
            statusTextView.setTextColor(getResources().getColor(ColorRes.red1));
        }

        // The logo is loaded only when a URL extra is present. The placeholder drawable is shown
        // while Glide fetches the image.
        if (extras.getString("BankImageUrl") != null) {
            Glide.with(context).load(extras.getString("BankImageUrl")).apply(new RequestOptions().placeholder(DrawableIds.icon_bank)).into(bankLogo);
        }
        // These fields take the extras as they are; TextView shows an empty field for a null
        // value.
        rrnTextView.setText(extras.getString("RRN"));
        stanTextView.setText(extras.getString("Stan"));
        remarksTextView.setText(extras.getString("bankMessage"));
        dateTextView.setText(extras.getString("DateTime"));
        aadharTextView.setText(extras.getString("customeraadharno"));
        bankNameTextView.setText(extras.getString("bankName"));
        customerNameTextView.setText(extras.getString("customerName"));
        amountTextView.setText(extras.getString("TxnAmount"));

    }


}
