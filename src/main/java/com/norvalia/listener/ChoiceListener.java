/*
 * Receives the position of the option picked from a choice dialog.
 */
package com.norvalia.listener;

/**
 * Implemented by the activity that opens BasePage.showChoiceDialog: gets the index picked.
 */
public interface ChoiceListener {
    void onChoiceSelected(int which);
}
