/*
 * Gives the package's screens their layout ids as static ints, each taken from the R field of the
 * same name. The class cannot be instantiated.
 */
package com.solritra.ipmoneytransfer;

import com.belletia.R;

/**
 * The money-transfer screens' layouts, each the app's R value of the same name.
 */
public final class LayoutRes {
    public static final int ip_card_mtreport = R.layout.ip_card_mtreport;
    public static final int ip_db_otp_custom_layout = R.layout.ip_db_otp_custom_layout;
    /**
     * Inflated by MoneyTransferFragment, which casts the inflated root to ViewPager, so this
     * layout's root element must be a ViewPager.
     */
    public static final int ip_mt_fragment = R.layout.ip_mt_fragment;
    /**
     * IPMTReport sets this as its content view, so it must contain the mt_report_pager and
     * mt_report_empty views.
     */
    public static final int ip_mt_report = R.layout.ip_mt_report;
    public static final int ip_mt_sendmoney = R.layout.ip_mt_sendmoney;
    public static final int ip_otp_custom_layout = R.layout.ip_otp_custom_layout;
    public static final int ip_registration_custom_layout = R.layout.ip_registration_custom_layout;
    public static final int ip_send_detail_custom_view = R.layout.ip_send_detail_custom_view;
    public static final int item = R.layout.item;
    public static final int item_recycler_view = R.layout.item_recycler_view;
    public static final int listview_raw = R.layout.listview_raw;

    private LayoutRes() {
    }
}
