/*
 * Lets the user accept or reject one top-up order, with an optional remark, and posts that
 * decision to the service as a SOAP request. onCreateView reads the values back from the arguments
 * bundle and binds the views. onActivityCreated then fills the labels and wires both buttons, so
 * it depends on onCreateView having run first. Both buttons call submitTopup, which builds the
 * request XML from the session credentials, wraps it, and queues a single-attempt POST tagged
 * "TaskCmn_Req". The response handler pulls the JSON out of the reply and stores the status in
 * UserSession; on success it closes the dialog and calls the host activity back.
 */
package com.belletia;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.norvalia.AppController;
import com.norvalia.AppLimits;
import com.norvalia.BasePage;
import com.norvalia.listener.RequestCallback;
import com.norvalia.data.AppConfig;
import com.norvalia.model.UserSession;
import com.google.android.material.textfield.TextInputLayout;

import e.d.a.a;

import org.json.JSONObject;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;

/**
 * Dialog that shows one top-up order's amount and order id. Accept sends action "1" and reject
 * sends action "9". The values come in through the constructor, which also keeps them in the
 * arguments bundle, so the dialog is recreated with them after a rotation.
 */
@SuppressLint("ValidFragment")
public class TopupRemarksDialog extends DialogFragment
{
    /**
     * Whatever is typed here is sent as the remark for both accept and reject.
     */
    EditText remarkInput;
    Button acceptButton, rejectButton;
    TextInputLayout inputLayout;
    /**
     * amount and orderId are set by the constructor and set again from the arguments in
     * onCreateView; remarks is written only by the reject button.
     */
    String amount, orderId, remarks;
    TextView orderIdText, amountText;
    /**
     * Replaced by the host activity in onCreateView; the response handlers use it for toasts,
     * alerts and resource strings.
     */
    Context context;
    /**
     * Sent, trimmed, as the WT element of every request built by submitTopup.
     */
    String wtCode;
    /**
     * Created directly in onCreateView and used only for buildSoapEnvelope and buildErrorMessage.
     */
    BaseActivity activity;
    /**
     * The framework uses this no-argument constructor when it recreates the dialog, so the values
     * then come only from the arguments bundle.
     */
    public TopupRemarksDialog()
    {
    }

    public TopupRemarksDialog(Context ctx,String amount,String orderId, String WT_CODE)
    {
     this.context = ctx;
     this.amount = amount;
     this.orderId = orderId;
     this.wtCode = WT_CODE;
     // These keys must match the ones read back in onCreateView, or the recreated dialog gets null
     // values.
     Bundle args = new Bundle();
     args.putString("amount", amount);
     args.putString("orderId", orderId);
     args.putString("WT_CODE", WT_CODE);
     setArguments(args);
    }

    /**
     * Builds and queues one request and returns before any reply arrives; the reply is handled in
     * the listeners below. Amnt, Oid, action and wtCode are trimmed and inserted as they are, and
     * only the remark is HTML-encoded. A null argument or session value throws on trim and is
     * caught by the outer catch.
     */
    public void submitTopup(final String Amnt, final String Oid, final String remarks , final String action)
    {
        try
        {
            String REQXML = "";
            // With no network, only the check-internet alert is shown and nothing is sent.
            if(BasePage.isNetworkConnected(getActivity()))
             {
                 // A null remarks value sends an empty REM element.
                 if(remarks == null)
                 {
                     REQXML = "<MRREQ><REQTYPE>TRA</REQTYPE><MOBILENO>" + UserSession.getMobileNo().trim()
                             + "</MOBILENO><SMSPWD>" + UserSession.getSmsPwd().trim() + "</SMSPWD><ORDERID>"
                             + Oid.trim() + "</ORDERID><AMOUNT>" + Amnt.trim()
                             + "</AMOUNT><ACTION>"+action.trim()+"</ACTION><REM></REM><WT>"
                             + wtCode.trim() + "</WT></MRREQ>";

                 }
                 else
                 {
                     // htmlEncode escapes markup characters so a remark cannot break the XML; for
                     // example "a<b" is sent as "a&lt;b".
                     REQXML = "<MRREQ><REQTYPE>TRA</REQTYPE><MOBILENO>" + UserSession.getMobileNo().trim()
                             + "</MOBILENO><SMSPWD>" + UserSession.getSmsPwd().trim() + "</SMSPWD><ORDERID>"
                             + Oid.trim() + "</ORDERID><AMOUNT>" + Amnt.trim()
                             + "</AMOUNT><ACTION>"+action.trim()+"</ACTION><REM>"+TextUtils.htmlEncode(remarks.trim())+"</REM><WT>"
                             + wtCode.trim() + "</WT></MRREQ>";

                 }

                 // Wraps the XML for the TopupRequestAction operation; the result is final because
                 // getBody below reads it when the request runs.
                 final String ReqOK = activity.buildSoapEnvelope(REQXML, "TopupRequestAction");
                 try
                 {
                     // The same code "821" is the log tag, prefixes the parse-failure alert, and
                     // is passed to buildErrorMessage, so messages from this call carry it.
                     final String TAG = "821";
                     String URL = AppConfig.getBaseUrl() + "service.asmx";
                     // Method 1 is POST in Volley's method numbering.
                     StringRequest sendReq = new StringRequest(1, URL, new Response.Listener<String>()
                     {
                         @Override
                         public void onResponse(String topupResponse)
                         {

                             Log.d(TAG, topupResponse);
                             // Once this reply arrives, any other queued request under the same
                             // tag is cancelled.
                             AppController.getInstance().getRequestQueue().cancelAll("TaskCmn_Req");
                             // A null or empty body returns here without dismissing the progress
                             // indicator or showing any message.
                             if(topupResponse == null || topupResponse.isEmpty())
                             {
                                 return;

                             }
                             JSONObject jsonObject = null,jsonrsp;

                             try
                             {
                                 // The JSON is cut from the first "{" to the last "}" of the SOAP
                                 // text; for "<r>{"MRRESP":{…}}</r>" that is the whole braced
                                 // part. With no "{", indexOf gives -1, substring throws, and the
                                 // catch below handles it.
                                 jsonrsp = new JSONObject(topupResponse.substring(topupResponse.indexOf("{"), topupResponse.lastIndexOf("}") + 1));
                                 String temp = "" + jsonrsp;
                                 Log.d("jsonObject asynctask2", temp);

                                 // Status code and message go into UserSession before the outcome
                                 // is checked, so any reply that carries both updates them.
                                 jsonObject = jsonrsp.getJSONObject("MRRESP");
                                 String STcode = jsonObject.getString("STCODE");
                                 UserSession.setStatusMessage(jsonObject.getString("STMSG"));

                                 UserSession.setStatusCode(STcode);

                                 BasePage.dismissProgress();

                                 // STCODE "0" is the only success path: it stores the new balance,
                                 // closes this dialog and notifies the host. A host activity that
                                 // does not implement RequestCallback throws
                                 // ClassCastException here, which lands in the catch below.
                                 if(STcode.equals("0"))
                                 {
                                     UserSession.setBalance(jsonObject.getString("BALANCE"));
                                     Toast.makeText(context,  UserSession.getStatusMessage(), Toast.LENGTH_LONG).show();
                                     getDialog().dismiss();
                                     RequestCallback homePage = (RequestCallback)getActivity();
                                     homePage.onRequestComplete();

                                 }
                                 else
                                 {
                                     // Any code other than "0" shows the server's message and
                                     // leaves this dialog open.
                                     BasePage.showAlert(context, jsonObject.getString("STMSG"), R.drawable.error);

                                 }

                             }
                             catch (Exception localException1)
                             {
                                 localException1.printStackTrace();
                                 localException1.printStackTrace();
                                 a.a(localException1);
                                 BasePage.dismissProgress();
                                 BasePage.showAlert(context, "821  "+ context.getResources().getString(R.string.error_occured), R.drawable.error);

                             }
                         }
                     }, new Response.ErrorListener()
                     {

                         @Override
                         public void onErrorResponse(VolleyError e)
                         {
                             VolleyLog.d("821", "Error: " + e.getMessage());
                             a.a(e);
                             BasePage.dismissProgress();
                             // The alert text comes from buildErrorMessage, given the code 821 and
                             // the Volley error.
                             BasePage.showAlert(context, activity.buildErrorMessage(context, "821", e), R.drawable.error);

                         }
                     }) {
                         @Override
                         public byte[] getBody() {
                             // The envelope is encoded with the platform default charset.
                             return ReqOK.getBytes();
                         }

                         @Override
                         public String getBodyContentType() {
                             // SOAP 1.2 content type, matching the envelope that buildSoapEnvelope
                             // produces.
                             return "application/soap+xml";
                         }
                     };
                     // The timeout comes from the shared BasePage.reqTimeout setting.
                     int socketTimeout = BasePage.reqTimeout;
                     // No retry: an accept or reject the server took past the timeout would be applied twice.
                     DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, 1.0f);
                     sendReq.setRetryPolicy((policy));

                     // add the request object to the queue to be executed
                     AppController.getInstance().addToRequestQueue(sendReq, "TaskCmn_Req");
                 }
                 catch (Exception localException)
                 {
                     localException.printStackTrace();
                         a.a(localException);
                 }
          }
          else
          {
                 BasePage.showAlert(getActivity(), getResources().getString(R.string.checkinternet), R.drawable.error);

          }

        }
        catch (Exception localException)
        {
            localException.printStackTrace();
            a.a(localException);
          }
    }


    /**
     * Runs after onCreateView, so the views and values it looks up are already set here.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        amountText.setText(amount);
        orderIdText.setText(orderId);
        rejectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {

                // Reject stores the typed remark in the remarks field before sending, while accept
                // passes the text straight through.
                remarks = remarkInput.getText().toString();
                submitTopup(amount,orderId,remarks, "9");

            }
        });
        acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitTopup(amount,orderId,remarkInput.getText().toString(), "1");
            }
        });




    }

    @Override
    public View onCreateView(LayoutInflater inflator, ViewGroup container, Bundle savedInstanceStace) {
        // Inflated with no parent; the dialog window hosts the returned view.
        View v= inflator.inflate(R.layout.trl_customdialoglayout, null, false);
        // Taking context from the host here also covers a dialog recreated through the no-argument
        // constructor.
        context = getActivity();
        // These reads need the arguments bundle, which the four-argument constructor sets.
        amount = getArguments().getString("amount");
        orderId = getArguments().getString("orderId");
        wtCode = getArguments().getString("WT_CODE");
        remarkInput =  v.findViewById(R.id.remarks);
        inputLayout = v.findViewById(R.id.inputlayoutId);
        orderIdText = v.findViewById(R.id.dialog_oid);
        amountText = v.findViewById(R.id.topup_amnt);
        acceptButton = v.findViewById(R.id.btnAccept);
        rejectButton = v.findViewById(R.id.btnReject);
        activity =  new BaseActivity();
        inputLayout.setHint("Remarks");
        getDialog().setTitle("Topup");
        return v;
    }

}
