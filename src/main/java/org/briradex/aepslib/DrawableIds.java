/*
 * Exposes the library's drawable resource ids as public int constants under org.briradex.aepslib,
 * each copied from the com.belletia R class, so library code reaches its drawables through this
 * class instead of importing R.
 */
package org.briradex.aepslib;

import com.belletia.R;

/**
 * The AEPS library's drawables, each the R value of the same name.
 */
public class DrawableIds {
    public static final int aeps_logo = R.drawable.aeps_logo;
    public static final int curve_rect_gray = R.drawable.curve_rect_gray;
    public static final int hotel_booked_success = R.drawable.hotel_booked_success;
    public static final int ic_check_icon = R.drawable.ic_check_icon;
    public static final int icon_bank = R.drawable.icon_bank;
    public static final int icon_pend = R.drawable.icon_pend;
    public static final int icon_wrong = R.drawable.icon_wrong;
    public static final int layout_button_bg = R.drawable.layout_button_bg;
}
