/*
 * Backs a filterable list of banks shown by name, in which only names starting with the typed text
 * are displayed. The adapter keeps the full list it was given and a separate filteredItems list.
 * getCount, getItem and getView all read filteredItems, which starts empty, so nothing shows until
 * a filter has run. NameFilter computes matches from the full list on the Filter worker thread,
 * then publishResults copies them into filteredItems and notifies the view.
 */
package com.belletia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.norvalia.model.BankItem;
import com.belletia.R;

import java.util.ArrayList;

public class SearchableArrayAdapter extends ArrayAdapter<BankItem> {

    private int layoutResId;
    /**
     * The rows currently shown; only publishResults changes this list.
     */
    private ArrayList<BankItem> filteredItems = new ArrayList<BankItem>();
    /**
     * The full, unfiltered list. It is also given to ArrayAdapter's constructor, but the
     * overridden count and item methods ignore the superclass's list.
     */
    private final ArrayList<BankItem> allItems;
    private Context context;

    public SearchableArrayAdapter(Context context, int textViewResourceId,
                                  ArrayList<BankItem> items) {
        super(context, textViewResourceId, items);
        this.context = context;
        allItems = items;
        layoutResId = textViewResourceId;
    }

    public int getCount() {
        return filteredItems.size();
    }

    public Filter getFilter() {
        // A new filter is built on every call, each with its own match list seeded from allItems.
        return new NameFilter(this, allItems);
    }

    public BankItem getItem(int position) {
        return filteredItems.get(position);
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        try {
            // Reuses the recycled row when one is given; otherwise inflates the layout, which must
            // contain a TextView with id desc.
            if (convertView == null) {

                LayoutInflater inflater = LayoutInflater.from(context);
                convertView = inflater.inflate(layoutResId, parent, false);
            }


            BankItem filteredItem = filteredItems.get(position);
            TextView description = (TextView) convertView.findViewById(R.id.desc);


            description.setText(filteredItem.getBankName());


            return convertView;
        } catch (Exception e) {
            // Any failure returns the row as it stands, which is null if inflation itself failed.
            e.printStackTrace();
            return convertView;
        }
    }

    class NameFilter extends Filter {

        ArrayList<BankItem> sourceItems, matchedItems;
        SearchableArrayAdapter owner;

        public NameFilter(SearchableArrayAdapter owner, ArrayList<BankItem> filteredItems) {
            this.owner = owner;
            this.sourceItems = filteredItems;
            this.matchedItems = new ArrayList<BankItem>(
                    filteredItems);
        }

        protected FilterResults performFiltering(CharSequence prefix) {

            FilterResults results = new FilterResults();
            // matchedItems is reused between runs of the same filter, so it is cleared first.
            matchedItems.clear();

            // A null or empty query shows every bank.
            if (prefix == null || prefix.length() == 0) {
                matchedItems.addAll(sourceItems);
            } else {

                // A case-insensitive prefix test on the bank name: typing "al" becomes "AL" and
                // matches "Alpha Bank" but not "Bank Alpha".
                String prefixString = prefix.toString().toUpperCase().trim();

                for (BankItem fitem : sourceItems) {

                    if (fitem.getBankName().toUpperCase().startsWith(
                            prefixString)) {
                        matchedItems.add(fitem);
                    }

                }
            }

            // results.values is this filter's own list. publishResults copies it into
            // filteredItems rather than keeping the reference, because the next run clears
            // matchedItems.
            results.values = matchedItems;
            results.count = matchedItems.size();


            return results;
        }

        protected void publishResults(CharSequence constraint, FilterResults results) {

            owner.filteredItems.clear();

            // When nothing matches, the list stays empty; the view is told either way.
            if (results != null && results.count > 0) {

                owner.filteredItems.addAll((ArrayList<BankItem>) results.values);

            }
            owner.notifyDataSetChanged();
        }
    }
}
