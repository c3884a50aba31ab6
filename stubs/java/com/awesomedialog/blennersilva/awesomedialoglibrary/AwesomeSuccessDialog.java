// Stand-in for AwesomeDialog (com.awesomedialog.blennersilva.awesomedialoglibrary), which is not
// served: a success dialog with one button. Written from the app's calls.
package com.awesomedialog.blennersilva.awesomedialoglibrary;

import android.content.Context;
import android.widget.Button;

import com.awesomedialog.blennersilva.awesomedialoglibrary.interfaces.Closure;

public class AwesomeSuccessDialog extends AwesomeDialogBuilder<AwesomeSuccessDialog> {

    private final Closure[] action = new Closure[1];
    private final Button positive;

    public AwesomeSuccessDialog(Context context) {
        super(context);
        positive = addButton(action);
        positive.setText(android.R.string.ok);
    }

    public AwesomeSuccessDialog setPositiveButtonText(String text) {
        positive.setText(text);
        return this;
    }

    public AwesomeSuccessDialog setPositiveButtonbackgroundColor(int colorRes) {
        colorButton(positive, colorRes, 0);
        return this;
    }

    public AwesomeSuccessDialog setPositiveButtonTextColor(int colorRes) {
        colorButton(positive, 0, colorRes);
        return this;
    }

    public AwesomeSuccessDialog setPositiveButtonClick(Closure closure) {
        action[0] = closure;
        return this;
    }
}
