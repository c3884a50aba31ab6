/*
 * Activity that collects a date range, a transaction status and an operator, then asks the server
 * for an offline-transaction report and lists the returned rows. onCreate fills the status spinner
 * from two parallel string arrays through statusIdMap and the operator spinner from loadServices.
 * It seeds both dates with today and wires date pickers that write into the static day/month/year
 * fields. The submit handler checks the inputs, turns the selections into ids and checks the range
 * with validateDates. When the network is up it sends an OfflineReportRequest, whose callback
 * binds the result list to the RecyclerView when the session status code is "0".
 */
package com.belletia;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvalia.BasePage;
import com.norvalia.asynctask.OfflineReportRequest;
import com.norvalia.model.OfflineTransaction;
import com.norvalia.model.ServiceInfo;
import com.norvalia.model.UserSession;
import com.norvalia.interfaces.OfflineReportCallback;
import com.belletia.adapter.SearchableStringAdapter;
import com.belletia.adapter.TransactionAdapter2;
import com.belletia.crash.CrashHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;

public class OSerRptInput extends BaseActivity {

    RecyclerView reportList;
    Calendar calendar;
    /**
     * Date parts are stored with a 1-based month, as shown in the text fields, and converted back
     * to the 0-based month DatePickerDialog expects when a picker opens; being static, they are
     * shared by every instance of this activity.
     */
    static int fromYear;
    static int fromMonth;
    static int fromDay;
    static int toYear;
    static int toMonth;
    static int toDay;
    Button submitButton;
    /**
     * Filled only in the submit handler, just before they are passed to OfflineReportRequest.
     */
    String operatorId,statusId,fromDate,toDate,todayDate;
    Spinner operatorSpinner,statusSpinner;
    private ArrayList<ServiceInfo> operatorList = null;

    /**
     * Maps each displayed status label to its id, built from the statusOption and statusID arrays
     * by index.
     */
    HashMap<String,String> statusIdMap;
    static TextView fromDateText, toDateText;
    private DatePickerDialog fromDatePicker;
    private DatePickerDialog toDatePicker;
    @Override
    public void onBackPressed() {
        super.finish();
       Intent in =new Intent(OSerRptInput.this,HomePage.class);
        in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        in.putExtra("backpage", "report");
        startActivity(in);
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.transactionreportinput);
        // Installs CrashHandler only when it is not already the default handler, so recreating the
        // activity does not replace an existing one.
        if(! (Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
        }

        setupToolbar();
        showError(getResources().getString(R.string.offlineservicesreport));

        ImageView back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


        submitButton = (Button) findViewById(R.id.btn_trnreport);
        reportList = (RecyclerView) findViewById(R.id.listTrnReport);
        operatorList = new ArrayList<ServiceInfo>();

        statusIdMap = new HashMap<String, String>();
        fromDateText = (TextView) findViewById(R.id.setTrnFromdate);
        toDateText = (TextView) findViewById(R.id.setTrnTodate);
        statusSpinner = (Spinner) findViewById(R.id.trn_status);
        operatorSpinner = (Spinner) findViewById(R.id.trn_operator);
        String[] statusOptions = getResources().getStringArray(R.array.statusOption);
        String[] statusIds = getResources().getStringArray(R.array.statusID);
        ArrayList<String> statuslist = new ArrayList<>(Arrays.asList(statusOptions));
        // Pairs labels and ids by position, so statusID must be at least as long as statusOption
        // or this throws ArrayIndexOutOfBoundsException; a repeated label keeps only the last id.
        for (int i = 0; i < statusOptions.length; i++) {
            statusIdMap.put(statusOptions[i], statusIds[i]);
        }

        SearchableStringAdapter statusAdapter = new SearchableStringAdapter(OSerRptInput.this, R.layout.listview_raw, R.id.desc, statuslist);
        statusSpinner.setAdapter(statusAdapter);
        try {

            // The operator spinner lists names in the same order as operatorList. The submit
            // handler relies on that order when it maps a spinner position back to an SMS code.
            operatorList = loadServices(this,true);
            String[] opr = new String[operatorList.size()];
            for (int i = 0; i < operatorList.size(); i++) {
                opr[i] = operatorList.get(i).getServiceName();
            }
            ArrayList<String> serviceNames = new ArrayList<>(Arrays.asList(opr));
            SearchableStringAdapter operatorAdapter = new SearchableStringAdapter(OSerRptInput.this, R.layout.listview_raw, R.id.desc, serviceNames);
            operatorSpinner.setAdapter(operatorAdapter);
        }catch(IndexOutOfBoundsException | NullPointerException ie)
        {
            ie.printStackTrace();
            BasePage.showAlert(this,getResources().getString(R.string.error_occured),R.drawable.error);
        }
        calendar = Calendar.getInstance();
        fromYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so adding 1 gives the month as shown to the user; January
        // becomes 1.
        fromMonth = calendar.get(Calendar.MONTH) + 1;
        fromDay = calendar.get(Calendar.DAY_OF_MONTH);
        toYear=fromYear;
        toMonth=fromMonth;
        toDay=fromDay;
        // Unpadded day/month/year text, the same layout the pickers write.
        todayDate=fromDay + "/" + fromMonth + "/" + fromYear;

        fromDateText.setText(todayDate);
        toDateText.setText(todayDate);
        fromDateText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                fromDatePicker = new DatePickerDialog(OSerRptInput.this,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker datePicker, int selectedYear,
                                                  int selectedMonth, int selectedDay) {

                                fromDay = selectedDay;
                                fromMonth = selectedMonth+1;
                                fromYear = selectedYear;
                                // Picked dates get a trailing space that the initial text lacks;
                                // the field text, space included, is what is later sent as
                                // fromDate.
                                fromDateText.setText(fromDay + "/" + (fromMonth) + "/" + fromYear + " ");
                            }

                        }, fromYear, fromMonth - 1, fromDay);
                fromDatePicker.show();

            }
        });

        toDateText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                toDatePicker = new DatePickerDialog(OSerRptInput.this,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker datePicker, int selectedYear,
                                                  int selectedMonth, int selectedDay) {

                                toDay = selectedDay;
                                toMonth = selectedMonth+1;
                                toYear = selectedYear;
                                toDateText.setText(toDay + "/" + (toMonth) + "/" + toYear + " ");
                            }

                        }, toYear, toMonth - 1, toDay);

                toDatePicker.show();

            }
        });



        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order and stop at the first problem, alerting and focusing the
                // offending field.
                if (fromDateText.getText().toString().length() == 0) {
                    BasePage.showAlert(OSerRptInput.this, getResources().getString(R.string.selectdate), R.drawable.error);
                    fromDateText.requestFocus();
                } else if (toDateText.getText().toString().length() == 0) {
                    BasePage.showAlert(OSerRptInput.this, getResources().getString(R.string.selectdate), R.drawable.error);
                    toDateText.requestFocus();
                }else if (statusSpinner.getSelectedItemPosition() < 0) {
                    BasePage.showAlert(OSerRptInput.this, getResources().getString(R.string.plsselectstatusoption), R.drawable.error);
                    statusSpinner.requestFocus();
                }
                else if (operatorSpinner.getSelectedItemPosition() < 0) {
                    BasePage.showAlert(OSerRptInput.this, getResources().getString(R.string.plsselectoperatoroption), R.drawable.error);
                    operatorSpinner.requestFocus();

                }
                else{
                    // The status id is looked up by the displayed label text, so the label must
                    // match a key in statusIdMap exactly or statusId becomes null.
                    String   statusString= statusSpinner.getSelectedItem().toString();
                    statusId = statusIdMap.get(statusString);
                    // The spinner position indexes operatorList directly, which depends on the
                    // spinner having been built from that list in the same order.
                    operatorId = operatorList.get(operatorSpinner.getSelectedItemPosition()).getSmsCode();
                    fromDate= fromDateText.getText().toString();
                    toDate= toDateText.getText().toString();

                    // Range validation uses the numeric static fields, not the field text; the
                    // last argument selects the check mode in validateDates.
                    if (validateDates(OSerRptInput.this, fromMonth, fromYear, fromDay, toMonth, toYear, toDay, "validatebothFromToDate")) {

                        try {

                            if (isNetworkConnected(OSerRptInput.this)) {
                                OfflineReportRequest offlinereport = new OfflineReportRequest(OSerRptInput.this, new OfflineReportCallback() {
                                    @Override
                                    public void onReportResult(ArrayList<OfflineTransaction> offlinetrn) {
                                        // The callback's own list argument is not used; rows come
                                        // from the static OfflineReportRequest.reportItems, and a
                                        // status code of "0" is treated as success, anything else
                                        // shows the session's status message.
                                        if (UserSession.getStatusCode().equals("0")) {
                                            // A new adapter and layout manager are built on each
                                            // successful result, replacing any earlier report.
                                            TransactionAdapter2 transaction = new TransactionAdapter2(OSerRptInput.this, OfflineReportRequest.reportItems, R.layout.offline_report_row);
                                            LinearLayoutManager layoutManager=new LinearLayoutManager(OSerRptInput.this);
                                            reportList.setLayoutManager(layoutManager);
                                            reportList.setItemAnimator(new DefaultItemAnimator());
                                            reportList.setAdapter(transaction);
                                            reportList.setVisibility(View.VISIBLE);
                                        } else {
                                            BasePage.showAlert(OSerRptInput.this, UserSession.getStatusMessage(), R.drawable.error);
                                        }
                                    }
                                }, fromDate, toDate, operatorId,  statusId);
                                // The string names the server operation that the request calls.
                                offlinereport.sendRequest("GetOfflineTransactionReport");
                            } else {
                                BasePage.showAlert(OSerRptInput.this, getResources().getString(R.string.checkinternet), R.drawable.error);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes any progress indicator when the screen leaves the foreground so it is not left
        // showing on return.
        dismissProgress();
    }
}
