/*
 * OfflineReportRequest calls this once per reply with the parsed rows, or with an empty list on
 * failure.
 */
package com.norvalia.interfaces;

import com.norvalia.model.OfflineTransaction;

import java.util.ArrayList;

/**
 * Receives the rows of the offline-service transaction report.
 */
public interface OfflineReportCallback {
    void onReportResult(ArrayList<OfflineTransaction> transactions);
}
