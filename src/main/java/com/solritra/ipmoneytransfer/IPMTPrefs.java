/*
 * Keeps one sender's details in a private shared-preferences file, one key per field.
 * saveSenderDetails writes all eight keys at once, so a later save fully replaces the earlier
 * sender. The getters read any single key back with a default supplied by the caller.
 */
package com.solritra.ipmoneytransfer;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The money-transfer sender found by the last lookup, kept in shared preferences. The sender's
 * mobile is one value read under three names (KEY_SENDER_MOBILE, REMITTER_MOBILE, KEY_USER_CODE).
 */
public class IPMTPrefs {

    private static final String PREF_NAME = "ipmt_sender";

    public static final String KEY_SENDER_NO = "sender_no";
    public static final String KEY_SENDER_MOBILE = "sender_mobile";
    /**
     * REMITTER_MOBILE and KEY_USER_CODE are aliases of KEY_SENDER_MOBILE, so reads under them
     * return the same stored string. Giving an alias its own value would point it at a key that
     * saveSenderDetails does not write.
     */
    public static final String REMITTER_MOBILE = KEY_SENDER_MOBILE;
    public static final String KEY_USER_CODE = KEY_SENDER_MOBILE;
    public static final String KEY_SENDER_NAME = "sender_name";
    public static final String KEY_SENDER_LIMIT = "sender_limit";
    public static final String VERIFY_CHARGE = "verify_charge";
    public static final String KEY_IMPS_ENABLED = "imps_enabled";
    public static final String KEY_NEFT_ENABLED = "neft_enabled";
    public static final String KEY_LOCATION_ENABLED = "location_enabled";

    private final SharedPreferences preferences;

    public IPMTPrefs(Context context) {
        preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Writes every field through one editor. apply() updates the in-memory values at once and
     * writes to disk in the background, so a read right after the save already sees them. The
     * sender number and the three flags are ints and must be read with getInt; the rest are
     * strings. SharedPreferences throws ClassCastException on a type mismatch.
     */
    public void saveSenderDetails(int cno, String cmno, String cnm, String limit, String rvc, int imps, int neft, int location) {
        preferences.edit()
                .putInt(KEY_SENDER_NO, cno)
                .putString(KEY_SENDER_MOBILE, cmno)
                .putString(KEY_SENDER_NAME, cnm)
                .putString(KEY_SENDER_LIMIT, limit)
                .putString(VERIFY_CHARGE, rvc)
                .putInt(KEY_IMPS_ENABLED, imps)
                .putInt(KEY_NEFT_ENABLED, neft)
                .putInt(KEY_LOCATION_ENABLED, location)
                .apply();
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    /**
     * A second name for getString that reads the same key with the same default.
     */
    public String getValue(String key, String defValue) {
        return getString(key, defValue);
    }
}
