/*
 * Exposes the library's string resource ids from com.belletia's R.string as constants.
 */
package org.briradex.aepslib;

import com.belletia.R;

/**
 * The AEPS library's strings, each the R value of the same name.
 */
public class StringIds {
    public static final int Airtel_constent_string = R.string.Airtel_constent_string;
    public static final int app_name = R.string.app_name;
}
