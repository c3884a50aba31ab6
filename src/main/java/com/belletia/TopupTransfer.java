/*
 * Moves balance to a chosen member. The autocomplete click stores the member code; submit then
 * checks member, amount and connection before posting the transfer. The voucher layout is reused
 * with its date and remove controls hidden. titleRes, method and request supply the title, SOAP
 * method name and request body used by onCreate and submit, so a subclass can override them
 * without touching the flow. On success, the balance from the reply goes into UserSession, the
 * header and balance listeners are refreshed, and amount and remark are cleared while the member
 * stays selected.
 */
package com.belletia;

import android.os.Bundle;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import com.belletia.adapter.FirmArrayAdapter;
import com.norvalia.BasePage;
import com.norvalia.MrRequestBuilder;
import com.norvalia.SoapPost;
import com.norvalia.model.FirmItem;
import com.norvalia.model.UserSession;

/**
 * Moves balance from the member's wallet to one of its members (SOAP TopupTransfer, REQTYPE
 * TOPUP), on VoucherEntry's layout: the member picked from the local member list, an amount and
 * a remark.
 */
public class TopupTransfer extends BaseActivity {
    /**
     * Set only from a picked suggestion; empty means no member has been chosen.
     */
    String memberCode = "";
    AutoCompleteTextView firmInput;
    EditText amountInput, remarkInput;

    int titleRes() {
        return R.string.txt_topup;
    }

    String method() {
        return "TopupTransfer";
    }

    String request(String memberCode, double amount, String remark) {
        return MrRequestBuilder.buildTopupRequest(memberCode, amount, 1, "0", remark);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.voucherentry);
        setupToolbar();
        showError(getString(titleRes()));
        findViewById(R.id.back).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.setVoucherdate).setVisibility(View.GONE);
        findViewById(R.id.removeVoucher).setVisibility(View.GONE);
        firmInput = findViewById(R.id.autoCompleteTextView1);
        amountInput = findViewById(R.id.voucher_amount);
        remarkInput = findViewById(R.id.voucher_remarks);
        final FirmArrayAdapter firms = new FirmArrayAdapter(this, R.layout.autocompletetextview_layout, loadFirms(this, ""));
        firmInput.setThreshold(3);
        firmInput.setAdapter(firms);
        firmInput.setOnItemClickListener((parent, view, position, id) -> {
            FirmItem firm = firms.getItem(position);
            memberCode = firm.getMemberCode();
            firmInput.setText(firm.getFirmName());
        });
        findViewById(R.id.voucher_button).setOnClickListener(v -> submit());
    }

    void submit() {
        double amount = 0;
        try {
            // Text such as "12a" fails parsing and leaves amount at 0. The blank-text check below
            // is what tells an empty field apart from bad text.
            amount = Double.parseDouble(amountInput.getText().toString().trim());
        } catch (NumberFormatException ex) {
            amount = 0;
        }
        // Clearing the box after a pick drops the stored member, so the firm check below fires.
        if (firmInput.getText().toString().trim().isEmpty()) memberCode = "";
        // Checks run in order and only the first failure is shown: member, then an empty amount,
        // then an amount not above zero (unparsable text lands here), then the connection.
        if (memberCode.isEmpty()) {
            BasePage.showAlert(this, getString(R.string.plsenterfirm), R.drawable.error);
        } else if (amountInput.getText().toString().trim().isEmpty()) {
            BasePage.showAlert(this, getString(R.string.plsenteramnt), R.drawable.error);
        } else if (amount <= 0) {
            BasePage.showAlert(this, getString(R.string.plsentercrectamnt), R.drawable.error);
        } else if (!BasePage.isNetworkConnected(this)) {
            BasePage.showAlert(this, getString(R.string.checkinternet), R.drawable.error);
        } else {
            BasePage.showProgress(this);
            // method() serves both as the SOAP method name and as the fourth argument to
            // SoapPost.send.
            SoapPost.send(this, method(), request(memberCode, amount, remarkInput.getText().toString().trim()), method(), mrresp -> {
                // Success needs a reply and status code "0" in UserSession. Either way the alert
                // shows the server message, with the matching icon.
                boolean ok = mrresp != null && UserSession.getStatusCode().equals("0");
                // The cached balance changes only when the reply carries BALANCE.
                if (ok && mrresp.has("BALANCE")) UserSession.setBalance(mrresp.optString("BALANCE"));
                BasePage.showAlert(this, UserSession.getStatusMessage(), ok ? R.drawable.success : R.drawable.error);
                if (ok) {
                    refreshHeader();
                    BasePage.sendBalanceUpdate(this);
                    // The member selection is kept, so another transfer to the same member needs
                    // only a new amount.
                    amountInput.setText("");
                    remarkInput.setText("");
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        backToHome("home");
    }
}
