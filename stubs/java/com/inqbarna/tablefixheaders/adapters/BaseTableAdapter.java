/*
 * Stand-in for the TableFixHeaders library's table adapter (com.inqbarna.tablefixheaders, not
 * served), written from the app's callers: the members the app's table adapters implement.
 * Row -1 is the header row and column -1 the fixed first column.
 */
package com.inqbarna.tablefixheaders.adapters;

import android.view.View;
import android.view.ViewGroup;

/**
 * No notifyDataSetChanged, unlike the library; calling setAdapter again rebuilds the table.
 */
public abstract class BaseTableAdapter {

    public abstract int getRowCount();

    public abstract int getColumnCount();

    public abstract View getView(int row, int column, View convertView, ViewGroup parent);

    public abstract int getRowHeight(int row);

    public abstract int getColumnWidth(int column);

    public abstract int getCellType(int row, int column);

    public abstract int getViewTypeCount();
}
