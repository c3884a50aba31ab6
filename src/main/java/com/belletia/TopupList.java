/*
 * Lets the member pick a firm and a date range, then asks the server for the top-ups given in that
 * range and lists them. memberCode is shared state: the autocomplete click sets it and loadTopups
 * reads it. loadTopups first clears it when the text box is empty, so an empty box means all
 * members. Date checks, the request, progress and error handling are left to DateField and
 * fetchRows. The callback only maps each row into a TopupReceiveItem.
 */
package com.belletia;

import android.os.Bundle;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belletia.adapter.FirmArrayAdapter;
import com.belletia.adapter.TransactionAdapter3;
import com.norvalia.MrRequestBuilder;
import com.norvalia.model.FirmItem;
import com.norvalia.model.TopupReceiveItem;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The top-ups the member gave its members in a date range, for one member or all (SOAP
 * GetTopupList, REQTYPE GTL); the mirror of TopupReceiveList.
 */
public class TopupList extends BaseActivity {
    TextView fromDate, toDate;
    RecyclerView topupList;
    /**
     * Empty means no member filter. Only picking a suggestion sets it, so typed text that was
     * never picked has no effect on it.
     */
    String memberCode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.memberledger);
        setupToolbar();
        showError(getString(R.string.topuplist));
        findViewById(R.id.back).setOnClickListener(v -> onBackPressed());
        final AutoCompleteTextView firmInput = findViewById(R.id.autoCompleteTextView1);
        final FirmArrayAdapter firms = new FirmArrayAdapter(this, R.layout.autocompletetextview_layout, loadFirms(this, ""));
        // Suggestions appear only after three characters have been typed.
        firmInput.setThreshold(3);
        firmInput.setAdapter(firms);
        firmInput.setOnItemClickListener((parent, view, position, id) -> {
            FirmItem firm = firms.getItem(position);
            // The code is kept apart from the shown text, because the text field holds the firm
            // name, not the code.
            memberCode = firm.getMemberCode();
            firmInput.setText(firm.getFirmName());
        });
        fromDate = findViewById(R.id.setLedgerFromdate);
        toDate = findViewById(R.id.setLedgerTodate);
        DateField.attach(fromDate);
        DateField.attach(toDate);
        topupList = findViewById(R.id.listTrnReport);
        topupList.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.btn).setOnClickListener(v -> loadTopups());
    }

    void loadTopups() {
        // If DateField rejects the range, nothing is sent.
        if (!DateField.valid(this, fromDate, toDate)) return;
        TextView firmInput = findViewById(R.id.autoCompleteTextView1);
        // Without this reset, a firm picked earlier and then erased would still filter the report.
        if (firmInput.getText().toString().trim().isEmpty()) memberCode = "";
        String request = MrRequestBuilder.buildGtlRequest(memberCode, fromDate.getText().toString(), toDate.getText().toString());
        // Each press builds a new adapter in the callback, replacing the previous result in the
        // list.
        fetchRows("GetTopupList", request, "TopupList", rows -> {
            ArrayList<TopupReceiveItem> items = new ArrayList<>();
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.optJSONObject(i);
                TopupReceiveItem item = new TopupReceiveItem();
                item.setOrderDate(row.optString("ORDERDATE"));
                item.setOrderAmount(row.optString("ORDERAMT"));
                item.setPaymentMode(row.optString("PAYMENTMODE"));
                item.setTrnDate(row.optString("TOPUPDATE"));
                item.setTrnAmount(row.optString("TOPUPAMT"));
                item.setTrnBy(row.optString("TOPUPBY"));
                item.setFirmName(row.optString("FIRMNAME"));
                item.setWallet(row.optString("WTN"));
                item.setStatus(row.optString("STATUS"));
                items.add(item);
            }
            topupList.setAdapter(new TransactionAdapter3(this, items, R.layout.topup_list_row));
        });
    }

    @Override
    public void onBackPressed() {
        backToHome("report");
    }
}
