/*
 * Stand-in for the TableFixHeaders library's view (com.inqbarna.tablefixheaders, not served),
 * written from the app's callers. It lays out every cell its adapter gives: the header row (-1)
 * first, then each row with the fixed column (-1) first, each cell sized by the adapter's column
 * width and row height, inside a scroll view both ways.
 */
package com.inqbarna.tablefixheaders;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.inqbarna.tablefixheaders.adapters.BaseTableAdapter;

public class TableFixHeaders extends FrameLayout {

    private final LinearLayout table;

    public TableFixHeaders(Context context) {
        this(context, null);
    }

    public TableFixHeaders(Context context, AttributeSet attrs) {
        super(context, attrs);
        table = new LinearLayout(context);
        table.setOrientation(LinearLayout.VERTICAL);
        HorizontalScrollView across = new HorizontalScrollView(context);
        across.addView(table);
        ScrollView down = new ScrollView(context);
        down.addView(across);
        addView(down);
    }

    public void setAdapter(BaseTableAdapter adapter) {
        table.removeAllViews();
        if (adapter == null) {
            return;
        }
        // The library creates only visible cells, recycles them by cell type and pins row -1 and
        // column -1; this builds every cell without convertView, and headers scroll away.
        for (int row = -1; row < adapter.getRowCount(); row++) {
            LinearLayout line = new LinearLayout(getContext());
            line.setOrientation(LinearLayout.HORIZONTAL);
            for (int column = -1; column < adapter.getColumnCount(); column++) {
                View cell = adapter.getView(row, column, null, line);
                line.addView(cell, new LinearLayout.LayoutParams(adapter.getColumnWidth(column), adapter.getRowHeight(row)));
            }
            table.addView(line);
        }
    }
}
