/*
 * send wraps the request body in a SOAP envelope and posts it to the base URL's service.asmx
 * through AppController's queue. On a reply it cuts the JSON out of the SOAP text. Both the
 * success path and the error path write STCODE and STMSG into UserSession before calling the
 * Reply, so callers read the outcome there. rows turns a list reply into a JSONArray whatever its
 * shape.
 */
package com.norvalia;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.norvalia.data.AppConfig;
import com.norvalia.model.UserSession;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Sends one MRREQ request as a SOAP 1.2 call to service.asmx through the app's Volley queue, the
 * way BasePage.fetchStateList does, and reads the MRRESP object out of the reply. The reply's
 * STCODE and STMSG go into UserSession; on a failed call the code is "-1" and the message says why.
 */
public class SoapPost {

    public interface Reply {
        /** The reply's MRRESP object; null when the call failed or the reply could not be read. */
        void onReply(JSONObject mrresp);
    }

    public static void send(final Context context, String method, String mrreq, final String errPrefix, final Reply reply) {
        // The envelope is built once, before queueing, so the retry sends the same body.
        final String body = new BasePage().buildSoapEnvelope(mrreq, method);
        StringRequest request = new StringRequest(Request.Method.POST, AppConfig.getBaseUrl() + "service.asmx",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        JSONObject mrresp = null;
                        try {
                            // Keeps the text from the first "{" to the last "}", dropping the SOAP
                            // XML around the JSON. If either brace is missing, the substring or
                            // the parse throws and the catch treats the reply as unreadable; a
                            // reply without MRRESP lands there too.
                            mrresp = new JSONObject(response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1))
                                    .getJSONObject("MRRESP");
                            // getString makes STCODE required and throws into the catch without
                            // it, while a missing STMSG only becomes empty.
                            UserSession.setStatusCode(mrresp.getString("STCODE"));
                            UserSession.setStatusMessage(mrresp.optString("STMSG"));
                        } catch (Exception ex) {
                            e.d.a.a.a(ex);
                            UserSession.setStatusCode("-1");
                            UserSession.setStatusMessage(errPrefix + "  " + context.getResources().getString(R.string.error_occured));
                            mrresp = null;
                        }
                        reply.onReply(mrresp);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        UserSession.setStatusCode("-1");
                        // Covers timeouts and HTTP or network errors; the text comes from
                        // BasePage.buildErrorMessage with the same prefix.
                        UserSession.setStatusMessage(new BasePage().buildErrorMessage(context, errPrefix, error));
                        reply.onReply(null);
                    }
                }) {
            @Override
            public byte[] getBody() {
                // getBytes uses the platform default charset, which is UTF-8 on Android.
                return body.getBytes();
            }

            @Override
            public String getBodyContentType() {
                // application/soap+xml is the media type SOAP 1.2 uses.
                return "application/soap+xml";
            }
        };
        // One retry with multiplier 1.0: Volley adds the timeout times the multiplier before
        // retrying. So with reqTimeout 30000 the first try waits 30000 ms and the retry 60000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(BasePage.reqTimeout, 1, 1.0F));
        // The method name is the tag, so all pending requests for one SOAP method can be cancelled
        // together.
        AppController.getInstance().addToRequestQueue(request, method);
    }

    /** The rows of a list reply: STMSG as an array, a single object as a one-row array, else none. */
    public static JSONArray rows(JSONObject mrresp) {
        // Example: an STMSG of [{…},{…}] is returned as is, a single {…} becomes a one-element
        // array, and a string or missing STMSG gives an empty array.
        JSONArray rows = mrresp.optJSONArray("STMSG");
        if (rows != null) return rows;
        JSONObject row = mrresp.optJSONObject("STMSG");
        return row != null ? new JSONArray().put(row) : new JSONArray();
    }
}
