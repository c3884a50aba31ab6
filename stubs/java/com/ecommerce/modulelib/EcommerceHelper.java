// Stand-in for the maker's e-commerce module (com.ecommerce.modulelib, a separate module not in this
// build): its order-status entry point, a plain dialog in place of the order list.
package com.ecommerce.modulelib;

import android.app.Activity;
import android.app.AlertDialog;

public class EcommerceHelper {

    /** Opens the member's product orders and their status. */
    public static void showOrderStatus(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("Product Order Status")
                .setMessage("The e-commerce module is a separate module and is not part of this build.")
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
