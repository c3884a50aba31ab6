/*
 * One-method callback that delivers the parsed voucher report rows.
 */
package com.norvalia.listener;

import com.norvalia.model.VoucherItem;

import java.util.ArrayList;

/**
 * Receives the rows of the voucher report.
 */
public interface VoucherReportListener {
    void onResponse(ArrayList<VoucherItem> vouchers);
}
