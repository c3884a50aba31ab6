/*
 * Passes the eight profile fields unchanged to MrRequestBuilder.buildEmployeeRequest, posts the
 * result under a progress dialog, and reports the server's STMSG text to the listener.
 */
package com.norvalia.tasks;

import android.content.Context;

import com.norvalia.BasePage;
import com.norvalia.MrRequestBuilder;
import com.norvalia.SoapPost;
import com.norvalia.listener.BalanceListener;

import org.json.JSONObject;

/**
 * Sends the user's edited profile (SOAP EditMyProfile, REQTYPE EMP); the outcome is in the session.
 */
public class EditProfileTask {
    private final Context context;
    private final BalanceListener listener;
    /**
     * Held as given; this class does no trimming or validation of any field.
     */
    private final String firm, firstName, lastName, address, aadhar, pan, pincode, stateId;

    public EditProfileTask(Context context, BalanceListener listener, String firm, String firstName, String lastName,
                           String address, String aadhar, String pan, String pincode, String stateId) {
        this.context = context;
        this.listener = listener;
        this.firm = firm;
        this.firstName = firstName;
        this.lastName = lastName;
        this.address = address;
        this.aadhar = aadhar;
        this.pan = pan;
        this.pincode = pincode;
        this.stateId = stateId;
    }

    public void sendRequest(String method) {
        BasePage.showProgress(context);
        SoapPost.send(context, method, MrRequestBuilder.buildEmployeeRequest(firm, firstName, lastName, address, aadhar, pan, pincode, stateId), "EditProfile", new SoapPost.Reply() {
            @Override
            public void onReply(JSONObject mrresp) {
                BasePage.dismissProgress();
                // A null reply becomes an empty string, so this class never hands the listener
                // null. The status code itself is not passed on, only the message.
                listener.onResult(mrresp == null ? "" : mrresp.optString("STMSG"));
            }
        });
    }
}
