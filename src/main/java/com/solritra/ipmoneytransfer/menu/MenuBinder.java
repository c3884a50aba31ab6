/*
 * Binds a MenuItem2's icon and title into a menu page's image and text views. MenuItem2 here is
 * the app's model class, re-declared under this package's name.
 */
package com.solritra.ipmoneytransfer.menu;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solritra.ipmoneytransfer.IdRes;

/**
 * Shows a menu entry's icon and title in an inflated menu page (layout "item").
 */
public class MenuBinder {

    /**
     * Both views are looked up in root on each call. A root without item_image or item_text yields
     * null, and the call throws.
     */
    public static void bind(View root, MenuItem2 item) {
        ((ImageView) root.findViewById(IdRes.item_image)).setImageResource(item.getIcon());
        ((TextView) root.findViewById(IdRes.item_text)).setText(item.getTitle());
    }

    /** The app's menu entry: an icon and a title. */
    public static class MenuItem2 extends com.belletia.model.MenuItem2 {
        public MenuItem2(int icon, String title) {
            super(icon, title);
        }
    }
}
