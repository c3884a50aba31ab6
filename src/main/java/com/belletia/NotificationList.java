/*
 * Requests the news list from the server each time the screen is created. The NEWS text of every
 * row is shown in a plain list. Nothing is cached, and the list stays empty until the reply's
 * callback sets the adapter.
 */
package com.belletia;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.norvalia.MrRequestBuilder;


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
        fetchRows("GetNewsList", MrRequestBuilder.buildGnlRequest(), "Notification", rows -> {
            ArrayList<String> items = new ArrayList<>();
            // Only the NEWS field of each row is kept; a row without it gives an empty line.
            for (int i = 0; i < rows.length(); i++) items.add(rows.optJSONObject(i).optString("NEWS"));
            list.setAdapter(new ArrayAdapter<>(this, R.layout.listview_raw, R.id.desc, items));
        });
    }

    @Override
    public void onBackPressed() {
        backToHome("home");
    }
}
