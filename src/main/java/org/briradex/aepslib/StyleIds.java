/*
 * Exposes the library's style resource ids from com.belletia's R.style as constants.
 */
package org.briradex.aepslib;

import com.belletia.R;

/**
 * The AEPS library's styles, each the R value of the same name.
 */
public class StyleIds {
    public static final int alertDialog = R.style.alertDialog;
    public static final int Base_Theme_AppCompat_Light_Dialog_Alert = R.style.Base_Theme_AppCompat_Light_Dialog_Alert;
}
