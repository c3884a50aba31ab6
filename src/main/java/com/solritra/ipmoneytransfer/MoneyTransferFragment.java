/*
 * Builds the money-transfer menu as a ViewPager whose pages come from IpmtPagerAdapter, bound to
 * the host activity.
 */
package com.solritra.ipmoneytransfer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.solritra.ipmoneytransfer.pager.IpmtPagerAdapter;

/**
 * The money-transfer menu: Send Money and Transaction Report, one page each.
 */
public class MoneyTransferFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root itself is cast to ViewPager. attachToRoot is false because the
        // fragment manager adds the returned view to the container.
        ViewPager pager = (ViewPager) inflater.inflate(LayoutRes.ip_mt_fragment, container, false);
        // getActivity() is non-null here, since onCreateView only runs while the fragment is
        // attached.
        pager.setAdapter(new IpmtPagerAdapter(getActivity()));
        return pager;
    }
}
