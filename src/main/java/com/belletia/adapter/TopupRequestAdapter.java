/*
 * Shows topup requests grouped under a firm name and amount. Each request row offers a topup
 * action and, when a receipt exists, a receipt download. Group and child rows are inflated from
 * fixed layouts, filled from the shared group list, and given plain positions as ids. A button tap
 * stores the tapped group and child positions in the static fields. removeSelectedGroup later uses
 * them to drop that group and ask TopupRequestList to refresh. The topup button opens
 * TopupRemarksDialog, and the download button runs ReceiptDownloadTask and then opens or reports
 * the result.
 */
package com.belletia.adapter;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.norvalia.BasePage;
import com.norvalia.data.TopupRequest;
import com.norvalia.data.TopupRequestGroup;
import com.norvalia.model.UserSession;
import com.norvalia.listener.FileResponseListener;
import com.norvalia.task.ReceiptDownloadTask;
import com.belletia.BaseActivity;
import com.belletia.R;
import com.belletia.TopupRemarksDialog;
import com.belletia.TopupRequestList;

import java.io.File;
import java.util.ArrayList;

/**
 * Adapter for an expandable list of topup request groups, each holding its requests as children.
 * Groups and the selected positions are static, so every instance shares them and the last
 * constructor call wins. The context belongs to each instance.
 */
public class TopupRequestAdapter extends BaseExpandableListAdapter {
    Context context;
    static ArrayList<TopupRequestGroup> groups;
    static int selectedGroupPosition;
    static int selectedChildPosition;
    /**
     * Overwritten by every getChildView call, so it names the child bound last, not the one
     * tapped. The click handlers re-read the child by position for that reason.
     */
    TopupRequest selectedChild;

    public TopupRequestAdapter(){}

    public TopupRequestAdapter(Context context, ArrayList<TopupRequestGroup> groups) {
        // The context is held per instance; groups remain shared by all instances.
        this.context = context;
        this.groups = groups;
        new BaseActivity();
    }

    /**
     * Removes the group at the position stored by the last topup or download tap in any instance.
     * Called before any tap, it removes group 0, since a static int starts at 0. On an empty list
     * it throws IndexOutOfBoundsException.
     */
    public void removeSelectedGroup() {
        groups.remove(selectedGroupPosition);
        TopupRequestList.refreshAdapter();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getRequests()
                .get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The child position doubles as its id. With hasStableIds false, the list does not rely on
        // these ids surviving changes.
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {

        selectedChild = (TopupRequest) getChild(groupPosition, childPosition);
        // A recycled row is reused as is, but its views are looked up again on every call, because
        // the holder is built fresh and never stored as a tag.
        if(convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            convertView = inflater.inflate(R.layout.trl_child_item, parent, false);
        }
        final ChildViewHolder holder = new ChildViewHolder();

        holder.oid = (TextView) convertView.findViewById(R.id.trl_oid);
        holder.amount = (TextView) convertView.findViewById(R.id.trl_amount);
        holder.mcode = (TextView) convertView.findViewById(R.id.trl_mcode);
        holder.topup = (TextView) convertView.findViewById(R.id.trl_topup);
        holder.bankValue = (TextView) convertView.findViewById(R.id.trl_bankValue);
        holder.paymentMode = (TextView) convertView.findViewById(R.id.trl_pmode);
        holder.discountPercent = (TextView) convertView.findViewById(R.id.trl_discper);
        holder.discountAmount = (TextView) convertView.findViewById(R.id.trl_discrs);
        holder.date = (TextView) convertView.findViewById(R.id.trl_date);
        holder.topupButton = (Button) convertView.findViewById(R.id.btntopup);
        holder.wallet = (TextView) convertView.findViewById(R.id.trl_wallet);
        holder.downloadButton = (Button) convertView.findViewById(R.id.download_receipt);

        holder.oid.setText(selectedChild.getOrderId());
        holder.amount.setText(selectedChild.getAmount());
        holder.mcode.setText(selectedChild.getMemberCode());
        holder.topup.setText(selectedChild.getTopup());
        holder.bankValue.setText(selectedChild.getBank());
        holder.paymentMode.setText(selectedChild.getPaymentMode());
        // Example: a discount percent of 2.5 shows "2.5%", and a discount amount of 10 shows "Rs.
        // 10".
        holder.discountPercent.setText(selectedChild.getDiscountPercent() + "%");
        holder.discountAmount.setText("Rs. " + selectedChild.getDiscountAmount());
        holder.date.setText(selectedChild.getDate());
        holder.wallet.setText(selectedChild.getWallet());

        // the receipt button is only shown when a receipt exists
        if(selectedChild.getReceiptStatus() == 0 ) holder.downloadButton.setVisibility(View.GONE);
        else  holder.downloadButton.setVisibility(View.VISIBLE);

        // The positions come from the final parameters captured for this row, so a tap selects
        // this row even after other rows have been bound.
        holder.topupButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Stored in the static fields so that a later removeSelectedGroup call knows which
                // group to drop.
                selectedGroupPosition = groupPosition;
                selectedChildPosition = childPosition;
                selectedChild = (TopupRequest) getChild(selectedGroupPosition, selectedChildPosition);

                // The context must be an Activity to reach its FragmentManager. The dialog
                // receives the request's topup value, order id and wallet code.
                FragmentManager fm = ((Activity) context).getFragmentManager();
                DialogFragment Child = new TopupRemarksDialog(context, selectedChild.getTopup(), selectedChild.getOrderId(), selectedChild.getWalletCode());
                Child.show(fm, "dialog");
            }
        });

        holder.downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    selectedGroupPosition = groupPosition;
                    selectedChildPosition = childPosition;
                    selectedChild = (TopupRequest) getChild(selectedGroupPosition, selectedChildPosition);

                    // Without a network connection no task is started, and only the check-internet
                    // alert is shown.
                    if (BasePage.isNetworkConnected(context)) {
                        // The task asks the "GetTopupRequestReceipt" service for the receipt of
                        // this request's order id and reports back through onFileReceived.
                        new ReceiptDownloadTask(context, new FileResponseListener() {
                            @Override
                            public void onFileReceived(File fpath) {
                                // A response status other than "0" counts as a failure, and the
                                // server message is shown; otherwise the saved slip is opened.
                                if (!UserSession.getStatusCode().equals("0"))
                                {
                                    BasePage.showAlert(context,UserSession.getStatusMessage(), R.drawable.error);
                                }
                                else if (fpath != null)
                                {
                                    new BaseActivity().openFile(fpath, context);
                                }
                            }
                        }, selectedChild.getOrderId()).executeRequest("GetTopupRequestReceipt");
                    } else {
                        BasePage.showAlert(context, context.getResources().getString(R.string.checkinternet),
                                R.drawable.error);
                    }
                } catch (Exception ex) {
                    // Exceptions raised while starting the download are caught and printed here,
                    // so they do not leave the click handler.
                    ex.printStackTrace();
                    e.d.a.a.a(ex);
                }

            }
        });

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Indexes the shared list directly, so a group position outside it throws, as in the other
        // accessors.
        return groups.get(groupPosition).getRequests()
                .size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {

        // Group rows show the amount with an "Rs. " prefix and the firm name; an amount of 500
        // reads "Rs. 500".
        final TopupRequestGroup groupInfo = (TopupRequestGroup) getGroup(groupPosition);
        if(convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            convertView = inflater.inflate(R.layout.trl_default_item, parent, false);
        }
        GroupViewHolder holder = new GroupViewHolder();
        holder.amount = (TextView) convertView.findViewById(R.id.trl_amount);
        holder.firm = (TextView) convertView.findViewById(R.id.trl_firm);

        holder.amount.setText("Rs. " + groupInfo.getAmount());
        holder.firm.setText(groupInfo.getFirmName());

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions, which shift when a group is removed, so they are reported as not
        // stable.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows cannot be selected themselves; all interaction goes through their two
        // buttons.
        return false;
    }

    static class GroupViewHolder {
        TextView firm;
        TextView amount;
    }

    /**
     * Holds a child row's views for a single getChildView call only.
     */
    static class ChildViewHolder {
        TextView  oid, amount, mcode, topup, bankValue, paymentMode, discountPercent, discountAmount, date, wallet;
        Button topupButton, downloadButton;
    }
}
