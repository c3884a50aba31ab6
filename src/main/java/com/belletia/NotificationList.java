package com.belletia;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.norvalia.BasePage;
import com.norvalia.MrRequestBuilder;
import com.norvalia.SoapPost;
import com.norvalia.model.UserSession;

import org.json.JSONArray;

import java.util.ArrayList;

/**
 * The notifications (the news items of GetNewsList, REQTYPE GNL) as a list; opened from the home
 * toolbar's bell through the action "com.belletia.NotificationList".
 */
public class NotificationList extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reportlist);
        setupToolbar();
        showError(getString(R.string.notification_txt));
        findViewById(R.id.back).setOnClickListener(v -> onBackPressed());
        final ListView list = findViewById(R.id.list_report);
        if (!BasePage.isNetworkConnected(this)) {
            BasePage.showAlert(this, getString(R.string.checkinternet), R.drawable.error);
            return;
        }
        BasePage.showProgress(this);
        SoapPost.send(this, "GetNewsList", MrRequestBuilder.buildGnlRequest(), "Notification", mrresp -> {
            BasePage.dismissProgress();
            if (mrresp == null || !UserSession.getStatusCode().equals("0")) {
                BasePage.showAlert(this, UserSession.getStatusMessage(), R.drawable.error);
                return;
            }
            ArrayList<String> items = new ArrayList<>();
            JSONArray rows = SoapPost.rows(mrresp);
            for (int i = 0; i < rows.length(); i++) items.add(rows.optJSONObject(i).optString("NEWS"));
            list.setAdapter(new ArrayAdapter<>(this, R.layout.listview_raw, R.id.desc, items));
        });
    }

    @Override
    public void onBackPressed() {
        finish();
        Intent intent = new Intent(this, HomePage.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("backpage", "home");
        startActivity(intent);
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }
}
