/*
 * Immutable-by-convention menu entry pairing a drawable resource id with a display title, used for
 * the support list rows.
 */
package com.belletia.model;

public class MenuItem2 {

    public String title;
    public int icon;
    /**
     * The icon comes before the title in this constructor.
     */
    public MenuItem2(int icon, String title) {
        this.title = title;
        this.icon = icon;
    }

    public String getTitle(){
        return title;
    }

    public int getIcon(){
        return icon;
    }
}
