/*
 * Delivers the loaded pending top-up requests; callers read the outcome from the session status.
 */
package com.norvalia.listener;

import com.norvalia.data.TopupRequest;

import java.util.ArrayList;

/**
 * Receives the pending top-up requests once the list has been loaded; the status code and
 * message are in the session.
 */
public interface TopupRequestListCallback {
    void onResult(ArrayList<TopupRequest> requests);
}
