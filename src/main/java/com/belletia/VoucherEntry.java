/*
 * Records a voucher against a member picked from an autocomplete list of firms. Picking a firm
 * stores three values from the item and, once a wallet is settled, loadOutstanding fetches that
 * member's balance and outstanding into a hidden panel. Only a successful fetch sets
 * balanceLoaded, and the submit handler refuses to send without it. Submit checks each field in
 * turn, checks the picked date against today with validateDates, then sends the entry through
 * VoucherEntryTask. A successful reply shows a dialog whose OK button clears the form, the firm
 * and the flag, so the next entry starts again from a firm pick.
 */
package com.belletia;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvalia.BasePage;
import com.norvalia.listener.BalanceListener;
import com.norvalia.listener.OutstandingListener;
import com.norvalia.model.FirmItem;
import com.norvalia.model.OutstandingItem;
import com.norvalia.model.UserSession;
import com.norvalia.request.MemberOutstandingTask;
import com.norvalia.request.VoucherEntryTask;
import com.belletia.adapter.FirmArrayAdapter;
import com.belletia.callback.ActionListener;
import com.belletia.crash.CrashHandler;

import java.util.ArrayList;
import java.util.Calendar;

public class VoucherEntry extends BaseActivity implements ActionListener {

	/**
	 * Filled by loadFirms in onCreate; the adapter is only built when this is non-null, and
	 * without it no firm can be picked from suggestions.
	 */
	ArrayList<FirmItem> firmList = null;
	FirmArrayAdapter firmAdapter = null;

	AutoCompleteTextView firmInput;
	EditText amountInput, remarksInput;
	String amountValue = "";
	String remarksValue = "";
	/**
	 * Copied from dateText at submit time and sent as typed, so it carries the picker's trailing
	 * space.
	 */
	String dateValue = "";
	/**
	 * Empty until a suggestion is picked; then it holds getMemberCode() of that item and is sent
	 * to both the outstanding lookup and the voucher request. It is cleared again after a
	 * successful entry.
	 */
	String firmId = "";

	/**
	 * Static, so these views and date parts are shared by every instance of this activity; the
	 * picker listener writes them directly.
	 */
	static TextView dateText;
	Button submitButton;
	TextView removeVoucherText;
	/**
	 * Set only by a successful outstanding lookup and cleared after a successful entry; submit
	 * refuses with selectWallet while it is false.
	 */
	boolean balanceLoaded = false;
	TextView nameText, mobileText, balanceText, memberCodeText, outstandingText, balanceLabel;
	LinearLayout topupLayout;

	/**
	 * Months here are 1-based; the picker is opened with selectedMonth - 1 because
	 * DatePickerDialog counts months from 0.
	 */
	static int selectedYear;
	static int selectedMonth;
	static int selectedDay;
	/**
	 * The current* parts are fixed to the calendar read in onCreate, not re-read at submit time.
	 */
	static int currentYear;
	static int currentMonth;
	static int currentDay;
	String todayDate;
	Calendar calendar;
	private DatePickerDialog datePicker;

	/**
	 * Display-only copies of the picked item: memberId gets getFirmName() and memberCode gets
	 * getMobileNo(), shown in the panel as name and mobile.
	 */
	String memberId;
	String memberCode;
	int amount;

	/**
	 * Asks MemberOutstandingTask for the picked firmId under wallet type BAL_TYPE, passing the
	 * column names the reply is read with. The result is shown only if UserSession reports status
	 * "0"; otherwise its message is shown as an error and balanceLoaded stays as it was.
	 */
	private void loadOutstanding(final Context activity_context, final int BAL_TYPE) {
		if (BasePage.isNetworkConnected(VoucherEntry.this)) {

			new MemberOutstandingTask(VoucherEntry.this, new OutstandingListener() {

				@Override
				public void onResponse(ArrayList<OutstandingItem> outstandingList) {
					// The outcome is read from UserSession, which the task is expected to have
					// updated before calling back, not from the list itself.
					if (UserSession.getStatusCode().equals("0")) {
						balanceLoaded = true;
						// Wallet type 2 relabels the balance as AEPS; any other value uses the
						// plain balance string.
						if (walletType == 2) {
							balanceLabel.setText("AEPS Bal");
						} else {
							balanceLabel.setText(R.string.balance);
						}
						nameText.setText(memberId);
						mobileText.setText(memberCode);
						// Only the first returned row is read, for both balance and outstanding.
						balanceText.setText(outstandingList.get(0).getBalance());
						memberCodeText.setText(firmId);
						outstandingText.setText(outstandingList.get(0).getOutstanding());
						// The panel becomes visible only here, after a successful lookup.
						topupLayout.setVisibility(View.VISIBLE);
					} else {
						BasePage.showAlert(VoucherEntry.this, UserSession.getStatusMessage(), R.drawable.error);
					}
				}
			}, firmId, BAL_TYPE, "MEMBERID", "MEMBERCODE", "FIRMNAME", "REFILL", "RECEIVED", "DEBIT", "OUTSTANDING").call("GetMemberOutstanding");
		} else {
			BasePage.showAlert(VoucherEntry.this, getResources().getString(R.string.checkinternet), R.drawable.error);
		}
	}

	/**
	 * ActionListener callback; it ignores position and reloads the outstanding panel with the
	 * inherited walletType. The firm click handler also calls it directly when only one wallet
	 * exists.
	 */
	@Override
	public void onProgress(int position) {
		try {
			loadOutstanding(VoucherEntry.this, BaseActivity.walletType);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCancel() {
	}

	/**
	 * Returns to HomePage with CLEAR_TOP so the existing home screen is reused, marks backpage as
	 * home, slides the pages and finishes this screen.
	 */
	public void onBackPressed() {
		Intent intent = new Intent(VoucherEntry.this, HomePage.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("backpage", "home");
		startActivity(intent);
		overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.voucherentry);
		setupToolbar();
		showError(getResources().getString(R.string.txt_voucher));

		//Defining Back button
		ImageView imgBack = findViewById(R.id.back);
		imgBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		// Every fresh screen starts on wallet type 1 until a wallet choice changes it.
		walletType = 1;
		firmInput = findViewById(R.id.autoCompleteTextView1);
		amountInput = findViewById(R.id.voucher_amount);
		remarksInput = findViewById(R.id.voucher_remarks);
		dateText = findViewById(R.id.setVoucherdate);
		submitButton = findViewById(R.id.voucher_button);

		removeVoucherText = findViewById(R.id.removeVoucher);
		balanceLabel = findViewById(R.id.txt_bal);

		topupLayout = findViewById(R.id.topup_layout2);
		// Hidden until loadOutstanding succeeds for a picked firm.
		topupLayout.setVisibility(View.GONE);

		nameText = findViewById(R.id.topup_name);
		outstandingText = findViewById(R.id.topup_outstanding);
		mobileText = findViewById(R.id.topup_mob);
		balanceText = findViewById(R.id.topup_bal1);
		memberCodeText = findViewById(R.id.topup_mcode);


		firmInput.requestFocus();
		firmList = new ArrayList<FirmItem>();

		calendar = Calendar.getInstance();
		selectedYear = calendar.get(Calendar.YEAR);
		// Calendar months are 0-based, so one is added; for example month index 2 is stored and
		// shown as 3.
		selectedMonth = calendar.get(Calendar.MONTH) + 1;
		selectedDay = calendar.get(Calendar.DAY_OF_MONTH);
		currentYear = selectedYear;
		currentMonth = selectedMonth;
		currentDay = selectedDay;
		// Today's date is shown unpadded as day/month/year; day 5 of month 3 renders as 5/3/
		// followed by the year.
		todayDate = currentDay + "/" + currentMonth + "/" + currentYear;
		dateText.setText(todayDate);

		// An empty filter is passed to loadFirms; if it returns null the field stays a plain text
		// box without suggestions.
		firmList = loadFirms(VoucherEntry.this, "");
		if (firmList != null) {
			firmAdapter = new FirmArrayAdapter(this, R.layout.autocompletetextview_layout, firmList);
			// Suggestions appear only after three characters are typed.
			firmInput.setThreshold(3);
			firmInput.setAdapter(firmAdapter);
		}

		// Opens the voucher report screen tagged with activity_name VoucherEntry, which that
		// screen's back button uses to route back here.
		removeVoucherText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(VoucherEntry.this, VoucherReportsInput.class);
				intent.putExtra("activity_name", "VoucherEntry");
				startActivity(intent);
			}
		});

		firmInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Guards against an empty adapter before reading the item at the clicked position.
				if (firmAdapter.getCount() > 0) {
					hideKeyboard(VoucherEntry.this);
					FirmItem temp = firmAdapter.getItem(position);
					memberId = temp.getFirmName();
					memberCode = temp.getMobileNo();
					// firmId takes the member code of the item; this value, not the visible text,
					// is what later requests send.
					firmId = temp.getMemberCode();
					try {
						// With two wallets the user chooses one in a dialog; with any other count
						// wallet 1 is used and the outstanding lookup starts at once.
						if (UserSession.getWalletCount() == 2) {
							CharSequence[] items = {"Regular Wallet", "DMR Wallet"};
							showChoiceDialog(VoucherEntry.this, items);
						} else {
							walletType = 1;
							onProgress(1);
						}
					} catch (Exception e) {
						// A failure here is not reported; the catch only installs CrashHandler as
						// the default handler for later uncaught exceptions.
						Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(VoucherEntry.this));
					}
				}


			}
		});

		// Each tap builds a new picker opened on the last picked date, falling back to today from
		// onCreate.
		dateText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Create an instance of the date picker dialog
				datePicker = new DatePickerDialog(VoucherEntry.this, new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
						selectedDay = dayOfMonth;
						// The picked month is shifted to 1-based like the others, and the shown
						// text gets a trailing space that is later submitted as part of dateValue.
						selectedMonth = monthOfYear + 1;
						selectedYear = year;
						dateText.setText(selectedDay + "/" + selectedMonth + "/" + selectedYear + " ");
					}
				}, selectedYear, selectedMonth - 1, selectedDay);

				datePicker.show();
			}
		});


		// Checks run in a fixed order and stop at the first failure, which shows an alert and
		// focuses the matching field: firm text, amount text, date text, remarks, a positive
		// amount, then a picked firmId.
		submitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				amountValue = amountInput.getText().toString();
				// An empty amount is not parsed, so amount keeps its previous value. A value that
				// is not a whole number counts as 0 and is refused by the amount check below.
				if (amountValue.length() != 0) {
					try {
						amount = Integer.parseInt(amountValue);
					} catch (NumberFormatException ex) {
						amount = 0;
					}
				}
				// All three values are read before the checks so the request below sends exactly
				// what was validated.
				dateValue = dateText.getText().toString();
				remarksValue = remarksInput.getText().toString();

				if (firmInput.getText().toString().length() == 0) {
					BasePage.showAlert(VoucherEntry.this, getResources().getString(R.string.plsenterfirm), R.drawable.error);
					firmInput.requestFocus();
				} else if (amountValue.length() == 0) {
					BasePage.showAlert(VoucherEntry.this, getResources().getString(R.string.plsenteramnt), R.drawable.error);
					amountInput.requestFocus();
				} else if (dateValue.length() == 0) {
					BasePage.showAlert(VoucherEntry.this, getResources().getString(R.string.plsenterdate), R.drawable.error);
					dateText.requestFocus();
				} else if (remarksValue.length() == 0) {
					BasePage.showAlert(VoucherEntry.this, "Please Enter Remarks", R.drawable.error);
					remarksInput.requestFocus();
				} else if (amount <= 0) {
					BasePage.showAlert(VoucherEntry.this, getResources().getString(R.string.plsentercrectamnt), R.drawable.error);
					amountInput.requestFocus();
				} else if (firmId.isEmpty() || firmId == null) {
					BasePage.showAlert(VoucherEntry.this, "Firm name is not Valid", R.drawable.error);
					firmInput.requestFocus();
				} else {
					try {
						// The outstanding lookup must have succeeded first, which in turn needs a
						// picked firm and a settled wallet.
						if (balanceLoaded) {
							if (isNetworkConnected(VoucherEntry.this)) {
								// Compares the picked date (first triple) with today's date from
								// onCreate (second triple) under the validatebothFromToDate mode;
								// if it fails nothing is sent.
								if (validateDates(VoucherEntry.this, selectedMonth, selectedYear, selectedDay, currentMonth, currentYear, currentDay, "validatebothFromToDate")) {
									// Sends firmId, the amount, date and remarks text, and
									// walletType as a string to the MemberVoucherEntry call; the
									// empty arguments are passed as blanks.
									new VoucherEntryTask(VoucherEntry.this, new BalanceListener() {
										@Override
										public void onResult(String msg) {
											// Success is again read from UserSession's status
											// code, and its message becomes the dialog text.
											if (UserSession.getStatusCode().equals("0")) {
												AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(VoucherEntry.this);
												alertDialogBuilder.setTitle(R.string.app_name);
												alertDialogBuilder.setMessage(UserSession.getStatusMessage());
												alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
													public void onClick(DialogInterface dialog, int id) {
														// The reset happens only when OK is pressed; it
														// clears the stored message, the form, firmId and
														// balanceLoaded, hides the panel and goes back to
														// wallet type 1.
														UserSession.setStatusMessage("");
														firmInput.setText("");
														firmId = "";
														balanceLoaded = false;
														// The date text is cleared, so a further submit is
														// refused with plsenterdate until a date is picked
														// again.
														dateText.setText("");
														amountInput.setText("");
														remarksInput.setText("");
														topupLayout.setVisibility(View.GONE);
														walletType = 1;
														// The date parts are reset from the calendar read in
														// onCreate, so today means the day this screen was
														// created.
														selectedYear = calendar.get(Calendar.YEAR);
														selectedMonth = calendar.get(Calendar.MONTH) + 1;
														selectedDay = calendar.get(Calendar.DAY_OF_MONTH);
														currentYear = selectedYear;
														currentMonth = selectedMonth;
														currentDay = selectedDay;
														firmInput.requestFocus();
														return;
													}
												});
												alertDialogBuilder.show();
											} else {
												BasePage.showAlert(VoucherEntry.this, UserSession.getStatusMessage(), R.drawable.error);
											}
											// The wallet type returns to 1 after every reply,
											// whether it succeeded or not.
											walletType = 1;
										}
									}, firmId, "", amountValue, dateValue, remarksValue, walletType + "", "", "").call("MemberVoucherEntry");
								}
							} else {
								BasePage.showAlert(VoucherEntry.this, getResources().getString(R.string.checkinternet), R.drawable.error);
							}
						} else {
							BasePage.showAlert(VoucherEntry.this, getResources().getString(R.string.selectWallet), R.drawable.error);
						}
					} catch (Exception e) {
						// As in the firm click handler, the exception is dropped and only
						// CrashHandler is installed as the default handler.
						Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(VoucherEntry.this));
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
