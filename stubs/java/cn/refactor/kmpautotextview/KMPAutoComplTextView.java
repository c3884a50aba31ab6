// Stand-in for KMPAutoComplTextView (cn.refactor.kmpautotextview), which is not served: a text view
// that offers the given strings containing the typed text (any case) and reports the one picked.
// Written from the app's calls.
package cn.refactor.kmpautotextview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class KMPAutoComplTextView extends AppCompatAutoCompleteTextView {

    public interface OnPopupItemClickListener {
        void onPopupItemClick(CharSequence charSequence, int position);
    }

    private OnPopupItemClickListener popupItemClickListener;

    public KMPAutoComplTextView(Context context) {
        this(context, null);
    }

    public KMPAutoComplTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setThreshold(1);
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String picked = (String) getAdapter().getItem(position);
                setText(picked);
                setSelection(picked.length());
                if (popupItemClickListener != null) {
                    popupItemClickListener.onPopupItemClick(picked, position);
                }
            }
        });
    }

    public void setDatas(List<String> datas) {
        setAdapter(new ContainsAdapter(getContext(), new ArrayList<>(datas)));
    }

    public void setOnPopupItemClickListener(OnPopupItemClickListener listener) {
        this.popupItemClickListener = listener;
    }

    private static class ContainsAdapter extends ArrayAdapter<String> {
        private final List<String> all;

        ContainsAdapter(Context context, List<String> all) {
            super(context, android.R.layout.simple_dropdown_item_1line, new ArrayList<>(all));
            this.all = all;
        }

        @Override
        public Filter getFilter() {
            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence typed) {
                    List<String> found = new ArrayList<>();
                    String key = typed == null ? "" : typed.toString().toLowerCase(Locale.ROOT);
                    for (String s : all) {
                        if (s.toLowerCase(Locale.ROOT).contains(key)) found.add(s);
                    }
                    FilterResults results = new FilterResults();
                    results.values = found;
                    results.count = found.size();
                    return results;
                }

                @Override
                @SuppressWarnings("unchecked")
                protected void publishResults(CharSequence typed, FilterResults results) {
                    clear();
                    addAll((List<String>) results.values);
                    notifyDataSetChanged();
                }
            };
        }
    }
}
