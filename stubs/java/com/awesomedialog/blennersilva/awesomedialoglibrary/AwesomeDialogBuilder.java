// Stand-in for AwesomeDialog (com.awesomedialog.blennersilva.awesomedialoglibrary), which Maven Central does
// not serve: the members the app calls, shown as a platform AlertDialog (title, message, icon in the
// header colour, up to two buttons in their colours; a button runs its action and closes the dialog).
package com.awesomedialog.blennersilva.awesomedialoglibrary;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.widget.Button;

import androidx.core.content.ContextCompat;

import com.awesomedialog.blennersilva.awesomedialoglibrary.interfaces.Closure;

@SuppressWarnings("unchecked")
public abstract class AwesomeDialogBuilder<T extends AwesomeDialogBuilder<T>> {
    private final Context context;
    private CharSequence title;
    private CharSequence message;
    private int icon;
    private int iconColor;
    private int circleColor;
    private boolean cancelable = true;
    private AlertDialog dialog;

    final ButtonSpec positive = new ButtonSpec();
    final ButtonSpec negative = new ButtonSpec();

    static class ButtonSpec {
        String text;
        int background;
        int textColor;
        Closure action;
    }

    public AwesomeDialogBuilder(Context context) {
        this.context = context;
    }

    public T setTitle(int titleRes) { title = context.getString(titleRes); return (T) this; }

    public T setTitle(CharSequence text) { title = text; return (T) this; }

    public T setMessage(CharSequence text) { message = text; return (T) this; }

    public T setColoredCircle(int colorRes) { circleColor = colorRes; return (T) this; }

    public T setDialogIconAndColor(int iconRes, int colorRes) { icon = iconRes; iconColor = colorRes; return (T) this; }

    public T setCancelable(boolean value) { cancelable = value; return (T) this; }

    public AlertDialog show() {
        AlertDialog.Builder b = new AlertDialog.Builder(context).setTitle(title).setMessage(message).setCancelable(cancelable);
        if (icon != 0) {
            Drawable d = ContextCompat.getDrawable(context, icon).mutate();
            // No circle is drawn here. When the circle colour is set, it tints the icon itself and
            // takes precedence over the icon colour. The library instead paints the circle behind
            // the icon and colours the icon separately.
            int tint = circleColor != 0 ? circleColor : iconColor;
            if (tint != 0) d.setTint(ContextCompat.getColor(context, tint));
            b.setIcon(d);
        }
        if (positive.text != null) b.setPositiveButton(positive.text, click(positive));
        if (negative.text != null) b.setNegativeButton(negative.text, click(negative));
        dialog = b.create();
        dialog.show();
        style(dialog.getButton(DialogInterface.BUTTON_POSITIVE), positive);
        style(dialog.getButton(DialogInterface.BUTTON_NEGATIVE), negative);
        return dialog;
    }

    public void hide() {
        if (dialog != null) dialog.dismiss();
    }

    private static DialogInterface.OnClickListener click(final ButtonSpec spec) {
        return (d, which) -> {
            if (spec.action != null) spec.action.exec();
            d.dismiss();
        };
    }

    private void style(Button button, ButtonSpec spec) {
        if (button == null) return;
        if (spec.background != 0) button.setBackgroundColor(ContextCompat.getColor(context, spec.background));
        if (spec.textColor != 0) button.setTextColor(ContextCompat.getColor(context, spec.textColor));
    }
}
