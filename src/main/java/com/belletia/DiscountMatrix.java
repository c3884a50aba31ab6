/*
 * Shows a discount matrix, a list of slabs each with a discount percent and type, fetched by a
 * SOAP POST for one pattern id. onCreate picks the path: members at or above
 * AppLimits.patternLevel load pattern 0 at once, while others first get a pattern list through
 * PatternListTask, see it in a spinner and load the matrix of the pattern they select.
 * loadDiscountMatrix sends the request through the AppController Volley queue. Its listener cuts
 * the JSON out of the SOAP reply, stores the status in UserSession and either fills reportList
 * through DiscountRowAdapter or shows an alert. The patterns field is shared by the loader
 * callback, the spinner adapter and the selection listener, which maps a spinner position back to
 * a pattern id.
 */
package com.belletia;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.norvalia.AppController;
import com.norvalia.AppLimits;
import com.norvalia.BasePage;
import com.norvalia.MrRequestBuilder;
import com.norvalia.listener.PatternListCallback;
import com.norvalia.model.GroupPatternInfo;
import com.norvalia.model.UserSession;
import com.norvalia.task.PatternListTask;
import com.belletia.adapter.DescriptionAdapter;
import com.belletia.adapter.DiscountRowAdapter;


import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;

/**
 * Activity whose list content is replaced as a whole on each successful matrix reply.
 */
public class DiscountMatrix extends BaseActivity {
    /**
     * Receives a new DiscountRowAdapter after every reply with status "0".
     */
    ListView reportList;
    PatternListTask patternTask;
    /**
     * Filled by the PatternListTask callback and read by position in the spinner listener, so its
     * order must match the order the spinner adapter shows.
     */
    ArrayList<GroupPatternInfo> patterns;
    /**
     * Only made visible, with patternText, on the pattern selection path.
     */
    Spinner patternSpinner;
    TextView patternText;

    /**
     * Builds a new DescriptionAdapter over the current patterns on each call and replaces any
     * adapter set before. A null list returns without touching the spinner, and any exception is
     * caught here so a bad list cannot crash onCreate or the loader callback.
     */
    private void populatePatternSpinner() {
        try {
            if (patterns == null) return;
            DescriptionAdapter desctask = new DescriptionAdapter(DiscountMatrix.this, R.layout.listview_raw, patterns, true);
            desctask.notifyDataSetChanged();
            patternSpinner.setAdapter(desctask);
        } catch (Exception ex) {
            ex.printStackTrace();
            e.d.a.a.a(ex);
        }
    }

    /**
     * Returns as soon as the request is queued; the matrix arrives later on the Volley listeners
     * below, which also dismiss the progress shown here. The "GDM" request for patternid is
     * wrapped in a SOAP envelope with the GetDiscountMatrix action.
     */
    public void loadDiscountMatrix(int patternid) {
        try {
            BasePage.showProgress(this);
            final String request = MrRequestBuilder.buildPatRequest("GDM", patternid);
            final String finalxml = buildSoapEnvelope(request, "GetDiscountMatrix");
            // In Volley, method 1 is POST.
            StringRequest stringrequest = new StringRequest(
                    1,
                    "https://www.rechargeportal.example/mRechargeWSA/service.asmx",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.d("DiscountMatrix", response);
                            // Cancels any other request still queued under the same tag, so a
                            // pending reply for an earlier pattern is not delivered after this
                            // one.
                            AppController.getInstance().getRequestQueue().cancelAll("DiscountMatrix_Req");

                            try {
                                // The JSON sits inside the SOAP reply, so it is taken from the
                                // first "{" to the last "}". If the reply has no brace, indexOf
                                // gives -1, substring throws, and the generic catch below shows
                                // the alert.
                                int i1stindex = response.indexOf("{");
                                int i2ndindex = response.lastIndexOf("}");
                                String jsonresult = response.substring(i1stindex, i2ndindex + 1);

                                JSONObject obj = new JSONObject(jsonresult);
                                Log.d("jsonObject", "" + obj);
                                JSONObject jsonObj = obj.getJSONObject("MRRESP");

                                // The status is stored in UserSession before it is checked, so
                                // later readers see this reply's code. It is compared as a string,
                                // and only "0" counts as success.
                                UserSession.setStatusCode(jsonObj.getString("STCODE"));

                                if (UserSession.getStatusCode().equals("0")) {

                                    ArrayList<DiscountRow> discountRows = new ArrayList<>();

                                    // STMSG comes in three shapes: an array with one row per
                                    // element, a single object for one row, or another value that
                                    // is kept as the status message.
                                    Object checkMsg = jsonObj.get("STMSG");
                                    if (checkMsg instanceof JSONArray) {
                                        JSONArray msgbody = jsonObj.getJSONArray("STMSG");
                                        for (int i = 0; i < msgbody.length(); i++) {
                                            JSONObject c = msgbody.getJSONObject(i);
                                            DiscountRow row = new DiscountRow();
                                            row.setSlabName(c.getString("SN"));
                                            row.setDiscountPercent(c.getString("DP"));
                                            row.setDiscountType(c.getString("DT"));
                                            discountRows.add(row);
                                        }
                                    } else if (checkMsg instanceof JSONObject) {
                                        JSONObject msgbodyobject = jsonObj.getJSONObject("STMSG");
                                        DiscountRow row = new DiscountRow();
                                        row.setSlabName(msgbodyobject.getString("SN"));
                                        row.setDiscountPercent(msgbodyobject.getString("DP"));
                                        row.setDiscountType(msgbodyobject.getString("DT"));
                                        discountRows.add(row);
                                    } else {
                                        // In this case discountRows stays empty, so the adapter
                                        // set below clears any rows shown before.
                                        UserSession.setStatusMessage(jsonObj.getString("STMSG"));
                                    }
                                    // Rows are shown in the order the server sent them.
                                    DiscountRowAdapter rowadapter = new DiscountRowAdapter(DiscountMatrix.this, R.layout.discount_matrix_row, discountRows);
                                    reportList.setAdapter(rowadapter);
                                    BasePage.dismissProgress();
                                } else {
                                    // A non-zero status leaves the current list as it is, marks
                                    // the activity result as cancelled and shows the message.
                                    UserSession.setStatusMessage(jsonObj.getString("STMSG"));
                                    BasePage.dismissProgress();
                                    DiscountMatrix.this.setResult(RESULT_CANCELED);
                                    BasePage.showAlert(DiscountMatrix.this, UserSession.getStatusMessage(), R.drawable.error);
                                }
                            } catch (JSONException je) {
                                BasePage.dismissProgress();
                                je.printStackTrace();
                                BasePage.showAlert(DiscountMatrix.this, "DiscountMatrix  Sorry for the inconvenience. \n Please Try Later", R.drawable.error);
                                e.d.a.a.a(je);
                            } catch (Exception ex) {
                                BasePage.dismissProgress();
                                ex.printStackTrace();
                                e.d.a.a.a(ex);
                                BasePage.showAlert(DiscountMatrix.this, "DiscountMatrix  Sorry for the inconvenience. \n Please Try Later", R.drawable.error);
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            VolleyLog.d("DiscountMatrix", "Error: " + error.getMessage());
                            e.d.a.a.a(error);
                            BasePage.dismissProgress();
                            if (error instanceof TimeoutError) {
                                BasePage.showAlert(DiscountMatrix.this, "DiscountMatrix" + "  " + getResources().getString(R.string.timeout) + " " + getResources().getString(R.string.tryAgain), R.drawable.error);
                            } else if (error instanceof NoConnectionError) {
                                BasePage.showAlert(DiscountMatrix.this, "DiscountMatrix" + "  " + getResources().getString(R.string.checkinternet), R.drawable.error);
                            } else if (error instanceof AuthFailureError) {
                                BasePage.showAlert(DiscountMatrix.this, "DiscountMatrix" + "  " + getResources().getString(R.string.networkAuth) + " " + getResources().getString(R.string.tryAgain), R.drawable.error);
                            } else if (error instanceof ServerError) {
                                BasePage.showAlert(DiscountMatrix.this, "DiscountMatrix" + "  " + getResources().getString(R.string.serverError) + " " + getResources().getString(R.string.tryAgain), R.drawable.error);
                            } else if (error instanceof NetworkError) {
                                BasePage.showAlert(DiscountMatrix.this, "DiscountMatrix" + "  " + getResources().getString(R.string.networkError) + " " + getResources().getString(R.string.tryAgain), R.drawable.error);
                            } else {
                                BasePage.showAlert(DiscountMatrix.this, "DiscountMatrix" + "  " + getResources().getString(R.string.error_occured) + " " + getResources().getString(R.string.tryAgain), R.drawable.error);
                            }
                        }
                    }) {
                @Override
                public byte[] getBody() {
                    // The SOAP envelope is sent in the platform default charset.
                    return finalxml.getBytes();
                }

                @Override
                public String getBodyContentType() {
                    return "application/soap+xml";
                }
            };

            // The timeout comes from BasePage.reqTimeout. The request is queued under the same
            // tag used in the success listener.
            stringrequest.setRetryPolicy(new DefaultRetryPolicy(BasePage.reqTimeout,
                    1, 1.0f));
            AppController.getInstance().addToRequestQueue(stringrequest, "DiscountMatrix_Req");
        } catch (Exception ex) {
            ex.printStackTrace();
            e.d.a.a.a(ex);
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        Intent intUpgradeService = new Intent(DiscountMatrix.this, HomePage.class);
        intUpgradeService.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intUpgradeService.putExtra("backpage", "report");
        startActivity(intUpgradeService);
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reportlist);
        setupToolbar();
        showError(getResources().getString(R.string.discount_matrix));
        ImageView back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        reportList = (ListView) findViewById(R.id.list_report);
        patterns = new ArrayList<>();
        patternSpinner = (Spinner) findViewById(R.id.patternList);
        patternText = (TextView) findViewById(R.id.pattern_text);

        // load the matrix of pattern 0 directly, otherwise let the user pick a pattern first
        if (AppLimits.memberLevel >= AppLimits.patternLevel) {
            // Pattern 0 is the id sent when no pattern is chosen.
            int patid = 0;
            loadDiscountMatrix(patid);
        } else {
            // The progress started here stays up until the pattern list arrives or loading it
            // throws.
            BasePage.showProgress(this);
            patternSpinner.setVisibility(View.VISIBLE);
            patternText.setVisibility(View.VISIBLE);
            if (!patterns.isEmpty() && patterns.size() > 0) {
                populatePatternSpinner();
                BasePage.dismissProgress();
            } else {
                if (BasePage.isNetworkConnected(DiscountMatrix.this)) {
                    try {
                        // PatternListTask is given PATTERNID and PATTERNNAME as the keys for each
                        // pattern. Its callback replaces patterns as a whole, rebuilds the spinner
                        // from it and dismisses the progress.
                        patternTask = new PatternListTask(DiscountMatrix.this, new PatternListCallback() {
                            @Override
                            public void onPatternsLoaded(ArrayList<GroupPatternInfo> categories) {

                                patterns = categories;
                                populatePatternSpinner();
                                BasePage.dismissProgress();
                            }
                        }, "PATTERNID", "PATTERNNAME"
                        );
                        patternTask.load("GetPatternList", 1);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        BasePage.dismissProgress();
                        e.d.a.a.a(ex);
                    }
                } else {
                    BasePage.showAlert(DiscountMatrix.this, getResources().getString(R.string.checkinternet), R.drawable.error);
                }
            }

            // The listener is set even when offline. Each selection parses the pattern id at that
            // position as an int and requests its matrix.
            patternSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Guards against a selection arriving before the list is loaded or when the
                    // list is empty.
                    if (patterns != null && patterns.size() > 0) {
                        int patid = Integer.parseInt(patterns.get(position).getPatternId());
                        loadDiscountMatrix(patid);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }
    }

    /**
     * Holds one matrix slab exactly as the strings came from the server, with no parsing of the
     * percent or type.
     */
    public class DiscountRow {
        String slabName;
        String discountPercent;
        String discountType;

        public String getDiscountPercent() {
            return discountPercent;
        }

        public void setDiscountPercent(String discountPercent) {
            this.discountPercent = discountPercent;
        }

        public String getDiscountType() {
            return discountType;
        }

        public void setDiscountType(String discountType) {
            this.discountType = discountType;
        }

        public String getSlabName() {
            return slabName;
        }

        public void setSlabName(String slabName) {
            this.slabName = slabName;
        }
    }

}
