/*
 * Shows the result screen of an Airtel AEPS cash withdrawal or balance inquiry, built only from
 * the string extras of the launching intent. onCreate reads the ActivityName extra to choose the
 * layout, binds the views both layouts share, then fills the withdrawal or inquiry fields and
 * colours the status by the StatusCode extra. The Bundle kept in extras is shared state: the
 * print, share and back paths all read it again later, so its keys must stay valid for the life of
 * the screen. The done button prints a receipt, the share icon shares a screenshot after a storage
 * permission check, and back or the cross button restarts the matching entry screen.
 */
package org.briradex.aepslib.aeps.airtelaeps;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.print.PrintManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import java.util.ArrayList;
import java.util.Objects;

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

/**
 * Registered as listener only for the done button; the cross and share buttons get anonymous
 * listeners in onCreate.
 */
public class AirtelAepsReceipt extends AppCompatActivity implements View.OnClickListener {
    private ScrollView screenScroll;
    /**
     * Kept so the anonymous listeners and returnToPrevious can pass this activity where a Context
     * is needed.
     */
    private Context context=this;
    /**
     * Set once in onCreate and read by every populate, print and navigation method, so it must
     * hold at least ActivityName and StatusCode.
     */
    private Bundle extras;
    /**
     * remainingBalanceText is assigned only in populateCashWithdrawal, and printReceipt reads it
     * only for the withdrawal case.
     */
    private TextView statusText, remainingBalanceText;
    private AppCompatButton doneButton;
    private ImageView  statusImage, shareButton;
    private View titleBar;
    private LinearLayout statusLayout,parentLayout;
    private View crossButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        extras = getIntent().getExtras();
        // The same key later selects the print rows and the screen to return to; a switch on a
        // null String throws, so the launcher must always send ActivityName.
        String key = extras.getString("ActivityName");
        switch (key) {
            case "AirtelCashWithdrawActivity":
                // The layout must be set before bindViews, because findViewById searches the
                // current content view.
                setContentView(LayoutIds.activity_airtel_aeps_cw_receipt);
                bindViews();
                populateCashWithdrawal();
                break;
            case "AirtelBalanceInquiryActivity":

                setContentView(LayoutIds.activity_airtel_aeps_be_receipt);
                bindViews();
                populateBalanceInquiry();
                break;
            default:
                bindViews();
                break;
        }

        // The cross button behaves exactly like the back key.
        crossButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnToPrevious();
            }
        });
        // The bounce animation runs on the status block; the ElasticInterpolator built from 0.2
        // and 20.0 replaces its timing curve, with those values interpreted by that class.
        Animation myAnim = AnimationUtils.loadAnimation(this, AnimIds.bounce);

        ElasticInterpolator interpolator = new ElasticInterpolator(0.2, 20.0);
        myAnim.setInterpolator(interpolator);

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Permission is requested only on Android 6.0 and later and only when neither
                // write nor read external storage is granted, so having either one lets the share
                // go ahead. The answer arrives in onRequestPermissionsResult under request code 1.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                        && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED &&
                        checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED) {
                    String[] permissionRequest = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    requestPermissions(permissionRequest, 1);
                } else {
                    // Hands the scrollable receipt and the title bar to ScreenshotShare, which
                    // does the capture and sharing.
                    new ScreenshotShare().shareScreenshot(screenScroll, titleBar, context);
                }
            }
        });

        // Posting with a 1 ms delay queues the animation on the main thread, so it starts after
        // onCreate has returned rather than during setup.
        new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        statusLayout.startAnimation(myAnim);
                    }
                }
                , 1);
    }

    /**
     * Builds an ordered list of label and value rows from the same extras shown on screen and
     * passes it to ReceiptPrintAdapter through the system PrintManager. The receipt heading is
     * read from statusText, so a populate method must already have filled it. Any exception while
     * building the rows or starting the job ends in the generic error snackbar.
     */
    private void printReceipt() {
        try {
            // PrintManager exists only from API 19; older devices get a snackbar instead of a
            // print job.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                PrintManager printManager = (PrintManager) getSystemService(Context.PRINT_SERVICE);
                // Set job name, which will be displayed in the print queue
                String jobName = getString(StringIds.app_name) + " Document";

                // Start a print job, passing in a PrintDocumentAdapter implementation
                // to handle the generation of a print document
                ArrayList<PrintDataModel> printDataModelArrayList = new ArrayList<>();

                // requireNonNull turns a missing ActivityName into an exception that the catch
                // below reports; an unknown name adds no rows and the job is still started with an
                // empty list.
                switch (Objects.requireNonNull(extras.getString("ActivityName"))) {
                    case "AirtelCashWithdrawActivity":
                        printDataModelArrayList.add(new PrintDataModel("Bank Name", extras.getString("bankName")));
                        printDataModelArrayList.add(new PrintDataModel("Customer Name", extras.getString("customerNamee")));
                        printDataModelArrayList.add(new PrintDataModel("BC Code", extras.getString("bcCode")));
                        printDataModelArrayList.add(new PrintDataModel("BC Name", extras.getString("BCName")));
                        printDataModelArrayList.add(new PrintDataModel("BC Location", extras.getString("BCLocation")));
                        printDataModelArrayList.add(new PrintDataModel("Terminal Id", extras.getString("TerminalId")));
                        printDataModelArrayList.add(new PrintDataModel("Aadhaar Number", extras.getString("customerAadharNo")));
                        printDataModelArrayList.add(new PrintDataModel("RRN", extras.getString("RRN")));
                        // Concatenating with an empty string gives the text "null" rather than a
                        // null value when StanNo is missing.
                        printDataModelArrayList.add(new PrintDataModel("Stan Number", "" + extras.getString("StanNo")));
                        printDataModelArrayList.add(new PrintDataModel("Uidai Auth Code", extras.getString("uidaiauthcode")));
                        // Amounts arrive as strings and only get the rupee sign prefixed, so a
                        // missing TxnAmount prints as ₹null.
                        printDataModelArrayList.add(new PrintDataModel("Txn Amount", "₹" + extras.getString("TxnAmount")));
                        // The remaining balance is read back from the screen, so it keeps the
                        // formatting chosen in populateCashWithdrawal, for example N/A after a
                        // failure.
                        printDataModelArrayList.add(new PrintDataModel("Remaining Balance", remainingBalanceText.getText().toString()));
                        printDataModelArrayList.add(new PrintDataModel("Remarks", extras.getString("bankMessage")));
                        printDataModelArrayList.add(new PrintDataModel("Helpline", "Email Id : " + extras.getString("bcEmail") + ", Contact No : " + extras.getString("bcMobile")));
                        break;
                    case "AirtelBalanceInquiryActivity":
                        printDataModelArrayList.add(new PrintDataModel("Bank Name", extras.getString("bankName")));
                        printDataModelArrayList.add(new PrintDataModel("Customer Name", extras.getString("customerNamee")));
                        printDataModelArrayList.add(new PrintDataModel("BC Code", extras.getString("bcCode")));
                        printDataModelArrayList.add(new PrintDataModel("BC Name", extras.getString("BCName")));
                        printDataModelArrayList.add(new PrintDataModel("BC Location", extras.getString("BCLocation")));
                        printDataModelArrayList.add(new PrintDataModel("Terminal Id", extras.getString("TerminalId")));
                        printDataModelArrayList.add(new PrintDataModel("Aadhaar Number", extras.getString("customerAadharNo")));
                        printDataModelArrayList.add(new PrintDataModel("RRN", extras.getString("RRN")));
                        printDataModelArrayList.add(new PrintDataModel("Stan Number", "" + extras.getString("StanNo")));
                        printDataModelArrayList.add(new PrintDataModel("Uidai Auth Code", extras.getString("uidaiauthcode")));
                        // For an inquiry the Balance extra fills the amount row, and no
                        // remaining-balance row is added.
                        printDataModelArrayList.add(new PrintDataModel("Amount", "₹" + extras.getString("Balance")));
                        printDataModelArrayList.add(new PrintDataModel("Remarks", extras.getString("bankMessage")));
                        printDataModelArrayList.add(new PrintDataModel("Helpline", "Email Id : " + extras.getString("bcEmail") + ", Contact No : " + extras.getString("bcMobile")));

                        break;
                }

                // The adapter receives this activity, the rows, the current status heading and a
                // fixed label string; passing null print attributes lets the print dialog use its
                // defaults.
                printManager.print(jobName, new ReceiptPrintAdapter(this, printDataModelArrayList, statusText.getText().toString() + "", "Icici"), null);
            } else {
                new DialogHelper().showSnackBar(parentLayout, "Sorry, your device does not support this feature", AepsConstants.snackBarColor);

            }
        }catch (Exception e){
            new DialogHelper().showSnackBar(parentLayout, "Something went wrong.Please try again later.", AepsConstants.snackBarColor);

        }
    }

    /**
     * Fills the balance inquiry layout: the status heading, colour and icon follow StatusCode,
     * then each field is copied from an extra. Several local names differ from what they show
     * (bankText shows StanNo, custMobNoText shows TerminalId), so go by the view id and extra key,
     * not the variable name.
     */
    private void populateBalanceInquiry() {
        TextView remarksText = (TextView) findViewById(ViewIds.RemarksTextView);
        TextView bankNameText = (TextView) findViewById(ViewIds.tv_bankName);
        TextView custNumText = (TextView) findViewById(ViewIds.tv_custMobileNo);
        TextView bankCodeText = (TextView) findViewById(ViewIds.tv_bcCode);
        TextView bcNameText = (TextView) findViewById(ViewIds.BCNameTextView);
        TextView bcLocaText = (TextView) findViewById(ViewIds.BCLocationTextView);
        TextView bcEmailText = (TextView) findViewById(ViewIds.tv_bcEmailid);
        TextView bcMobileText = (TextView) findViewById(ViewIds.tv_bcMobileNo);
        TextView bankText = (TextView) findViewById(ViewIds.StanNoTextView);
        TextView bankCodeText1 = (TextView) findViewById(ViewIds.RRNTextView);
        TextView custMobNoText = (TextView) findViewById(ViewIds.TerminalIdTextView);
        TextView txnStatusText = (TextView) findViewById(ViewIds.BalanceTextView);
        TextView custAdharNoText = (TextView) findViewById(ViewIds.AdharNumberTextView);
        TextView uidaiauthcode = (TextView) findViewById(ViewIds.uidaiauthcodetext);
        TextView custName=(TextView)findViewById(ViewIds.tv_custName);
        TextView bankCodeTxt=(TextView)findViewById(ViewIds.tv_bankcode);

        // StatusCode is compared ignoring case: 000 shows success in green, 001 failure in red,
        // 002 pending in yellow, and any other value is shown the same as 001. A missing
        // StatusCode throws on the first compare.
        if (extras.getString("StatusCode").equalsIgnoreCase("000")) {
            statusText.setText("Balance Inquiry Success");
            statusText.setTextColor(getResources().getColor(ColorRes.darkGreen2));
            statusImage.setImageResource(DrawableIds.hotel_booked_success);
            remarksText.setTextColor(getResources().getColor(ColorRes.darkGreen2));


        } else if (extras.getString("StatusCode").equalsIgnoreCase("001")) {
            statusText.setText("Balance Inquiry Failed");
            statusText.setTextColor(getResources().getColor(ColorRes.red1));
            statusImage.setImageResource(DrawableIds.icon_wrong);
            remarksText.setTextColor(getResources().getColor(ColorRes.red1));

        } else if (extras.getString("StatusCode").equalsIgnoreCase("002")) {
            statusText.setTextColor(getResources().getColor(ColorRes.yellow_dark));
            statusText.setText("Balance Inquiry Pending");
            statusImage.setImageResource(DrawableIds.icon_pend);
            remarksText.setTextColor(getResources().getColor(ColorRes.yellow_dark));

        } else {
            statusText.setText("Balance Inquiry Failed");
            statusText.setTextColor(getResources().getColor(ColorRes.red1));
            statusImage.setImageResource(DrawableIds.icon_wrong);
            remarksText.setTextColor(getResources().getColor(ColorRes.red1));
        }

        bcNameText.setText(extras.getString("BCName"));
        custAdharNoText.setText(extras.getString("customerAadharNo"));
        bcLocaText.setText(extras.getString("BCLocation"));
        bankNameText.setText(extras.getString("bankName"));
        custNumText.setText(extras.getString("customerNo"));
        custName.setText(extras.getString("customerNamee"));
        bankCodeText.setText(extras.getString("bcCode"));
        remarksText.setText(extras.getString("bankMessage"));
        bankText.setText(extras.getString("StanNo"));
        bankCodeText1.setText(extras.getString("RRN"));
        // This overwrites the remarks set a few lines above, so the screen shows bankMessage
        // followed by BankCode in brackets.
        remarksText.setText(extras.getString("bankMessage")+" ("+extras.getString("BankCode")+")");
        custMobNoText.setText(extras.getString("TerminalId"));
        uidaiauthcode.setText(extras.getString("uidaiauthcode"));
        // The raw Balance string only gets a rupee sign prefixed; it is not parsed or reformatted.
        txnStatusText.setText("₹" + extras.getString("Balance"));
        // Email and mobile sit in two views; the mobile text starts with a comma so the pair reads
        // as one helpline line, the same text as the printed Helpline row.
        bcEmailText.setText("Email Id : " + extras.getString("bcEmail"));
        bcMobileText.setText(", Contact No : " + extras.getString("bcMobile"));
    }

    /**
     * Fills the withdrawal layout in the same way and also sets the remaining balance field that
     * printReceipt later reads back. Here only the remarks text is recoloured by status; the
     * status heading keeps the colour set in the layout.
     */
    private void populateCashWithdrawal() {
        TextView remarksText = (TextView) findViewById(ViewIds.RemarksTextView);
        TextView bankNameText = (TextView) findViewById(ViewIds.tv_bankName);
        TextView custNumText = (TextView) findViewById(ViewIds.tv_custMobileNo);
        TextView bankCodeText = (TextView) findViewById(ViewIds.tv_bcCode);
        TextView bcNameText = (TextView) findViewById(ViewIds.BCNameTextView);
        TextView bcLocaText = (TextView) findViewById(ViewIds.BCLocationTextView);
        TextView bcEmailText = (TextView) findViewById(ViewIds.tv_bcEmailid);
        TextView bcMobileText = (TextView) findViewById(ViewIds.tv_bcMobileNo);
        TextView bankText = (TextView) findViewById(ViewIds.AgentIdTextView);
        TextView bankCodeText1 = (TextView) findViewById(ViewIds.RRNTextView);
        TextView custMobNoText = (TextView) findViewById(ViewIds.TerminalIdTextView);
        TextView txnStatusText = (TextView) findViewById(ViewIds.TxnStatusTextView);
        TextView custAdharNoText = (TextView) findViewById(ViewIds.AdharNumberTextView);
        TextView stan = (TextView) findViewById(ViewIds.StanTextView);
        TextView txnamt = (TextView) findViewById(ViewIds.TxnAmountTextView);
        TextView uidaiauthcode = (TextView) findViewById(ViewIds.uidaiauthcodetext);
        TextView custName = (TextView) findViewById(ViewIds.tv_custName);

        // Stored in a field rather than a local because printReceipt needs it after this method
        // returns.
        remainingBalanceText = (TextView) findViewById(ViewIds.RemBalanceTextView);

        // Success shows the BalanceDetails extra; 001 and any unknown code show N/A.
        if (extras.getString("StatusCode").equalsIgnoreCase("000")) {
            statusText.setText("Cash Withdrawal Success");
            statusImage.setImageResource(DrawableIds.hotel_booked_success);
            remarksText.setTextColor(getResources().getColor(ColorRes.darkGreen2));
            remainingBalanceText.setText("₹" + extras.getString("BalanceDetails"));

        } else if (extras.getString("StatusCode").equalsIgnoreCase("001")) {
            statusText.setText("Cash Withdrawal Failed");
            statusImage.setImageResource(DrawableIds.icon_wrong);
            remarksText.setTextColor(getResources().getColor(ColorRes.red1));
            remainingBalanceText.setText("N/A");

        } else if (extras.getString("StatusCode").equalsIgnoreCase("002")) {
            statusText.setText("Cash Withdrawal Pending");
            statusImage.setImageResource(DrawableIds.icon_pend);
            remarksText.setTextColor(getResources().getColor(ColorRes.yellow_dark));
            // For pending, BalanceDetails is shown unless it is the text null in any case or
            // empty, which gives NA; for example "null" shows ₹NA and "1500.00" shows ₹1500.00.
            // The rupee sign is kept even in front of NA.
            remainingBalanceText.setText("₹"+(extras.getString("BalanceDetails").equalsIgnoreCase("null")||extras.getString("BalanceDetails").isEmpty() ?"NA":extras.getString("BalanceDetails")));

        } else {
            statusText.setText("Cash Withdrawal Failed");
            statusImage.setImageResource(DrawableIds.icon_wrong);
            remarksText.setTextColor(getResources().getColor(ColorRes.red1));
            remainingBalanceText.setText("N/A");
        }
        custMobNoText.setText(extras.getString("TerminalId"));
        custAdharNoText.setText(extras.getString("customerAadharNo"));

        bankText.setText(extras.getString("AgentId"));
        bankCodeText1.setText(extras.getString("RRN"));
        stan.setText(extras.getString("StanNo"));
        txnStatusText.setText(extras.getString("TxnStatus"));
        txnamt.setText("₹" + extras.getString("TxnAmount"));
        bcNameText.setText(extras.getString("BCName"));
        bcLocaText.setText(extras.getString("BCLocation"));
        bankNameText.setText(extras.getString("bankName"));
        custNumText.setText(extras.getString("customerNo"));
        custName.setText(extras.getString("customerNamee"));
        bankCodeText.setText(extras.getString("bcCode"));
        uidaiauthcode.setText(extras.getString("uidaiauthcode"));
        remarksText.setText(extras.getString("bankMessage") + " (" + extras.getString("BankCode") + ")");
        bcEmailText.setText("Email Id : " + extras.getString("bcEmail"));
        bcMobileText.setText(", Contact No : " + extras.getString("bcMobile"));
    }

    /**
     * Restarts the entry screen that matches ActivityName, forwarding the extras it needs to
     * resume with the same input, then finishes this receipt. For any other name nothing is
     * started and the receipt stays open, but the close transition is still set.
     */
    private void returnToPrevious() {
        Intent intent = null;

        if (extras.getString("ActivityName").equalsIgnoreCase("AirtelBalanceInquiryActivity")) {
            intent = new Intent(context, Airtelbalanceinquiryactivity.class);
            // Appending an empty string forwards a missing extra as the text "null"; the
            // withdrawal branch forwards AepsIntent without it, so there a missing value stays
            // null.
            intent.putExtra("AepsIntent", extras.getString("AepsIntent")+"");
            intent.putExtra("IciciPidData", extras.getString("IciciPidData")+"");
            intent.putExtra("edit_mobile_verify", extras.getString("edit_mobile_verify")+"");
            intent.putExtra("customerName", extras.getString("customerName")+"");
            startActivity(intent);
            finish();
        } else if (extras.getString("ActivityName").equalsIgnoreCase("AirtelCashWithdrawActivity")) {
            intent = new Intent(context, Airtelcashwithdrawlactivity.class);
            intent.putExtra("AepsIntent", extras.getString("AepsIntent"));
            intent.putExtra("IciciPidData", extras.getString("IciciPidData")+"");
            intent.putExtra("edit_mobile_verify", extras.getString("edit_mobile_verify")+"");
            intent.putExtra("customerName", extras.getString("customerName")+"");
            startActivity(intent);
            finish();
        }

        // Called after finish so the given close animations replace the default exit transition.
        overridePendingTransition(AnimIds.close1, AnimIds.close2);
    }

    /**
     * Looks up the views that both receipt layouts share and wires the done button to onClick,
     * which prints. It must run after setContentView.
     */
    private void bindViews() {
        statusText = (TextView) findViewById(ViewIds.tv_transactionStatus);
        statusLayout = (LinearLayout) findViewById(ViewIds.StatusLayout);
        parentLayout = (LinearLayout) findViewById(ViewIds.parentLayout);
        shareButton = (ImageView) findViewById(ViewIds.share);
        crossButton = findViewById(ViewIds.cross);
        statusImage = (ImageView) findViewById(ViewIds.iv_transStatus);
        titleBar = findViewById(ViewIds.titlebar);
        screenScroll = (ScrollView) findViewById(ViewIds.screen);
        doneButton = (AppCompatButton) findViewById(ViewIds.btn_dones);
        doneButton.setOnClickListener(this);

    }

    @Override
    public void onBackPressed() {
        returnToPrevious();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1 is the storage request made by the share button; when granted the share is
        // retried at once, otherwise a snackbar reports the denial. Only the first result is
        // checked, as only one permission is requested.
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    new ScreenshotShare().shareScreenshot(screenScroll, titleBar, context);

                } else {
                    new DialogHelper().showSnackBar(parentLayout, "Permission Denied", AepsConstants.snackBarColor);

                }
        }
    }

    @Override
    public void onClick(View view) {
        printReceipt();

    }
}
