/*
 * Carries no data; the outcome must be read from UserSession.
 */
package com.norvalia.listeners;

/**
 * Called when a request is done; its status code and message are in UserSession.
 */
public interface ResultCallback {
    void onResult();
}
