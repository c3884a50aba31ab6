/*
 * Shows the result of an Airtel AEPS mini statement from the launching intent's string extras,
 * including a list of statement lines parsed from one comma-separated ministatement string.
 * onCreate sets the layout, binds the title bar views, fills the fields and the RecyclerView, then
 * sends the cross and share clicks to a single onClick. Back and the cross both restart the
 * balance inquiry screen with the forwarded input extras and close this one. Sharing captures the
 * scroll view as a screenshot after a storage permission check.
 */
package org.briradex.aepslib.aeps.airtelaeps;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.briradex.aepslib.AnimIds;
import org.briradex.aepslib.LayoutIds;
import org.briradex.aepslib.ViewIds;
import org.briradex.aepslib.common.AepsConstants;
import org.briradex.aepslib.common.DialogHelper;
import org.briradex.aepslib.common.ScreenshotShare;

public class AirtelMiniStatement extends AppCompatActivity implements View.OnClickListener {
    private Context context = this;
    /**
     * One display string per parsed statement entry; the adapter is given this same list as its
     * data.
     */
    ArrayList<String> transactionDates;
    private ScrollView screenScroll;
    private LinearLayout parentLayout;
    private View crossButton;
    private ImageView shareButton;
    private View titleBar;
    private Bundle extras;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_airtel_mini_statement);
       
        // extras must be set before populateViews, which reads it.
        extras = getIntent().getExtras();

        transactionDates = new ArrayList<>();
        ArrayList<String> transactionAmounts = new ArrayList<>();
        ArrayList<String> transactionStatus = new ArrayList<>();
        ArrayList<String> transactionDescriptions = new ArrayList<>();

        bindViews();
        populateViews();
        // The action bar is hidden, so the layout's own title bar with the cross and share buttons
        // takes its place.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            getSupportActionBar().hide();
        }
        crossButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
    }

    private void populateViews() {
        TextView mobNoText = (TextView) findViewById(ViewIds.tv_bcCode);
        TextView bankNameText = (TextView) findViewById(ViewIds.StanNoTextView);
        TextView bankCodeText1 = (TextView) findViewById(ViewIds.RRNTextView);
        TextView custMobNoText = (TextView) findViewById(ViewIds.BalanceTextView);
        TextView remrakTxt = (TextView) findViewById(ViewIds.RemarksTextView);
        TextView remrakTxt1 = (TextView) findViewById(ViewIds.RemarksTextView1);
        TextView aadhaarNoTxt = (TextView) findViewById(ViewIds.tv_custAadharNo);
        RecyclerView ministatementList = (RecyclerView) findViewById(ViewIds.rcministatement);
        ImageView bankImage = (ImageView) findViewById(ViewIds.image_bank_logo);
        TextView bankText = (TextView) findViewById(ViewIds.bankTextView);
        TextView uidaiText = (TextView) findViewById(ViewIds.uidaiTextView);
        LinearLayout transNotLinear = (LinearLayout) findViewById(ViewIds.linear_no_transaction);

        // Stops the nested list from taking focus, so the enclosing ScrollView is not scrolled to
        // it.
        ministatementList.setFocusable(false);

        mobNoText.setText(extras.getString("terminalid"));
        remrakTxt.setText("Due to : " + extras.getString("bankMessage") + " (" + extras.getString("BankCode") + ")");
        bankNameText.setText(extras.getString("StanNo"));
        bankCodeText1.setText(extras.getString("RRN"));
        aadhaarNoTxt.setText(extras.getString("aadharNo"));
        bankText.setText(extras.getString("bankName"));
        uidaiText.setText(extras.getString("uidaiauthcode"));
        custMobNoText.setText("₹" + extras.getString("Balance"));
        String bankImageUrl = extras.getString("BankImageUrl");
        // Concatenating with an empty string turns a missing extra into the text "null", which the
        // check below treats as no transactions.
        String ministatement = "" + extras.getString("ministatement");

        // The text [], the text null and the empty string all show the no-transaction block and
        // hide the list.
        if (!ministatement.equals("[]") && !ministatement.equals("null") && !ministatement.equals("")) {
            // Removes each pair of single quotes before splitting on commas.
            String transString = ministatement.replaceAll("''", "");
            List<String> transStringList = Arrays.asList(transString.split(","));

            // The first and last entries are skipped
            for (int i = 1; i < transStringList.size() - 1; i++) {
                // Each entry is split on whitespace and joined back by Arrays.toString, so "01/02
                // DR 100" becomes "[01/02, DR, 100]"; an entry with a leading space, such as " a
                // b", gives "[, a, b]".
                String[] parts = transStringList.get(i).split("\\s+");
                transactionDates.add("" + Arrays.toString(parts));
            }

            MiniStatementAdapter miniStatementAdapter = new MiniStatementAdapter(context, transactionDates);
            ministatementList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
            ministatementList.setAdapter(miniStatementAdapter);

        } else {
            transNotLinear.setVisibility(View.VISIBLE);
            ministatementList.setVisibility(View.GONE);
        }
    }

    /**
     * Restarts the balance inquiry screen, forwarding TransactionType and the saved input extras,
     * each appended to an empty string so a missing one arrives as the text "null".
     * FLAG_ACTIVITY_FORWARD_RESULT passes any result this screen was expected to return on to the
     * new screen.
     */
    private void returnToBalanceInquiry() {
        Intent intent = new Intent(context, Airtelbalanceinquiryactivity.class);
        intent.putExtra("TransactionType", extras.getString("TransactionType") + "");
        intent.putExtra("IciciPidData", extras.getString("IciciPidData") + "");
        intent.putExtra("edit_mobile_verify", extras.getString("edit_mobile_verify") + "");
        intent.putExtra("customerName", extras.getString("customerName")+"");
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        startActivity(intent);
        finish();
        // Set after finish so the close animations replace the default exit transition.
        overridePendingTransition(AnimIds.close1, AnimIds.close2);
    }

    private void bindViews() {
       
        parentLayout = (LinearLayout) findViewById(ViewIds.parentLayout);
        LinearLayout statusLayout = (LinearLayout) findViewById(ViewIds.StatusLayout);
        crossButton = findViewById(ViewIds.cross);
        ImageView printImage = (ImageView) findViewById(ViewIds.iv_printer);
        shareButton = (ImageView) findViewById(ViewIds.share);
        titleBar = findViewById(ViewIds.titlebar);
        screenScroll = (ScrollView) findViewById(ViewIds.screen);


    }

    /**
     * Permission is requested only on Android 6.0 and later when neither write nor read external
     * storage is granted; otherwise the screenshot is shared at once. The answer comes back under
     * request code 1.
     */
    private void shareStatement() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED &&
                checkSelfPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
            String[] permissionRequest = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
            requestPermissions(permissionRequest, 1);
        } else {
            new ScreenshotShare().shareScreenshot(screenScroll, titleBar, context);
        }
    }

    @Override
    public void onBackPressed() {
        // Back restarts the balance inquiry screen instead of just popping this one.
        returnToBalanceInquiry();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1 is the storage request made by shareStatement; when granted the share is retried,
        // otherwise a snackbar reports the denial.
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
    public void onClick(View v) {
        // The cross and share buttons share this listener, and the view id decides which action
        // runs.
        int id = v.getId();
        if (id == ViewIds.cross) {
            returnToBalanceInquiry();
        } else if (id == ViewIds.share) {
            shareStatement();
        }
    }

    /**
     * Shows each string in dates as one row prefixed with "On ", for example "On [01/02, DR,
     * 100]".
     */
    public class MiniStatementAdapter extends RecyclerView.Adapter<MiniStatementAdapter.DateViewHolder> {
        public MiniStatementAdapter(Context context, ArrayList<String> dates) {
            this.context = context;
            this.dates = dates;
        }

        Context context;
        ArrayList<String> dates;

        @Override
        public int getItemCount() {
            return this.dates.size();
        }


        @Override
        public void onBindViewHolder(DateViewHolder holder, int position) {
            holder.rcDate.setText("On " + dates.get(position));

        }

        @Override
        public DateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater =
                    (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // attachToRoot is false because RecyclerView adds the row to the parent itself.
            View view = inflater.inflate(LayoutIds.icic_ministatement_list, parent, false);
            return new DateViewHolder(view);
        }


        /**
         * Holds the single date TextView of a row so onBindViewHolder does not have to look it up
         * again.
         */
        public class DateViewHolder extends RecyclerView.ViewHolder {

            TextView rcDate;

            public DateViewHolder(View v) {
                super(v);
                rcDate = (TextView) v.findViewById(ViewIds.txt_date);
            }

        }
    }
}
