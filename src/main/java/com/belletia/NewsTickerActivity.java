package com.belletia;

import android.content.Intent;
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
        finish();
        Intent intent = new Intent(this, HomePage.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("backpage", "home");
        startActivity(intent);
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }
}
