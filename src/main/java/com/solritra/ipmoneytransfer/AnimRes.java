/*
 * Re-exports three animation ids from com.belletia.R as constants, so the money-transfer package
 * can use them without importing R.
 */
package com.solritra.ipmoneytransfer;

import com.belletia.R;

/**
 * The money-transfer screens' animations, each the app's R value of the same name.
 */
public final class AnimRes {
    public static final int anim_recycler_item_show = R.anim.anim_recycler_item_show;
    public static final int pull_in_right = R.anim.pull_in_right;
    public static final int push_out_left = R.anim.push_out_left;

    private AnimRes() {
    }
}
