/*
 * Collects a membership enquiry form and posts it to the service's MembershipEnquiry endpoint with
 * Volley; back leads to LoginActivity. The member type is chosen through MemberTypeDialog and held
 * in the static mtypeView and mtypeCode. The submit handler checks fields in a fixed order, builds
 * the request string with MrRequestBuilder and sends it as the single form parameter "sRequest".
 * The response handler cuts the JSON object out of the body, stores the status in UserSession and,
 * on code "0", thanks the user and clears the form; failed requests are turned into messages by
 * Volley error type.
 */
package com.belletia;

import android.app.FragmentManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.norvalia.AppController;
import com.norvalia.BasePage;
import com.norvalia.MrRequestBuilder;
import com.norvalia.data.AppConfig;
import com.norvalia.model.UserSession;


import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;

public class Enquiry extends AppCompatActivity {

    String firstName = "";
    EditText firstNameField;
    String lastName = "";
    EditText lastNameField;
    /**
     * Static, so they can be reached without an Enquiry instance; only mtypeCode goes into the
     * request, while the text of mtypeView is just checked for being non-empty.
     */
    public static TextView mtypeView;
    public static String mtypeCode = "";
    EditText firmField;
    String firm = "";
    EditText mobileField;
    String mobile = "";
    EditText emailField;
    String email = "";
    EditText refMobileField;
    String refMobile = "";
    EditText cityField;
    String city = "";
    BaseActivity baseActivity;
    String mtypeText;
    Button btnSubmit;

    @Override
    public void onBackPressed() {

        // Closes the form and opens LoginActivity with a slide-back animation.
        finish();
        Intent intent = new Intent(Enquiry.this, LoginActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.enquiry);
        mtypeView = (TextView) findViewById(R.id.enquiry_mtype);
        firstNameField = (EditText) findViewById(R.id.fname);
        lastNameField = (EditText) findViewById(R.id.lname);
        firmField = (EditText) findViewById(R.id.firm);
        emailField = (EditText) findViewById(R.id.email);
        mobileField = (EditText) findViewById(R.id.mobile);
        refMobileField = (EditText) findViewById(R.id.ref_mobile);
        cityField = (EditText) findViewById(R.id.city);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);
        baseActivity = new BaseActivity();
        mtypeView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Opens the member type picker through the android.app FragmentManager under the
                // tag "dialog".
                FragmentManager fm = getFragmentManager();
                MemberTypeDialog mtypeFragment = new MemberTypeDialog();
                mtypeFragment.show(fm, "dialog");

            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Copies every field at tap time; these strings, not the views, are what the
                // request is built from.
                firstName = firstNameField.getText().toString();
                lastName = lastNameField.getText().toString();
                firm = firmField.getText().toString();
                email = emailField.getText().toString();
                mobile = mobileField.getText().toString();
                refMobile = refMobileField.getText().toString();
                city = cityField.getText().toString();
                mtypeText = mtypeView.getText().toString();
                // Validate
                if (mtypeView.getText().toString().length() == 0) {
                    BasePage.showAlert(Enquiry.this, getResources().getString(R.string.plsselectmtype), R.drawable.error);
                    mtypeView.requestFocus();

                } else if (firmField.getText().toString().length() == 0) {
                    BasePage.showAlert(Enquiry.this, getResources().getString(R.string.plsenterfirm), R.drawable.error);
                    firmField.requestFocus();

                } else if (firstNameField.getText().toString().length() == 0) {
                    BasePage.showAlert(Enquiry.this, getResources().getString(R.string.plsenterfname), R.drawable.error);
                    firstNameField.requestFocus();

                } else if (lastNameField.getText().toString().length() == 0) {
                    BasePage.showAlert(Enquiry.this, getResources().getString(R.string.plsenterlname), R.drawable.error);
                    lastNameField.requestFocus();

                } else if (mobileField.getText().toString().length() == 0) {
                    BasePage.showAlert(Enquiry.this, getResources().getString(R.string.plsentermobileno), R.drawable.error);
                    mobileField.requestFocus();

                } else if(mobileField.getText().toString().length() != 10){
                    BasePage.showAlert(Enquiry.this, getResources().getString(R.string.mobilelength), R.drawable.error);
                    mobileField.requestFocus();
                }else if (cityField.getText().toString().length() == 0) {
                    BasePage.showAlert(Enquiry.this, getResources().getString(R.string.plsentercity), R.drawable.error);
                    cityField.requestFocus();
                } else if(refMobileField.getText().toString().length() > 0
                        && refMobileField.getText().toString().length() != 10){
                    BasePage.showAlert(Enquiry.this, getResources().getString(R.string.mobilelength), R.drawable.error);
                    refMobileField.requestFocus();

                }
                else {

                    // Email is optional; check its format only when given
                    if(emailField.getText().toString().length() > 0)
                    {
                        Boolean isValid = BasePage.isValidEmail(email);
                        Log.d("reesult", isValid.toString());
                        if(!isValid){
                            BasePage.showAlert(Enquiry.this, getResources().getString(R.string.plsenteremailformat), R.drawable.error);
                            emailField.requestFocus();
                            return;
                        }
                    }

                    try {
                        // The progress dialog is shown before the request is queued and is closed
                        // from the response and error handlers.
                        BasePage.showProgress(Enquiry.this);

                        String url = AppConfig.getBaseUrl() + "service.asmx/MembershipEnquiry";

                        // The request string is built once from the copied field values and
                        // captured by getParams below.
                        final String mrString = MrRequestBuilder.buildMemberEnquiryRequest(firstName, firm, lastName, mobile, email,
                                refMobile, city, mtypeCode);

                        // Method 1 is Volley's POST, so the parameters from getParams go in the
                        // form-encoded body.
                        Request<String> myReq = new StringRequest(1, url,
                                new Response.Listener<String>() {
                                    @Override
                                    public void onResponse(String response) {

                                        Log.d("Enquiry", response);

                                        // Removes any other queued request with the same tag once
                                        // a reply has arrived.
                                        AppController.getInstance().getRequestQueue().cancelAll("Enquiry_Req");

                                        try {
                                            // Keeps only the text from the first "{" to the last
                                            // "}", e.g. a body like
                                            // <string>{"MRRESP":{...}}</string> becomes
                                            // {"MRRESP":{...}}. A body with no "{" makes substring
                                            // throw, which the catch below reports.
                                            response = response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1);

                                            JSONObject jsonObject = new JSONObject(response);
                                            Log.d("jsonObject", "" + jsonObject);

                                            // The reply's MRRESP object carries STMSG and STCODE;
                                            // both are stored in UserSession and "0" counts as
                                            // success.
                                            JSONObject jb = jsonObject.getJSONObject("MRRESP");

                                            UserSession.setStatusMessage(jb.getString("STMSG"));
                                            UserSession.setStatusCode(jb.getString("STCODE"));

                                            if (UserSession.getStatusCode().equals("0")) {
                                                BasePage.dismissProgress();
                                                AlertDialog.Builder builder1 = new AlertDialog.Builder(Enquiry.this);
                                                builder1.setTitle(R.string.app_name);
                                                builder1.setMessage("Thank you. \n We will get back to you soon");
                                                builder1.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {

                                                        // Clears every field on OK; mtypeCode keeps its
                                                        // value, but clearing mtypeView means the first
                                                        // validation check forces a new member type choice
                                                        // before the next submit.
                                                        emailField.setText("");
                                                        firmField.setText("");
                                                        firstNameField.setText("");
                                                        lastNameField.setText("");
                                                        mobileField.setText("");
                                                        refMobileField.setText("");
                                                        mtypeView.setText("");
                                                        cityField.setText("");
                                                        firmField.requestFocus();
                                                        dialog.dismiss();
                                                    }
                                                });
                                                builder1.show();
                                            } else {

                                                BasePage.showAlert(Enquiry.this, UserSession.getStatusMessage(), R.drawable.error);
                                            }
                                        } catch (Exception ex) {
                                            BasePage.dismissProgress();
                                            ex.printStackTrace();
                                            e.d.a.a.a(ex);
                                            BasePage.showAlert(Enquiry.this, "Enquiry  Sorry for the inconvenience. \n Please Try Later", R.drawable.error);
                                        }
                                    }
                                }, new Response.ErrorListener() {

                            @Override
                            public void onErrorResponse(VolleyError error) {
                                VolleyLog.d("Enquiry", "Error: " + error.getMessage());
                                e.d.a.a.a(error);
                                BasePage.dismissProgress();

                                String msg;

                                // Order matters: in Volley NoConnectionError is a subclass of
                                // NetworkError, so it must be tested first to get the
                                // check-internet message rather than the generic network one.
                                if (error instanceof TimeoutError) {
                                    msg = "Enquiry  " + getResources().getString(R.string.timeout) + " " + getResources().getString(R.string.tryAgain);
                                } else if (error instanceof NoConnectionError) {
                                    msg = "Enquiry  " + getResources().getString(R.string.checkinternet);
                                } else if (error instanceof AuthFailureError) {
                                    msg = "Enquiry  " + getResources().getString(R.string.networkAuth) + " " + getResources().getString(R.string.tryAgain);
                                } else if (error instanceof ServerError) {
                                    msg = "Enquiry  " + getResources().getString(R.string.serverError) + " " + getResources().getString(R.string.tryAgain);
                                } else if (error instanceof NetworkError) {
                                    msg = "Enquiry  " + getResources().getString(R.string.networkError) + " " + getResources().getString(R.string.tryAgain);
                                } else {
                                    msg = "Enquiry  " + getResources().getString(R.string.error_occured) + " " + getResources().getString(R.string.tryAgain);
                                }

                                BasePage.showAlert(Enquiry.this, msg, R.drawable.error);

                            }

                        }) {

                            @Override
                            protected Map<String, String> getParams() {
                                Map<String, String> params = new HashMap<>();
                                params.put("sRequest", mrString);
                                return params;
                            }
                        };
                        // Each attempt waits BasePage.reqTimeout ms with one retry allowed, so at
                        // most two attempts; the 1.0 backoff keeps the timeout the same for the
                        // retry.
                        myReq.setRetryPolicy(new DefaultRetryPolicy(BasePage.reqTimeout, 1, 1.0f));
                        // The tag "Enquiry_Req" is the one cancelAll uses when the reply arrives.
                        AppController.getInstance().addToRequestQueue(myReq, "Enquiry_Req");

                    } catch (Exception ex) {
                        ex.printStackTrace();
                        e.d.a.a.a(ex);

                    }

                }
            }
        });


    }


}
