/*
 * Takes no data; the caller learns only that the action finished.
 */
package com.norvalia.listener;

/**
 * Told when an action on a top-up request (accept or reject) has been completed.
 */
public interface RequestCallback {
    void onRequestComplete();
}
