/*
 * Shows the outstanding list that MemberOutstandingTask holds in its static field and loads
 * nothing itself. That list must therefore be filled before this screen opens. It is read once,
 * when the adapter is made.
 */
package com.belletia;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belletia.adapter.FirmStatementAdapter;
import com.norvalia.request.MemberOutstandingTask;

/**
 * The members' outstanding statements the report menu loaded (GetMemberOutstanding) before
 * opening this screen.
 */
public class MemberOutstanding extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.operator_list);
        setupToolbar();
        showError(getString(R.string.moutstanding));
        findViewById(R.id.back).setOnClickListener(v -> onBackPressed());
        RecyclerView list = findViewById(R.id.recycler_view);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new FirmStatementAdapter(this, MemberOutstandingTask.outstandingList, R.layout.firm_statement_row));
    }

    @Override
    public void onBackPressed() {
        backToHome("report");
    }
}
