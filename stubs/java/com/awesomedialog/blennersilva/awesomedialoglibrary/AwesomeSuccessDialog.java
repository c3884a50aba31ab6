// Stand-in for AwesomeDialog's success dialog, with one button (see AwesomeDialogBuilder).
package com.awesomedialog.blennersilva.awesomedialoglibrary;

import android.content.Context;

import com.awesomedialog.blennersilva.awesomedialoglibrary.interfaces.Closure;

public class AwesomeSuccessDialog extends AwesomeDialogBuilder<AwesomeSuccessDialog> {
    public AwesomeSuccessDialog(Context context) { super(context); }

    public AwesomeSuccessDialog setPositiveButtonText(String text) { positive.text = text; return this; }

    public AwesomeSuccessDialog setPositiveButtonbackgroundColor(int colorRes) { positive.background = colorRes; return this; }

    public AwesomeSuccessDialog setPositiveButtonTextColor(int colorRes) { positive.textColor = colorRes; return this; }

    public AwesomeSuccessDialog setPositiveButtonClick(Closure action) { positive.action = action; return this; }
}
