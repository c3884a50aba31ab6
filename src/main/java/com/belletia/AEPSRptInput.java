/*
 * Lists the member's AEPS transactions for a chosen date range and status. onCreate sets up the
 * shared report layout and hides its operator field. The button calls loadReport, which checks the
 * dates and builds the request from both date fields and the status picked, then hands it to
 * fetchRows. Only a successful reply reaches the row callback, which maps each JSON row to a
 * TransactionInfo and shows the items in the list.
 */
package com.belletia;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belletia.adapter.TransactionAdapter;
import com.norvalia.MrRequestBuilder;
import com.norvalia.data.TransactionInfo;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The member's AEPS transactions in a date range with a status (SOAP GetAEPSReport, REQTYPE
 * AEPSRPT with FDT, TDT, SERSMSCODE and STATUS), on OSerRptInput's layout.
 */
public class AEPSRptInput extends BaseActivity {
    TextView fromDate, toDate;
    Spinner statusSpinner;
    RecyclerView reportList;
    /**
     * Codes sent for each status, matched to the labels of R.array.statusOption by position:
     * picking the third label sends statusIds[2], so both arrays must keep the same order and
     * length.
     */
    String[] statusIds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.transactionreportinput);
        setupToolbar();
        showError(getString(R.string.aepsreport));
        findViewById(R.id.back).setOnClickListener(v -> onBackPressed());
        // The shared layout's operator picker has no use for this report, so it is hidden.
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
        // Nothing is sent while DateField rejects the two dates.
        if (!DateField.valid(this, fromDate, toDate)) return;
        String request = MrRequestBuilder.buildStatusRequest("AEPSRPT", fromDate.getText().toString(), toDate.getText().toString(),
                "0", statusIds[statusSpinner.getSelectedItemPosition()]);
        fetchRows("GetAEPSReport", request, "AEPSReport", rows -> {
            ArrayList<TransactionInfo> items = new ArrayList<>();
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.optJSONObject(i);
                TransactionInfo item = new TransactionInfo();
                item.setTransactionId(row.optString("TRNID"));
                item.setTransactionDate(row.optString("TRNDATE"));
                item.setCustomerNo(row.optString("CUSTNO"));
                item.setAmount(row.optString("AMOUNT"));
                item.setServiceType(row.optString("SERVICE"));
                item.setStatus(row.optString("STATUS"));
                item.setRemarks(row.optString("REMARKS"));
                item.setBankRefNo(row.optString("BANKREF"));
                item.setBankCode(row.optString("BANKCODE"));
                items.add(item);
            }
            // Each load sets a fresh adapter, so the list shows only the latest reply's rows, and
            // a reply with no rows leaves it empty.
            reportList.setAdapter(new TransactionAdapter(this, items, R.layout.transaction_row));
        });
    }

    @Override
    public void onBackPressed() {
        backToHome("report");
    }
}
