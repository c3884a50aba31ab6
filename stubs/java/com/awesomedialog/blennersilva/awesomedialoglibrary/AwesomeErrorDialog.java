// Stand-in for AwesomeDialog's error dialog, with one button (see AwesomeDialogBuilder).
package com.awesomedialog.blennersilva.awesomedialoglibrary;

import android.content.Context;

import com.awesomedialog.blennersilva.awesomedialoglibrary.interfaces.Closure;

public class AwesomeErrorDialog extends AwesomeDialogBuilder<AwesomeErrorDialog> {
    public AwesomeErrorDialog(Context context) { super(context); }

    public AwesomeErrorDialog setButtonText(String text) { positive.text = text; return this; }

    public AwesomeErrorDialog setButtonBackgroundColor(int colorRes) { positive.background = colorRes; return this; }

    public AwesomeErrorDialog setErrorButtonClick(Closure action) { positive.action = action; return this; }
}
