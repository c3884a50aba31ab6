/*
 * Keeps a report's date only in the TextView's own text, as d/M/yyyy without zero padding. The
 * picker opens on the date parsed from that text and writes the chosen date back into it. valid
 * reads both fields the same way before a request is built.
 */
package com.belletia;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import java.util.Calendar;

/**
 * A report screen's date: the TextView shows d/M/yyyy (today at first) and opens a date picker
 * when tapped.
 */
class DateField {

    static void attach(final TextView view) {
        Calendar today = Calendar.getInstance();
        // Calendar months run 0 to 11, so one is added for display; month index 2 is shown as 3.
        view.setText(today.get(Calendar.DAY_OF_MONTH) + "/" + (today.get(Calendar.MONTH) + 1) + "/" + today.get(Calendar.YEAR));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int[] dmy = parts(view);
                // The picker takes year, zero-based month and day, so the shown month is reduced
                // by one when reopening on it.
                new DatePickerDialog(view.getContext(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker picker, int year, int month, int day) {
                        view.setText(day + "/" + (month + 1) + "/" + year);
                    }
                }, dmy[2], dmy[1] - 1, dmy[0]).show();
            }
        });
    }

    /** Day, month (1-12) and year of the date shown. */
    static int[] parts(TextView view) {
        String[] p = view.getText().toString().trim().split("/");
        return new int[]{Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2])};
    }

    /** Whether the from and to dates are a proper range (from not after to, none in the future). */
    static boolean valid(BaseActivity screen, TextView from, TextView to) {
        int[] f = parts(from), t = parts(to);
        // validateDates is passed month, year and day of each end, in that order, so the
        // day/month/year parts are reordered before the call.
        return screen.validateDates(screen, f[1], f[2], f[0], t[1], t[2], t[0], "validatebothFromToDate");
    }
}
