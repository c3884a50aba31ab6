/*
 * Hosts MoneyTransferFragment in frame_container under a toolbar titled with the cash deposit
 * string, and returns to HomePage's home tab on Back.
 */
package com.belletia;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentTransaction;

import com.solritra.ipmoneytransfer.MoneyTransferFragment;

public class IPMTHomePage extends BaseActivity {
    @Override
    public void onBackPressed() {
        // CLEAR_TOP removes activities above an existing HomePage, which is then recreated, so its
        // onCreate reads "backpage"="home" and selects the home tab.
        finish();
        Intent i = new Intent(IPMTHomePage.this, HomePage.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.putExtra("backpage", "home");
        startActivity(i);
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ip_mt_homepage);
        setupToolbar();
        showError(getResources().getString(R.string.cash_deposite));
        ImageView back = (ImageView) findViewById(R.id.back);
        // The toolbar's back image calls onBackPressed, so both back paths behave the same.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frame_container, new MoneyTransferFragment());
        transaction.commit();
    }

}
