/*
 * Exposes the library's colour resources as static ints taken from R at class load; the class
 * holds nothing but these constants.
 */
package org.briradex.aepslib;

import com.belletia.R;

/**
 * The AEPS library's colours, each the R value of the same name.
 */
public class ColorRes {
    public static final int bhartgray = R.color.bhartgray;
    public static final int bitGreen = R.color.bitGreen;
    public static final int blue1 = R.color.blue1;
    public static final int darkGreen2 = R.color.darkGreen2;
    public static final int lightDarkGreen = R.color.lightDarkGreen;
    public static final int red1 = R.color.red1;
    public static final int snackBarColor1 = R.color.snackBarColor1;
    public static final int yellow_dark = R.color.yellow_dark;
}
