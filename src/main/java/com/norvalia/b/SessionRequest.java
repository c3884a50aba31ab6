/*
 * Builds a MAPDID request from the session's mobile number and SMS password plus the stored push
 * token, then posts it. When the reply arrives it passes the session status code to the listener.
 * The reply object itself is never read; the listener gets UserSession.getStatusCode() once the
 * reply has been handled.
 */
package com.norvalia.b;

import android.content.Context;

import com.norvalia.HelperLib.SessionManage;
import com.norvalia.SoapPost;
import com.norvalia.listener.BalanceListener;
import com.norvalia.model.UserSession;

import org.json.JSONObject;

/**
 * Maps this device and its push token to the member (SOAP MapDeviceID). The status of the reply
 * is in UserSession when the listener is called.
 */
public class SessionRequest {

    private final Context context;
    private final BalanceListener listener;
    private final String deviceId;

    public SessionRequest(Context context, BalanceListener listener, String deviceId) {
        this.context = context;
        this.listener = listener;
        this.deviceId = deviceId;
    }

    /** withDeviceId: send the device id along with the token (otherwise only the token is updated). */
    public void send(String method, boolean withDeviceId) {
        // The request XML is built by string concatenation; the mobile number and password are
        // trimmed, and with withDeviceId false the DEVICEID element is sent empty.
        String mrreq = "<MRREQ><REQTYPE>MAPDID</REQTYPE><MOBILENO>" + UserSession.getMobileNo().trim() + "</MOBILENO><SMSPWD>"
                + UserSession.getSmsPwd().trim() + "</SMSPWD><DEVICEID>" + (withDeviceId ? deviceId : "") + "</DEVICEID><TOKEN>"
                + new SessionManage(context).getTokenKey() + "</TOKEN></MRREQ>";
        SoapPost.send(context, method, mrreq, "181", new SoapPost.Reply() {
            @Override
            public void onReply(JSONObject mrresp) {
                listener.onResult(UserSession.getStatusCode());
            }
        });
    }
}
