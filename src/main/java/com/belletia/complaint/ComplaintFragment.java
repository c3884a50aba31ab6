/*
 * Builds the support screen: it shows support contact details read from UserSession, a list of
 * five support actions handled by ComplaintMenuAdapter, and a button that runs a two-step
 * click-to-call request. The button first calls "GetClickToCallCounter"; on status "0" it asks the
 * user to confirm, and on "Yes" it calls "ClickToCallRequest". The WebServiceTask callbacks ignore
 * their string argument and read the outcome from UserSession's status code and message.
 */
package com.belletia.complaint;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvalia.BasePage;
import com.norvalia.data.AppConfig;
import com.norvalia.model.UserSession;
import com.norvalia.listener.BalanceListener;
import com.norvalia.tasks.WebServiceTask;
import com.belletia.R;
import com.belletia.model.MenuItem2;

import java.util.ArrayList;

public class ComplaintFragment extends Fragment {

    RecyclerView recyclerView;
    ArrayList<MenuItem2> menuItems;
    Button submitButton;
    TextView mobileView;
    TextView emailView;
    TextView websiteView;
    TextView addressView;
    String mobileText;
    String emailText;
    String websiteText;
    String addressLine1;
    String addressLine2;
    String addressLine3;
    String fullAddress;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_complaint, container, false);
        ((AppCompatActivity) getActivity()).supportInvalidateOptionsMenu();
        recyclerView = (RecyclerView) rootView.findViewById(R.id.complaint_recycler_view);
        submitButton = (Button) rootView.findViewById(R.id.btn);
        mobileView = (TextView) rootView.findViewById(R.id.cumobile);
        emailView = (TextView) rootView.findViewById(R.id.cuemail);
        websiteView = (TextView) rootView.findViewById(R.id.cusite);
        addressView = (TextView) rootView.findViewById(R.id.cuaddress);

        // Support contact values come from UserSession, so they must already be loaded before this
        // fragment is created.
        mobileText = UserSession.getSupportMobile();
        emailText = UserSession.getSupportEmail();
        websiteText = UserSession.getSupportWebsite();
        addressLine1 = UserSession.getAddressPart1();
        // The results of address parts 2 and 3 are discarded; the address shown is built only from
        // parts 1, 4 and 5.
        UserSession.getAddressPart2();
        UserSession.getAddressPart3();
        addressLine2 = UserSession.getAddressPart4();
        addressLine3 = UserSession.getAddressPart5();

        mobileView.setText(mobileText);
        emailView.setText(emailText);
        websiteView.setText(websiteText);
        // Joins the three parts on separate lines; string concatenation turns an unset part into
        // the text "null".
        fullAddress = addressLine1 + "\n" + addressLine2 + "\n" + addressLine3;
        addressView.setText(fullAddress);


        menuItems = new ArrayList<>();
        MenuItem2 menu;

        // Each title here must equal the string resource that ComplaintMenuAdapter compares
        // against, because row clicks are routed by title text, not by position.
        menu = new MenuItem2(R.drawable.reportdispute, getActivity().getResources().getString(R.string.txt_complaint));
        menuItems.add(menu);

        menu = new MenuItem2(R.drawable.complaint_status, getActivity().getResources().getString(R.string.txt_complaint_status));
        menuItems.add(menu);

        menu = new MenuItem2(R.drawable.bankdetails, getActivity().getResources().getString(R.string.bankdetails));
        menuItems.add(menu);

        menu = new MenuItem2(R.drawable.list, getActivity().getResources().getString(R.string.selfbamklist));
        menuItems.add(menu);

        menu = new MenuItem2(R.drawable.tollfree, getActivity().getResources().getString(R.string.tollfree));
        menuItems.add(menu);

        // The adapter is given getContext(), which it later casts to Activity.
        ComplaintMenuAdapter adapter = new ComplaintMenuAdapter(getContext(), menuItems);

        // Vertical list layout with default add and remove animations.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);


        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Checks connectivity before the first request; without a network only an
                    // error alert is shown.
                    if (BasePage.isNetworkConnected(getContext())) {
                        new WebServiceTask(getContext(), new BalanceListener() {
                            @Override
                            public void onResult(String aVoid) {

                                // Status code "0" means success for both calls; any other code
                                // shows the server's status message as an error.
                                if (UserSession.getStatusCode().equals("0")) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                                    // The dialog cannot be cancelled, so it closes only through
                                    // "Yes", which sends the call request, or "No", which just
                                    // dismisses it.
                                    builder.setMessage(UserSession.getStatusMessage())
                                            .setCancelable(false)
                                            .setTitle(AppConfig.getAppName())
                                            .setIcon(R.drawable.confirmation)
                                            .setPositiveButton("Yes",
                                                    new DialogInterface.OnClickListener() {
                                                        public void onClick(
                                                                final DialogInterface dialog, final int id) {

                                                            // Connectivity is checked again because time may
                                                            // pass between the first response and the user
                                                            // pressing "Yes".
                                                            if (BasePage.isNetworkConnected(getContext())) {
                                                                new WebServiceTask(getContext(), new BalanceListener() {
                                                                    @Override
                                                                    public void onResult(String aVoid) {

                                                                        // The alert text is the server message in both
                                                                        // cases; only the icon differs, success or error.
                                                                        if (UserSession.getStatusCode().equals("0"))
                                                                            BasePage.showAlert(getContext(), UserSession.getStatusMessage(), R.drawable.success);
                                                                        else
                                                                            BasePage.showAlert(getContext(), UserSession.getStatusMessage(), R.drawable.error);
                                                                    }
                                                                }, "", "").callMethod("ClickToCallRequest");
                                                            } else {
                                                                BasePage.showAlert(getContext(), getResources().getString(R.string.checkinternet), R.drawable.error);
                                                            }

                                                        }
                                                    })
                                            .setNegativeButton("No",
                                                    new DialogInterface.OnClickListener() {
                                                        public void onClick(
                                                                final DialogInterface dialog, final int id) {
                                                            dialog.dismiss();
                                                        }
                                                    });
                                    AlertDialog alert = builder.create();
                                    alert.show();
                                } else {
                                    // The progress indicator is dismissed only in this failure
                                    // branch before the error is shown.
                                    BasePage.dismissProgress();
                                    BasePage.showAlert(getContext(), UserSession.getStatusMessage(), R.drawable.error);
                                }
                            }
                        }, "", "").callMethod("GetClickToCallCounter");
                    } else {
                        BasePage.showAlert(getContext(), getResources().getString(R.string.checkinternet), R.drawable.error);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();

                   e.d.a.a.a(ex);
                }
            }
        });

        return rootView;
    }


}
