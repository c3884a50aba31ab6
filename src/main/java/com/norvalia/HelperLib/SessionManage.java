/*
 * Wraps one private SharedPreferences file holding the session: user name, password, PIN, token
 * and token status, a device-mapped flag, and arbitrary string keys through getPref and setPref.
 * The Context constructor must be used so that prefs and the device id are set before any getter
 * or setter runs. Each setter opens a fresh editor and calls apply, so the new value is readable
 * at once while the disk write happens in the background.
 */
package com.norvalia.HelperLib;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;

import com.norvalia.data.AppConfig;

public class SessionManage extends AppCompatActivity {

    /**
     * Every key starts with AppConfig.getPrefKeyPrefix(), so entries written under one prefix
     * value are not read under another.
     */
    public static final String tokenKey = AppConfig.getPrefKeyPrefix() + "_TokenKey";
    public static final String sendTokenKey = AppConfig.getPrefKeyPrefix() + "_isSendToken";
    public static final String tokenStatusKey = AppConfig.getPrefKeyPrefix() + "_TokenStatus";
    public static final String customerNumberKey = AppConfig.getPrefKeyPrefix() + "_CustomerNumber";
    private static final String AutoCheckOfferKey = AppConfig.getPrefKeyPrefix() + "_AutoCheckOffer";
    private static final String AllPermissionsKey = AppConfig.getPrefKeyPrefix() + "_AllPermissions";
    public static final String userNameKey = AppConfig.getPrefKeyPrefix() + "_UserName";
    public static final String passwordKey = AppConfig.getPrefKeyPrefix() + "_Password";
    public static final String pinKey = AppConfig.getPrefKeyPrefix() + "_Pin";
    public static final String deviceMappedKey = AppConfig.getPrefKeyPrefix() + "_DeviceMapped";

    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    private String deviceId;

    /**
     * Leaves prefs and deviceId unset; only the Context constructor prepares the object for the
     * preference methods.
     */
    public SessionManage() {
    }

    public SessionManage(Context context) {
        // the preferences file is named after the send-token key
        prefs = context.getSharedPreferences(sendTokenKey, MODE_PRIVATE);
        // ANDROID_ID can come back null, which getAndroidId turns into an empty string.
        deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** This device's id (Android id), which MapDeviceID ties to the member. */
    public String getAndroidId() {
        return deviceId == null ? "" : deviceId;
    }

    /** Whether the server has this device mapped to the member. */
    public void setDeviceMapped(boolean mapped) {
        editor = prefs.edit();
        editor.putBoolean(deviceMappedKey, mapped);
        editor.apply();
    }


    public String getUserName() {
        return prefs.getString(userNameKey, "");
    }

    /**
     * Returns an empty string for a missing key, the same default as the typed string getters.
     */
    public String getPref(String key) {
        return prefs.getString(key, "");
    }

    public void setPref(String prefKey, String prefValue) {
        editor = prefs.edit();
        editor.putString(prefKey, prefValue);
        editor.apply();
    }

    public void setPassword(String password) {
        editor = prefs.edit();
        editor.putString(passwordKey, password);
        editor.apply();
    }

    /**
     * Performs the same write as setPref under another name.
     */
    public void setPrefEntry(String key, String val) {
        editor = prefs.edit();
        editor.putString(key, val);
        editor.apply();
    }

    public void setTokenStatus(boolean istokenActive) {
        editor = prefs.edit();
        editor.putBoolean(tokenStatusKey, istokenActive);
        editor.apply();
    }

    public void setPin(String pin) {
        editor = prefs.edit();
        editor.putString(pinKey, pin);
        editor.apply();
    }

    public void setTokenKey(String tokenKeyValue) {
        editor = prefs.edit();
        editor.putString(tokenKey, tokenKeyValue);
        editor.apply();
    }

    public void setUserName(String userName) {
        editor = prefs.edit();
        editor.putString(userNameKey, userName);
        editor.apply();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public String getPassword() {
        return prefs.getString(passwordKey, "");
    }

    public String getPin() {
        return prefs.getString(pinKey, "");
    }

    public String getTokenKey() {
        return prefs.getString(tokenKey, "");
    }

    /**
     * Returns false until setTokenStatus has stored a value.
     */
    public boolean getTokenStatus() {
        return prefs.getBoolean(tokenStatusKey, false);
    }


}
