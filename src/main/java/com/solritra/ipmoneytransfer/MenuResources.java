/*
 * Holds the package's one menu id, add_menu, as a static int; the class has no instances.
 */
package com.solritra.ipmoneytransfer;

import com.belletia.R;

/**
 * The money-transfer screens' menus, each the app's R value of the same name.
 */
public final class MenuResources {
    public static final int add_menu = R.menu.add_menu;

    private MenuResources() {
    }
}
