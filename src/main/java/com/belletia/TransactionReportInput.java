/*
 * Shows the member's recharge transactions for a date range and a chosen status. The operator
 * selector in the layout is hidden. The spinner shows the statusOption labels, while statusIds
 * holds the matching ids from statusID at the same positions. loadReport checks the dates, turns
 * the selected position into a numeric status and hands the request to fetchRows. Its callback
 * maps each row into a TransactionItem for TransactionAdapter4.
 */
package com.belletia;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belletia.adapter.TransactionAdapter4;
import com.norvalia.MrRequestBuilder;
import com.norvalia.c.TransactionItem;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The member's recharges in a date range with a status (SOAP GetTransactionReport, REQTYPE TRL),
 * on OSerRptInput's layout; a row's complaint icon raises a complaint about it.
 */
public class TransactionReportInput extends BaseActivity {
    TextView fromDate, toDate;
    Spinner statusSpinner;
    RecyclerView reportList;
    /**
     * Parallel to the spinner labels: index i holds the id for the label at position i, so both
     * arrays must keep the same order and length.
     */
    String[] statusIds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.transactionreportinput);
        setupToolbar();
        showError(getString(R.string.trnreport));
        findViewById(R.id.back).setOnClickListener(v -> onBackPressed());
        // The shared layout has an operator field that this report does not use.
        findViewById(R.id.trn_operator).setVisibility(View.GONE);
        fromDate = findViewById(R.id.setTrnFromdate);
        toDate = findViewById(R.id.setTrnTodate);
        DateField.attach(fromDate);
        DateField.attach(toDate);
        statusSpinner = findViewById(R.id.trn_status);
        statusSpinner.setAdapter(new ArrayAdapter<>(this, R.layout.report_status_row, getResources().getStringArray(R.array.statusOption)));
        statusIds = getResources().getStringArray(R.array.statusID);
        reportList = findViewById(R.id.listTrnReport);
        reportList.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.btn_trnreport).setOnClickListener(v -> loadReport());
    }

    void loadReport() {
        if (!DateField.valid(this, fromDate, toDate)) return;
        // For example, spinner position 2 reads statusIds[2] and parses it as an int, so every id
        // string must be an integer.
        int status = Integer.parseInt(statusIds[statusSpinner.getSelectedItemPosition()]);
        String request = MrRequestBuilder.buildTransactionListRequest(fromDate.getText().toString(), toDate.getText().toString(), status);
        fetchRows("GetTransactionReport", request, "TrnReport", rows -> {
            ArrayList<TransactionItem> items = new ArrayList<>();
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.optJSONObject(i);
                TransactionItem item = new TransactionItem();
                item.setTransactionNo(row.optString("TRNNO"));
                item.setDate(row.optString("TRNDATE"));
                item.setMobileNo(row.optString("CUSTNO"));
                item.setAmount(row.optString("AMT"));
                item.setOperatorId(row.optString("OPRID"));
                // OPRID fills the operator id and SERID the operator code, under the names the
                // server uses.
                item.setOperatorCode(row.optString("SERID"));
                item.setDiscountAmount(row.optString("DISCRS"));
                item.setDiscountPercent(row.optString("DISCPER"));
                item.setServiceType(row.optString("SERTYPE"));
                item.setImageName(row.optString("SERNAME"));
                item.setStatus(row.optString("STATUS"));
                items.add(item);
            }
            // Each search replaces the adapter, so old results vanish even when the new range
            // returns no rows.
            reportList.setAdapter(new TransactionAdapter4(this, items, R.layout.trn_report_row));
        });
    }

    @Override
    public void onBackPressed() {
        backToHome("report");
    }
}
