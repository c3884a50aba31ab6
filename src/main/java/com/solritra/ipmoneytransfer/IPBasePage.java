/*
 * Wraps BasePage.showAlert with two fixed icons: the error methods pass
 * DrawableRes.ic_dialog_error and the success methods pass DrawableRes.ic_success.
 */
package com.solritra.ipmoneytransfer;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.norvalia.BasePage;

/**
 * Base page of the money-transfer screens, and their message popups. The popups use only the
 * Context they are given, so a bare {@code new IPBasePage()} can show them.
 */
public class IPBasePage extends AppCompatActivity {

    public void showMessage(Context context, String message) {
        BasePage.showAlert(context, message, DrawableRes.ic_dialog_error);
    }

    /**
     * Delegates to showMessage, so both names show the same error popup, and changing the icon
     * there changes both.
     */
    public void showErrorMessage(Context context, String message) {
        showMessage(context, message);
    }

    public void showSuccess(Context context, String message) {
        BasePage.showAlert(context, message, DrawableRes.ic_success);
    }

    /**
     * Delegates to showSuccess, so both success names share one icon.
     */
    public void showSuccessMessage(Context context, String message) {
        showSuccess(context, message);
    }
}
