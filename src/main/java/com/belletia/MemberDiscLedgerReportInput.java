/*
 * Collects a date range and an optional member picked from the local firm list, then requests that
 * member's discount ledger. Each returned row is turned into one display string. The strings are
 * published through the static ledgerLines before MemberDiscLedgerReport starts, rather than being
 * put in the intent. memberCode is set only by picking a suggestion.
 */
package com.belletia;

import android.content.Intent;
import android.os.Bundle;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.belletia.adapter.FirmArrayAdapter;
import com.norvalia.MrRequestBuilder;
import com.norvalia.model.FirmItem;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Asks for the discount a member earned in a date range (SOAP GetMemberDiscountLedger, REQTYPE
 * DLEDGER with the member code) and hands the lines on to MemberDiscLedgerReport.
 */
public class MemberDiscLedgerReportInput extends BaseActivity {
    /** The lines of the last report, one text per entry. */
    public static ArrayList<String> ledgerLines = new ArrayList<>();
    TextView fromDate, toDate;
    /**
     * Empty means no member filter. It is set when a suggestion is picked, and cleared in
     * loadReport when the text box is empty.
     */
    String memberCode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.memberledger);
        setupToolbar();
        showError(getString(R.string.lbl_memberdiscledger));
        findViewById(R.id.back).setOnClickListener(v -> onBackPressed());
        final AutoCompleteTextView firmInput = findViewById(R.id.autoCompleteTextView1);
        final FirmArrayAdapter firms = new FirmArrayAdapter(this, R.layout.autocompletetextview_layout, loadFirms(this, ""));
        // Suggestions appear only after three characters have been typed.
        firmInput.setThreshold(3);
        firmInput.setAdapter(firms);
        firmInput.setOnItemClickListener((parent, view, position, id) -> {
            FirmItem firm = firms.getItem(position);
            memberCode = firm.getMemberCode();
            firmInput.setText(firm.getFirmName());
        });
        fromDate = findViewById(R.id.setLedgerFromdate);
        toDate = findViewById(R.id.setLedgerTodate);
        DateField.attach(fromDate);
        DateField.attach(toDate);
        findViewById(R.id.btn).setOnClickListener(v -> loadReport());
    }

    void loadReport() {
        if (!DateField.valid(this, fromDate, toDate)) return;
        // Typing over a picked firm keeps its code, but an emptied box resets it so the request
        // goes without a member.
        if (((TextView) findViewById(R.id.autoCompleteTextView1)).getText().toString().trim().isEmpty()) memberCode = "";
        // The day-ledger request carries an empty MEMBERCODE element, which is filled by text
        // replacement; with no member it stays empty.
        String request = MrRequestBuilder.buildDayLedgerRequest(fromDate.getText().toString(), toDate.getText().toString())
                .replace("<MEMBERCODE></MEMBERCODE>", "<MEMBERCODE>" + memberCode + "</MEMBERCODE>");
        fetchRows("GetMemberDiscountLedger", request, "DiscLedger", rows -> {
            ArrayList<String> lines = new ArrayList<>();
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.optJSONObject(i);
                // Each row becomes two lines: date and firm name, then particulars, amount and
                // discount. optString gives empty text for a missing key.
                lines.add(row.optString("TRNDATE") + "  " + row.optString("FIRMNAME") + "\n" + row.optString("PARTICULARS")
                        + "  Amount: " + row.optString("AMOUNT") + "  Discount: " + row.optString("DISCOUNT"));
            }
            // Replaced whole, never appended to, and set before startActivity so the list is in
            // place when the report screen opens.
            ledgerLines = lines;
            startActivity(new Intent(this, MemberDiscLedgerReport.class));
            overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
        });
    }

    @Override
    public void onBackPressed() {
        backToHome("report");
    }
}
