/*
 * Collects a mobile number, checks it locally and POSTs a built request string to the
 * forgot-password service through the app's shared Volley queue under the tag "ForgetPwd_Req". The
 * success listener cuts the JSON object out of the raw body, stores the MRRESP status message and
 * code in UserSession, and on code "0" shows a dialog whose OK button opens LoginActivity. Other
 * codes, parse failures and Volley errors each end in an error alert. Back navigation also returns
 * to LoginActivity, and onPause dismisses the shared progress indicator that the click handler
 * shows.
 */
package com.belletia;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.norvalia.AppController;
import com.norvalia.BasePage;
import com.norvalia.MrRequestBuilder;
import com.norvalia.model.UserSession;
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
import com.belletia.crash.CrashHandler;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The screen keeps no state of its own beyond the two views; the number typed is read again from
 * the EditText each time it is needed.
 */
public class ForgetPwd extends AppCompatActivity {

    EditText mobileNumberField;
    Button forgotButton;

    @Override
    public void onBackPressed() {
        // Finishing before starting LoginActivity keeps this screen off the back stack, so Back
        // from the login screen does not land here again.
        finish();
        Intent i = new Intent(ForgetPwd.this, LoginActivity.class);
        startActivity(i);
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.forgotpwd);

        // The instanceof check installs a CrashHandler only when the current default handler is
        // not already one, so re-creating the activity does not replace an existing handler.
        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
        }
        new BaseActivity();

        forgotButton = (Button) findViewById(R.id.btn_forgot);

        mobileNumberField = (EditText) findViewById(R.id.mobileno);

        forgotButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            	
            	// Only the character count is checked: an empty field gets one message, any other
            	// length but 10 gets another (for example 9 characters shows plsenterdigitmobno),
            	// and exactly 10 characters go on to the request.
            	if (mobileNumberField.getText().toString().length() == 0) {

                    BasePage.showAlert(ForgetPwd.this, getResources().getString(R.string.plsentermobileno), R.drawable.error);
                    mobileNumberField.requestFocus();
                }
        		else if (mobileNumberField.getText().toString().length() != 10) {
                    BasePage.showAlert(ForgetPwd.this, getResources().getString(R.string.plsenterdigitmobno), R.drawable.error);
                    mobileNumberField.requestFocus();
                }
        		else{
                    try {
                        // The progress dialog is dismissed on success, on a non-zero status, on a
                        // parse exception, on a network error, and in onPause.
                        BasePage.showProgress(ForgetPwd.this);
                        // The built string becomes the single sRequest form field in getParams
                        // below; the mobile number is the only non-empty argument.
                        String request = MrRequestBuilder.buildForgotPasswordRequest(mobileNumberField.getText().toString(), "", "");
                        StringRequest ReqForgetPwd = new StringRequest(StringRequest.Method.POST, "https://www.rechargehub.example/mRechargeWSA/service.asmx/ForgotPassword", new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                Log.d("ForgetPwd", response);
                                // Cancelling by tag stops any other forgot-password request still
                                // queued under the same tag from delivering a second response, for
                                // example after a repeated tap.
                                AppController.getInstance().getRequestQueue().cancelAll("ForgetPwd_Req");
                                try {
                                    // Keeps everything from the first "{" to the last "}"
                                    // inclusive, so a body like <string>{"MRRESP":{...}}</string>
                                    // yields just the JSON. With no braces, indexOf returns -1 and
                                    // substring throws, which the catch below turns into an alert.
                                    final String myResponse = response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1);

                                    final JSONObject obj = new JSONObject(myResponse);
                                    Log.d("jsonObject", "" + obj);

                                    // MRRESP, STMSG and STCODE must all be present; a missing key
                                    // throws JSONException and lands in the same catch.
                                    JSONObject mrObject = obj.getJSONObject("MRRESP");
                                    UserSession.setStatusMessage(mrObject.getString("STMSG"));
                                    UserSession.setStatusCode(mrObject.getString("STCODE"));

                                    // The status is compared as the string "0", so a
                                    // numeric-looking "00" counts as a failure.
                                    if (UserSession.getStatusCode().equals("0")) {
                                        BasePage.dismissProgress();
                                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(ForgetPwd.this);
                                        alertDialog.setTitle(R.string.app_name);
                                        alertDialog.setMessage(UserSession.getStatusMessage());
                                        alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {

                                                        // OK closes this screen and opens LoginActivity, the
                                                        // same way as Back does but without the slide
                                                        // animation.
                                                        finish();
                                                        Intent login = new Intent(ForgetPwd.this, LoginActivity.class);
                                                        startActivity(login);
                                                    }
                                                }
                                        );
                                        // Showing Alert Message
                                        alertDialog.show();
                                    } else {
                                        // Any non-zero code shows the server's own STMSG text as
                                        // the error.
                                        BasePage.showAlert(ForgetPwd.this, UserSession.getStatusMessage(), R.drawable.error);
                                    }

                                } catch (Exception ex) {
                                    // This catch covers the substring, JSON parsing and dialog
                                    // steps above.
                                    BasePage.dismissProgress();
                                    ex.printStackTrace();
                                    e.d.a.a.a(ex);
                                    BasePage.showAlert(ForgetPwd.this, "ForgetPwd " + getResources().getString(R.string.inconvinience), R.drawable.error);

                                }
                            }
                        }, new Response.ErrorListener() {

                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // The checks run from most to least specific: in Volley
                                // NoConnectionError is a subclass of NetworkError, so testing
                                // NetworkError first would hide the no-connection message.
                                String message = null;
                                VolleyLog.d("ForgetPwd", "Error: " + error.getMessage());
                                e.d.a.a.a(error);
                                BasePage.dismissProgress();
                                if (error instanceof TimeoutError) {
                                    message = "ForgetPwd  " + getResources().getString(R.string.timeout) + " " + getResources().getString(R.string.tryAgain);
                                } else if (error instanceof NoConnectionError) {
                                    message = "ForgetPwd  " + getResources().getString(R.string.checkinternet);
                                } else if (error instanceof AuthFailureError) {
                                    message = "ForgetPwd  " + getResources().getString(R.string.networkAuth) + " " + getResources().getString(R.string.tryAgain);
                                } else if (error instanceof ServerError) {
                                    message = "ForgetPwd  " + getResources().getString(R.string.serverError) + " " + getResources().getString(R.string.tryAgain);
                                } else if (error instanceof NetworkError) {
                                    message = "ForgetPwd  " + getResources().getString(R.string.networkError) + " " + getResources().getString(R.string.tryAgain);
                                } else
                                    message = "ForgetPwd  " + getResources().getString(R.string.error_occured) + " " + getResources().getString(R.string.tryAgain);
                                BasePage.showAlert(ForgetPwd.this, message, R.drawable.error);
                            }
                        }) {
                            // Volley calls getParams when it builds the POST body, so the request
                            // string captured above is sent form-encoded as sRequest.
                            @Override
                            protected Map<String, String> getParams() {
                                // Posting parameters to forgot password url
                                Map<String, String> params = new HashMap<String, String>();
                                params.put("sRequest", request);
                                return params;
                            }
                        };
                        // Timeout comes from BasePage.reqTimeout; retry count and backoff keep
                        // Volley's defaults.
                        ReqForgetPwd.setRetryPolicy(new DefaultRetryPolicy(BasePage.reqTimeout,
                                com.android.volley.DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                                com.android.volley.DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                        // Adding request to request queue
                        AppController.getInstance().addToRequestQueue(ReqForgetPwd, "ForgetPwd_Req");

                    } catch (Exception ex) {
                        ex.printStackTrace();
                        e.d.a.a.a(ex);
                    }

                }
            }
        });
    }

    /**
     * Dismissing here keeps the indicator from outliving the screen when the user leaves while the
     * request is still running.
     */
    @Override
    protected void onPause() {
        super.onPause();
        BasePage.dismissProgress();
    }
}
