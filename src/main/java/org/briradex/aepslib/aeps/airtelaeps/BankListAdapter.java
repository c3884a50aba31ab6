/*
 * Shows a bank list in an Android list or dropdown and narrows it by a typed substring. The
 * adapter keeps two lists: banks, the full list given at construction, and filteredBanks, which
 * getCount, getItem and getView all read. The Filter returned by getFilter builds a new list in
 * performFiltering. publishResults then swaps that list into filteredBanks, writes it to the
 * shared BankCache and tells the view to redraw. A row shows a bank's name only when its enabled
 * flag is "True".
 */
package org.briradex.aepslib.aeps.airtelaeps;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import org.briradex.aepslib.LayoutIds;
import org.briradex.aepslib.ViewIds;
import org.briradex.aepslib.common.BankCache;
import org.briradex.aepslib.response.BankListResponse;

public class BankListAdapter extends ArrayAdapter<BankListResponse.Bank> {

    private Context context;
    private ArrayList<BankListResponse.Bank> banks;
    /**
     * Starts as the same list object as banks. After a filter it holds either a new list of
     * matches or the banks list itself again.
     */
    private ArrayList<BankListResponse.Bank> filteredBanks;


    public BankListAdapter(Context context, ArrayList<BankListResponse.Bank> banks) {
        // The super adapter is given the full list; getItem is overridden below so that it reads
        // filteredBanks.
        super(context, 0, banks);
        this.context = context;
        this.banks = banks;
        this.filteredBanks = banks;
    }

    @Override
    public int getCount() {
        return filteredBanks.size();
    }

    @Override
    public BankListResponse.Bank getItem(int position) {
        return filteredBanks.get(position);
    }

    @Override
    public Filter getFilter() {

        return new Filter() {

            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {

                FilterResults filterResults = new FilterResults();
                ArrayList<BankListResponse.Bank> filteredBankList = new ArrayList<>();

                // A null, empty or whitespace-only query restores the full list.
                // filterResults.count stays 0 on this path, but publishResults reads only values.
                if (charSequence == null || charSequence.toString().trim().length() == 0) {

                    filterResults.values = banks;

                } else {

                    // Matching is a case-insensitive substring test, so the query "tes" keeps a
                    // bank named "Test Bank". The query is not trimmed on this path, so " test"
                    // with a leading space does not match "Test Bank", whose lowercased name "test
                    // bank" has no space before "test".
                    String filterPatten = charSequence.toString().toLowerCase();

                    for (BankListResponse.Bank bank : banks) {
                        if (bank.getBankName().toLowerCase().contains(filterPatten)) {
                            filteredBankList.add(bank);
                            Log.w("charSeq", filterPatten);
                        }
                    }

                    filterResults.count = filteredBankList.size();
                    filterResults.values = filteredBankList;

                }

                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                Object values = results.values;
                // Both branches of performFiltering set values. Each publish also overwrites the
                // BankCache, so an empty query writes the full list back to it.
                if (values != null) {
                    filteredBanks = (ArrayList<BankListResponse.Bank>) results.values;
                    // Keep the shared bank cache in step with the visible list
                    BankCache.getInstance().setBanks(filteredBanks);
                    notifyDataSetChanged();
                }
            }
        };
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(LayoutIds.bank_list, parent, false);
        }

        // Position indexes filteredBanks, in step with getCount, so the same position can show a
        // different bank after each filter.
        BankListResponse.Bank bank = filteredBanks.get(position);
        TextView OOpName = convertView.findViewById(ViewIds.OOpName);
        ImageView OOpImage = convertView.findViewById(ViewIds.OOpIcon);

        // The icon is hidden on every row, whether the row is new or recycled.
        OOpImage.setVisibility(View.GONE);
        // Only an exact, case-sensitive "True" sets the name. Any other value clears the text,
        // and a null flag throws.
        if (bank.getEnabled().equals("True")) {
            OOpName.setText(bank.getBankName());
        } else {
            OOpName.setText("");
        }

        return convertView;
    }


}
