/*
 * Shows the member discount ledger as a plain list. onCreate sets up the toolbar through
 * BaseActivity, shows the ledger label with showError, and binds
 * MemberDiscLedgerReportInput.ledgerLines to the list view, so that static list must be filled
 * before this screen starts. Back always returns to the input screen.
 */
package com.belletia;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.norvalia.BasePage;
import com.belletia.crash.CrashHandler;

public class MemberDiscLedgerReport extends BaseActivity {


    @Override
    protected void onPause() {
        super.onPause();
        BasePage.dismissProgress();
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(MemberDiscLedgerReport.this, MemberDiscLedgerReportInput.class);
        // clear the activities above the input screen
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        MemberDiscLedgerReport.this.overridePendingTransition( R.anim.pull_in_left, R.anim.push_out_right );
        finish();

    }


    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.memberledger_report);

        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler)) {

            Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));

        }

        setupToolbar();
        showError(getResources().getString(R.string.lbl_memberdiscledger));

        ListView lst = (ListView) findViewById(R.id.listmLedger);
        // ArrayAdapter writes each element's toString() into R.id.desc of listview_raw, one row
        // per element.
        lst.setAdapter(new android.widget.ArrayAdapter<>(this, R.layout.listview_raw, R.id.desc, MemberDiscLedgerReportInput.ledgerLines));


    }


}
