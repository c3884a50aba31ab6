/*
 * Fills a state spinner from the local state table and a pattern spinner from GetPatternList, then
 * on submit validates the form and sends a member registration. Each spinner is kept in step with
 * its list by index, so a selected position indexes straight into states or patterns. When the
 * local table has no states, they are fetched and the spinner is rebuilt once a request on the
 * shared queue finishes. A successful reply clears the text fields but keeps both spinner choices.
 */
package com.belletia;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.norvalia.AppController;
import com.norvalia.BasePage;
import com.norvalia.HelperLib.AppDatabaseHelper;
import com.norvalia.MrRequestBuilder;
import com.norvalia.SoapPost;
import com.norvalia.model.GroupPatternInfo;
import com.norvalia.model.StateInfo;
import com.norvalia.model.UserSession;
import com.norvalia.task.PatternListTask;

import java.util.ArrayList;

/**
 * Registers a new member under the logged-in one (SOAP MemberRegistration, REQTYPE MREG): firm,
 * names, mobile, email, PAN, Aadhaar, pincode, state (local state table) and discount pattern
 * (GetPatternList).
 */
public class Registration extends BaseActivity {
    /**
     * Rebuilt together with the spinner in showStates; its order matches the spinner's items.
     */
    ArrayList<StateInfo> states;
    /**
     * Starts empty so that submit can test it before the pattern list arrives.
     */
    ArrayList<GroupPatternInfo> patterns = new ArrayList<>();
    Spinner patternSpinner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.registration);
        setupToolbar();
        showError(getString(R.string.txt_Registration));
        findViewById(R.id.back).setOnClickListener(v -> onBackPressed());
        final Spinner stateSpinner = findViewById(R.id.reg_state);
        showStates(stateSpinner);
        // An empty local table means the states have not been stored yet.
        if (states.isEmpty()) {
            // The first time, the state list comes from the server: shown when its request has finished.
            AppController.getInstance().getRequestQueue().addRequestFinishedListener(request -> {
                // The listener runs for every request that finishes on the queue, not only the
                // state fetch. It therefore reloads the table only while states is still empty.
                if (states.isEmpty()) showStates(stateSpinner);
            });
            // The listener is added before the fetch starts, so the end of that request is not
            // missed.
            fetchStateList(this);
        }
        patternSpinner = findViewById(R.id.reg_pattern);
        // The callback replaces patterns and the spinner's items together, so a spinner position
        // always indexes the same pattern.
        new PatternListTask(this, list -> {
            patterns = list;
            ArrayList<String> names = new ArrayList<>();
            for (GroupPatternInfo pattern : list) names.add(pattern.getPatternName());
            patternSpinner.setAdapter(new ArrayAdapter<>(this, R.layout.report_status_row, names));
        }, "PATTERNID", "PATTERNNAME").load("GetPatternList", 1);
        findViewById(R.id.reg_submit).setOnClickListener(v -> {
            String firm = text(R.id.reg_firm), first = text(R.id.reg_fname), last = text(R.id.reg_lname), mobile = text(R.id.reg_mobile);
            String email = text(R.id.reg_email);
            if (firm.isEmpty()) {
                BasePage.showAlert(this, getString(R.string.plsenterfirm), R.drawable.error);
            } else if (first.isEmpty()) {
                BasePage.showAlert(this, getString(R.string.plsenterfname), R.drawable.error);
            } else if (last.isEmpty()) {
                BasePage.showAlert(this, getString(R.string.plsenterlname), R.drawable.error);
            } else if (mobile.length() != 10) {
                BasePage.showAlert(this, getString(R.string.plsenterdigitmobno), R.drawable.error);
            } else if (!email.isEmpty() && !BasePage.isValidEmail(email)) {
                BasePage.showAlert(this, getString(R.string.plsenteremailformat), R.drawable.error);
            } else if (states.isEmpty() || patterns.isEmpty()) {
                BasePage.showAlert(this, "Please select State and Pattern", R.drawable.error);
            } else if (!BasePage.isNetworkConnected(this)) {
                BasePage.showAlert(this, getString(R.string.checkinternet), R.drawable.error);
            } else {
                // The selected position indexes straight into states, because showStates built the
                // spinner from that list in order.
                String stateId = String.valueOf(states.get(stateSpinner.getSelectedItemPosition()).getStateId());
                String patternId = patterns.get(patternSpinner.getSelectedItemPosition()).getPatternId();
                // PAN, Aadhaar and pincode are sent as typed, after trimming, with no checks; the
                // two "0" arguments are the same on every registration.
                String request = MrRequestBuilder.buildMemberRegisterRequest(first, firm, last, mobile, email, "0", patternId, "0",
                        text(R.id.reg_pan), text(R.id.reg_aadhar), stateId, text(R.id.reg_pincode));
                BasePage.showProgress(this);
                SoapPost.send(this, "MemberRegistration", request, "Registration", mrresp -> {
                    boolean ok = mrresp != null && UserSession.getStatusCode().equals("0");
                    BasePage.showAlert(this, UserSession.getStatusMessage(), ok ? R.drawable.success : R.drawable.error);
                    // Only a success clears the text fields, so a failed attempt can be corrected
                    // and sent again; the spinners keep their choices.
                    if (ok) {
                        for (int id : new int[]{R.id.reg_firm, R.id.reg_fname, R.id.reg_lname, R.id.reg_mobile, R.id.reg_email, R.id.reg_pan, R.id.reg_aadhar, R.id.reg_pincode}) {
                            ((EditText) findViewById(id)).setText("");
                        }
                    }
                });
            }
        });
    }

    void showStates(Spinner stateSpinner) {
        states = loadStates(this, AppDatabaseHelper.stateInfoTable);
        ArrayList<String> stateNames = new ArrayList<>();
        for (StateInfo state : states) stateNames.add(state.getStateName());
        stateSpinner.setAdapter(new ArrayAdapter<>(this, R.layout.report_status_row, stateNames));
    }

    /**
     * Trimmed text of the EditText with this id; every field read on submit goes through it.
     */
    String text(int id) {
        return ((EditText) findViewById(id)).getText().toString().trim();
    }

    @Override
    public void onBackPressed() {
        backToHome("home");
    }
}
