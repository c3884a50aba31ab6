/*
 * Reads the members from the local table and lists them, without sending any request to the
 * server. The none view is made visible only when the table gives no members.
 */
package com.belletia;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belletia.adapter.MemberAdapter;
import com.norvalia.model.MemberInfo;

import java.util.ArrayList;

/**
 * The member's own members, as HomePage stored them from GetMemberList in the local table.
 */
public class MemberList extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.operator_list);
        setupToolbar();
        showError(getString(R.string.lbl_memberlst));
        findViewById(R.id.back).setOnClickListener(v -> onBackPressed());
        ArrayList<MemberInfo> members = loadMembers(this);
        findViewById(R.id.none).setVisibility(members.isEmpty() ? View.VISIBLE : View.GONE);
        RecyclerView list = findViewById(R.id.recycler_view);
        list.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets the list once, so it is not reloaded while the screen stays open.
        list.setAdapter(new MemberAdapter(this, members, R.layout.member_custom_row));
    }

    @Override
    public void onBackPressed() {
        backToHome("report");
    }
}
