/*
 * Backs a filterable list of firms. It keeps the full list and a separate filtered list, and the
 * count, items and rows all come from the filtered list. That list starts empty, so nothing shows
 * until a filter has run. getFilter hands out a FirmFilter: empty text copies the full list, while
 * other text takes the list that the helper's loadFirms returns for it. publishResults then
 * replaces the adapter's filtered list and redraws. Rows reuse their views through a holder stored
 * as the view's tag.
 */
package com.belletia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.norvalia.model.FirmItem;
import com.belletia.BaseActivity;
import com.belletia.R;

import java.util.ArrayList;

public class FirmArrayAdapter extends ArrayAdapter<FirmItem> {

    private Context context;
    private final ArrayList<FirmItem> allItems;
    private ArrayList<FirmItem> filteredItems = new ArrayList<>();
    private int layoutId;
    BaseActivity helper;


    public FirmArrayAdapter(Context context, int layoutId, ArrayList<FirmItem> firmList) {
        super(context, layoutId, firmList);
        this.context = context;
        this.allItems = firmList;
        this.layoutId = layoutId;
        this.helper = new BaseActivity();
    }


    @Override
    public int getCount() {
        return filteredItems.size();
    }

    @Override
    public Filter getFilter() {
        // Each call builds a new filter whose working list is a fresh copy of the full list, so no
        // filtering state carries over between calls.
        return new FirmFilter(this, allItems);
    }

    @Override
    public FirmItem getItem(int position) {
        return filteredItems.get(position);
    }

    @Override
    public View getView(int position, View rowView, ViewGroup parent) {

        try {

            final FirmViewHolder holder;

            // A new row is inflated and its three text views are looked up once. A recycled row
            // brings its holder back through the tag, which skips those lookups.
            if (rowView == null) {

                LayoutInflater vi = LayoutInflater.from(context);
                rowView = vi.inflate(layoutId, parent, false);
                holder = new FirmViewHolder();

                holder.firmName = (TextView) rowView.findViewById(R.id.a_firm);
                holder.mobileNumber = (TextView) rowView.findViewById(R.id.a_mobno);
                holder.firmCode = (TextView) rowView.findViewById(R.id.a_mcode);

                rowView.setTag(holder);
            } else {
                holder = (FirmViewHolder) rowView.getTag();
            }

            // The position indexes the filtered list, matching getCount and getItem.
            final FirmItem item = filteredItems.get(position);

            if (item != null) {
                holder.firmName.setText(item.getFirmName());
                holder.mobileNumber.setText(item.getMobileNo());
                holder.firmCode.setText(item.getMemberCode());
            }

        } catch (Exception ex) {
            // Any failure while building the row is printed, and the row view is still returned as
            // it stands.
            ex.printStackTrace();
        }

        return rowView;
    }



    static class FirmViewHolder {
        TextView firmName, mobileNumber, firmCode;
    }

    class FirmFilter extends Filter {
        ArrayList<FirmItem> source;
        ArrayList<FirmItem> filtered;
        FirmArrayAdapter adapter;

        public FirmFilter(FirmArrayAdapter adapter, ArrayList<FirmItem> source) {
            this.adapter = adapter;
            this.source = source;
            // Starts as a copy of the source, but performFiltering clears and refills it on every
            // run.
            this.filtered = new ArrayList<>(source);
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Android's Filter runs this method on a worker thread and publishResults later on the
            // main thread, so the adapter's own list is changed only there.
            filtered.clear();

            FilterResults results = new FilterResults();

            // Example: for null or "" every firm from the source is kept; for "ab" the list
            // becomes whatever loadFirms returns for "ab".
            if (constraint == null || constraint.length() == 0) {
                filtered.addAll(source);
            } else {
                // matching firms are looked up by the typed text
                filtered = helper.loadFirms(context, constraint.toString());
            }
            results.values = this.filtered;
            results.count = this.filtered.size();
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // The old results are dropped first. The adapter is told to redraw only when at least
            // one firm came back.
            adapter.filteredItems.clear();


            if ((results != null) && (results.count > 0)) {
                adapter.filteredItems.addAll((ArrayList<FirmItem>) results.values);
                adapter.notifyDataSetChanged();
            }
        }
    }
}
