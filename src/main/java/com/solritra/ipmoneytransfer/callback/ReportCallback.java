/*
 * Declares three callbacks for report results with code, status, raw response and beneficiaries,
 * for loaded records, and for index changes.
 */
package com.solritra.ipmoneytransfer.callback;

import com.solritra.ipmoneytransfer.model.Beneficiary;

import java.util.ArrayList;

public interface ReportCallback {
    void onReportResult(String sstatcode, int sttrnstatus, String responseString, ArrayList<Beneficiary> beneficiaryArrayList);

    void onRecordsLoaded(ArrayList<Beneficiary> beneficiaryArrayList);

    void onIndexChanged(int currentIndex);

}
