/*
 * Re-exports six drawable ids from com.belletia.R for the money-transfer package. IPBasePage takes
 * its alert icons from here.
 */
package com.solritra.ipmoneytransfer;

import com.belletia.R;

/**
 * The money-transfer screens' drawables, each the app's R value of the same name.
 */
public final class DrawableRes {
    /**
     * error and ic_dialog_error are separate resources; IPBasePage's error popups use
     * ic_dialog_error.
     */
    public static final int error = R.drawable.error;
    public static final int ic_dialog_error = R.drawable.ic_dialog_error;
    public static final int ic_dialog_info = R.drawable.ic_dialog_info;
    public static final int ic_send_money = R.drawable.ic_send_money;
    public static final int ic_success = R.drawable.ic_success;
    public static final int ic_transaction_report = R.drawable.ic_transaction_report;

    private DrawableRes() {
    }
}
