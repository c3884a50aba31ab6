/*
 * Fetches the member's self-added bank accounts once, when the screen is created, and shows them
 * in a vertical RecyclerView. The connection check comes first: with no network it alerts and
 * stops, and the list stays empty. Success is judged by the status code held in UserSession, not
 * by the reply object alone. Each row of the reply becomes a BankAccount for BankAccountAdapter2.
 */
package com.belletia;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belletia.adapter.BankAccountAdapter2;
import com.norvalia.BasePage;
import com.norvalia.MrRequestBuilder;
import com.norvalia.SoapPost;
import com.norvalia.data.BankAccount;
import com.norvalia.model.UserSession;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The member's own bank accounts added through SelfBankMaster (SOAP GetMemberSelfBank, REQTYPE
 * GMSB).
 */
public class SelfBanklist extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.operator_list);
        setupToolbar();
        showError(getString(R.string.selfbamklist));
        findViewById(R.id.back).setOnClickListener(v -> onBackPressed());
        final RecyclerView list = findViewById(R.id.recycler_view);
        // The layout manager is set before the early return, so the RecyclerView is usable even
        // when no adapter is ever attached.
        list.setLayoutManager(new LinearLayoutManager(this));
        if (!BasePage.isNetworkConnected(this)) {
            BasePage.showAlert(this, getString(R.string.checkinternet), R.drawable.error);
            return;
        }
        BasePage.showProgress(this);
        SoapPost.send(this, "GetMemberSelfBank", MrRequestBuilder.buildPlainRequest("GMSB"), "SelfBank", mrresp -> {
            BasePage.dismissProgress();
            // A null reply or any status code other than "0" counts as failure. The "none" view is
            // then shown and the server's status message becomes the alert text.
            if (mrresp == null || !UserSession.getStatusCode().equals("0")) {
                findViewById(R.id.none).setVisibility(View.VISIBLE);
                BasePage.showAlert(this, UserSession.getStatusMessage(), R.drawable.error);
                return;
            }
            ArrayList<BankAccount> accounts = new ArrayList<>();
            JSONArray rows = SoapPost.rows(mrresp);
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.optJSONObject(i);
                BankAccount account = new BankAccount();
                // Missing keys fall back to 0 from optInt and to an empty string from optString,
                // so a partial row still yields an account.
                account.setAccountId(row.optInt("AccountID"));
                account.setBankName(row.optString("BankName"));
                account.setAccountName(row.optString("AccountName"));
                account.setAccountNo(row.optString("AccountNo"));
                account.setIfscCode(row.optString("IFSCCode"));
                accounts.add(account);
            }
            // An empty result still sets an adapter, which gives an empty list without showing the
            // "none" view.
            list.setAdapter(new BankAccountAdapter2(this, accounts, R.layout.bank_account_row2));
        });
    }

    @Override
    public void onBackPressed() {
        // Passes "support" to backToHome, so Back returns to that tab rather than to the previous
        // activity.
        backToHome("support");
    }
}
