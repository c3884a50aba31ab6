/*
 * Fills a spinner from a MenuItem2 array, with the closed view and each dropdown row built the
 * same way. Position 0 is a text-only operator prompt; later positions show the item's title and
 * its icon loaded through Picasso.
 */
package com.belletia.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belletia.R;
import com.belletia.model.MenuItem2;
import com.squareup.picasso.Picasso;

public class OperatorSpinnerAdapter2 extends ArrayAdapter<MenuItem2>
{
    Activity activity;
    int layoutId;
    MenuItem2 items [] = null ;

    public OperatorSpinnerAdapter2(Activity activity, int layoutId, MenuItem2[] items)
    {
        super(activity, layoutId,items);
        this.activity=activity;
        this.items=items;
        this.layoutId=layoutId;
    }

    public View buildView(int position,View convertView,ViewGroup parent)

    {
        // A new row is inflated on every call and convertView is not reused; the holder lives only
        // for this call.
        View rotsimrow = activity.getLayoutInflater().inflate(layoutId,parent,false);
        SpinnerViewHolder spinHolder = new SpinnerViewHolder();
        spinHolder.iconView=(ImageView) rotsimrow.findViewById(R.id.spinnerimageIcon);
        spinHolder.labelView=(TextView) rotsimrow.findViewById(R.id.spinnerOperator);

        MenuItem2 menuItem2 = items[position];
        // Whatever items[0] holds, position 0 hides the icon and shows the lbl_operator string.
        if(position==0)
        {
            spinHolder.iconView.setVisibility(View.GONE);
            spinHolder.labelView.setText(activity.getResources().getString(R.string.lbl_operator));
        }else
        {
            spinHolder.labelView.setText(menuItem2.title);
            // Picasso loads the icon asynchronously into the row just inflated.
            Picasso.with(activity).load(menuItem2.icon).into(spinHolder.iconView);
        }
        return rotsimrow;

    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent)
    {
        return buildView(position,convertView,parent) ;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent )
    {
        return buildView(position,convertView,parent);
    }

    static class SpinnerViewHolder{
        TextView labelView;
        ImageView iconView;

    }

}
