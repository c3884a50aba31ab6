/*
 * Gathers shared error codes, error messages and two colour values for the library. The code and
 * message fields are public and not final, so any code can reassign them at run time; the colour
 * fields are fixed copies of ColorRes values.
 */
package org.briradex.aepslib.common;

import org.briradex.aepslib.ColorRes;

public class AepsConstants {
    public static String errorCode101 = "101";
    public static String errorCode102 = "102";
    public static String errorCode103 = "103";
    public static String errorCode104 = "104";
    public static String errorCode105 = "105";
    public static String errorCode106 = "106";
    public static String errorInvalidParameter = "Invalid Parameter Value";
    public static String errorBackPressed = "Back Pressed. Transaction Cancelled";
    public static String errorBankNotSelected = "Bank Not Selected";
    public static String errorDeviceNotRegistered = "Device not register against this BC";
    public static final int snackBarColor = ColorRes.snackBarColor1;
    public static final int lightDarkGreenColor = ColorRes.lightDarkGreen;
}
