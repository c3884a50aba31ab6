/*
 * Exposes the library's animation resources as static ints taken from R at class load; the class
 * holds nothing but these constants.
 */
package org.briradex.aepslib;

import com.belletia.R;

/**
 * The AEPS library's animations, each the R value of the same name.
 */
public class AnimIds {
    public static final int bounce = R.anim.bounce;
    public static final int close1 = R.anim.close1;
    public static final int close2 = R.anim.close2;
    public static final int slide_from_right = R.anim.slide_from_right;
    public static final int slide_in = R.anim.slide_in;
    public static final int slide_out = R.anim.slide_out;
    public static final int slide_to_left = R.anim.slide_to_left;
    public static final int zoom_in = R.anim.zoom_in;
}
