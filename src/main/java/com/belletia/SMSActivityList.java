/*
 * Builds a list of SMS recharge formats from the locally loaded operators and, on a tap, opens the
 * messaging app with that format prefilled. Only operators with a non-empty SMS code are listed.
 * Back always goes to the login screen, not to the previous activity.
 */
package com.belletia;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.norvalia.model.ServiceInfo;

import java.util.ArrayList;

/**
 * SMS mode: recharge by text message when there is no data connection. Lists each operator's SMS
 * format (operator code, customer number, amount, PIN); a tap opens the messaging app with it.
 */
public class SMSActivityList extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reportlist);
        setupToolbar();
        showError("SMS Recharge");
        findViewById(R.id.back).setOnClickListener(v -> onBackPressed());
        // Final so the item-click lambda reads the same list the adapter shows, with list
        // positions matching one to one.
        final ArrayList<String> formats = new ArrayList<>();
        for (ServiceInfo operator : loadOperators(this)) {
            if (operator.getSmsCode() != null && !operator.getSmsCode().isEmpty()) {
                // For example, name "X" with code "RA" gives "X : RA <Mobile No> <Amount> <PIN>".
                formats.add(operator.getServiceName() + " : " + operator.getSmsCode() + " <Mobile No> <Amount> <PIN>");
            }
        }
        ListView list = findViewById(R.id.list_report);
        list.setAdapter(new ArrayAdapter<>(this, R.layout.listview_raw, R.id.desc, formats));
        list.setOnItemClickListener((parent, view, position, id) -> {
            String format = formats.get(position);
            // "smsto:" with no number leaves the recipient for the user to fill in.
            Intent sms = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
            // indexOf finds the first " : " and +3 skips its three characters, so "X : RA <Mobile
            // No> ..." becomes "RA <Mobile No> ...". A service name that itself contains " : "
            // would be cut there instead.
            sms.putExtra("sms_body", format.substring(format.indexOf(" : ") + 3));
            startActivity(sms);
        });
    }

    @Override
    public void onBackPressed() {
        // Finishing first keeps this screen off the back stack once login is shown.
        finish();
        startActivity(new Intent(this, LoginActivity.class));
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }
}
