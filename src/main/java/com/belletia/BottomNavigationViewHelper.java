/*
 * Makes every tab of a BottomNavigationView always show its label and keep a fixed place, with no
 * shifting of items when one is selected.
 */
package com.belletia;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomnavigation.LabelVisibilityMode;

/**
 * Turns off the bottom navigation's shifting mode: every tab keeps its label and place.
 */
public class BottomNavigationViewHelper {
    public static void disableShiftMode(BottomNavigationView view) {
        view.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
        view.setItemHorizontalTranslationEnabled(false);
    }
}
