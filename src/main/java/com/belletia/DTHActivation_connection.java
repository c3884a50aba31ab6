/*
 * Chains three selections before the activation request. Choosing an operator loads its box and
 * connection types into boxes; choosing a box loads the packages for that operator and box into
 * offers. The submit button validates the form and sends the activation with the selected box,
 * package, customer fields and state id. The two JSONArray fields hold the rows behind the box and
 * package spinners, index for index, and are replaced on each reply. States come from the local
 * table, which is fetched from the server first when empty.
 */
package com.belletia;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.norvalia.AppController;
import com.norvalia.BasePage;
import com.norvalia.HelperLib.AppDatabaseHelper;
import com.norvalia.MrRequestBuilder;
import com.norvalia.SoapPost;
import com.norvalia.model.ServiceInfo;
import com.norvalia.model.StateInfo;
import com.norvalia.model.UserSession;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Books a new DTH connection: the operator (local DTH operators), its box and connection types
 * (GetDTHBoxList, REQTYPE DAGBCL), the package for them (GetDTHOfferList, REQTYPE DAGOL), the
 * customer's details, then the request (DTHActivationRequest, REQTYPE DATR) that debits the
 * package price.
 */
public class DTHActivation_connection extends BaseActivity {
    ArrayList<ServiceInfo> operators;
    ArrayList<StateInfo> states;
    /**
     * Both start empty, so optJSONObject gives null for any position until a reply fills them.
     */
    JSONArray boxes = new JSONArray(), offers = new JSONArray();
    Spinner operatorSpinner, boxSpinner, packageSpinner, stateSpinner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dth_activation);
        setupToolbar();
        showError(getString(R.string.dth_activation));
        findViewById(R.id.back).setOnClickListener(v -> onBackPressed());
        operatorSpinner = findViewById(R.id.dth_operator);
        boxSpinner = findViewById(R.id.dth_box);
        packageSpinner = findViewById(R.id.dth_package);
        stateSpinner = findViewById(R.id.dth_state);
        operators = loadServicesByType(this, getString(R.string.dthserviceid), "d", "");
        ArrayList<String> names = new ArrayList<>();
        for (ServiceInfo operator : operators) names.add(operator.getServiceName());
        operatorSpinner.setAdapter(new ArrayAdapter<>(this, R.layout.report_status_row, names));
        showStates();
        if (states.isEmpty()) {
            // The first time, the state list comes from the server: shown when its request has finished.
            AppController.getInstance().getRequestQueue().addRequestFinishedListener(request -> {
                if (states.isEmpty()) showStates();
            });
            fetchStateList(this);
        }
        // A spinner reports its first selection once its adapter is set, so the first operator's
        // boxes, and then that box's packages, load without a tap.
        operatorSpinner.setOnItemSelectedListener(new Picked() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                loadBoxes();
            }
        });
        boxSpinner.setOnItemSelectedListener(new Picked() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                loadOffers();
            }
        });
        findViewById(R.id.dth_submit).setOnClickListener(v -> activate());
    }

    void showStates() {
        states = loadStates(this, AppDatabaseHelper.stateInfoTable);
        ArrayList<String> stateNames = new ArrayList<>();
        for (StateInfo state : states) stateNames.add(state.getStateName());
        stateSpinner.setAdapter(new ArrayAdapter<>(this, R.layout.report_status_row, stateNames));
    }

    String serviceId() {
        return operators.get(operatorSpinner.getSelectedItemPosition()).getServiceId();
    }

    void loadBoxes() {
        SoapPost.send(this, "GetDTHBoxList", MrRequestBuilder.buildDagbclRequest(serviceId()), "DTHBox", mrresp -> {
            // A failed reply gives an empty box list rather than keeping the previous operator's
            // boxes.
            boxes = mrresp != null && UserSession.getStatusCode().equals("0") ? SoapPost.rows(mrresp) : new JSONArray();
            boxSpinner.setAdapter(new ArrayAdapter<>(this, R.layout.report_status_row, labels(boxes, "BTNAME", "CTNAME")));
            // With no boxes there is no box selection, so loadOffers would not run; the previous
            // operator's packages are cleared here instead.
            if (boxes.length() == 0) {
                offers = new JSONArray();
                packageSpinner.setAdapter(null);
            }
        });
    }

    void loadOffers() {
        // Returns without a request when no box is selected, since optJSONObject gives null for an
        // empty list or position -1.
        JSONObject box = boxes.optJSONObject(boxSpinner.getSelectedItemPosition());
        if (box == null) return;
        String request = MrRequestBuilder.buildDagolRequest(serviceId(), box.optString("BTID"), box.optString("CTID"));
        SoapPost.send(this, "GetDTHOfferList", request, "DTHOffer", mrresp -> {
            offers = mrresp != null && UserSession.getStatusCode().equals("0") ? SoapPost.rows(mrresp) : new JSONArray();
            packageSpinner.setAdapter(new ArrayAdapter<>(this, R.layout.report_status_row, labels(offers, "ONAME", "TC")));
        });
    }

    /**
     * Each label joins two fields of a row with " - ", so BTNAME "HD" and CTNAME "New" give "HD -
     * New"; rows keep their order, so spinner position i is row i.
     */
    static ArrayList<String> labels(JSONArray rows, String key, String detail) {
        ArrayList<String> labels = new ArrayList<>();
        for (int i = 0; i < rows.length(); i++) {
            labels.add(rows.optJSONObject(i).optString(key) + " - " + rows.optJSONObject(i).optString(detail));
        }
        return labels;
    }

    String text(int id) {
        return ((EditText) findViewById(id)).getText().toString().trim();
    }

    void activate() {
        JSONObject box = boxes.optJSONObject(boxSpinner.getSelectedItemPosition());
        JSONObject offer = offers.optJSONObject(packageSpinner.getSelectedItemPosition());
        // Checks run in order: selections, names, address with city and a loaded state list, then
        // a ten-character mobile and the network. Pincode and email are sent without a check.
        if (operators.isEmpty() || box == null || offer == null) {
            BasePage.showAlert(this, "Please select Operator, Box and Package", R.drawable.error);
        } else if (text(R.id.dth_fname).isEmpty() || text(R.id.dth_lname).isEmpty()) {
            BasePage.showAlert(this, getString(R.string.plsenterfname), R.drawable.error);
        } else if (text(R.id.dth_address).isEmpty() || text(R.id.dth_city).isEmpty() || states.isEmpty()) {
            BasePage.showAlert(this, getString(R.string.plsenteradres), R.drawable.error);
        } else if (text(R.id.dth_mobile).length() != 10) {
            BasePage.showAlert(this, getString(R.string.plsenterdigitmobno), R.drawable.error);
        } else if (!BasePage.isNetworkConnected(this)) {
            BasePage.showAlert(this, getString(R.string.checkinternet), R.drawable.error);
        } else {
            String request = MrRequestBuilder.buildDatrRequest(serviceId(), box.optString("BTID"), box.optString("CTID"), offer.optString("OID"),
                    offer.optString("LID"), offer.optString("TC"), text(R.id.dth_fname), text(R.id.dth_lname), text(R.id.dth_address),
                    text(R.id.dth_pincode), text(R.id.dth_city), String.valueOf(states.get(stateSpinner.getSelectedItemPosition()).getStateId()),
                    text(R.id.dth_mobile), text(R.id.dth_email));
            BasePage.showProgress(this);
            SoapPost.send(this, "DTHActivationRequest", request, "DTHActivation", mrresp -> {
                boolean ok = mrresp != null && UserSession.getStatusCode().equals("0");
                // On success the reply's balance, when present, replaces the stored one and
                // sendBalanceUpdate is called; on failure neither happens.
                if (ok && mrresp.has("BALANCE")) UserSession.setBalance(mrresp.optString("BALANCE"));
                BasePage.showAlert(this, UserSession.getStatusMessage(), ok ? R.drawable.success : R.drawable.error);
                if (ok) BasePage.sendBalanceUpdate(this);
            });
        }
    }

    /**
     * Lets the two spinner listeners override only onItemSelected; nothing happens when the
     * selection is cleared.
     */
    abstract static class Picked implements AdapterView.OnItemSelectedListener {
        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }

    @Override
    public void onBackPressed() {
        backToHome("home");
    }
}
