/*
 * Supplies spinner rows from GroupPatternInfo items, showing the pattern name or the group name
 * depending on a flag fixed at construction. The closed view and each drop-down entry both come
 * from buildView, which inflates a new row on every call and writes the chosen name into its desc
 * TextView.
 */
package com.belletia.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.norvalia.model.GroupPatternInfo;
import com.belletia.R;

import java.util.ArrayList;

public class DescriptionAdapter extends ArrayAdapter<GroupPatternInfo> {
	ArrayList<GroupPatternInfo> items = null;
	int layoutId;
	/**
	 * True shows getPatternName; false shows getGroupName.
	 */
	boolean useSecondary;

	public View buildView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		convertView = inflater.inflate(layoutId, parent, false);
		// ItemArrayAdapter's ItemHolder type serves only as a local holder for desc and is not
		// stored in the row's tag.
		ItemArrayAdapter.ItemHolder viewHolder = new ItemArrayAdapter.ItemHolder();
		viewHolder.desc = (TextView) convertView.findViewById(R.id.desc);
		// The position indexes the same list that was passed to super, so both getView and
		// getDropDownView stay within the adapter's count.
		GroupPatternInfo item = items.get(position);

		viewHolder.desc.setText((useSecondary) ? item.getPatternName() : item.getGroupName());
		return convertView;
	}

	public DescriptionAdapter(Context context, int layout, ArrayList<GroupPatternInfo> ar,boolean useSecondary1) {

		super(context, layout, ar);
		this.items = ar;
		layoutId = layout;
		this.useSecondary = useSecondary1;
	}
	
	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return buildView (position, convertView, parent);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return buildView (position, convertView, parent);
	}


	

}
