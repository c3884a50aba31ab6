// Stand-in for AwesomeDialog (com.awesomedialog.blennersilva.awesomedialoglibrary), which is not
// served: an error dialog with one button. Written from the app's calls.
package com.awesomedialog.blennersilva.awesomedialoglibrary;

import android.content.Context;
import android.widget.Button;

import com.awesomedialog.blennersilva.awesomedialoglibrary.interfaces.Closure;

public class AwesomeErrorDialog extends AwesomeDialogBuilder<AwesomeErrorDialog> {

    private final Closure[] action = new Closure[1];
    private final Button button;

    public AwesomeErrorDialog(Context context) {
        super(context);
        button = addButton(action);
        button.setText(android.R.string.ok);
    }

    public AwesomeErrorDialog setButtonText(String text) {
        button.setText(text);
        return this;
    }

    public AwesomeErrorDialog setButtonBackgroundColor(int colorRes) {
        colorButton(button, colorRes, 0);
        return this;
    }

    public AwesomeErrorDialog setErrorButtonClick(Closure closure) {
        action[0] = closure;
        return this;
    }
}
