/*
 * Fills the profile screen with the user's name, mobile number, email and outstanding amount from
 * UserSession, plus the app version, and lists six account actions in a vertical MenuAdapter list.
 * Tapping the footer opens SITE_URL in a viewer app. Tapping the edit-profile text goes through
 * this fragment's onClick to start EditProfile. Tapping logout calls BaseActivity.logout with this
 * fragment's context.
 */
package com.belletia.complaint;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvalia.data.AppConfig;
import com.norvalia.model.UserSession;
import com.belletia.BaseActivity;
import com.belletia.EditProfile;
import com.belletia.R;
import com.belletia.adapter.MenuAdapter;
import com.belletia.model.MenuItem2;

import java.util.ArrayList;
import java.util.Objects;

public class ProfileFragment extends Fragment implements View.OnClickListener {
        TextView nameText, mobileText, emailText, logoutText, editProfileText, footerText, osText;
        /**
         * Opened with ACTION_VIEW from the footer. If no installed app can handle the URI,
         * startActivity throws ActivityNotFoundException.
         */
        static String SITE_URL = "https://www.rechargeportal.example";
        /**
         * A plain new BaseActivity is never attached to the system, so only the logout method is
         * used from it, with this fragment's getContext() passed in as the context.
         */
        BaseActivity baseActivity = new BaseActivity();

        RecyclerView menuRecyclerView;
        ArrayList<MenuItem2> menuItems;
        public ProfileFragment() {
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.profile_fregment, container,
        false);

        // The host must be an AppCompatActivity or this cast throws. Invalidating the options menu
        // makes the activity rebuild it for this screen.
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        activity.supportInvalidateOptionsMenu();

        menuRecyclerView = rootView.findViewById(R.id.manu_list);
        ImageView profile_pic_iv = rootView.findViewById(R.id.profile_pic_main);
        editProfileText = rootView.findViewById(R.id.nav_header_edit_profile);
        logoutText = rootView.findViewById(R.id.logout);
        nameText = rootView.findViewById(R.id.nav_header_name);
        mobileText = rootView.findViewById(R.id.nav_header_mobile);
        emailText = rootView.findViewById(R.id.nav_header_email);
        footerText = rootView.findViewById(R.id.footer_login);
        osText = rootView.findViewById(R.id.nav_os);

        // The values are concatenated as they are stored, with no formatting. For example, an
        // outstanding amount of 150.5 shows as "O/S : ₹ 150.5".
        footerText.setText("Version: " + AppConfig.getVersion());
        nameText.setText(UserSession.getUserName());
        mobileText.setText(UserSession.getMobileNo());
        emailText.setText(UserSession.getEmail());
        osText.setText("O/S : ₹ " + UserSession.getOutstanding());

        menuItems = new ArrayList<>();
        footerText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(SITE_URL));
                startActivity(in);
                ((Activity) getContext()).overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
            }
        });

        // Edit profile goes through this fragment's own onClick, while the footer and logout use
        // their own listeners.
        editProfileText.setOnClickListener(this);
        logoutText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseActivity.logout(getContext());
            }
        });

        String kycUpload = getResources().getString(R.string.kyc_upload);
        String setting = getResources().getString(R.string.setting);
        String rateUs = getResources().getString(R.string.rateus);
        String share = getResources().getString(R.string.shareapp);
        kycUpload = getResources().getString(R.string.kyc_upload);
        String rateUsS = getResources().getString(R.string.rateus);
        String shareApp = getResources().getString(R.string.shareapp);
        String partnerBank = getResources().getString(R.string.selfbamk);
        String changePassword = getResources().getString(R.string.changepassword);

        // The list order is fixed: KYC, change password, rate us, share, partner bank, settings. MenuAdapter
        // receives items in this order, so anything that depends on position needs the same order.
        MenuItem2 menuItem1 = new MenuItem2(R.drawable.kyc,kycUpload);
        menuItems.add(menuItem1);

        MenuItem2 item = new MenuItem2(R.drawable.changepassword, changePassword);
        menuItems.add(item);

        MenuItem2 menuItem5 = new MenuItem2(R.drawable.rateus,rateUsS);
        menuItems.add(menuItem5);

        MenuItem2 menuItem6 = new MenuItem2(R.drawable.share,shareApp);
        menuItems.add(menuItem6);

        MenuItem2 menuItem7 = new MenuItem2(R.drawable.selfbank,partnerBank);
        menuItems.add(menuItem7);

        menuItems.add(new MenuItem2(R.drawable.changesmspin, setting));

        // A LinearLayoutManager gives a single-column list, one row per entry in the order they
        // were added.
        RecyclerView.Adapter adapter=new MenuAdapter(getContext(),menuItems);
        menuRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        menuRecyclerView.setItemAnimator(new DefaultItemAnimator());
        menuRecyclerView.setAdapter(adapter);

        return rootView;
    }

        @Override
        public void onClick(View v) {
            // Only the edit-profile id is handled; any other view is ignored. requireNonNull
            // throws a NullPointerException if the fragment is not attached to an activity.
            switch (v.getId()) {
                case R.id.nav_header_edit_profile:
                    Intent i = new Intent(getActivity(), EditProfile.class);
                    // Starting the activity through getContext(), which is the host activity, is
                    // what lets the transition override on the next line apply to this launch.
                    getContext().startActivity(i);
                    Objects.requireNonNull(getActivity()).overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                    break;
            }
        }
}
