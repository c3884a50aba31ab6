/*
 * Builds the home screen: the user's name and mobile number from UserSession, a placeholder
 * profile picture, a four-column menu grid and a banner pager. AppLimits.memberType compared with
 * AppLimits.retailerType decides which set of grid entries is built. Banners come from the slides
 * saved in UserSession when there are any. While BaseActivity.loadBanners is set, five
 * BannerLoader tasks download images in the background and, on the main thread, add each to
 * bannerSlides and copy the list into the session; the fifth success installs the pager adapter
 * and starts the timer. startBannerTimer and onDestroyView share bannerTimer, and only one timer
 * runs at a time.
 */
package com.belletia.complaint;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.norvalia.AppController;
import com.norvalia.AppLimits;
import com.norvalia.common.BannerSlide;
import com.norvalia.model.UserSession;
import com.belletia.BaseActivity;
import com.belletia.NotificationList;
import com.belletia.R;
import com.belletia.adapter.BannerPagerAdapter;
import com.belletia.adapter.HomeGridAdapter;
import com.belletia.model.MenuItem2;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.MemoryPolicy;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class HomeFragment extends Fragment implements View.OnClickListener{

    /**
     * Index of the next page the timer shows. startBannerTimer never resets it, so a restarted
     * timer carries on from the page where the last one stopped.
     */
    private int bannerPosition = 0;
    private RecyclerView menuRecyclerView;
    ArrayList<MenuItem2> menuItems;
    Timer bannerTimer;
    private TextView nameText, mobileText;
    /**
     * Slides downloaded for this view. It is recreated empty on each onCreateView, and
     * BannerLoader.onPostExecute appends to it on the main thread.
     */
    List<BannerSlide> bannerSlides;
    ViewPager bannerPager;
    /**
     * Holds only the most recently built grid entry; each value is added to menuItems straight
     * after it is assigned.
     */
    MenuItem2 lastMenuItem;
    ImageView profileImage;

    public HomeFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_home, container, false);

        // The host must be an AppCompatActivity or this cast throws ClassCastException.
        // Invalidating the options menu makes the activity rebuild it for this screen.
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        activity.supportInvalidateOptionsMenu();

        // A fresh list on every view creation, so slides collected for an earlier view are not
        // shown again through this list.
        bannerSlides = new ArrayList<>();

        // Each image gets its own BannerLoader because an AsyncTask instance can be executed only
        // once. The flag is cleared only when a fifth image arrives. If any download fails, the
        // count stays below five, so the next view downloads all five again.
        if(BaseActivity.loadBanners) {
            BannerLoader b = new BannerLoader();
            b.execute("https://www.rechargeportal.example/Admin/Images/Front/slider/1/banner1.png");

            BannerLoader b1 = new BannerLoader();
            b1.execute("https://www.rechargeportal.example/Admin/Images/Front/slider/1/banner2.png");

            BannerLoader b2 = new BannerLoader();
            b2.execute("https://www.rechargeportal.example/Admin/Images/Front/slider/1/banner3.png");

            BannerLoader b3 = new BannerLoader();
            b3.execute("https://www.rechargeportal.example/Admin/Images/Front/slider/1/banner4.png");

            BannerLoader b4 = new BannerLoader();
            b4.execute("https://www.rechargeportal.example/Admin/Images/Front/slider/1/banner5.png");
        }

        nameText = rootView.findViewById(R.id.name);
        mobileText = rootView.findViewById(R.id.mobile);
        TextView balText = rootView.findViewById(R.id.bal);
        menuRecyclerView = rootView.findViewById(R.id.home_recycler_view);
        profileImage = rootView.findViewById(R.id.profile_pic_home);
        bannerPager = rootView.findViewById(R.id.vpslider);

        // Loads the bundled placeholder drawable with both memory and network caching skipped.
        // fit() scales it to the ImageView's measured size, so the load waits until the view has
        // been laid out.
        Picasso picasso = Picasso.with(getContext());
        RequestCreator requestCreator = picasso.load(R.drawable.profileimagenotavailable);
        requestCreator.memoryPolicy(MemoryPolicy.NO_CACHE);
        requestCreator.networkPolicy(NetworkPolicy.NO_CACHE);
        requestCreator.fit();
        requestCreator.placeholder(R.drawable.profileimagenotavailable);
        requestCreator.into(profileImage);

        nameText.setText(UserSession.getUserName());
        // The number is wrapped in parentheses, e.g. "12345" is shown as "(12345)".
        mobileText.setText("(" + UserSession.getMobileNo() + ")");


        RecyclerView.Adapter adapter;
        // AppLimits values are read here without parsing; ReportFragment fills them from
        // UserSession. Types below the retailer type get 11 entries: wallet, top-up, voucher and
        // AEPS settlement items. The others get 16 service entries. Both lists start with the same
        // three entries and both include AEPS settlement. For example, memberType 2 with
        // retailerType 3 takes this branch.
        if (AppLimits.memberType < AppLimits.retailerType) {

            menuItems = new ArrayList<>();
            lastMenuItem = new MenuItem2(R.drawable.up, getContext().getResources().getString(R.string.addmoney));
            menuItems.add(lastMenuItem);

            lastMenuItem = new MenuItem2(R.drawable.qr, getContext().getResources().getString(R.string.qraddmoney));
            menuItems.add(lastMenuItem);

            lastMenuItem = new MenuItem2(R.drawable.virtualacdetails, getContext().getResources().getString(R.string.vcaccount));
            menuItems.add(lastMenuItem);

            lastMenuItem = new MenuItem2(R.drawable.ic_add, getContext().getResources().getString(R.string.txt_Registration));
            menuItems.add(lastMenuItem);

            lastMenuItem = new MenuItem2(R.drawable.moneytransfer, getContext().getResources().getString(R.string.txt_topup));
            menuItems.add(lastMenuItem);

            lastMenuItem = new MenuItem2(R.drawable.recharge_list, getContext().getResources().getString(R.string.topuprequestlist));
            menuItems.add(lastMenuItem);

            lastMenuItem = new MenuItem2(R.drawable.memberdebit, getContext().getResources().getString(R.string.txt_mdebit));
            menuItems.add(lastMenuItem);


            lastMenuItem = new MenuItem2(R.drawable.transactionstatus, getContext().getResources().getString(R.string.trnstatus));
            menuItems.add(lastMenuItem);

            lastMenuItem = new MenuItem2(R.drawable.voucher, getContext().getResources().getString(R.string.txt_voucher));
            menuItems.add(lastMenuItem);

            lastMenuItem = new MenuItem2(R.drawable.voucher_summary, getContext().getResources().getString(R.string.txt_vouchersummary));
            menuItems.add(lastMenuItem);

            lastMenuItem = new MenuItem2(R.drawable.aepssettalment, getContext().getResources().getString(R.string.aeps_settelment));
            menuItems.add(lastMenuItem);

            // The adapter shows items in the order they were added, four per row. Here the 11
            // entries fill rows of 4, 4 and 3; the 16 in the other branch fill four full rows.
            adapter = new HomeGridAdapter(getContext(), menuItems);
            menuRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));

        } else {

            menuItems = new ArrayList<>();
            lastMenuItem = new MenuItem2(R.drawable.up, getContext().getResources().getString(R.string.addmoney));
            menuItems.add(lastMenuItem);

            lastMenuItem = new MenuItem2(R.drawable.qr, getContext().getResources().getString(R.string.qraddmoney));
            menuItems.add(lastMenuItem);

            lastMenuItem = new MenuItem2(R.drawable.virtualacdetails, getContext().getResources().getString(R.string.vcaccount));
            menuItems.add(lastMenuItem);

            lastMenuItem = new MenuItem2(R.drawable.check_operator, getContext().getResources().getString(R.string.chckopr));
            menuItems.add(lastMenuItem);

            lastMenuItem = new MenuItem2(R.drawable.aeps, getContext().getResources().getString(R.string.aeps));
            menuItems.add(lastMenuItem);

            lastMenuItem = new MenuItem2(R.drawable.aepssettalment, getContext().getResources().getString(R.string.aeps_settelment));
            menuItems.add(lastMenuItem);

            lastMenuItem = new MenuItem2(R.drawable.cashdeposite, getContext().getResources().getString(R.string.cash_deposite));
            menuItems.add(lastMenuItem);

            lastMenuItem = new MenuItem2(R.drawable.pancard, getContext().getResources().getString(R.string.PANCard));
            menuItems.add(lastMenuItem);

            lastMenuItem = new MenuItem2(R.drawable.ic_smartphone, getContext().getResources().getString(R.string.lbl_prepaid));
            menuItems.add(lastMenuItem);

            lastMenuItem = new MenuItem2(R.drawable.roffer, getContext().getResources().getString(R.string.rofferrecharge));
            menuItems.add(lastMenuItem);

            lastMenuItem = new MenuItem2(R.drawable.ic_dth, getContext().getResources().getString(R.string.lbl_dth));
            menuItems.add(lastMenuItem);

            lastMenuItem = new MenuItem2(R.drawable.ic_smartphone, getContext().getResources().getString(R.string.lbl_postpaid));
            menuItems.add(lastMenuItem);

            lastMenuItem = new MenuItem2(R.drawable.ic_utility, getContext().getResources().getString(R.string.offlineservices));
            menuItems.add(lastMenuItem);

            lastMenuItem = new MenuItem2(R.drawable.dth_refersh, getContext().getResources().getString(R.string.dthrefresh));
            menuItems.add(lastMenuItem);

            lastMenuItem = new MenuItem2(R.drawable.dth_activation, getContext().getResources().getString(R.string.dth_activation));
            menuItems.add(lastMenuItem);

            lastMenuItem = new MenuItem2(R.drawable.ecommerce, getContext().getResources().getString(R.string.ecommerce));
            menuItems.add(lastMenuItem);

            adapter = new HomeGridAdapter(getContext(), menuItems);
            menuRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        }

        // Shared by both branches and applied after the layout manager, so the grid has its
        // animator and adapter whichever list was built.
        menuRecyclerView.setItemAnimator(new DefaultItemAnimator());
        menuRecyclerView.setAdapter(adapter);

        // Session slides take priority and outlive this fragment, so a view created after the
        // downloads finish shows banners without fetching them again. If neither list has slides,
        // the pager keeps the visibility it has in the layout.
        if (UserSession.getBannerSlides() != null && UserSession.getBannerSlides().size() > 0) {
            BannerPagerAdapter bannerPagerAdapter =new BannerPagerAdapter(UserSession.getBannerSlides(), getContext());
            bannerPager.setAdapter(bannerPagerAdapter);
            // Each call cancels any earlier Timer before it starts a new one.
            startBannerTimer();
            bannerPager.setVisibility(View.VISIBLE);
        } else if (bannerSlides.size() > 0) {
            BannerPagerAdapter bannerPagerAdapter = new BannerPagerAdapter(bannerSlides, getContext());
            bannerPager.setAdapter(bannerPagerAdapter);
            startBannerTimer();
            bannerPager.setVisibility(View.VISIBLE);
        }

        return rootView;

    }

    // Moves the banner pager on every 7 seconds, back to the first slide after the fifth.
    public void startBannerTimer() {
        // A Handler built without a Looper uses the calling thread's looper. Both callers run on
        // the main thread, so update runs there while the Timer thread only posts to it.
        final Handler handler = new Handler();

        final Runnable update = new Runnable() {
            public void run() {
                // setCurrentItem gets the value from before the increment. Trace: pages 0, 1, 2, 3
                // and 4 are shown, leaving the position at 5. On the next tick it resets to 0, so
                // the pager cycles through five pages.
                if (bannerPosition == 5) bannerPosition = 0;
                bannerPager.setCurrentItem(bannerPosition++, true);
            }
        };

        if (bannerTimer != null) {
            bannerTimer.cancel();
        }
        bannerTimer = new Timer();
        bannerTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                handler.post(update);
            }
        }, 300, 7000);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling stops the timer thread from posting page changes once the pager's view is
        // gone. Nulling the field lets a later startBannerTimer create a fresh timer without
        // cancelling a dead one.
        if (bannerTimer != null) {
            bannerTimer.cancel();
            bannerTimer = null;
        }
    }

    @Override
    public void onClick(View v) {
        // Only the notification view is handled; clicks on any other view do nothing.
        // overridePendingTransition comes after startActivity so that the slide animation applies
        // to this launch.
        if (v.getId() == R.id.notification) {
            Intent in = new Intent(getActivity(), NotificationList.class);
            startActivity(in);
            getActivity().overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
        }
    }

    /**
     * Each task fetches one image: it downloads and decodes off the main thread, then appends the
     * result to bannerSlides on the main thread.
     */
    private class BannerLoader extends android.os.AsyncTask<String, Void, Bitmap> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Bitmap doInBackground(final String... args) {
            Bitmap bitmap = null;
            try {
                // The address passes through AppController.serverUrl before it is opened. Any
                // exception, such as a malformed URL or a network error, is printed and leaves
                // bitmap null. decodeStream also returns null when the data can't be decoded.
                bitmap = BitmapFactory.decodeStream(new URL(AppController.serverUrl(args[0])).openStream());
            } catch (final Exception e) {
                e.printStackTrace();
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(final Bitmap bitmap) {
            // A null bitmap adds nothing, so failed downloads are skipped and never counted toward
            // the five.
            if(bitmap != null && bannerSlides != null) {
                BannerSlide banner = new BannerSlide();
                banner.setBitmap(bitmap);
                bannerSlides.add(banner);
                // Each successful image updates the session's slides (a copy, so a pager that a
                // fragment created later binds to them doesn't change under it as more arrive).
                UserSession.setBannerSlides(new ArrayList<>(bannerSlides));

                if(bannerSlides.size() == 5) {
                    BaseActivity.loadBanners = false;
                    BannerPagerAdapter bannerPagerAdapter = new BannerPagerAdapter(bannerSlides, HomeFragment.this.getContext());
                    bannerPager.setAdapter(bannerPagerAdapter);
                    // Once the view is destroyed no timer starts, as nothing would cancel it.
                    if (getView() != null) startBannerTimer();
                    bannerPager.setVisibility(View.VISIBLE);
                } else {
                    bannerPager.setVisibility(View.GONE);
                }
            }
        }

    }
}
