/*
 * Re-exports eight colour ids from com.belletia.R as plain aliases, so changing a colour means
 * editing the resource, not this class. The private constructor keeps the class from being
 * instantiated from outside.
 */
package com.solritra.ipmoneytransfer;

import com.belletia.R;

/**
 * The money-transfer screens' colours, each the app's R value of the same name.
 */
public final class ColorRes {
    public static final int dialogErrorBackgroundColor = R.color.dialogErrorBackgroundColor;
    public static final int dialogInfoBackgroundColor = R.color.dialogInfoBackgroundColor;
    public static final int dialogSuccessBackgroundColor = R.color.dialogSuccessBackgroundColor;
    public static final int google_blue = R.color.google_blue;
    public static final int google_green = R.color.google_green;
    public static final int google_red = R.color.google_red;
    public static final int google_yellow = R.color.google_yellow;
    public static final int white = R.color.white;

    private ColorRes() {
    }
}
