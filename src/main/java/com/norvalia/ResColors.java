/*
 * Constants only, holding R.color ids so other code can refer to them through this class.
 */
package com.norvalia;

/**
 * Colour ids of the info dialog.
 */
public final class ResColors {
    public static final int dialogInfoBackgroundColor = R.color.dialogInfoBackgroundColor;
    public static final int white = R.color.white;
}
