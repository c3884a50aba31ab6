/*
 * Shows the deposit bank accounts in a list as soon as the screen opens. onCreate checks the
 * network, shows the progress dialog and sends the request. The reply handler closes the dialog.
 * On failure it shows the "none" view with the status message; otherwise it turns each real row
 * into a BankItem for BankAccountAdapter.
 */
package com.belletia;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belletia.adapter.BankAccountAdapter;
import com.norvalia.BasePage;
import com.norvalia.MrRequestBuilder;
import com.norvalia.SoapPost;
import com.norvalia.model.BankItem;
import com.norvalia.model.UserSession;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The company's bank accounts a member may deposit into (SOAP GetBankList, REQTYPE GBL, TYPE 3,
 * the admin's banks TopupRequest offers).
 */
public class BankDetailsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.operator_list);
        setupToolbar();
        showError(getString(R.string.bankdetails));
        findViewById(R.id.back).setOnClickListener(v -> onBackPressed());
        final RecyclerView list = findViewById(R.id.recycler_view);
        list.setLayoutManager(new LinearLayoutManager(this));
        // Without a network the screen stops here with an empty list and sends no request.
        if (!BasePage.isNetworkConnected(this)) {
            BasePage.showAlert(this, getString(R.string.checkinternet), R.drawable.error);
            return;
        }
        BasePage.showProgress(this);
        // The plain GBL request gets a TYPE field inserted before the closing MRREQ tag, so
        // "...</MRREQ>" becomes "...<TYPE>3</TYPE></MRREQ>"; if the built request had no such tag,
        // the string would be sent unchanged.
        String request = MrRequestBuilder.buildPlainRequest("GBL").replace("</MRREQ>", "<TYPE>3</TYPE></MRREQ>");
        SoapPost.send(this, "GetBankList", request, "BankDetails", mrresp -> {
            BasePage.dismissProgress();
            // A null reply and a non-zero status code both count as failure; the message shown is
            // whatever UserSession holds after the reply.
            if (mrresp == null || !UserSession.getStatusCode().equals("0")) {
                findViewById(R.id.none).setVisibility(View.VISIBLE);
                BasePage.showAlert(this, UserSession.getStatusMessage(), R.drawable.error);
                return;
            }
            ArrayList<BankItem> banks = new ArrayList<>();
            JSONArray rows = SoapPost.rows(mrresp);
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.optJSONObject(i);
                if (row.optLong("BANKID") == 0) continue; // the list's "Select Bank" placeholder
                BankItem bank = new BankItem();
                bank.setBankId(row.optLong("BANKID"));
                bank.setBankName(row.optString("BANKNAME"));
                bank.setBranchName(row.optString("BRANCH"));
                bank.setAccountNo(row.optString("ACNO"));
                bank.setAccountHolderName(row.optString("ACNAME"));
                bank.setIfscCode(row.optString("IFSC"));
                bank.setAccountType(row.optString("ACTYPE"));
                banks.add(bank);
            }
            list.setAdapter(new BankAccountAdapter(this, banks, R.layout.bank_account_row));
        });
    }

    @Override
    public void onBackPressed() {
        backToHome("support");
    }
}
