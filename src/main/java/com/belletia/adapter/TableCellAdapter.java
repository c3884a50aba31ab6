/*
 * Base for fixed-header table adapters whose cells each hold one text view: subclasses give each
 * cell's layout and text. getView inflates that layout when no recycled view is offered, then
 * writes the text into the cell's android.R.id.text1 TextView.
 */
package com.belletia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.inqbarna.tablefixheaders.adapters.BaseTableAdapter;

public abstract class TableCellAdapter extends BaseTableAdapter {

    private final LayoutInflater inflater;

    public TableCellAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public abstract String getCellText(int row, int column);
    /**
     * The layout must contain a TextView with id android.R.id.text1; otherwise bindText gets null
     * and throws a NullPointerException.
     */
    public abstract int getCellLayout(int row, int column);

    @Override
    public View getView(int row, int column, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(getCellLayout(row, column), parent, false);
        }
        bindText(convertView, getCellText(row, column));
        return convertView;
    }

    private void bindText(View view, String bindText) {
        final TextView textView = (TextView) view.findViewById(android.R.id.text1);
        textView.setText(bindText);
    }

}
