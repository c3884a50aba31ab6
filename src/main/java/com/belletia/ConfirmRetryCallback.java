/*
 * Yes-button callback for the quote dialog: exec passes the handler's stored amount and account
 * number to confirmSettlement on the same activity.
 */
package com.belletia;

import com.awesomedialog.blennersilva.awesomedialoglibrary.interfaces.Closure;

class ConfirmRetryCallback implements Closure {
    final SettlementResponseHandler handler;

    ConfirmRetryCallback(SettlementResponseHandler handler) {
        this.handler = handler;
    }

    public void exec() {
        this.handler.settlement.confirmSettlement(this.handler.amount, this.handler.accountNo);
    }
}
