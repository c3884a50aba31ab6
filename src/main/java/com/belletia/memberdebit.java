/*
 * Supplies the three hooks TopupTransfer calls: the screen title, the SOAP method name, and the
 * MRREQ body that MrRequestBuilder.buildDebitRequest builds from the member code, amount and
 * reason.
 */
package com.belletia;

import com.norvalia.MrRequestBuilder;

/**
 * Takes balance back from one of the member's members into the member's wallet (SOAP
 * MemberDebit, REQTYPE DEB): TopupTransfer's screen with the remark as the reason.
 */
public class memberdebit extends TopupTransfer {

    @Override
    int titleRes() {
        return R.string.txt_mdebit;
    }

    @Override
    String method() {
        return "MemberDebit";
    }

    @Override
    String request(String memberCode, double amount, String reason) {
        return MrRequestBuilder.buildDebitRequest(memberCode, amount, reason, 1);
    }
}
