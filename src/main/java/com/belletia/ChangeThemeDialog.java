/*
 * Offers the three theme names in a dialog and, on a pick, saves the choice to the theme table and
 * sets AppLimits.themeName at once.
 */
package com.belletia;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.database.Cursor;
import android.os.Bundle;

import com.norvalia.AppLimits;
import com.norvalia.HelperLib.AppDatabaseHelper;

/**
 * Picks the app's colour theme; the choice is kept in the ThemeInfo table, which LoginActivity
 * reads into AppLimits.themeName, and each screen starts in it (BasePage, styles AppTheme.Blue ...).
 */
public class ChangeThemeDialog extends DialogFragment {
    static final String[] THEMES = {"Blue", "Green", "Orange"};

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.changetheme)
                .setItems(THEMES, (dialog, which) -> {
                    AppDatabaseHelper db = new AppDatabaseHelper(getActivity());
                    // The table is queried first so that a saved choice is updated and a first
                    // choice inserted, leaving one theme row; a null cursor counts as nothing
                    // saved.
                    Cursor saved = db.queryAllRows(AppDatabaseHelper.themeTable);
                    if (saved != null && saved.getCount() > 0) db.updateTheme(THEMES[which]);
                    else db.insertTheme(THEMES[which]);
                    if (saved != null) saved.close();
                    // THEMES[which] uses the dialog's index, so the array order is also the order
                    // the list shows.
                    AppLimits.themeName = THEMES[which];
                })
                .create();
    }
}
