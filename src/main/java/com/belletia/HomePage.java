/*
 * Runs the main screen: a header whose balance text opens the top-up screen, a news footer, and a
 * bottom navigation bar that swaps one of five fragments into R.id.container. onCreate copies the
 * user's level and type strings from UserSession into AppLimits, then loads the service list when
 * the member level is at or above the retailer level and the member list otherwise, each guarded
 * by a pending flag, and fetches the news text when none is held yet. The "backpage" intent extra
 * picks the first tab. A balance receiver follows the activity lifecycle, and Back asks before
 * exiting the app.
 */
package com.belletia;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentTransaction;

import com.norvalia.AppLimits;
import com.norvalia.BasePage;
import com.norvalia.HelperLib.AppDatabaseHelper;
import com.norvalia.HelperLib.SessionManage;
import com.norvalia.listener.BalanceListener;
import com.norvalia.listeners.MemberListListener;
import com.norvalia.listeners.ResultCallback;
import com.norvalia.listeners.ServiceListListener;
import com.norvalia.model.MemberInfo;
import com.norvalia.model.ServiceInfo;
import com.norvalia.model.UserSession;
import com.norvalia.requests.BalanceRequest;
import com.norvalia.requests.MemberListRequest;
import com.norvalia.requests.NewsRequest;
import com.norvalia.requests.ServiceListRequest;
import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.belletia.complaint.ComplaintFragment;
import com.belletia.complaint.HomeFragment;
import com.belletia.complaint.ProfileFragment;
import com.belletia.complaint.ReportFragment;
import com.belletia.complaint.SummaryFragment;
import com.belletia.crash.CrashHandler;

import java.util.ArrayList;
import java.util.Objects;

/**
 * As a ResultCallback, onResult reads its outcome from UserSession rather than from arguments.
 */
public class HomePage extends BaseActivity implements ResultCallback {
    ImageView backButton;
    TextView topupBalance;
    /**
     * Static, so it is shared across instances. It is set to 22 in onCreate and passed to
     * checkAppVersion (the app's version code).
     */
    static double defaultAmount;
    /**
     * Static, so every instance shares it; each onCreate rebinds it to the current layout's footer
     * view.
     */
    static TextView footerText;
    AppDatabaseHelper dbHelper;

    private BottomNavigationView bottomNavigation;

    /**
     * Registered under "home_bal_update" in onCreate and onResume and removed in onPause.
     */
    private BroadcastReceiver balanceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean isNews = intent.getBooleanExtra("isNews", false);
            if (isNews) {
                intent.getBooleanExtra("isBal", false);
            }
        }
    };

    /**
     * Each show method builds a new fragment and replaces whatever R.id.container holds, so
     * switching tabs drops the previous fragment's state; commit applies the change
     * asynchronously.
     */
    private void showHome() {
        HomeFragment fragment = new HomeFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, fragment);
        transaction.commit();
    }

    /**
     * Same replace pattern as showHome, for the reports tab.
     */
    private void showReports() {
        ReportFragment fragment = new ReportFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, fragment);
        transaction.commit();
    }

    /**
     * Same replace pattern, for the summary tab.
     */
    private void showSummary() {
        SummaryFragment fragment = new SummaryFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, fragment);
        transaction.commit();
    }

    /**
     * Same replace pattern; the support tab shows ComplaintFragment.
     */
    private void showSupport() {
        ComplaintFragment fragment = new ComplaintFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, fragment);
        transaction.commit();
    }

    /**
     * Same replace pattern, for the profile tab.
     */
    private void showProfile() {
        ProfileFragment fragment = new ProfileFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, fragment);
        transaction.commit();
    }

    /**
     * The RestrictedApi suppression covers the material library's internal menu and item view
     * classes used below.
     */
    @SuppressLint("RestrictedApi")
    private void setupBottomNavigation() {
        BottomNavigationViewHelper.disableShiftMode(bottomNavigation);
        bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                // Home calls showNotificationBar; every other tab passes its label string to
                // showError and hides backButton before its fragment is swapped in. Returning true
                // marks the item selected; an unknown id returns false and the selection stays as
                // it was.
                switch (item.getItemId()) {
                    case R.id.nav_home:
                        showNotificationBar();
                        showHome();
                        return true;
                    case R.id.nav_reports:
                        showError(getResources().getString(R.string.nav_reports));
                        backButton.setVisibility(View.GONE);
                        showReports();
                        return true;
                    case R.id.nav_summary:
                        showError(getResources().getString(R.string.nav_summary));
                        backButton.setVisibility(View.GONE);
                        showSummary();
                        return true;
                    case R.id.nav_support:
                        showError(getResources().getString(R.string.nav_support));
                        backButton.setVisibility(View.GONE);
                        showSupport();
                        return true;
                    case R.id.nav_profile:
                        showError(getResources().getString(R.string.nav_profile));
                        backButton.setVisibility(View.GONE);
                        showProfile();
                        return true;
                    default:
                        return false;
                }
            }
        });

        // The first child of the navigation view is cast to its internal menu view. Unchecking
        // every item leaves no tab highlighted until a tap or the setSelectedItemId call at the
        // end of onCreate.
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) bottomNavigation.getChildAt(0);
        for (int i = 0; i < menuView.getChildCount(); i++) {
            BottomNavigationItemView itemView = (BottomNavigationItemView) menuView.getChildAt(i);
            itemView.setChecked(false);
        }
    }

    /**
     * No request is sent without a network connection. The listener ignores its balance argument
     * and builds balanceMessage from UserSession.getBalance() before refreshing the header.
     */
    protected void loadBalance() {
        try {
            if (BasePage.isNetworkConnected(this)) {
                new BalanceRequest(this, new BalanceListener() {
                    @Override
                    public void onResult(final String balance) {
                        balanceMessage = "Your Current Balance is " + UserSession.getBalance();
                        BasePage.refreshHeader();
                    }
                }, "", 0.0, 0, "", "", "BALANCE", "DISCOUNT", "FALSE").send("GetBalance");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            e.d.a.a.a(ex);
        }
    }

    /**
     * Status "0" shows the server message in an information dialog and broadcasts a balance
     * update; any other code shows the message as an error alert.
     */
    @Override
    public void onResult() {
        if (UserSession.getStatusCode().equals("0")) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.app_name);
            builder.setMessage(UserSession.getStatusMessage());
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Do nothing but close the dialog
                    dialog.dismiss();
                }
            });

            // The broadcast is sent before the dialog is shown, so the update does not wait for
            // the user to press OK.
            BasePage.sendBalanceUpdate(HomePage.this);

            builder.show();
        } else {
            BasePage.showAlert(HomePage.this, UserSession.getStatusMessage(), R.drawable.error);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1236 with a result intent is handled; the alert shows "code -
        // message", for example "106 - text". Objects.equals tolerates a missing StatusCode, so a
        // null code still reloads the balance; only "106" skips it.
        if (requestCode == 1236 && data != null) {
            BasePage.showAlert(HomePage.this, data.getStringExtra("StatusCode") + " - " + data.getStringExtra("Message"), R.drawable.error);
            if (!Objects.equals(data.getStringExtra("StatusCode"), "106"))
                loadBalance();
        }
    }

    @Override
    public void onBackPressed() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle(R.string.app_name);
        alertDialog.setMessage("Do you want to exit?");

        // A null listener on No lets the dialog simply close without further action.
        alertDialog.setNegativeButton(android.R.string.no, null);
        alertDialog.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                exitApp(HomePage.this);
            }
        });

        alertDialog.create().show();
    }

    /**
     * Order matters here: the views and footer are bound before their listeners, AppLimits is
     * filled before the level comparison that chooses which list to load, and the navigation
     * listener is set before the backpage extra selects a tab.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.homepage);
        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
        }

        backButton = (ImageView) findViewById(R.id.back);
        topupBalance = (TextView) findViewById(R.id.topup_bal);

        new SessionManage(this);

        footerText = (TextView) findViewById(R.id.home_foter);

        if (isStorageMounted()) {
            Environment.getExternalStorageDirectory();
        } else {
            Environment.getDataDirectory();
        }

       final String imageName = "p" + UserSession.getMemberId() + ".png";

        topupBalance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The top-up screen opens on top of this one, which stays in the back stack.
                Intent i = new Intent(HomePage.this, TopupRequest.class);
                startActivity(i);
                overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
            }
        });

        footerText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (BasePage.isNetworkConnected(HomePage.this)) {
                        // The listener dismisses the progress first; on status "0" it stores the
                        // text in newsText, opens NewsTickerActivity and finishes this screen, and
                        // on any other code it shows the status message.
                        NewsRequest newsReq = new NewsRequest(HomePage.this, new BalanceListener() {
                            @Override
                            public void onResult(String msg) {
                                BasePage.dismissProgress();
                                if (UserSession.getStatusCode().equals("0")) {
                                    newsText = msg;
                                    Intent nt = new Intent(HomePage.this, NewsTickerActivity.class);
                                    startActivity(nt);
                                    overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                                    finish();
                                } else {
                                    try {
                                        BasePage.showAlert(HomePage.this, UserSession.getStatusMessage(), R.drawable.error);
                                    } catch (NullPointerException e) {
                                        e.printStackTrace();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
                        // The progress is shown before send so it is already up when the listener
                        // dismisses it.
                        BasePage.showProgress(HomePage.this);
                        newsReq.send("GetNewsList");
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                    e.d.a.a.a(ex);
                }
            }
        });

        initHomeScreen(this);

        dbHelper = new AppDatabaseHelper(this);
        BasePage.registerReceiver(this, balanceReceiver, "home_bal_update");
        defaultAmount = 22;

        RelativeLayout rootLayout = (RelativeLayout) findViewById(R.id.rootLayout);
        bottomNavigation = (BottomNavigationView) findViewById(R.id.bottomNavigation);
        try {
            // Values are copied only when both level strings are non-empty. All the parses share
            // one try, so a non-numeric value stops partway: fields parsed before it keep their
            // new values, later ones keep their old ones, and a toast reports the error.
            if (!UserSession.getMemberLevel().equalsIgnoreCase("") && !UserSession.getRetailerLevel().equalsIgnoreCase("")) {
                AppLimits.memberLevel = Integer.parseInt(UserSession.getMemberLevel());
                AppLimits.retailerLevel = Integer.parseInt(UserSession.getRetailerLevel());
                // the home tiles follow the member type (distributor below the retailer type)
                AppLimits.memberType = Integer.parseInt(UserSession.getMemberType());
                AppLimits.retailerType = Integer.parseInt(UserSession.getRetailerType());
                // the levels the screens choose by: the member's own, the retailers' (the last level,
                // the one that gets its own pattern) and the least that may settle to its parent
                AppLimits.currentLevel = AppLimits.memberLevel;
                // Chained assignment: patternLevel and maxLevel both receive retailerLevel, for
                // example 5 when the retailer level string is "5".
                AppLimits.patternLevel = AppLimits.maxLevel = AppLimits.retailerLevel;
                AppLimits.minParentLevel = Integer.parseInt(UserSession.getMinLevel());
            }
        } catch (NumberFormatException ne) {
            ne.printStackTrace();
            e.d.a.a.a(ne);
            Toast.makeText(this, getResources().getString(R.string.numberformaterror), Toast.LENGTH_LONG).show();
        }
        try {
            // With memberLevel 5 and retailerLevel 5 the service list loads; with memberLevel 3
            // and retailerLevel 5 the member list loads. When the copy above is skipped, whatever
            // AppLimits already holds decides.
            if (AppLimits.memberLevel >= AppLimits.retailerLevel) {
                loadServiceList();
            } else {
                loadMemberList();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            e.d.a.a.a(ex);

        }
        // An empty newsText hides the footer and loads the news, which then shows it. Otherwise,
        // selecting the view and making it single-line lets the TextView marquee scroll.
        if (newsText.equals("")) {
            footerText.setVisibility(View.GONE);
            // The callback shows the footer only for non-empty text, so an empty reply keeps it
            // hidden.
            new NewsRequest(this, msg -> {
                newsText = msg;
                footerText.setVisibility(msg.equals("") ? View.GONE : View.VISIBLE);
                footerText.setSelected(true);
                footerText.setSingleLine(true);
                footerText.setText(msg);
            }).send("GetNewsList");
        } else {
            footerText.setSelected(true);
            footerText.setSingleLine(true);
            footerText.setText(newsText);
        }

        setupBottomNavigation();
        try {
            refreshHeader();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The extra is mapped to an index and then to a menu id; "home", "report", "support" and
        // "profile" are the only values that select a tab, and any other value leaves nav at -1 so
        // no tab is chosen.
        String type = getIntent().getStringExtra("backpage");
        int nav = -1;
        switch (type) {
            case "home":
                nav = 0;
                break;
            case "report":
                nav = 1;
                break;
            case "support":
                nav = 2;
                break;
            case "profile":
                nav = 3;
                break;
        }
        switch (nav) {
            case 0:
                // setSelectedItemId goes through the selection listener above, so the matching
                // fragment and title are set as well.
                bottomNavigation.setSelectedItemId(R.id.nav_home);
                break;
            case 1:
                bottomNavigation.setSelectedItemId(R.id.nav_reports);
                break;
            case 2:
                bottomNavigation.setSelectedItemId(R.id.nav_support);
                break;
            case 3:
                bottomNavigation.setSelectedItemId(R.id.nav_profile);
                break;
        }

    }

    @Override
    protected void onResume() {
        // Registration happens before super.onResume, paired with the unregister at the start of
        // onPause.
        BasePage.registerReceiver(this, balanceReceiver, "home_bal_update");
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Remove the balance receiver from Broadcast Receiver
        BasePage.unregisterReceiver(this, balanceReceiver);
        BasePage.dismissProgress();
        super.onPause();

    }

    /**
     * Clears the cached operator rows and requests the service list when the table then reads back
     * null or empty. The column key strings name the fields the request reads, and the empty
     * listener means the result is not used here.
     */
    private void loadServiceList() {
        // The pending flag limits this load to one run per login. checkAppVersion runs straight after
        // send, without waiting for the response.
        if (serviceListPending) {
            refreshHeader();
            dbHelper.deleteAllRows(AppDatabaseHelper.operatorListTable);
            Cursor serviceCursor = dbHelper.queryAllRows(AppDatabaseHelper.operatorListTable);
            if (serviceCursor == null || serviceCursor.getCount() <= 0) {
                ServiceListRequest serviceRequest = new ServiceListRequest(HomePage.this, new ServiceListListener() {
                    @Override
                    public void onServiceListLoaded(final ArrayList<ServiceInfo> arraylist) {


                    }
                }, "SERVICEID", "SERVICENAME", "SMSCODE", "SERVICETYPE", "SERVICEMODE", "OPERATORID", true);
                serviceRequest.send("GetServiceList");
            }
            checkAppVersion(this, defaultAmount);
            serviceListPending = false;
        }

    }

    /**
     * Same once-per-login pattern as loadServiceList: a failure while building the member request
     * is only logged, and checkAppVersion and the flag reset still run.
     */
    private void loadMemberList() {

        if (memberListPending) {
            refreshHeader();
            try {
                MemberListRequest mstMember = new MemberListRequest(this, new MemberListListener() {
                    @Override
                    public void onMemberListLoaded(ArrayList<MemberInfo> arrayList) {
                    }
                }, "FIRMNAME", "MEMBERNAME", "MOBILENO", "COMMISSION", "BALANCE", "MEMBERID", "MEMBERCODE", "DMRBAL");
                mstMember.send("GetMemberList");
            } catch (Exception ex) {

                ex.printStackTrace();
                e.d.a.a.a(ex);

            }
            checkAppVersion(this, defaultAmount);
            memberListPending = false;
        }

    }
}
