// Stand-in for AwesomeDialog's info dialog, with a positive and a negative button (see AwesomeDialogBuilder).
package com.awesomedialog.blennersilva.awesomedialoglibrary;

import android.content.Context;

import com.awesomedialog.blennersilva.awesomedialoglibrary.interfaces.Closure;

public class AwesomeInfoDialog extends AwesomeDialogBuilder<AwesomeInfoDialog> {
    public AwesomeInfoDialog(Context context) { super(context); }

    public AwesomeInfoDialog setPositiveButtonText(String text) { positive.text = text; return this; }

    public AwesomeInfoDialog setPositiveButtonbackgroundColor(int colorRes) { positive.background = colorRes; return this; }

    public AwesomeInfoDialog setPositiveButtonTextColor(int colorRes) { positive.textColor = colorRes; return this; }

    public AwesomeInfoDialog setPositiveButtonClick(Closure action) { positive.action = action; return this; }

    public AwesomeInfoDialog setNegativeButtonText(String text) { negative.text = text; return this; }

    public AwesomeInfoDialog setNegativeButtonbackgroundColor(int colorRes) { negative.background = colorRes; return this; }

    public AwesomeInfoDialog setNegativeButtonTextColor(int colorRes) { negative.textColor = colorRes; return this; }

    public AwesomeInfoDialog setNegativeButtonClick(Closure action) { negative.action = action; return this; }
}
