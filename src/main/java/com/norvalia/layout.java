/*
 * Exposes three layout resource ids as constants so the detail screen can inflate them by these
 * names.
 */
package com.norvalia;

/**
 * Layout ids OSerDynamicDetail inflates.
 */
public final class layout {
    public static final int oser_detail_layout = R.layout.oser_detail_layout;
    public static final int listview_raw = R.layout.listview_raw;
    public static final int lastthreerecharge_custom = R.layout.lastthreerecharge_custom;
}
