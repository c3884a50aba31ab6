// Stand-in for AwesomeDialog (com.awesomedialog.blennersilva.awesomedialoglibrary), which is not
// served: an information dialog with a positive and a negative button. Written from the app's calls.
package com.awesomedialog.blennersilva.awesomedialoglibrary;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.awesomedialog.blennersilva.awesomedialoglibrary.interfaces.Closure;

public class AwesomeInfoDialog extends AwesomeDialogBuilder<AwesomeInfoDialog> {

    private final Closure[] positiveAction = new Closure[1];
    private final Closure[] negativeAction = new Closure[1];
    private final Button positive;
    private final Button negative;

    public AwesomeInfoDialog(Context context) {
        super(context);
        negative = addButton(negativeAction);
        positive = addButton(positiveAction);
        negative.setVisibility(View.GONE);
        positive.setVisibility(View.GONE);
    }

    public AwesomeInfoDialog setPositiveButtonText(String text) {
        positive.setText(text);
        positive.setVisibility(View.VISIBLE);
        return this;
    }

    public AwesomeInfoDialog setPositiveButtonbackgroundColor(int colorRes) {
        colorButton(positive, colorRes, 0);
        return this;
    }

    public AwesomeInfoDialog setPositiveButtonTextColor(int colorRes) {
        colorButton(positive, 0, colorRes);
        return this;
    }

    public AwesomeInfoDialog setPositiveButtonClick(Closure closure) {
        positiveAction[0] = closure;
        return this;
    }

    public AwesomeInfoDialog setNegativeButtonText(String text) {
        negative.setText(text);
        negative.setVisibility(View.VISIBLE);
        return this;
    }

    public AwesomeInfoDialog setNegativeButtonbackgroundColor(int colorRes) {
        colorButton(negative, colorRes, 0);
        return this;
    }

    public AwesomeInfoDialog setNegativeButtonTextColor(int colorRes) {
        colorButton(negative, 0, colorRes);
        return this;
    }

    public AwesomeInfoDialog setNegativeButtonClick(Closure closure) {
        negativeAction[0] = closure;
        return this;
    }
}
