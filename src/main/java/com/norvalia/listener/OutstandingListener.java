/*
 * Single callback for the outstanding rows; the list alone does not show success, so callers check
 * the session status code too.
 */
package com.norvalia.listener;

import com.norvalia.model.OutstandingItem;

import java.util.ArrayList;

/**
 * Receives the rows of a member outstanding request (GetMemberOutstanding) once it has answered;
 * the status code and message are in the session.
 */
public interface OutstandingListener {
    void onResponse(ArrayList<OutstandingItem> outstandingList);
}
