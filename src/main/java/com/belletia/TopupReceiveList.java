/*
 * Android screen that asks for a date range and a top-up status, then fetches received top-ups and
 * lists them in a RecyclerView. The range lives in static day, month and year fields that onCreate
 * sets to today and onDateSet overwrites from the range picker. On submit these become
 * day/month/year strings, the spinner position becomes a status code, and validateDates gates the
 * request. A TopupReceiveListTask sends "GetTopupReceiveList", and its callback either binds the
 * results or shows the server's message.
 */
package com.belletia;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvalia.BasePage;
import com.norvalia.interfaces.VoucherListCallback;
import com.norvalia.model.TopupReceiveItem;
import com.norvalia.model.UserSession;
import com.norvalia.tasks.TopupReceiveListTask;
import com.borax12.materialdaterangepicker.date.DatePickerDialog;
import com.belletia.adapter.TransactionDetailAdapter;
import com.belletia.crash.CrashHandler;

import java.util.ArrayList;
import java.util.Calendar;

public class TopupReceiveList extends BaseActivity implements DatePickerDialog.OnDateSetListener {

    /**
     * The order matters, because the submit handler maps each spinner position to a status code by
     * index.
     */
    String[] arrStatus = {"All Status", "Accepted", "Rejected", "Pending"};
    AutoCompleteTextView myAutoComplete;
    Spinner spinStatus;
    TextView txtFromToDt;

    /**
     * These are static, so the chosen range is shared by every instance of this screen. Months are
     * held 1-based.
     */
    private static int fromDay, fromMonth, fromYear, toDay, toMonth, toYear;
    Calendar mycalendar;
    String dateRange;

    Button buttonsubmit;
    String fromdate, todate;
    RecyclerView lv;

    @Override
    protected void onPause() {
        super.onPause();
        // Hides any progress indicator shown through BasePage once the screen leaves the
        // foreground.
        BasePage.dismissProgress();
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth, int yearEnd, int monthOfYearEnd, int dayOfMonthEnd) {
        fromDay = dayOfMonth;
        // The picker reports 0-based months, as Calendar does, so March arrives as 2 and is stored
        // as 3.
        fromMonth = monthOfYear + 1;
        fromYear = year;
        toDay = dayOfMonthEnd;
        toMonth = monthOfYearEnd + 1;
        toYear = yearEnd;

        // There is no zero padding, so a single-digit day or month prints as one digit.
        String range = fromDay + "/" + fromMonth + "/" + fromYear + " - " + toDay + "/" + toMonth + "/" + toYear;
        txtFromToDt.setText(range);
    }

    @Override
    public void onBackPressed() {
        // CLEAR_TOP brings an existing HomePage to the front and drops activities above it; the
        // extra tells HomePage which page it was reached from.
        finish();
        Intent i = new Intent(TopupReceiveList.this, HomePage.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.putExtra("backpage","report");
        startActivity(i);
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.topupreceivelist);
        // Installs the crash handler only if one is not already the default, so repeated creation
        // does not wrap it again.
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

        spinStatus = (Spinner) findViewById(R.id.trStatus);
        txtFromToDt = (TextView) findViewById(R.id.FromToDate);
        myAutoComplete = (AutoCompleteTextView) findViewById(R.id.autoCompleteTextView2);
        myAutoComplete.setVisibility(View.GONE);

        buttonsubmit = (Button) findViewById(R.id.btn_ledgerSubmit);
        lv = (RecyclerView) findViewById(R.id.listTrnReport);

        // Both ends start at today's date, which replaces any range left in the static fields by
        // an earlier instance.
        mycalendar = Calendar.getInstance();
        fromYear = mycalendar.get(Calendar.YEAR);
        fromMonth = mycalendar.get(Calendar.MONTH) + 1;
        fromDay = mycalendar.get(Calendar.DAY_OF_MONTH);
        toYear = fromYear;
        toMonth = fromMonth;
        toDay = fromDay;

        dateRange = fromDay + "/" + fromMonth + "/" + fromYear + " - " + toDay + "/" + toMonth + "/" + toYear;
        txtFromToDt.setText(dateRange);

        ArrayAdapter adapter = new ArrayAdapter(this, R.layout.report_status_row, arrStatus);
        spinStatus.setAdapter(adapter);

        txtFromToDt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog always opens at the date captured in onCreate, not at the range
                // picked last.
                DatePickerDialog dpd = DatePickerDialog.newInstance(TopupReceiveList.this, mycalendar.get(Calendar.YEAR), mycalendar.get(Calendar.MONTH), mycalendar.get(Calendar.DAY_OF_MONTH));
                dpd.setAutoHighlight(true);
                // Transition overlap is only set on Lollipop and later.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    dpd.setAllowEnterTransitionOverlap(true);
                    dpd.setAllowReturnTransitionOverlap(true);
                }
                dpd.show(getFragmentManager(), "Datepickerdialog");
            }
        });

        buttonsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The strings are built from the static fields at the moment of the click, so they
                // reflect the latest picker choice.
                fromdate = fromDay + "/" + fromMonth + "/" + fromYear;
                todate = toDay + "/" + toMonth + "/" + toYear;

                // spinner position to the status code sent with the request
                int inttrstatus = spinStatus.getSelectedItemPosition();
                int status;
                // For example, "Rejected" at position 2 sends 9, "Pending" at position 3 sends 0,
                // and "All Status" at position 0 falls to the default of -1.
                switch (inttrstatus) {
                    case 1:
                        status = 1;
                        break;
                    case 2:
                        status = 9;
                        break;
                    case 3:
                        status = 0;
                        break;
                    default:
                        status = -1;
                        break;
                }

                // The request is only built and sent when validateDates returns true.
                if (validateDates(TopupReceiveList.this, fromMonth, fromYear, fromDay, toMonth, toYear, toDay, "validatebothFromToDate")){
                    try {

                        if (BasePage.isNetworkConnected(TopupReceiveList.this)) {

                            // After the dates and status, the task takes the column keys for the
                            // result rows.
                            TopupReceiveListTask lgr = new TopupReceiveListTask(TopupReceiveList.this, new VoucherListCallback() {

                                @Override
                                public void loadVoucherList(ArrayList<TopupReceiveItem> reportList) {
                                    // A status code of "0" is the success case. The callback reads
                                    // the static TopupReceiveListTask.reportList rather than its
                                    // reportList parameter.
                                    if (UserSession.getStatusCode().equals("0")) {
                                        // A new adapter and layout manager are attached on every
                                        // successful response, which replaces the previous list.
                                        TransactionDetailAdapter adapter = new TransactionDetailAdapter(TopupReceiveList.this, TopupReceiveListTask.reportList, R.layout.card_item_topupreceivelist);
                                        LinearLayoutManager llm = new LinearLayoutManager(TopupReceiveList.this);
                                        lv.setLayoutManager(llm);
                                        lv.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
                                        lv.setAdapter(adapter);
                                        lv.setVisibility(View.VISIBLE);
                                    } else {
                                        // On any other code the server's message is shown and the
                                        // list is left as it was.
                                        BasePage.showAlert(TopupReceiveList.this, UserSession.getStatusMessage(), R.drawable.error);
                                    }

                                }
                            }, fromdate, todate, status, "ORDERDATE", "ORDERAMT",
                                    "PAYMENTMODE", "TOPUPDATE", "TOPUPAMT",
                                    "TOPUPBY", "STATUS");

                            lgr.sendRequest("GetTopupReceiveList");
                        } else {
                            BasePage.showAlert(TopupReceiveList.this, getResources().getString(R.string.checkinternet), R.drawable.error);
                        }
                    } catch (Exception e) {
                        // Failures while building or sending the request are only printed, and the
                        // screen stays unchanged.
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
