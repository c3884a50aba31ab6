/*
 * Reuses Postpaid's recharge screen for DTH, changing the number hint, the number check and the
 * request sent.
 */
package com.belletia;

import com.norvalia.MrRequestBuilder;

/**
 * Recharges a DTH customer id for one operator (SOAP DTHRecharge, REQTYPE DRCH): Postpaid's screen
 * with the customer id in place of the mobile number.
 */
public class DTH extends Postpaid {

    @Override
    String numberHint() {
        return "Customer ID";
    }

    @Override
    String checkNumber(String number) {
        // Any non-empty id passes with null; an empty one returns the message to show.
        return number.isEmpty() ? "Please Enter Customer ID" : null;
    }

    @Override
    void pay(String number, double amount) {
        sendRecharge(this, "DTHRecharge", MrRequestBuilder.buildDrchRequest(number, amount, "0", oprCode));
    }

    @Override
    String backTag() {
        return "DTH";
    }
}
