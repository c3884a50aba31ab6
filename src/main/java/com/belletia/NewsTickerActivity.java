/*
 * Shows the news text already held in the inherited newsText and fetches nothing. It shows
 * whatever that field held when the screen was created.
 */
package com.belletia;

import android.os.Bundle;
import android.widget.TextView;

/**
 * The news text the home footer loaded (BaseActivity.newsText), in full.
 */
public class NewsTickerActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.text_page);
        setupToolbar();
        showError(getString(R.string.notification_txt));
        findViewById(R.id.back).setOnClickListener(v -> onBackPressed());
        ((TextView) findViewById(R.id.text_body)).setText(newsText);
    }

    @Override
    public void onBackPressed() {
        backToHome("home");
    }
}
