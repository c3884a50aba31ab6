/*
 * Shows the voucher summary screen and remembers which screen opened the report input, so pressing
 * back reopens VoucherReportsInput with that same origin.
 */
package com.belletia;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.norvalia.BasePage;
import com.belletia.crash.CrashHandler;

public class VoucherReports extends BaseActivity {
	/**
	 * Null until onCreate reads it from the launching intent.
	 */
	String activityName = null;

	@Override
	public void onBackPressed() {

		Intent intent = new Intent(VoucherReports.this, VoucherReportsInput.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Passing the origin back on lets the input screen's own back button keep routing to
		// Homepage or VoucherEntry.
		intent.putExtra("activity_name", activityName);
		startActivity(intent);
		overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
		finish();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.voucherreports);

		// CrashHandler is installed only if the current default handler is not already one, so
		// repeated launches do not replace it.
		if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler)) {
			Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(VoucherReports.this));
		}

		setupToolbar();
		showError(getResources().getString(R.string.txt_vouchersummary));

		ImageView imgBack = findViewById(R.id.back);
		imgBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		Intent intent = getIntent();
		activityName = intent.getStringExtra("activity_name");
		ListView listVoucher = (ListView) findViewById(R.id.listVoucher);

	}

	@Override
	protected void onPause() {
		super.onPause();
		BasePage.dismissProgress();
	}
}
