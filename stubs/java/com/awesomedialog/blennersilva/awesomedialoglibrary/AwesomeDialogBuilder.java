// Stand-in for AwesomeDialog (com.awesomedialog.blennersilva.awesomedialoglibrary), which is not
// served: a dialog with a coloured header holding an icon, a title, a message and a row of buttons.
// Written from the app's calls.
package com.awesomedialog.blennersilva.awesomedialoglibrary;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.core.content.ContextCompat;

import com.awesomedialog.blennersilva.awesomedialoglibrary.interfaces.Closure;

@SuppressWarnings("unchecked")
public abstract class AwesomeDialogBuilder<T extends AwesomeDialogBuilder<T>> {

    protected final Context context;
    private final AppCompatDialog dialog;
    private final LinearLayout header;
    private final ImageView icon;
    private final TextView title;
    private final TextView message;
    protected final LinearLayout buttons;

    protected AwesomeDialogBuilder(Context context) {
        this.context = context;
        dialog = new AppCompatDialog(context);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER);
        header.setPadding(pad, pad, pad, pad);
        icon = new ImageView(context);
        header.addView(icon);
        root.addView(header);
        title = new TextView(context);
        title.setTextSize(18);
        title.setPadding(pad, pad, pad, 0);
        root.addView(title);
        message = new TextView(context);
        message.setPadding(pad, pad / 2, pad, pad);
        root.addView(message);
        buttons = new LinearLayout(context);
        buttons.setPadding(pad, 0, pad, pad);
        root.addView(buttons);
        dialog.setContentView(root);
    }

    public T setTitle(CharSequence text) {
        title.setText(text);
        return (T) this;
    }

    public T setTitle(int textRes) {
        title.setText(textRes);
        return (T) this;
    }

    public T setMessage(CharSequence text) {
        message.setText(text);
        return (T) this;
    }

    public T setColoredCircle(int colorRes) {
        header.setBackgroundColor(ContextCompat.getColor(context, colorRes));
        return (T) this;
    }

    public T setDialogIconAndColor(int iconRes, int colorRes) {
        icon.setImageResource(iconRes);
        icon.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(context, colorRes)));
        return (T) this;
    }

    public T setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return (T) this;
    }

    public T show() {
        dialog.show();
        return (T) this;
    }

    public T hide() {
        dialog.dismiss();
        return (T) this;
    }

    /** A button that runs its action, if any, and then closes the dialog. */
    protected Button addButton(final Closure[] action) {
        Button button = new Button(context);
        button.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        button.setOnClickListener(v -> {
            if (action[0] != null) action[0].exec();
            dialog.dismiss();
        });
        buttons.addView(button);
        return button;
    }

    protected void colorButton(Button button, int backgroundRes, int textRes) {
        if (backgroundRes != 0) button.setBackground(new ColorDrawable(ContextCompat.getColor(context, backgroundRes)));
        if (textRes != 0) button.setTextColor(ContextCompat.getColor(context, textRes));
    }
}
