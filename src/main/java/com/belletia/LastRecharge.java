/*
 * Shows the last recharge transactions in a list. The list comes from the static
 * LastRechargeRequest.lastRechargeList through TrnReportAdapter, so it must be filled before this
 * screen opens. The button row is hidden. Back returns to HomePage marked "report", and any
 * progress dialog is closed when the screen pauses.
 */
package com.belletia;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.norvalia.BasePage;
import com.norvalia.adapter.TrnReportAdapter;
import com.norvalia.request.LastRechargeRequest;
import com.belletia.crash.CrashHandler;

public class LastRecharge extends BaseActivity {

    TrnReportAdapter reportAdapter;
    ListView reportList;
    LinearLayout buttonLayout;

    @Override
    public void onBackPressed() {
        Intent myIntent = new Intent(this, HomePage.class);
        myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        myIntent.putExtra("backpage", "report");
        startActivity(myIntent);
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lastrecharge_report);

        // Error Handling
        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
        }

        /* Header */
        setupToolbar();

        showError(getResources().getString(R.string.ministatement));
        ImageView backButton = (ImageView) findViewById(R.id.back);

        backButton.setOnClickListener(new View.OnClickListener() {

          @Override
          public void onClick(View v) {
            onBackPressed();
          }
        });

        Intent ii = getIntent();
        String returnPage = ii.getStringExtra("returnPage");

        reportList = (ListView) findViewById(R.id.listLastRecharge);
        buttonLayout = (LinearLayout)findViewById(R.id.btnLayout);

        // The button row is hidden because this screen only shows the list.
        buttonLayout.setVisibility(View.GONE);

        // The adapter reads the shared static list as it is when the screen is created.
        reportAdapter = new TrnReportAdapter(this, R.layout.trnreport_custom_row, LastRechargeRequest.lastRechargeList);
        reportList.setAdapter(reportAdapter);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes any progress dialog still showing when the user leaves the screen.
        BasePage.dismissProgress();
    }

}
