/*
 * Builds the report menu. It first loads every label, then refreshes AppLimits.memberType and
 * retailerType by parsing the strings held in UserSession. It then picks one of two report lists
 * and shows it as a vertical MenuAdapter list. Because it writes the shared AppLimits fields,
 * HomeFragment views created afterwards choose their grid from these parsed values.
 */
package com.belletia.complaint;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvalia.AppLimits;
import com.norvalia.model.UserSession;
import com.belletia.R;
import com.belletia.adapter.MenuAdapter;
import com.belletia.model.MenuItem2;

import java.util.ArrayList;

public class ReportFragment extends Fragment{
    RecyclerView reportRecyclerView;
    ArrayList<MenuItem2> reportItems;

    public ReportFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_report, container, false);

        // The host must be an AppCompatActivity or this cast throws. Invalidating the options menu
        // makes the activity rebuild it for this screen.
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        activity.supportInvalidateOptionsMenu();

        reportRecyclerView = rootView.findViewById(R.id.report_recycler_view);
        reportItems = new ArrayList<>();

        // All labels are fetched up front and each branch uses a subset. Member ledger, member
        // list, outstanding, top-up list and member discount ledger appear only in the lower-type
        // list.
        String myLedger = getActivity().getResources().getString(R.string.lbl_myledger);
        String memberLedger = getActivity().getResources().getString(R.string.lbl_memberledger);
        String topupReceived = getActivity().getResources().getString(R.string.topuprcv);
        String topupList = getActivity().getResources().getString(R.string.topuplist);
        String memberList = getActivity().getResources().getString(R.string.lbl_memberlst);
        String trnReport = getActivity().getResources().getString(R.string.trnreport);
        String ministatement = getActivity().getResources().getString(R.string.ministatement);
        String moutstanding = getActivity().getResources().getString(R.string.moutstanding);
        String discountMatrix = getActivity().getResources().getString(R.string.discount_matrix);
        String offlineservicesreport = getActivity().getResources().getString(R.string.offlineservicesreport);
        String prodOrdStatus = getActivity().getResources().getString(R.string.prod_ord_status);
        String memberDiscLedger = getActivity().getResources().getString(R.string.lbl_memberdiscledger);
        String earningReport = getActivity().getResources().getString(R.string.earning_report);
        String aepsReport = getActivity().getResources().getString(R.string.aepsreport);
        String transactionReport = getActivity().getResources().getString(R.string.trnstatus);

        try {
            // Both strings must be non-empty for the values to be refreshed; otherwise AppLimits
            // keeps whatever values it already had. The getters must return non-null values,
            // because equalsIgnoreCase is called on them and this catch handles only
            // NumberFormatException.
            if((!UserSession.getMemberType().equalsIgnoreCase("")) && (!UserSession.getRetailerType().equalsIgnoreCase(""))) {
                // memberType is assigned before retailerType is parsed. For example, "3" and "x"
                // set memberType to 3, then the second parse throws and retailerType keeps its old
                // value.
                AppLimits.memberType = Integer.parseInt(UserSession.getMemberType());
                AppLimits.retailerType = Integer.parseInt(UserSession.getRetailerType());
            }
        } catch (NumberFormatException e1) {
            e1.printStackTrace();

            e.d.a.a.a(e1);
        }

        MenuItem2 menuItem;
        // Member types at or above the retailer type get transaction and service reports, 10
        // entries. Lower types get ledger and member reports, 9 entries. Both branches share the
        // discount matrix and earning report entries.
        if (AppLimits.memberType >= AppLimits.retailerType) {

            menuItem = new MenuItem2(R.drawable.transactionstatus, transactionReport);
            reportItems.add(menuItem);

            menuItem = new MenuItem2(R.drawable.recharge_list, trnReport);
            reportItems.add(menuItem);

            menuItem = new MenuItem2(R.drawable.list, ministatement);
            reportItems.add(menuItem);

            menuItem = new MenuItem2(R.drawable.payment_receive, topupReceived);
            reportItems.add(menuItem);

            menuItem = new MenuItem2(R.drawable.ledger, myLedger);
            reportItems.add(menuItem);

            menuItem = new MenuItem2(R.drawable.list, offlineservicesreport);
            reportItems.add(menuItem);

            menuItem = new MenuItem2(R.drawable.ecommerce, prodOrdStatus);
            reportItems.add(menuItem);

            menuItem = new MenuItem2(R.drawable.discount, discountMatrix);
            reportItems.add(menuItem);

            menuItem = new MenuItem2(R.drawable.ic_earning_report, earningReport);
            reportItems.add(menuItem);

            menuItem = new MenuItem2(R.drawable.aeps, aepsReport);
            reportItems.add(menuItem);

        } else {

            // The lower-type list starts with the user's own ledger. Three of its entries share
            // the ledger icon and differ only by their labels.
            menuItem = new MenuItem2(R.drawable.ledger, myLedger);
            reportItems.add(menuItem);

            menuItem = new MenuItem2(R.drawable.payment_receive, topupReceived);
            reportItems.add(menuItem);

            menuItem = new MenuItem2(R.drawable.ledger, memberLedger);
            reportItems.add(menuItem);

            menuItem = new MenuItem2(R.drawable.team, memberList);
            reportItems.add(menuItem);

            menuItem = new MenuItem2(R.drawable.list_outstanding, moutstanding);
            reportItems.add(menuItem);

            menuItem = new MenuItem2(R.drawable.wallet_topup, topupList);
            reportItems.add(menuItem);

            menuItem = new MenuItem2(R.drawable.ledger, memberDiscLedger);
            reportItems.add(menuItem);

            menuItem = new MenuItem2(R.drawable.discount, discountMatrix);
            reportItems.add(menuItem);

            menuItem = new MenuItem2(R.drawable.ic_earning_report, earningReport);
            reportItems.add(menuItem);

        }

        // MenuAdapter receives the items in the order they were added, so their on-screen order
        // matches the add sequence of whichever branch ran.
        RecyclerView.Adapter adapter = new MenuAdapter(getContext(), reportItems);
        reportRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        reportRecyclerView.setItemAnimator(new DefaultItemAnimator());
        reportRecyclerView.setAdapter(adapter);

        return rootView;
    }
}
