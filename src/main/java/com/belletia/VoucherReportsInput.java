/*
 * Builds a voucher report for a date range and, optionally, one firm. onCreate fills both date
 * fields with today; the two pickers update their parsed fields and shown text separately. Submit
 * checks that both texts are present, copies them into fromDate and toDate, validates the parsed
 * range, and then either asks for a wallet or calls loadVoucherReport directly. A successful reply
 * is bound to the RecyclerView through VoucherAdapter. Back navigation depends on the
 * activity_name extra set by the caller.
 */
package com.belletia;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvalia.BasePage;
import com.norvalia.listener.VoucherReportListener;
import com.norvalia.model.FirmItem;
import com.norvalia.model.UserSession;
import com.norvalia.model.VoucherItem;
import com.norvalia.request.VoucherReportTask;
import com.belletia.adapter.FirmArrayAdapter;
import com.belletia.adapter.VoucherAdapter;
import com.belletia.callback.ActionListener;
import com.belletia.crash.CrashHandler;

import java.util.ArrayList;
import java.util.Calendar;

public class VoucherReportsInput extends BaseActivity implements ActionListener {
	/**
	 * Origin tag from the launching intent; onBackPressed only recognises Homepage and
	 * VoucherEntry.
	 */
	String activityName = null;
	ArrayList<FirmItem> firmList = null;
	FirmArrayAdapter firmAdapter = null;
	AutoCompleteTextView firmInput;
	RecyclerView reportList;

	/**
	 * Static, so the views and parsed date parts are shared by every instance of this activity.
	 */
	static TextView fromDateText, toDateText;
	Button submitButton;

	/**
	 * Months are 1-based; the pickers subtract one when opening because DatePickerDialog counts
	 * from 0.
	 */
	private static int fromYear;
	private static int fromMonth;
	private static int fromDay;
	private static int toYear;
	private static int toMonth;
	private static int toDay;
	Calendar calendar;

	private DatePickerDialog fromPicker, toPicker;
	String memberId;
	String memberCode;
	String firmName = "";
	/**
	 * fromDate and toDate are copied from the shown text only at submit, so they include any
	 * trailing space the pickers add.
	 */
	String fromDate, toDate, todayDate;


	/**
	 * Requests vouchers between the two displayed date strings. Parsed fields are not sent.
	 * firmName actually holds the member code of the picked item, and it stays "" if no firm was
	 * picked.
	 */
	private void loadVoucherReport(final Context activity_context, final int BAL_TYPE) {
		if (BasePage.isNetworkConnected(VoucherReportsInput.this)) {
			new VoucherReportTask(VoucherReportsInput.this, fromDate, toDate, new VoucherReportListener() {
				@Override
				public void onResponse(ArrayList<VoucherItem> _senderDetails) {

					// The result is used only when UserSession reports status "0"; otherwise its
					// message is shown as an error and the list keeps its previous contents.
					if (UserSession.getStatusCode().equals("0")) {

						// A new adapter and layout manager are set on every successful reply,
						// replacing the previous list; the activity is both the context and the
						// adapter's listener.
						VoucherAdapter adapter = new VoucherAdapter(_senderDetails, VoucherReportsInput.this, VoucherReportsInput.this);
						RecyclerView.LayoutManager manager = new LinearLayoutManager(VoucherReportsInput.this);
						reportList.setLayoutManager(manager);
						reportList.setItemAnimator(new DefaultItemAnimator());
						reportList.setAdapter(adapter);
						reportList.setVisibility(View.VISIBLE);

					} else {
						BasePage.showAlert(VoucherReportsInput.this, UserSession.getStatusMessage(), R.drawable.error);
					}

					// The wallet type returns to 1 after every reply.
					walletType = 1;
				}
			}, firmName, BAL_TYPE, "VOUCHERNO", "MEMBERCODE", "FIRMNAME", "VOUCHERDATE", "REFNO", "AMOUNT", "REMARKS").call("GetVoucherReport");
		} else {
			BasePage.showAlert(VoucherReportsInput.this, getResources().getString(R.string.checkinternet), R.drawable.error);
		}
	}

	@Override
	public void onCancel() {

	}

	/**
	 * ActionListener callback; it ignores position and reloads the report with the inherited
	 * walletType.
	 */
	@Override
	public void onProgress(int position) {
		try {
			loadVoucherReport(VoucherReportsInput.this, walletType);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Routes back by the activity_name extra: Homepage goes to HomePage with backpage home,
	 * VoucherEntry reopens the entry screen, and any other value returns without leaving. In both
	 * routes this screen is finished before the next one starts, and CLEAR_TOP reuses an existing
	 * instance.
	 */
	public void onBackPressed() {

		Intent intent;
		if (activityName.equals("Homepage")) {
			finish();
			intent = new Intent(VoucherReportsInput.this, HomePage.class);
			intent.putExtra("backpage", "home");
		} else if (activityName.equals("VoucherEntry")) {
			finish();
			intent = new Intent(VoucherReportsInput.this, VoucherEntry.class);
		} else {
			return;
		}

		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.memberledger);

		if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler)) {
			Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(VoucherReportsInput.this));
		}

		setupToolbar();
		showError(getResources().getString(R.string.txt_vouchersummary));

		//Defining back button
		ImageView imgBack = findViewById(R.id.back);
		imgBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				onBackPressed();
			}
		});

		// Each fresh screen starts on wallet type 1.
		walletType = 1;
		firmList = new ArrayList<FirmItem>();

		Intent intent = getIntent();
		activityName = intent.getStringExtra("activity_name");

		fromDateText = (TextView) findViewById(R.id.setLedgerFromdate);
		toDateText = (TextView) findViewById(R.id.setLedgerTodate);
		reportList = findViewById(R.id.listTrnReport);
		submitButton = (Button) findViewById(R.id.btn);

		calendar = Calendar.getInstance();
		fromYear = calendar.get(Calendar.YEAR);
		fromMonth = calendar.get(Calendar.MONTH) + 1;
		fromDay = calendar.get(Calendar.DAY_OF_MONTH);
		toYear = fromYear;
		toMonth = fromMonth;
		toDay = fromDay;
		// Both dates start as today, unpadded day/month/year; day 5 of month 3 renders as 5/3/
		// followed by the year.
		todayDate = fromDay + "/" + fromMonth + "/" + fromYear;
		fromDateText.setText(todayDate);
		toDateText.setText(todayDate);

		firmInput = (AutoCompleteTextView) findViewById(R.id.autoCompleteTextView1);
		// An empty filter is passed to loadFirms; if it returns null no suggestions are attached
		// and firmName stays "".
		firmList = loadFirms(VoucherReportsInput.this, "");
		if (firmList != null) {
			firmAdapter = new FirmArrayAdapter(this, R.layout.autocompletetextview_layout, firmList);
			// Suggestions appear after three typed characters.
			firmInput.setThreshold(3);
			firmInput.setAdapter(firmAdapter);
		}

		firmInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
				// The picked item fills the three fields; only firmName is sent with the report
				// request.
				if (firmAdapter.getCount() > 0) {
					hideKeyboard(VoucherReportsInput.this);
					FirmItem temp = firmAdapter.getItem(pos);
					memberId = temp.getFirmName();
					memberCode = temp.getMobileNo();
					firmName = temp.getMemberCode();
				}
			}
		});

		fromDateText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Create an instance of the date picker dialog
				fromPicker = new DatePickerDialog(VoucherReportsInput.this, new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
						// The picked month is shifted to 1-based and the shown text gets a
						// trailing space; the to picker below does the same for its own fields.
						fromDay = dayOfMonth;
						fromMonth = monthOfYear + 1;
						fromYear = year;
						fromDateText.setText(fromDay + "/" + fromMonth + "/" + fromYear + " ");
					}
				}, fromYear, fromMonth - 1, fromDay);

				fromPicker.show();
			}
		});

		toDateText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Create an instance of the date picker dialog
				toPicker = new DatePickerDialog(VoucherReportsInput.this, new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
						toDay = dayOfMonth;
						toMonth = monthOfYear + 1;
						toYear = year;
						toDateText.setText(toDay + "/" + toMonth + "/" + toYear + " ");
					}
				}, toYear, toMonth - 1, toDay);

				toPicker.show();
			}
		});

		submitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// Only the shown texts are checked for presence; the parsed fields are checked by
				// validateDates below.
				if (fromDateText.getText().toString().length() == 0 || toDateText.getText().toString().length() == 0) {
					BasePage.showAlert(VoucherReportsInput.this, getResources().getString(R.string.plsenterdate), R.drawable.error);
				} else {
					fromDate = fromDateText.getText().toString();
					toDate = toDateText.getText().toString();
					// Clearing the field drops any earlier pick, so the report is not filtered by
					// a firm the user has removed.
					if (firmInput.getText().toString().length() == 0) {
						firmName = "";
					}

					// The from triple is passed first and the to triple second; if validation
					// fails nothing is requested.
					if (validateDates(VoucherReportsInput.this, fromMonth, fromYear, fromDay, toMonth, toYear, toDay, "validatebothFromToDate")) {
						try {
							// With two wallets a choice dialog is shown; otherwise wallet 1 is
							// used and the report loads at once.
							if (UserSession.getWalletCount() == 2) {
								CharSequence[] items = {"Regular Wallet", "AEPS Wallet"};
								showChoiceDialog(VoucherReportsInput.this, items);
							} else {
								walletType = 1;
								loadVoucherReport(VoucherReportsInput.this, walletType);
							}
						} catch (Exception e) {
							// The exception is dropped; only CrashHandler is installed as the
							// default handler.
							Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(VoucherReportsInput.this));
						}
					}
				}
			}
		});

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Any progress indicator left open by a pending request is dismissed when the screen
		// pauses.
		BasePage.dismissProgress();
	}
}
