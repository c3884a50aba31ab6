/*
 * Backs a list of strings that can be narrowed by a case-insensitive substring search. The
 * constructor keeps the passed list as the visible items and a copy as the full set. The filter
 * always searches that copy, and publishResults swaps the filtered list in as items; getCount and
 * getItem read that list, so the view shows only matches.
 */
package com.belletia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import java.util.ArrayList;
import java.util.Locale;

public class SearchableStringAdapter extends ArrayAdapter<String> implements
        Filterable {

    private ItemFilter itemFilter;
    private ArrayList<String> items;
    private ArrayList<String> originalItems;
    public SearchableStringAdapter(Context context, int resource, int textViewResourceId, ArrayList<String> items) {
        super(context, resource, textViewResourceId, items);
        this.items = items;
        // A separate copy, so replacing items during filtering never loses the full list.
        this.originalItems = new ArrayList<String>(this.items);
    }

    /* (non-Javadoc)
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // ArrayAdapter builds the row text from getItem, which is overridden below to read the
        // filtered list.
        return super.getView(position, convertView, parent);
    }

    @Override
    public int getCount() {

        return items.size();
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getItem(int)
     */
    @Override
    public String getItem(int position) {

        return items.get(position);
    }

    /* (non-Javadoc)
     * @see android.widget.ArrayAdapter#getFilter()
     */
    @Override
    public Filter getFilter() {

        if(itemFilter ==null){
            itemFilter = new ItemFilter();
        }
        return itemFilter;
    }

    private class ItemFilter extends Filter {

        private final Object lock = new Object();

        /**
         * Runs on the Filter's worker thread. For example, the constraint "ab" keeps "Cab" and
         * "ABC" but drops "Bad", because both sides are lowercased in the default locale before
         * contains is checked.
         */
        protected FilterResults performFiltering(CharSequence constraint) {

            CharSequence charSequence = constraint;

            FilterResults results = new FilterResults();

            if (originalItems == null) {

                synchronized (lock) {

                    originalItems = new ArrayList<String>(items);
                }
            }

            // A null or empty constraint restores a copy of every original item, which clears any
            // earlier filter.
            if(constraint==null || constraint.length()==0){

                synchronized (lock) {

                    ArrayList<String> list = new ArrayList<String>(originalItems);

                    results.values = list;
                    results.count = list.size();
                }
            }
            else{

                String searchstr = charSequence.toString().toLowerCase(Locale.getDefault());

                final ArrayList<String> origvalues = originalItems;

                final int count = origvalues.size();

                final ArrayList<String> newvalues = new ArrayList<String>(count);

                for (int i = 0; i < count; i++) {

                    final String item = origvalues.get(i);

                    if(item.toLowerCase(Locale.getDefault()).contains(searchstr)){

                        newvalues.add(item);
                    }
                }

                results.values = newvalues;
                results.count = newvalues.size();
            }

            return results;
        }

        @SuppressWarnings("unchecked")
        protected void publishResults(CharSequence constraint, FilterResults results) {

            // Runs on the UI thread. Null values become an empty list, so getCount never
            // dereferences null.
            if (results.values != null) {
                items = (ArrayList<String>) results.values;
            }
            else {
                items = new ArrayList<>();
            }
            // Zero matches invalidate the data set instead of reporting a change.
            if (results.count > 0) {
                notifyDataSetChanged();
            }
            else {
                notifyDataSetInvalidated();
            }
        }
    }
}
