/*
 * Shows bill categories in a two-column grid handed to OperatorAdapter. The TAG extra picks the
 * mode: only when it equals the tollfree string does the title change, Mobile Recharge and DTH get
 * added and every name get the suffix. A missing extra gives the normal offline-services grid.
 */
package com.belletia;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belletia.adapter.OperatorAdapter;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The bill categories (electricity, gas, EMI, internet, insurance, water, landline, postpaid) as a
 * grid; a tap opens OperatorGrid for that category. With the TAG extra R.string.tollfree the
 * categories carry the "tollfree" suffix, so OperatorGrid shows their customer-care numbers.
 */
public class Utility_operator extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.operator_list);
        String tag = getIntent().getStringExtra("TAG");
        // Calling equals on the resource string means a null TAG cannot throw; it simply selects
        // the normal mode.
        boolean tollFree = getString(R.string.tollfree).equals(tag);
        setupToolbar();
        showError(tollFree ? getString(R.string.tollfree) : getString(R.string.offlineservices));
        findViewById(R.id.back).setOnClickListener(v -> onBackPressed());
        // The list is copied into an ArrayList because Arrays.asList is fixed-size, and add below
        // would fail on it.
        ArrayList<String> names = new ArrayList<>(Arrays.asList("Electricity Bill", "Gas Bill", "EMI Collection", "Internet Bill",
                "Insurance", "Water", "Landline", "postpaid"));
        if (tollFree) {
            names.add("Mobile Recharge");
            names.add("DTH");
            // The suffix is applied after the two extra names are added, so they get it too;
            // "Water" becomes "Watertollfree".
            for (int i = 0; i < names.size(); i++) names.set(i, names.get(i) + "tollfree");
        }
        RecyclerView grid = findViewById(R.id.recycler_view);
        grid.setLayoutManager(new GridLayoutManager(this, 2));
        grid.setAdapter(new OperatorAdapter(this, R.layout.gridview_operator_row, names));
    }

    @Override
    public void onBackPressed() {
        backToHome("home");
    }
}
