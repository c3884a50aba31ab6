// Stand-in for DxLoadingButton (com.dx.dxloadingbutton.lib.LoadingButton), which is not served:
// a button that shows a loading, success or failure state in its text. Written from the app's calls.
package com.dx.dxloadingbutton.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class LoadingButton extends Button {

    private CharSequence label;

    public LoadingButton(Context context) {
        this(context, null);
    }

    public LoadingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        label = getText();
    }

    /** Shows the loading state; the button takes no clicks until it is reset or fails. */
    public void startLoading() {
        setEnabled(false);
        setText("Loading…");
    }

    public void loadingSuccessful() {
        setEnabled(false);
        setText("✓");
    }

    public void loadingFailed() {
        setEnabled(true);
        setText(label);
    }

    public void reset() {
        setEnabled(true);
        setText(label);
    }

    public void cancelLoading() {
        reset();
    }
}
