/*
 * Static copies of R.drawable ids under the same names, for code that refers to this class instead
 * of to R; there is no logic.
 */
package com.norvalia;

/**
 * Drawable ids of the dialog icons and the placeholder image.
 */
public final class ResIcons {
    public static final int error = R.drawable.error;
    public static final int success = R.drawable.success;
    public static final int imagenotavailable = R.drawable.imagenotavailable;
    public static final int ic_dialog_info = R.drawable.ic_dialog_info;
    public static final int white_background_border = R.drawable.white_background_border;
}
