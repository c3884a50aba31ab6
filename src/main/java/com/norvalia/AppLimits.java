/*
 * Plain public static fields with no logic, read and written directly by the screens. Until
 * something assigns them, the ints hold 0, themeName is empty and mAlertDialog is null, and they
 * last only as long as the process.
 */
package com.norvalia;

import android.app.AlertDialog;

/**
 * Values the screens share while the app runs: the member's limits and levels (parsed from
 * UserSession), the theme, the last alert shown, and request codes.
 */
public class AppLimits {
    public static int riLimitMe;
    public static int riDefaultProj;
    public static int currentLimit;
    public static int thresholdLimit;
    public static int memberLevel;
    public static int retailerLevel;
    public static int userLevel;
    public static int minLevel;
    public static int patternLevel;
    public static int currentLevel;
    public static int maxLevel;
    public static int minParentLevel;
    public static int memberType;
    public static int retailerType;
    public static String themeName = "";
    public static AlertDialog mAlertDialog;
    public static final int ADD_BENEFICIARY_REQUEST = 101;
}
