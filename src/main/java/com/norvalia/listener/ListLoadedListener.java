/*
 * One-method callback that delivers a list of display names once they are loaded.
 */
package com.norvalia.listener;

import java.util.ArrayList;

/**
 * Receives a loaded list of names (for example the payment modes).
 */
public interface ListLoadedListener {
    void onListLoaded(ArrayList<String> list);
}
