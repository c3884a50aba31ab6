/*
 * Callback for a tapped list row, given its view and adapter position.
 */
package org.briradex.aepslib.common;

import android.view.View;

public interface OnItemClickListener {

    void onItemClick(View v, int pos);
}
