/*
 * Forwards straight to Utility_operator with the toll-free TAG, then finishes so that Back from
 * the grid never lands on this empty screen.
 */
package com.belletia;

import android.content.Intent;
import android.os.Bundle;

/**
 * The operators' toll-free numbers: hands on to Utility_operator in its toll-free mode.
 */
public class TollFree extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, Utility_operator.class);
        intent.putExtra("TAG", getString(R.string.tollfree));
        startActivity(intent);
        finish();
    }
}
