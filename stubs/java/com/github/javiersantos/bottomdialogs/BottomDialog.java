// Stand-in for BottomDialogs (com.github.javiersantos.bottomdialogs), which is not served: a Material
// bottom sheet with an icon, a title and the caller's view. Written from the app's calls.
package com.github.javiersantos.bottomdialogs;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class BottomDialog {

    private final BottomSheetDialog dialog;

    private BottomDialog(Builder builder) {
        dialog = new BottomSheetDialog(builder.context);
        LinearLayout root = new LinearLayout(builder.context);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * builder.context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        if (builder.title != null) {
            TextView title = new TextView(builder.context);
            title.setText(builder.title);
            title.setTextSize(18);
            if (builder.icon != 0) {
                title.setCompoundDrawablesWithIntrinsicBounds(builder.icon, 0, 0, 0);
                title.setCompoundDrawablePadding(pad / 2);
            }
            root.addView(title);
        }
        if (builder.customView != null) {
            // the same view may be shown again in a new dialog: take it out of the old one first
            if (builder.customView.getParent() instanceof ViewGroup) {
                ((ViewGroup) builder.customView.getParent()).removeView(builder.customView);
            }
            root.addView(builder.customView);
        }
        dialog.setContentView(root);
        dialog.setCancelable(builder.cancelable);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public static class Builder {
        private final Context context;
        private String title;
        private int icon;
        private boolean cancelable = true;
        private View customView;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setIcon(int icon) {
            this.icon = icon;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCustomView(View view) {
            this.customView = view;
            return this;
        }

        public BottomDialog build() {
            return new BottomDialog(this);
        }
    }
}
