/*
 * Reuses MyLedger's whole screen and request, changing only the title and which member is asked
 * for. It shows the firm box that MyLedger hides and fills it from the local member list. The code
 * of the picked suggestion is kept in pickedMemberCode.
 */
package com.belletia;

import android.os.Bundle;
import android.view.View;

import com.belletia.adapter.FirmArrayAdapter;
import com.norvalia.model.FirmItem;

/**
 * A child member's ledger: MyLedger's screen with the member picked from the local member list.
 */
public class MemberLedger extends MyLedger {
    String pickedMemberCode;

    @Override
    String memberCode() {
        // Returning null makes loadLedger alert and stop. An empty box blocks the request, and so
        // does a box with text where no suggestion was ever picked.
        return firmInput.getText().toString().trim().isEmpty() ? null : pickedMemberCode;
    }

    @Override
    int titleRes() {
        return R.string.lbl_memberledger;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // super.onCreate has already hidden this box, so it is shown again here.
        firmInput.setVisibility(View.VISIBLE);
        final FirmArrayAdapter firms = new FirmArrayAdapter(this, R.layout.autocompletetextview_layout, loadFirms(this, ""));
        firmInput.setThreshold(3);
        firmInput.setAdapter(firms);
        firmInput.setOnItemClickListener((parent, view, position, id) -> {
            FirmItem firm = firms.getItem(position);
            pickedMemberCode = firm.getMemberCode();
            firmInput.setText(firm.getFirmName());
        });
    }
}
