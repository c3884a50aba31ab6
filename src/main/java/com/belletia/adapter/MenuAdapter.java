/*
 * Backs a RecyclerView menu. Each MenuItem2 supplies a title and an icon for a listview_item_row
 * row, and a tap is dispatched by comparing the tapped item's title text with localized string
 * resources. Most titles open a screen with a slide-in transition and finish the hosting activity,
 * while several open without finishing and one opens for a result. Two titles first run a network
 * request and navigate only when the shared UserSession reports status code "0", otherwise showing
 * its status message in an alert. The constructor's context is cast to Activity throughout, so it
 * must be an Activity.
 */
package com.belletia.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvalia.BasePage;
import com.norvalia.listener.OutstandingListener;
import com.norvalia.callback.RechargeListener;
import com.norvalia.model.MemberInfo;
import com.norvalia.model.OutstandingItem;
import com.norvalia.model.RechargeInfo;
import com.norvalia.model.UserSession;
import com.norvalia.request.LastRechargeRequest;
import com.norvalia.request.MemberOutstandingTask;
import com.ecommerce.modulelib.EcommerceHelper;
import com.belletia.AEPSRptInput;
import com.belletia.ChangePwd;
import com.belletia.DiscountMatrix;
import com.belletia.EarningReport;
import com.belletia.KYCUpload;
import com.belletia.LastRecharge;
import com.belletia.MemberDiscLedgerReportInput;
import com.belletia.MemberLedger;
import com.belletia.MemberList;
import com.belletia.MemberOutstanding;
import com.belletia.MyLedger;
import com.belletia.OSerRptInput;
import com.belletia.R;
import com.belletia.SelfBankMaster;
import com.belletia.TopupList;
import com.belletia.TopupReceiveList;
import com.belletia.TransactionReportInput;
import com.belletia.TransactionStatus;
import com.belletia.crash.CrashHandler;
import com.belletia.model.MenuItem2;

import java.util.ArrayList;

public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.MenuViewHolder> {

    /**
     * Used for string lookups and, cast to Activity, for starting screens, setting transitions and
     * finishing the host.
     */
    private Context context;
    /**
     * Held by reference; getItemCount and the click handler both index straight into this list.
     */
    private ArrayList<MenuItem2> items;

    public MenuAdapter(Context context, ArrayList<MenuItem2> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Every row uses the same layout regardless of viewType, and that layout must contain
        // imgIcon and txtTitle.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listview_item_row, parent, false);
        return new MenuViewHolder(view);
    }

    /**
     * Requests member outstanding balances for the given Status and opens the MemberOutstanding
     * screen only after the request reports success. The empty string and the column-name strings
     * are passed as given to MemberOutstandingTask.
     */
    private void loadMemberOutstanding(final Context context,int Status) {
        // Without a connection no request is made, and the checkinternet message is shown instead.
        if (BasePage.isNetworkConnected(context)) {
        new MemberOutstandingTask(context,new OutstandingListener() {
            @Override
            public void onResponse(ArrayList<OutstandingItem> memberList) {
                // Success is judged by the status code held in UserSession, not by the list passed
                // to the callback. Only "0" counts as success.
                String Is_success = UserSession.getStatusCode();
                if (Is_success.equals("0")) {
                    // On success the host activity is finished after the transition is set, so
                    // Back does not return to this menu.
                    Intent myIntent = new Intent(context, MemberOutstanding.class);
                    ((Activity)MenuAdapter.this.context).startActivity(myIntent);
                    ((Activity)MenuAdapter.this.context).overridePendingTransition(R.anim.pull_in_right,R.anim.push_out_left);
                    ((Activity)MenuAdapter.this.context).finish();
                }
                else {
                    // Any other code shows the session's status message with the error icon, and
                    // the host stays open.
                    String msg = UserSession.getStatusMessage();
                    BasePage.showAlert(context,msg, R.drawable.error);
                }
            }
        }
        ,"",Status,"MEMBERID","MEMBERCODE","FIRMNAME","REFILL","RECEIVED","DEBIT","OUTSTANDING").call("GetMemberOutstanding");
        }
        else {
            BasePage.showAlert(context,MenuAdapter.this.context.getResources().getString(R.string.checkinternet), R.drawable.error);
        }
    }

    @Override
    public void onBindViewHolder(final MenuViewHolder holder,final int position) {
        // The icon value is passed to setImageResource, so it must be a drawable resource id.
        MenuItem2 item = items.get(position);
        holder.title.setText(item.getTitle());
        holder.icon.setImageResource(item.getIcon());
        // A new listener is set on every bind, replacing the one left from the row's previous
        // item.
        holder.row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the holder's adapter position at click time rather than the position
                // captured at bind, so the title read belongs to the row as it stands now.
                String clickitem = items.get(holder.getAdapterPosition()).getTitle();
                // Each branch compares the title with a string resource, so titles must match
                // those resources exactly in the current locale. The checks are separate ifs, not
                // else-ifs, so a title equal to two resources would run both branches.
                if(clickitem.equals(context.getResources().getString(R.string.lbl_myledger)))
                {
                    // The pattern most branches follow: start the screen, slide it in from the
                    // right, then finish the host so it leaves the back stack.
                    Intent myIntent = new Intent(context, MyLedger.class);
                    ((Activity) context).startActivity(myIntent);
                    ((Activity) context).overridePendingTransition(R.anim.pull_in_right,R.anim.push_out_left);
                    ((Activity) context).finish();
                }

                if(clickitem.equals(context.getResources().getString(R.string.lbl_memberledger)))
                {
                    Intent myIntent = new Intent(context, MemberLedger.class);
                    ((Activity) context).startActivity(myIntent);
                    ((Activity) context).overridePendingTransition(R.anim.pull_in_right,R.anim.push_out_left);
                    ((Activity) context).finish();
                }

                if(clickitem.equals(context.getResources().getString(R.string.lbl_memberdiscledger)))
                {
                    Intent myIntent = new Intent(context, MemberDiscLedgerReportInput.class);
                    ((Activity) context).startActivity(myIntent);
                    ((Activity) context).overridePendingTransition(R.anim.pull_in_right,R.anim.push_out_left);
                    ((Activity) context).finish();
                }

                // Fetches the last recharges first and opens LastRecharge only once the callback
                // sees status code "0".
                if(clickitem.equals(context.getResources().getString(R.string.ministatement))) {
                    try {
                        if (BasePage.isNetworkConnected(context)) {
                            // The strings after the listener are passed to the request as column
                            // names. The list handed to onResponse is not read here.
                            LastRechargeRequest taskLastRecharge = new LastRechargeRequest(context, new RechargeListener() {
                                @Override
                                public void onResponse(ArrayList<RechargeInfo> lastRecharge) {
                                    String Is_success = UserSession.getStatusCode();
                                    if (Is_success.equals("0")) {

                                        Intent myIntent = new Intent(context, LastRecharge.class);
                                        // Passes "report" under the returnPage key for the opened
                                        // screen to read.
                                        myIntent.putExtra("returnPage", "report");
                                        ((Activity) context).startActivity(myIntent);
                                        ((Activity) context).overridePendingTransition(R.anim.pull_in_right,R.anim.push_out_left);
                                        ((Activity) context).finish();
                                    } else {
                                        String msg = UserSession.getStatusMessage();
                                        BasePage.showAlert(context, msg, R.drawable.error);
                                    }
                                }
                            }
                                    , "TRNNO"
                                    , "SERNAME"
                                    , "CUSTNO"
                                    , "AMT"
                                    , "STATUS"
                                    , "TRNDATE"
                                    , "OPRID"
                                    , "STATUSMSG"
                                    , "SERID"
                                    , "SERTYPE");

                            // Only sends the request under the GetLastRecharge method name;
                            // navigation happens later, in the callback.
                            taskLastRecharge.send("GetLastRecharge");
                        } else {
                            BasePage.showAlert(context, context.getResources().getString(R.string.checkinternet), R.drawable.error);
                        }
                    } catch(Exception ex) {
                        ex.printStackTrace();
                        e.d.a.a.a(ex);
                        // After the failure is printed and passed on, installs a CrashHandler
                        // built on this context as the default handler for uncaught exceptions on
                        // every thread.
                        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(context));
                    }
                }

                if(clickitem.equals(context.getResources().getString(R.string.trnreport)))
                {
                    Intent myIntent = new Intent(context, TransactionReportInput.class);
                    ((Activity) context).startActivity(myIntent);
                    ((Activity) context).overridePendingTransition(R.anim.pull_in_right,R.anim.push_out_left);
                    ((Activity) context).finish();
                }

                if(clickitem.equals(context.getResources().getString(R.string.lbl_memberlst)))
                {
                    // Opens the member list only when loadMembers returns a non-empty list. A null
                    // or empty list shows the membernotfound alert, and the loaded list itself is
                    // not passed to MemberList.
                    BasePage mp = new BasePage();
                    ArrayList<MemberInfo> mArrayListAllMember = mp.loadMembers(context);
                    if (mArrayListAllMember != null && mArrayListAllMember.size() > 0) {
                        Intent myIntent = new Intent(context, MemberList.class);
                        ((Activity) context).startActivity(myIntent);
                        ((Activity) context).overridePendingTransition(R.anim.pull_in_right,R.anim.push_out_left);
                        ((Activity) context).finish();
                    }
                    else {
                        BasePage.showAlert(context,context.getResources().getString(R.string.membernotfound), R.drawable.error);
                    }

                }

                if(clickitem.equals(context.getResources().getString(R.string.discount_matrix)))
                {
                    // Opened for a result with request code 20, and the host is not finished, so
                    // it stays alive to receive that result.
                    Intent myIntent = new Intent(context, DiscountMatrix.class);
                    ((Activity) context).startActivityForResult(myIntent, 20);
                    ((Activity) context).overridePendingTransition(R.anim.pull_in_right,R.anim.push_out_left);
                }

                if(clickitem.equals(context.getResources().getString(R.string.topuprcv)))
                {
                    Intent myIntent = new Intent(context, TopupReceiveList.class);

                    ((Activity) context).startActivity(myIntent);
                    ((Activity) context).overridePendingTransition(R.anim.pull_in_right,R.anim.push_out_left);
                    ((Activity) context).finish();
                }

                if(clickitem.equals(context.getResources().getString(R.string.topuplist)))
                {
                    Intent myIntent = new Intent(context, TopupList.class);

                    ((Activity) context).startActivity(myIntent);
                    ((Activity) context).overridePendingTransition(R.anim.pull_in_right,R.anim.push_out_left);
                    ((Activity) context).finish();
                }
                if(clickitem.equals(context.getResources().getString(R.string.moutstanding)))
                {
                    try {
                        // Status 1 is passed through to the outstanding request. Failures here are
                        // printed and passed on, but no CrashHandler is installed, unlike the mini
                        // statement branch.
                        loadMemberOutstanding(context,1);
                    }
                    catch (Exception ex) {
                        ex.printStackTrace();
                        e.d.a.a.a(ex);
                    }

                }
                if(clickitem.equals(context.getResources().getString(R.string.offlineservicesreport)))
                {
                    Intent myIntent = new Intent(context, OSerRptInput.class);

                    ((Activity) context).startActivity(myIntent);
                    ((Activity) context).overridePendingTransition(R.anim.pull_in_right,R.anim.push_out_left);
                    ((Activity) context).finish();
                }
                if(clickitem.equals(context.getResources().getString(R.string.prod_ord_status)))
                {
                    // The order status screen is started by EcommerceHelper. Only the transition
                    // is applied here, and the host stays open.
                    EcommerceHelper.showOrderStatus((Activity) context);
                    ((Activity) context).overridePendingTransition(R.anim.pull_in_right,R.anim.push_out_left);
                }
                if(clickitem.equals(context.getResources().getString(R.string.trnstatus)))
                {
                    Intent myIntent = new Intent(context, TransactionStatus.class);
                    // Passes "report" under the activity_name key for TransactionStatus to read.
                    myIntent.putExtra("activity_name","report");
                    ((Activity) context).startActivity(myIntent);
                    ((Activity) context).overridePendingTransition(R.anim.pull_in_right,R.anim.push_out_left);
                    ((Activity) context).finish();
                }
                if(clickitem.equals(context.getResources().getString(R.string.earning_report)))
                {
                    Intent myIntent = new Intent(context, EarningReport.class);

                    ((Activity) context).startActivity(myIntent);
                    ((Activity) context).overridePendingTransition(R.anim.pull_in_right,R.anim.push_out_left);
                    ((Activity) context).finish();
                }
                if(clickitem.equals(context.getResources().getString(R.string.aepsreport)))
                {
                    Intent myIntent = new Intent(context, AEPSRptInput.class);

                    ((Activity) context).startActivity(myIntent);
                    ((Activity) context).overridePendingTransition(R.anim.pull_in_right,R.anim.push_out_left);
                    ((Activity) context).finish();
                }

                 if(clickitem.equals(context.getResources().getString(R.string.kyc_upload)))
                {
                    Intent myIntent = new Intent(context, KYCUpload.class);

                    // KYC upload, change password, rate us and settings start from the plain
                    // context and keep the host open, so Back returns to this menu.
                    context.startActivity(myIntent);
                   ((Activity) context).overridePendingTransition(R.anim.pull_in_right,R.anim.push_out_left);
                }

                if(clickitem.equals(context.getResources().getString(R.string.changepassword)))
                {
                    Intent myIntent = new Intent(context, ChangePwd.class);

                    context.startActivity(myIntent);
                    ((Activity) context).overridePendingTransition(R.anim.pull_in_right,R.anim.push_out_left);
                }
                if(clickitem.equals(context.getResources().getString(R.string.rateus))) {
                    // The store URI is built from this app's own package name, so it follows any
                    // change to the application id.
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
                    context.startActivity(i);
                    ((Activity) context).overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                }
                if(clickitem.equals(context.getResources().getString(R.string.shareapp))) {
                    // Share sends a fixed plain-text link through the system chooser. A null title
                    // leaves the chooser with its default heading.
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND);

                    intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.belletia");
                    intent.setType("text/plain");

                    Intent shareIntent = Intent.createChooser(intent, null);
                    context.startActivity(shareIntent);
                }

                if(clickitem.equals(context.getResources().getString(R.string.setting)))
                {
                    context.startActivity(new Intent(context, com.belletia.settingList.class));
                    ((Activity) context).overridePendingTransition(R.anim.pull_in_right,R.anim.push_out_left);
                }

                if(clickitem.equals(context.getResources().getString(R.string.selfbamk)))
                {
                    // Self bank master opens and finishes the host, like the report screens.
                    Intent myIntent = new Intent(context, SelfBankMaster.class);

                    ((Activity) context).startActivity(myIntent);
                    ((Activity) context).overridePendingTransition(R.anim.pull_in_right,R.anim.push_out_left);
                    ((Activity) context).finish();
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        // One row per menu item, so an empty list shows an empty menu.
        return items.size();
    }

    /**
     * Caches the icon and title views, plus the whole row, which is the click target.
     */
    static class MenuViewHolder extends RecyclerView.ViewHolder {

        View row;
        ImageView icon;
        TextView title;

        MenuViewHolder(View row) {
            super(row);

            this.icon = (ImageView) row.findViewById(R.id.imgIcon);
            this.title = (TextView) row.findViewById(R.id.txtTitle);
            this.row = row;
        }

    }

}
