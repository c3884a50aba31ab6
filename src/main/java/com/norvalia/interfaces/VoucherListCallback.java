/*
 * One-method callback that hands the loaded top-up receive rows to the screen.
 */
package com.norvalia.interfaces;

import com.norvalia.model.TopupReceiveItem;

import java.util.ArrayList;

/**
 * Receives the rows of the top-up receive list.
 */
public interface VoucherListCallback {
    void loadVoucherList(ArrayList<TopupReceiveItem> reportList);
}
