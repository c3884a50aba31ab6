/*
 * Exposes the strings the money-transfer screens show as static ints, each taken from R.
 * IPMTReport uses checkinternet, common_error and ip_transaction_report for its title and
 * messages.
 */
package com.solritra.ipmoneytransfer;

import com.belletia.R;

/**
 * The money-transfer screens' strings, each the app's R value of the same name.
 */
public final class StringRes {
    public static final int checkinternet = R.string.checkinternet;
    public static final int common_error = R.string.common_error;
    public static final int dialog_no_button = R.string.dialog_no_button;
    public static final int dialog_ok_button = R.string.dialog_ok_button;
    public static final int dialog_yes_button = R.string.dialog_yes_button;
    public static final int ip_registration = R.string.ip_registration;
    public static final int ip_send_money = R.string.ip_send_money;
    public static final int ip_transaction_report = R.string.ip_transaction_report;
    public static final int location_permission_dialog_title = R.string.location_permission_dialog_title;
    public static final int location_services_off = R.string.location_services_off;
    public static final int open_location_settings = R.string.open_location_settings;

    /**
     * Private, so the holder is never instantiated.
     */
    private StringRes() {
    }
}
