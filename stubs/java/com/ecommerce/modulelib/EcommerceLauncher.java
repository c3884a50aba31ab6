// Stand-in for the maker's e-commerce module (com.ecommerce.modulelib, a separate module not in this
// build): its entry point, a plain dialog in place of the shop.
package com.ecommerce.modulelib;

import android.app.Activity;
import android.app.AlertDialog;

public class EcommerceLauncher {

    /** Opens the shop. */
    public static void launch(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("E-Commerce")
                .setMessage("The e-commerce module is a separate module and is not part of this build.")
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
