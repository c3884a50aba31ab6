/*
 * Shows a member's daily summary for a chosen wallet and date: balances, credits, transfers,
 * recharge total, discount, redeem, adjustments, withdrawal, settlement and charge. onCreateView
 * fills the wallet spinner from a string array and sets the date view to today. It then wires the
 * spinner, the date picker and the refresh view so that each one calls loadSummary. loadSummary
 * reads the date text and the selected wallet, wraps them with the session's credentials in an XML
 * request inside a SOAP envelope, and posts it with AndroidNetworking. On reply it pulls out the
 * JSON part and writes each value into its TextView. The selected date is held in static fields,
 * which every instance shares.
 */
package com.belletia.complaint;

import android.app.DatePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.norvalia.BasePage;
import com.norvalia.model.UserSession;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.belletia.BaseActivity;
import com.belletia.R;
import com.belletia.adapter.SearchableStringAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONObject;

public class SummaryFragment extends Fragment {
    /**
     * Static, so the last chosen date outlives this fragment instance. The month is kept 1-based
     * (1 to 12), unlike Calendar's 0-based months.
     */
    static int selectedYear, selectedMonth, selectedDay;
    TextView fromDateView, openBalance, closeBalance, addBalance, balanceTransfer, totalRecharge, transactionDiscount, redeemAmount, addOldBalance, settlementAmount, withdrawAmount, addNewBalance, charge, refreshButton;
    LinearLayout fromDateLayout, settlementLayout, topupLayout, redeemLayout;
    String date;
    private DatePickerDialog datePickerDialog;
    SearchableStringAdapter menuAdapter;
    Spinner walletSpinner;
    /**
     * Maps each menu label to its index as a string; the first label maps to "0".
     */
    private HashMap<String, String> menuIndexes = new HashMap<String, String>();
    ArrayList<String> menuItems = new ArrayList<String>();
    Calendar calendar;
    /**
     * Created with new and used here only to build the SOAP envelope.
     */
    BaseActivity baseActivity = new BaseActivity();
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.summary_fragment, container, false);
        ((AppCompatActivity) getActivity()).supportInvalidateOptionsMenu();
        walletSpinner = (Spinner) view.findViewById(R.id.walletGroup);
        fromDateView = (TextView) view.findViewById(R.id.fdate);
        fromDateLayout = (LinearLayout) view.findViewById(R.id.fdatelayout);
        TextView successView = (TextView) view.findViewById(R.id.success);
        TextView pendingView = (TextView) view.findViewById(R.id.pending);
        TextView holdView = (TextView) view.findViewById(R.id.hold);
        TextView failView = (TextView) view.findViewById(R.id.fail);
        openBalance = (TextView) view.findViewById(R.id.open);
        closeBalance = (TextView) view.findViewById(R.id.close);
        addBalance = (TextView) view.findViewById(R.id.addbal);
        balanceTransfer = (TextView) view.findViewById(R.id.baltransfer);
        totalRecharge = (TextView) view.findViewById(R.id.totalrecharge);
        transactionDiscount = (TextView) view.findViewById(R.id.trndisc);
        redeemAmount = (TextView) view.findViewById(R.id.redeemamt);
        addOldBalance = (TextView) view.findViewById(R.id.addoldbal);
        addNewBalance = (TextView) view.findViewById(R.id.addnewbal);
        charge = (TextView) view.findViewById(R.id.charge);
        settlementLayout = (LinearLayout) view.findViewById(R.id.settlemnt);
        redeemLayout = (LinearLayout) view.findViewById(R.id.layreddeem);
        topupLayout = (LinearLayout) view.findViewById(R.id.laytopup);
        settlementAmount = (TextView) view.findViewById(R.id.settlementamt);
        withdrawAmount = (TextView) view.findViewById(R.id.withdrawamt);
        refreshButton = (TextView) view.findViewById(R.id.refresh);
        // The order of this array sets the spinner positions, and position 1 gets special layout
        // handling below.
        final String[] menuArray = getResources().getStringArray(R.array.Summarymenu);
        for (int k = 0; k < menuArray.length; k++)
        {
            menuIndexes.put(menuArray[k], String.valueOf(k));
            menuItems.add(menuArray[k]);
        }
        menuAdapter = new SearchableStringAdapter(getContext(),R.layout.listview_raw,R.id.desc, menuItems );
        walletSpinner.setAdapter(menuAdapter);
        calendar = Calendar.getInstance();
        selectedYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so adding 1 turns a returned 2 into 3.
        selectedMonth = calendar.get(Calendar.MONTH) + 1;
        selectedDay = calendar.get(Calendar.DAY_OF_MONTH);
        // Built without zero padding, so day 5 of month 3 gives "5/3/" followed by the year. This
        // text is what loadSummary later sends as FDT.
        date = "" + selectedDay + "/" + selectedMonth + "/" + selectedYear;
        fromDateView.setText(date);
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadSummary();
            }
        });
        walletSpinner
                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapter,
                                               View view, int position, long id) {
                        // Position 1 shows the settlement section. Any other position hides it and
                        // shows the redeem and top-up sections, which the position-1 branch leaves
                        // as they were.
                        if (position == 1) {
                            settlementLayout.setVisibility(View.VISIBLE);
                        } else {
                            settlementLayout.setVisibility(View.GONE);
                            redeemLayout.setVisibility(View.VISIBLE);
                            topupLayout.setVisibility(View.VISIBLE);
                        }
                        // Reloads the summary on every selection, including a reselection after
                        // switching wallets.
                        loadSummary();

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {
                    }
                });
        fromDateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker opens at the stored date, and selectedMonth - 1 turns it back into
                // the 0-based month the dialog expects.
                datePickerDialog = new DatePickerDialog(getContext(),
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                selectedDay = dayOfMonth;
                                selectedMonth = monthOfYear + 1;
                                selectedYear = year;
                                // The trailing space added here is removed by the trim in
                                // loadSummary before the date is sent.
                                fromDateView.setText(selectedDay + "/"
                                        + selectedMonth + "/" + selectedYear
                                        + " ");
                                loadSummary();

                            }
                        }, selectedYear, selectedMonth - 1, selectedDay);
                datePickerDialog.show();
            }
        });

        return view;
    }

    private void loadSummary()
    {
        try
        {
            // The date comes from the view's text, not from the static fields, so whatever is
            // displayed is what gets sent.
            String fromDate = fromDateView.getText().toString();
            String walletReport = walletSpinner.getSelectedItem().toString();
            // The default "1" covers any label other than the two matched below.
            String walletType = "1";
            if (walletReport.equals("Regular Wallet Report")) {
                walletType = "1";
            } else if (walletReport.equals("AePS Wallet Report")) {
                walletType = "2";
            }

            StringBuilder sb = new StringBuilder();
            // Every path below that reaches the server dismisses this progress dialog, an empty
            // response body too.
            BasePage.showProgress(getContext());
            // The request has an MRREQ root holding the request type, the mobile number and
            // password from UserSession, the date as FDT, the wallet type as WT and the member
            // type as MT. Values are inserted as they are, and every value except the member type
            // is trimmed first.
            sb.append("<MRREQ>");
            sb.append("<REQTYPE>GMSR</REQTYPE>");
            sb.append("<MOBILENO>" + UserSession.getMobileNo().trim() + "</MOBILENO>");
            sb.append("<SMSPWD>" + UserSession.getSmsPwd().trim() + "</SMSPWD>");
            sb.append("<FDT>" + fromDate.trim() + "</FDT>");
            sb.append("<WT>" + walletType.trim() + "</WT>");
            sb.append("<MT>" + UserSession.getMemberType() + "</MT>");
            sb.append("</MRREQ>");

            // The operation name given to the envelope is also used below as the request tag.
            String soapRequest = baseActivity.buildSoapEnvelope(sb.toString(), "GetMemberSummaryReport");

            ANRequest.PostRequestBuilder request = AndroidNetworking.post("https://www.rechargeportal.example/mRechargeWSA/OtherService.asmx");
            // application/soap+xml is the SOAP 1.2 media type.
            request.setContentType("application/soap+xml");
            request.addByteBody(soapRequest.getBytes());
            // The tag lets AndroidNetworking cancel this request by that tag.
            request.setTag((Object) "GetMemberSummaryReport");
            request.setPriority(Priority.HIGH);
            request.build().getAsString(new StringRequestListener() {
                @Override
                public void onError(ANError aNError) {
                    // On a network or HTTP failure, the dialog is closed and a generic error alert
                    // is shown.
                    aNError.getErrorCode();
                    BasePage.dismissProgress();
                    BasePage.showAlert(getContext(), getResources().getString(R.string.error_occured), R.drawable.error);
                }

                @Override
                public void onResponse(String response) {
                    if (!response.isEmpty()) {
                        try {
                            // The JSON sits inside the SOAP reply text, so this keeps everything
                            // from the first '{' to the last '}' inclusive. A reply of
                            // <r>{"MRRESP":{}}</r> gives {"MRRESP":{}}. If there is no '{',
                            // indexOf returns -1, substring throws, and the catch below handles
                            // it.
                            String res = response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1);
                            JSONObject jsonObject = new JSONObject(res);
                            JSONObject dataArray = jsonObject.getJSONObject("MRRESP");
                            // STCODE 0 means STMSG is an object holding the amounts, while any
                            // other code puts a message string in STMSG. A missing STCODE makes
                            // getInt throw into the catch.
                            int status = dataArray.getInt("STCODE");
                            if (status == 0) {
                                JSONObject finalstatus = dataArray.getJSONObject("STMSG");
                                // Each key must be present. A missing one throws a JSONException
                                // partway through, so the fields set before it keep their new
                                // values and the rest keep their old ones.
                                openBalance.setText(finalstatus.getString("OPENBAL"));
                                closeBalance.setText(finalstatus.getString("CLOSEBAL"));
                                addBalance.setText(finalstatus.getString("TCAMT"));
                                balanceTransfer.setText(finalstatus.getString("TDAMT"));
                                totalRecharge.setText(finalstatus.getString("TRNAMT"));
                                transactionDiscount.setText(finalstatus.getString("TMD"));
                                redeemAmount.setText(finalstatus.getString("REDAMT"));
                                addOldBalance.setText(finalstatus.getString("OLDADJ"));
                                withdrawAmount.setText(finalstatus.getString("AEPSWITAMT"));
                                settlementAmount.setText(finalstatus.getString("WSAMT"));
                                charge.setText(finalstatus.getString("CHARGE"));
                                addNewBalance.setText(finalstatus.getString("NEWADJ"));
                            } else {
                                String message = dataArray.getString("STMSG");
                                // On a non-zero code, all twelve fields are set to 0.00 so that
                                // values from an earlier load do not remain, and then the server's
                                // message is shown.
                                openBalance.setText("0.00");
                                closeBalance.setText("0.00");
                                addBalance.setText("0.00");
                                balanceTransfer.setText("0.00");
                                totalRecharge.setText("0.00");
                                transactionDiscount.setText("0.00");
                                redeemAmount.setText("0.00");
                                addOldBalance.setText("0.00");
                                withdrawAmount.setText("0.00");
                                settlementAmount.setText("0.00");
                                charge.setText("0.00");
                                addNewBalance.setText("0.00");
                                BasePage.showAlert(getContext(), message, R.drawable.error);
                            }
                            // Reached after either branch, so the dialog closes whether the code
                            // was 0 or not.
                            BasePage.dismissProgress();
                        } catch (Exception ex) {
                            // Catches substring and JSON failures: the dialog closes and the
                            // generic error alert is shown.
                            BasePage.dismissProgress();
                            ex.printStackTrace();
                            BasePage.showAlert(getContext(), getResources().getString(R.string.error_occured), R.drawable.error);
                        }
                    } else {
                        // An empty body only closes the dialog; no alert is shown and the fields
                        // keep their previous values.
                        BasePage.dismissProgress();
                    }
                }
            });
        } catch (Exception e) {
            // Catches failures while building the request, such as a null session value that trim
            // is called on, or no selected spinner item; these are only printed.
            e.printStackTrace();
        }
    }
    /**
     * Its onReceive does nothing; onStop passes it to BasePage.unregisterReceiver.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent i) {

        }
    };
    @Override
    public void onStart() {
        super.onStart();
    }
    @Override
    public void onStop() {
        BasePage.unregisterReceiver(getContext(), receiver);
        super.onStop();
    }
}
