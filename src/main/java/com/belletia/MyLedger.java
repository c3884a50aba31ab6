/*
 * Loads the ledger for a date range and shows it as a list of LedgerEntry rows. Subclasses change
 * the screen through memberCode and titleRes. A null memberCode blocks the request, while "" asks
 * for the member's own ledger. The firm box is hidden here; a subclass that uses it shows it again
 * after super.onCreate.
 */
package com.belletia;

import android.os.Bundle;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belletia.adapter.LedgerAdapter;
import com.norvalia.BasePage;
import com.norvalia.MrRequestBuilder;
import com.norvalia.data.LedgerEntry;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The member's own ledger for a date range (SOAP GetLedger, REQTYPE LEDGER): particulars, date,
 * credit, debit and running balance of each entry.
 */
public class MyLedger extends BaseActivity {
    TextView fromDate, toDate;
    RecyclerView ledgerList;
    AutoCompleteTextView firmInput;

    /** The member whose ledger is asked for: "" is the member's own. */
    String memberCode() {
        return "";
    }

    /**
     * The title string resource, overridden by subclasses.
     */
    int titleRes() {
        return R.string.lbl_myledger;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.memberledger);
        setupToolbar();
        // titleRes is called from here, before the rest of a subclass's onCreate runs, so an
        // override must not depend on state that onCreate sets later.
        showError(getString(titleRes()));
        findViewById(R.id.back).setOnClickListener(v -> onBackPressed());
        // Kept as a field so that subclasses can show and fill it.
        firmInput = findViewById(R.id.autoCompleteTextView1);
        firmInput.setVisibility(View.GONE);
        fromDate = findViewById(R.id.setLedgerFromdate);
        toDate = findViewById(R.id.setLedgerTodate);
        DateField.attach(fromDate);
        DateField.attach(toDate);
        ledgerList = findViewById(R.id.listTrnReport);
        ledgerList.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.btn).setOnClickListener(v -> loadLedger());
    }

    void loadLedger() {
        // Checked before the dates so a missing member is reported first. memberCode is called
        // again when the request is built, so it must give the same value both times.
        if (memberCode() == null) {
            BasePage.showAlert(this, getString(R.string.plsenterfirm), R.drawable.error);
            return;
        }
        if (!DateField.valid(this, fromDate, toDate)) return;
        String request = MrRequestBuilder.buildLedgerRequest(fromDate.getText().toString(), toDate.getText().toString(), memberCode(), 1);
        fetchRows("GetLedger", request, "Ledger", rows -> {
            ArrayList<LedgerEntry> entries = new ArrayList<>();
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.optJSONObject(i);
                LedgerEntry entry = new LedgerEntry();
                entry.setParticulars(row.optString("PARTICULARS"));
                entry.setTransactionDate(row.optString("TRNDATE"));
                entry.setCredit(row.optString("CREDIT"));
                entry.setDebit(row.optString("DEBIT"));
                entry.setBalance(row.optString("BALANCE"));
                entries.add(entry);
            }
            // A fresh adapter replaces the old one on every load, so an empty reply clears the
            // list.
            ledgerList.setAdapter(new LedgerAdapter(entries, this));
        });
    }

    @Override
    public void onBackPressed() {
        backToHome("report");
    }
}
