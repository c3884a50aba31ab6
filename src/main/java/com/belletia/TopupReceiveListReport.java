/*
 * Screen for the top-up receive report that sets up the toolbar title, crash handler and back
 * button, then hides the outstanding section. Back finishes it and returns to TopupReceiveList.
 */
package com.belletia;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.norvalia.BasePage;
import com.belletia.crash.CrashHandler;

public class TopupReceiveListReport extends BaseActivity {

    LinearLayout outstandinglayout;

    @Override
    protected void onPause() {
        super.onPause();
        // Hides any progress indicator shown through BasePage while the screen is paused.
        BasePage.dismissProgress();
    }

    @Override
    public void onBackPressed() {
        finish();
        // CLEAR_TOP reuses an existing TopupReceiveList and drops activities above it.
        Intent i = new Intent(TopupReceiveListReport.this, TopupReceiveList.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.topupreceivelistreport);
        // Installs the crash handler only when it is not already the default handler.
        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
        }
        setupToolbar();
        showError(getResources().getString(R.string.topuprcv));

        ImageView ibBack = (ImageView) findViewById(R.id.back);
        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        outstandinglayout = (LinearLayout) findViewById(R.id.outstandinglayout);
        outstandinglayout.setVisibility(View.GONE);
        ListView lst = (ListView) findViewById(R.id.listTopupReceiveReport);

    }
}
