/*
 * Holds no state, so callers create it on demand with new DialogHelper(), as the cash withdrawal
 * screen does for each call. A screen wraps a network call in showProgressDialog and dismisses the
 * returned dialog itself. It reports validation and server messages through showSnackBar, and
 * routes both its close button and back through showExitDialog.
 */
package org.briradex.aepslib.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

import org.briradex.aepslib.AnimIds;
import org.briradex.aepslib.StyleIds;

/**
 * The library's shared screen helpers: progress dialog, snackbar, keyboard, leaving a flow, and the
 * checks the input screens share.
 */
public class DialogHelper {

    /**
     * Shows a non-cancelable progress dialog; the caller dismisses it.
     */
    public Dialog showProgressDialog(Context context) {
        Dialog dialog = new Dialog(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setPadding(48, 48, 48, 48);
        layout.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText("Please wait...");
        text.setPadding(32, 0, 0, 0);
        layout.addView(text);
        dialog.setContentView(layout);
        // The dialog cannot be cancelled, so back and outside taps leave it up; a caller that
        // never dismisses it leaves the screen blocked.
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    /**
     * Shows the message at the bottom of the screen on the given colour resource.
     */
    public void showSnackBar(View parent, String message, int colorRes) {
        Snackbar snackbar = Snackbar.make(parent, message, Snackbar.LENGTH_LONG);
        // colorRes must be a colour resource id such as AepsConstants.snackBarColor, not a colour
        // value, because it is looked up through the parent view's resources.
        snackbar.getView().setBackgroundColor(parent.getResources().getColor(colorRes));
        snackbar.show();
    }

    public void hideKeyboard(View view, Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // Does nothing when no view in the activity has focus.
        if (view != null) hideKeyboard(view, activity);
    }

    /**
     * Asks before leaving the flow; on yes the screen finishes and its caller hears that the
     * transaction was cancelled (StatusCode errorCode106, Message errorBackPressed).
     */
    public void showExitDialog(final Activity activity) {
        new AlertDialog.Builder(activity, StyleIds.alertDialog)
                .setTitle("Cancel transaction")
                .setMessage("Do you want to leave? The transaction will be cancelled.")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The result is set before finish so that the caller receives StatusCode
                        // and Message along with RESULT_CANCELED.
                        activity.setResult(Activity.RESULT_CANCELED, new Intent()
                                .putExtra("StatusCode", AepsConstants.errorCode106)
                                .putExtra("Message", AepsConstants.errorBackPressed));
                        activity.finish();
                        closeActivity(activity);
                    }
                })
                .setNegativeButton("No", null)
                .show();
    }

    /**
     * The transition for a screen that has just finished.
     */
    public void closeActivity(Activity activity) {
        activity.overridePendingTransition(AnimIds.slide_in, AnimIds.slide_out);
    }

    /**
     * The device's first IPv4 address that is not loopback, else 127.0.0.1.
     */
    public String getIpAddress(Context context) {
        try {
            // Interfaces and their addresses are tried in the order the system lists them, so with
            // several active interfaces the first listed one wins. IPv6 addresses are skipped.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // Any failure while listing interfaces is printed and falls through to the loopback
            // default, and so does a device with no non-loopback IPv4 address.
            e.printStackTrace();
        }
        return "127.0.0.1";
    }

    /**
     * A PAN is five letters, four digits and a letter, upper case (ABCDE1234F).
     */
    public boolean isValidPan(String pan) {
        // matches needs the whole string to fit the pattern, so lower case such as abcde1234f
        // fails, and so does an eleven-character value. A null is rejected without throwing.
        return pan != null && pan.matches("[A-Z]{5}[0-9]{4}[A-Z]");
    }

    /**
     * Asks the package manager for the package with no extra flags. A NameNotFoundException means
     * the package is not installed, and the method returns false.
     */
    public static boolean isPackageInstalled(String packageName, PackageManager packageManager) {
        try {
            packageManager.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
