/*
 * Shows per-service earnings for a date range as a table with a fixed header row and name column,
 * plus three totals. The range is kept in six static fields shared by onCreate, which sets both
 * ends to today, onDateSet, which stores the picked range, and loadEarningReport. That method
 * turns the fields into d/M/yyyy strings, validates them, posts a "GER" SOAP request with
 * AndroidNetworking and, on status 0, rebuilds the table with a new EarningTableAdapter.
 * EarningTableAdapter answers the table's questions about sizes, cell types and text from a list
 * of EarningItem rows, using index -1 for the header row and for the name column.
 */
package com.belletia;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvalia.BasePage;
import com.norvalia.MrRequestBuilder;
import com.norvalia.data.AppConfig;
import com.norvalia.model.EarningItem;
import com.borax12.materialdaterangepicker.date.DatePickerDialog;
import com.inqbarna.tablefixheaders.TableFixHeaders;
import com.belletia.adapter.TableCellAdapter;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;

/**
 * Receives the picked range from the date range picker through onDateSet.
 */
public class EarningReport extends BaseActivity implements DatePickerDialog.OnDateSetListener {

    /**
     * Months here are 1-based. Being static, these values are shared by all instances and outlive
     * the activity, though onCreate resets them to today each time.
     */
    private static int fromYear, fromMonth, fromDay;
    private static int toYear, toMonth, toDay;

    TextView dateRangeText;

    /**
     * Set once in onCreate, so the picker always opens on the date the screen was created, not on
     * the last range chosen.
     */
    Calendar calendar;
    String dateRange;

    TextView totalAmountText, totalDiscountText, totalChargeText;
    private TableFixHeaders earningTable;

    @Override
    public void onDateSet(DatePickerDialog view, int fromYear, int fromMonth, int fromDay, int toYear, int toMonth, int toDay) {
        EarningReport.fromDay = fromDay;
        EarningReport.fromMonth = fromMonth + 1;
        EarningReport.fromYear = fromYear;
        EarningReport.toDay = toDay;
        EarningReport.toMonth = toMonth + 1;
        EarningReport.toYear = toYear;
        String toDate = EarningReport.fromDay + "/" + EarningReport.fromMonth + "/" + EarningReport.fromYear +
                " - " + EarningReport.toDay + "/" + EarningReport.toMonth + "/" + EarningReport.toYear;

        dateRangeText.setText(toDate);
        loadEarningReport();
    }

    // Earning Report

    private void loadEarningReport() {
        // No zero padding is added: day 5 with stored month 3 gives "5/3/" followed by the year.
        String fmdt = fromDay + "/" + fromMonth + "/" + fromYear;
        String todt = toDay + "/" + toMonth + "/" + toYear;

        // A false result stops the load before any network check or request is made.
        if (!new BasePage().validateDates(EarningReport.this, fromMonth, fromYear, fromDay, toMonth, toYear, toDay, "validatebothFromToDate")) {
            return;
        }
        try {
            if (!BasePage.isNetworkConnected(EarningReport.this)) {
                BasePage.showAlert(EarningReport.this, getResources().getString(R.string.checkinternet), R.drawable.error);
                return;
            }
            // Final so the listener can add to it; a new list is made for every load.
            final ArrayList<EarningItem> rows = new ArrayList<>();
            String request = MrRequestBuilder.buildFromToRequest("GER", fmdt, todt);
            final String finalxml = new BasePage().buildSoapEnvelope(request, "GetEarningReport");
            BasePage.showProgress(EarningReport.this);
            // The endpoint is OtherService.asmx under the configured base URL.
            ANRequest.PostRequestBuilder call = AndroidNetworking.post(AppConfig.getBaseUrl() + "OtherService.asmx");
            call.setContentType("application/soap+xml");
            // The SOAP envelope is sent in the platform default charset.
            call.addByteBody(finalxml.getBytes());
            // the Object overload sets the request tag
            call.setTag((Object) "GetEarningReport");
            call.setPriority(Priority.HIGH);
            call.build().getAsString(new StringRequestListener() {
                @Override
                public void onError(ANError anError) {
                    BasePage.dismissProgress();

                    // This branch only changes what is logged; the user gets the same common error
                    // alert in both cases.
                    if (anError.getErrorCode() != 0) {
                        Log.d("DevLog", "onError errorCode : " + anError.getErrorCode());
                        Log.d("DevLog", "onError errorBody : " + anError.getErrorBody());
                        Log.d("DevLog", "onError errorDetail : " + anError.getErrorDetail());

                    } else {
                        Log.d("DevLog", "onError errorDetail : " + anError.getErrorDetail());
                    }

                    BasePage.showAlert(EarningReport.this, getResources().getString(R.string.common_error), R.drawable.error);
                }

                @Override
                public void onResponse(String response) {
                    // An empty reply gets the common error alert without any parsing.
                    if (!response.isEmpty()) {
                        JSONObject obj, jsonObj;

                        try {
                            // The JSON is cut from the SOAP reply between the first "{" and the
                            // last "}"; a reply with no brace makes substring throw into the catch
                            // below.
                            int i1stindex = response.indexOf("{");
                            int i2ndindex = response.lastIndexOf("}");
                            String jsonresult = response.substring(i1stindex, i2ndindex + 1);
                            obj = new JSONObject(jsonresult);
                            jsonObj = obj.getJSONObject("MRRESP");
                            // STCODE is read as an int here, so a non-numeric code throws into the
                            // catch and shows the common error.
                            int statuscode = jsonObj.getInt("STCODE");
                            // Progress is dismissed only once the status has been parsed.
                            BasePage.dismissProgress();

                            Log.d("DevLog", jsonObj.toString());

                            if (statuscode == 0) {

                                // STMSG may be an array of services or a single object for one
                                // service. Any other shape leaves rows empty, while the totals
                                // below are still shown.
                                Object checkMsg = jsonObj.get("STMSG");
                                if (checkMsg instanceof JSONArray) {
                                    JSONArray msgbody = jsonObj.getJSONArray("STMSG");
                                    for (int i = 0; i < msgbody.length(); i++) {
                                        JSONObject c = msgbody.getJSONObject(i);
                                        EarningItem row = new EarningItem();
                                        // org.json getLong and getDouble also accept numeric
                                        // strings, so these fields may come as numbers or as text.
                                        row.setServiceId(c.getLong("SID"));
                                        row.setServiceName(c.getString("SNAME"));
                                        row.setTotalTransactions(c.getLong("TTRN"));
                                        row.setCharge(c.getDouble("CHG"));
                                        row.setDiscount(c.getDouble("DISC"));
                                        row.setTotalAmount(c.getDouble("TAMT"));
                                        rows.add(row);
                                    }
                                } else if (checkMsg instanceof JSONObject) {
                                    JSONObject msgbodyobject = jsonObj.getJSONObject("STMSG");
                                    EarningItem row = new EarningItem();
                                    row.setServiceId(msgbodyobject.getLong("SID"));
                                    row.setServiceName(msgbodyobject.getString("SNAME"));
                                    row.setTotalTransactions(msgbodyobject.getLong("TTRN"));
                                    row.setCharge(msgbodyobject.getDouble("CHG"));
                                    row.setDiscount(msgbodyobject.getDouble("DISC"));
                                    row.setTotalAmount(msgbodyobject.getDouble("TAMT"));
                                    rows.add(row);
                                }

                                // The totals are shown as the server sent them under the top-level
                                // keys, not summed from the rows.
                                totalAmountText.setText(jsonObj.getString("TAMT"));
                                totalDiscountText.setText(jsonObj.getString("TDISC"));
                                totalChargeText.setText(jsonObj.getString("TCHG"));

                                // A new adapter replaces the whole table, so rows from the
                                // previous range do not remain.
                                earningTable.setAdapter(new EarningTableAdapter(EarningReport.this, rows));

                            } else {
                                // A non-zero status shows the server's STMSG and leaves the table
                                // and totals as they were.
                                BasePage.showAlert(EarningReport.this, jsonObj.getString("STMSG"), R.drawable.error);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            BasePage.showAlert(EarningReport.this, getResources().getString(R.string.common_error), R.drawable.error);
                        }
                    } else {
                        BasePage.showAlert(EarningReport.this, getResources().getString(R.string.common_error), R.drawable.error);
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        Intent intUpgradeService = new Intent(EarningReport.this, HomePage.class);
        intUpgradeService.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intUpgradeService.putExtra("backpage", "report");
        startActivity(intUpgradeService);
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.earning_report_layout);
        setupToolbar();
        showError(getResources().getString(R.string.earning_report));

        ImageView back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        dateRangeText = (TextView) findViewById(R.id.fromDate);
        totalAmountText = (TextView) findViewById(R.id.total_amount);
        totalDiscountText = (TextView) findViewById(R.id.total_discount);
        totalChargeText = (TextView) findViewById(R.id.total_charge);

        earningTable = (TableFixHeaders) findViewById(R.id.earning_table);
        // An empty adapter gives the table a data source before the first reply arrives; with no
        // rows every cell text is blank.
        earningTable.setAdapter(new EarningTableAdapter(this, new ArrayList<EarningItem>()));

        // Get Current Date and Set Current Date Range
        calendar = Calendar.getInstance();
        // Both ends start at today, with the month moved to 1-based to match what onDateSet
        // stores.
        fromYear = calendar.get(Calendar.YEAR);
        fromMonth = calendar.get(Calendar.MONTH) + 1;
        fromDay = calendar.get(Calendar.DAY_OF_MONTH);
        toYear = fromYear;
        toMonth = fromMonth;
        toDay = fromDay;
        dateRange = fromDay + "/" + fromMonth + "/" + fromYear + " - " + toDay + "/" + toMonth + "/" + toYear;
        dateRangeText.setText(dateRange);

        dateRangeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calendar.MONTH is 0-based, which is the form the picker expects as input.
                DatePickerDialog dpd = DatePickerDialog.newInstance(EarningReport.this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                dpd.setAutoHighlight(true);
                // These Fragment transition setters exist only from API 21, so older devices skip
                // them.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    dpd.setAllowEnterTransitionOverlap(true);
                    dpd.setAllowReturnTransitionOverlap(true);
                }
                dpd.show(getFragmentManager(), "Datepickerdialog");
            }
        });

        // The first load covers today only.
        loadEarningReport();
    }

    @Override
    protected void onPause() {
        super.onPause();
        BasePage.dismissProgress();
    }

    /**
     * Supplies cells to TableFixHeaders, where row -1 is the header row and column -1 is the fixed
     * name column.
     */
    public class EarningTableAdapter extends TableCellAdapter {
        private final int columnWidth;
        private final int rowHeight;
        private ArrayList<EarningItem> rows;

        EarningTableAdapter(Context context, ArrayList<EarningItem> rows) {
            super(context);
            final Resources res = context.getResources();
            // Every column shares one width, and every row shares one height, both taken from
            // dimension resources.
            this.columnWidth = res.getDimensionPixelSize(R.dimen._80sdp);
            this.rowHeight = res.getDimensionPixelSize(R.dimen._50sdp);

            this.rows = rows;
        }

        @Override
        public int getRowCount() {
            // Counts data rows only; the header row at -1 is not included.
            return rows.size();
        }

        @Override
        public int getRowHeight(int row) {
            return rowHeight;
        }

        @Override
        public int getCellType(int row, int column) {
            // header row uses type 0, data rows type 1
            if (row < 0) return 0;
            // Cells in the name column of data rows (column -1, row 0 or more) also get type 1 and
            // so the data layout.
            return 1;
        }

        @Override
        public int getColumnCount() {
            // Data columns are 0 to 3; with the name column at -1 the table shows five columns.
            return 4;
        }

        @Override
        public int getColumnWidth(int column) {
            return columnWidth;
        }

        @Override
        public String getCellText(int row, int column) {
            // With no rows every cell, headers included, is blank, which is what the empty adapter
            // from onCreate shows.
            if (rows.size() == 0)
                return "";

            Log.d("DevLog", "Row= " + row + " Col=" + column);
            // For example, row -1 with column 1 gives "Total Amt", and row 0 with column 2 gives
            // the first item's discount as text, such as "12.5".
            if (row == -1) {
                if (column == -1) {
                    return "Name";
                } else if (column == 0) {
                    return "Total Trn";
                } else if (column == 1) {
                    return "Total Amt";
                } else if (column == 2) {
                    return "Disc";
                } else {
                    return "Charge";
                }
            } else {
                if (column == -1) {
                    return rows.get(row).getServiceName();
                } else if (column == 0) {
                    // Numbers are turned into text by string concatenation, so a double amount of
                    // 100 shows as "100.0".
                    return "" + rows.get(row).getTotalTransactions();
                } else if (column == 1) {
                    return "" + rows.get(row).getTotalAmount();
                } else if (column == 2) {
                    return "" + rows.get(row).getDiscount();
                } else {
                    return "" + rows.get(row).getCharge();
                }
            }
        }

        @Override
        public int getCellLayout(int row, int column) {
            final int type = getCellType(row, column);
            final int layout;
            switch (type) {
                case 0:
                    layout = R.layout.item_table1_header;
                    break;
                case 1:
                    layout = R.layout.item_table1;
                    break;
                default:
                    // getCellType only returns 0 or 1, so this is reached only if a new type is
                    // added without a layout.
                    throw new RuntimeException("Exception In Table Generate");
            }
            return layout;
        }

        @Override
        public int getViewTypeCount() {
            // Must match the number of distinct types getCellType returns, which is two.
            return 2;
        }
    }

}
