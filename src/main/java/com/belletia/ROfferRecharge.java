/*
 * Copies its own intent, extras included, points it at Prepaid and finishes. This screen is
 * therefore never shown, and back from Prepaid does not return to it.
 */
package com.belletia;

import android.content.Intent;
import android.os.Bundle;

/**
 * A recharge from the operator's R-offers for the number: hands on to Prepaid (its R-Offer button
 * lists the offers and fills the amount) with the operator's extras.
 */
public class ROfferRecharge extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(getIntent());
        intent.setClass(this, Prepaid.class);
        startActivity(intent);
        finish();
    }
}
