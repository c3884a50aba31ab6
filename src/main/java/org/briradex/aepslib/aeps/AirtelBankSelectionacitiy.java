/*
 * A bank picker that returns its choice as an activity result. It loads the bank list from the
 * API, shows it in a ListView that can be filtered by typing, and stores the list in BankCache.
 * Tapping a row returns the bank name and IIN with result code -1. The close button and back both
 * return result code 0 with a toast. The progress dialog created in onCreate is handed to
 * fetchBanks, which dismisses it in both callbacks.
 */
package org.briradex.aepslib.aeps;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.briradex.aepslib.AnimIds;
import org.briradex.aepslib.DashboardActivity;
import org.briradex.aepslib.apiService.Body.AirtelAepsGetbanksBody;
import org.briradex.aepslib.common.AepsConstants;
import org.briradex.aepslib.common.BankCache;
import org.briradex.aepslib.common.DialogHelper;
import org.briradex.aepslib.common.TransactionData;
import org.briradex.aepslib.aeps.airtelaeps.BankListAdapter;
import org.briradex.aepslib.api.ApiClient;
import org.briradex.aepslib.response.BankListResponse;

public class AirtelBankSelectionacitiy extends AppCompatActivity {
    private EditText filterEditText;
    private ListView listView;
    private BankListAdapter adapter;
    private RelativeLayout parentLayout;
    /**
     * Stays null until a load succeeds; the filter watcher checks it, so typing before the list
     * arrives does nothing.
     */
    private ArrayList<BankListResponse.Bank> banks = null;

    private Context context = this;
    private View closeButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(org.briradex.aepslib.LayoutIds.activity_airtel_bank_selectionacitiy);


        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().hide();
        }

        listView = (ListView) findViewById(org.briradex.aepslib.ViewIds.listView);
        parentLayout = (RelativeLayout) findViewById(org.briradex.aepslib.ViewIds.ParentLayout);
        filterEditText = (EditText) findViewById(org.briradex.aepslib.ViewIds.filterEditTexts);
        closeButton = findViewById(org.briradex.aepslib.ViewIds.crosss);

        // The dialog is created here but closed inside fetchBanks, whichever callback runs.
        Dialog dialog = new DialogHelper().showProgressDialog(context);
        fetchBanks(dialog);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelAndFinish();
            }
        });

        filterEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filtering runs only once a non-empty list has loaded and the adapter exists.
                if (adapter != null && banks != null && !banks.isEmpty()) {
                    adapter.getFilter().filter(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The name and IIN are read from BankCache, which fetchBanks fills when a load
                // succeeds. Concatenating with "" turns the IIN into a String, whatever type it
                // has.
                intent.putExtra("BankName", BankCache.getInstance().getBanks().get(position).getBankName());
                intent.putExtra("BankIIN", "" + BankCache.getInstance().getBanks().get(position).getIin());
                // -1 is Activity.RESULT_OK, so the caller receives BankName and BankIIN in the
                // data intent.
                setResult(-1, intent);
                finish();
            }
        });
    }

    private void cancelAndFinish() {
        // The keyboard is hidden before finishing, so it does not stay open over the previous
        // screen.
        new DialogHelper().hideKeyboard(filterEditText, this);
        // 0 is Activity.RESULT_CANCELED; the empty intent tells the caller that no bank was
        // chosen.
        setResult(0, new Intent());
        Toast.makeText(context, AepsConstants.errorBankNotSelected, Toast.LENGTH_SHORT).show();
        finish();
        overridePendingTransition(AnimIds.slide_from_right, AnimIds.slide_to_left);
    }

    /**
     * Builds the request body from TransactionData and the static access token held by
     * DashboardActivity, then sends it asynchronously. The dialog it is given is dismissed first
     * in either callback.
     */
    public void fetchBanks(Dialog dialog) {

        AirtelAepsGetbanksBody airtelAepsGetbanksBody = new AirtelAepsGetbanksBody();
        airtelAepsGetbanksBody.setBcId(TransactionData.getInstance().getBankName());
        // Concatenating with "" sends the text "null" if the token has never been set.
        airtelAepsGetbanksBody.setAccesstoken("" + DashboardActivity.accessToken);


        ApiClient.createService("https://203.0.113.10/Airtel/AePS_Gateway/")
                .getAirtelBanks("" + TransactionData.getInstance().getCustomerName(),"" + TransactionData.getInstance().getTerminalId(), airtelAepsGetbanksBody).enqueue(new Callback<BankListResponse>() {
            @Override
            public void onResponse(Call<BankListResponse> call, Response<BankListResponse> response) {
                dialog.dismiss();
                if (response.code() == 200) {
                    try {
                        // Only status "000" fills the list. A null body throws here and ends in
                        // the generic error snackbar.
                        if (response.body().getStatusCode().equals("000")) {
                            banks = response.body().getData();
                            // The same list object is given to the adapter, the banks field and
                            // BankCache.
                            adapter = new BankListAdapter(context, response.body().getData());
                            listView.setAdapter(adapter);
                            BankCache.getInstance().updateBanks(response.body().getData());
                            BankCache.getInstance().setBanks(response.body().getData());

                        } else {
                            new DialogHelper().showSnackBar(parentLayout, "Bank list not found!", AepsConstants.snackBarColor);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e("ExceptionMessage", "" + e);
                        new DialogHelper().showSnackBar(parentLayout, "Something went wrong.Please try again later.", AepsConstants.snackBarColor);
                    }
                } else {
                    // Any response other than HTTP 200 shows a server error and leaves the list
                    // empty.
                    new DialogHelper().showSnackBar(parentLayout, "Server Error.Please try again later", AepsConstants.snackBarColor);
                }

            }

            @Override
            public void onFailure(Call<BankListResponse> call, Throwable t) {
                dialog.dismiss();
                new DialogHelper().showSnackBar(parentLayout, "Connection Problem.Please try again later.", AepsConstants.snackBarColor);

            }
        });
    }

    @Override
    public void onBackPressed() {
        cancelAndFinish();
    }
}
