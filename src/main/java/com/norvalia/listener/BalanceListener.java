/*
 * VoucherTask and SessionRequest call this once per reply with a single string result.
 */
package com.norvalia.listener;

/**
 * Called when a request that answers one piece of text (a balance, a status, the news) is done;
 * the status code and message of the reply are in UserSession.
 */
public interface BalanceListener {
    void onResult(String result);
}
