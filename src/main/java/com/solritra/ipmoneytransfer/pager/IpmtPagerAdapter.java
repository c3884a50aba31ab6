/*
 * Supplies a two-page menu for a ViewPager: one page for sending money and one for the transaction
 * report. Each page is inflated from the same item layout and filled by MenuBinder from the
 * matching entry of menuItems, so both the page count and the page content come from that array.
 * Tapping a page starts the matching activity with a slide transition, so the adapter must be
 * built with an Activity context or the cast in the click handler fails.
 */
package com.solritra.ipmoneytransfer.pager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.solritra.ipmoneytransfer.AnimRes;
import com.solritra.ipmoneytransfer.DrawableRes;
import com.solritra.ipmoneytransfer.IPMTReport;
import com.solritra.ipmoneytransfer.IPMTSend;
import com.solritra.ipmoneytransfer.LayoutRes;
import com.solritra.ipmoneytransfer.menu.MenuBinder;
import com.solritra.ipmoneytransfer.menu.MenuBinder.MenuItem2;

public class IpmtPagerAdapter extends PagerAdapter {
    /**
     * Order matters: the click switch in instantiateItem maps index 0 to IPMTSend and index 1 to
     * IPMTReport.
     */
    private final MenuItem2[] menuItems = new MenuItem2[] {
            new MenuItem2(DrawableRes.ic_send_money, "Send Money"),
            new MenuItem2(DrawableRes.ic_transaction_report, "Transaction Report"),
    };

    private LayoutInflater inflater;
    private Context context;

    public IpmtPagerAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the ViewPager drop and rebuild every page on
        // notifyDataSetChanged instead of keeping the existing ones.
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View root = inflater.inflate(LayoutRes.item, container, false);
        MenuBinder.bind(root, menuItems[position]);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent;
                switch (position) {
                    case 0:
                    //for ipmt send money
                        intent = new Intent(context, IPMTSend.class);
                        ((Activity) context).startActivity(intent);
                        ((Activity) context).overridePendingTransition(AnimRes.pull_in_right, AnimRes.push_out_left);
                        break;
                    case 1:
                     intent = new Intent(context, IPMTReport.class);
                     ((Activity) context).startActivity(intent);
                       ((Activity) context).overridePendingTransition(AnimRes.pull_in_right, AnimRes.push_out_left);
                        break;
                    default:
                        return;

                }
            }
        });
        // The page view itself is returned as the key, which is why isViewFromObject compares the
        // view with the object.
        container.addView(root);
        return root;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view.equals(o);
    }

    @Override
    public int getCount() {
        return menuItems.length;
    }
}
