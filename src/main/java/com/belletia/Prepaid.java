/*
 * Runs the prepaid mobile recharge screen. It reads the operator and service details from the
 * launching intent, shows the operator logo, checks the customer number, amount and optional PIN,
 * asks for confirmation, and then hands off to the base class's processRecharge or
 * processCreditRecharge. Side lookups (recent recharges, circle list, plan page, offers, balance
 * and validity) each post a SOAP envelope from buildSoapEnvelope. Each cuts the JSON out of the
 * reply and reads MRRESP, where STCODE is the status and STMSG may be an array, a single object or
 * a plain string. serviceId and mobileField feed most requests, and the BasePage progress
 * indicator is shown and dismissed around them. The ActionListener callbacks re-enable the
 * recharge button, and onCancel also resets the form.
 */
package com.belletia;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvalia.AppController;
import com.norvalia.AppLimits;
import com.norvalia.BasePage;
import com.norvalia.MrRequestBuilder;
import com.norvalia.HelperLib.AppDatabaseHelper;
import com.norvalia.adapter.LastRechargeAdapter;
import com.norvalia.data.AppConfig;
import com.norvalia.data.CircleItem;
import com.norvalia.data.LastRechargeItem;
import com.norvalia.data.RofferPlan;
import com.norvalia.model.UserSession;
import com.google.android.material.textfield.TextInputLayout;
import com.belletia.adapter.AmountDescAdapter;
import com.belletia.adapter.CircleAdapter;
import com.belletia.callback.ActionListener;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;


import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.awesomedialog.blennersilva.awesomedialoglibrary.AwesomeInfoDialog;
import com.awesomedialog.blennersilva.awesomedialoglibrary.interfaces.Closure;

/**
 * Implements ActionListener so the recharge flow can report back through onProgress and onCancel,
 * both of which make the recharge button clickable again.
 */
public class Prepaid extends BaseActivity implements ActionListener {

    RadioGroup radioGroup;
    RadioButton topupRadio;
    RadioButton schemeRadio;
    /**
     * Set in onCreate only when radioEnabled is true. When it is true, the click handler forces
     * recharge type "0" whatever radio is checked.
     */
    boolean radioHidden;
    /**
     * Filled from the "serName" intent extra and used in the confirmation text and the operator
     * label.
     */
    String operatorName = "";
    /**
     * Overwritten in onCreate from the "serid" extra. It is sent as SERID in the offer, plan and
     * balance requests and decides which extra buttons are visible.
     */
    String serviceId = "";
    String oprId;
    /**
     * Read from a string resource and passed to loadServicesByType together with the "pr" type.
     */
    String prepaidServiceId ;
    /**
     * "0" for top-up and "1" for scheme, chosen in the recharge click handler and passed to
     * processRecharge or processCreditRecharge.
     */
    String rechargeType;
    Button rofferButton,balanceValidityButton;
    ImageView backIcon;
    ImageView oprImage;
    EditText mobileField;
    EditText amountField;
    EditText pinField;
    TextInputLayout pinLayout;
    TextView noteText;
    Button viewPlansButton;

    /**
     * Parsed from the amount field on each click, but only when the field is non-empty. It is used
     * only for the greater-than-zero check.
     */
    int rechargeAmount;
    /**
     * Created once in onCreate and reused for every confirmation. Each click sets the message and
     * both buttons again before show().
     */
    AlertDialog.Builder confirmDialogBuilder;
    /**
     * oprId values for which the top-up/scheme choice is hidden and top-up is forced, tested with
     * containsId in onCreate.
     */
    public static String[] radioHiddenOperatorIds = new String[]{"1","4","3","5","6","9","17","19"};

    /**
     * Tag for Log.d in every AndroidNetworking error callback, also passed to loadServicesByType.
     */
    String logTag = "555";
    Button rechargeButton;
    TextView oprNameView;
    /**
     * Root under which a cached operator logo is looked for: external storage when
     * isStorageMounted() is true, otherwise the data directory.
     */
    File storageRoot;
    RecyclerView lastRechargeView;
    /**
     * Static, so it is shared by every instance of this screen. It is replaced with a fresh list
     * on each successful array or object reply and stays null until the first one.
     */
    public static  ArrayList<LastRechargeItem> lastRechargeList = null;

    ImageView refreshIcon;
    /**
     * Kept as a field so the circle list's click listener can map a tapped position back to its
     * CircleItem.
     */
    CircleAdapter planAdapter;
    /**
     * Written only by fetchLastRecharges. The other request methods declare locals with the same
     * names, which hide these fields.
     */
    JSONObject rootJson,mrRespJson;
    /**
     * Also written only by fetchLastRecharges. It holds the STMSG value whose runtime type picks
     * the parsing branch there.
     */
    Object stMsgValue;

    /**
     * Linear search through a List view of the array. An id that is absent, or null when the array
     * holds no null, gives false.
     */
    public static boolean containsId(String[] ids, String id) {
        return Arrays.asList(ids).contains(id);
    }
    /**
     * Called at the end of onCreate, from the refresh icon and from onCancel. On a successful
     * reply it rebuilds the horizontal strip of recent recharges.
     */
    public void fetchLastRecharges()
    {
        try {

            BasePage.showProgress(this);
            // The XML carries request type LASTRECH plus the session mobile number and SMS
            // password, both trimmed. The second argument names the SOAP operation for the
            // envelope.
            String requestBody = buildSoapEnvelope("<MRREQ><REQTYPE>LASTRECH</REQTYPE><MOBILENO>" + UserSession.getMobileNo().trim() + "</MOBILENO><SMSPWD>" + UserSession.getSmsPwd().trim() + "</SMSPWD></MRREQ>", "GetLastRecharge");
            String soapUrl = "https://www.topupservice.example/mRechargeWSA/service.asmx";
            // Uses the AndroidNetworking library, as the offer, plan and balance lookups do.
            // fetchCircles uses Volley instead.
            ANRequest.PostRequestBuilder lastTrnReq = AndroidNetworking.post(soapUrl);
            lastTrnReq.setContentType("application/soap+xml");
            lastTrnReq.addByteBody(requestBody.getBytes());
            // The tag names the request inside the networking library, which can cancel requests
            // by tag.
            lastTrnReq.setTag((Object) "GetLastRecharge");
            lastTrnReq.setPriority(Priority.HIGH);


            lastTrnReq.build().getAsString(new StringRequestListener() {

                @Override
                public void onError(ANError anError) {

                    // A non-zero code is an HTTP status that came with a body worth logging. With
                    // code 0 only the error detail is available.
                    if (anError.getErrorCode() != 0) {
                        Log.d(logTag, anError.getErrorCode() + "-" +
                                anError.getErrorBody() + "-" + anError.getErrorDetail());
                    } else {
                        Log.d(logTag, anError.getErrorDetail());
                    }
                    // The progress indicator is dismissed before the toast so the error is not
                    // hidden behind it.
                    BasePage.dismissProgress();
                    Toast.makeText(Prepaid.this, Prepaid.this.getResources().getString(R.string.error_occured), Toast.LENGTH_LONG).show();
                }

                @Override
                public void onResponse(String response) {

                    // An empty body only dismisses the progress indicator and shows no message.
                    if (!response.isEmpty()) {
                        try {
                            // The JSON sits inside the SOAP XML, so the text from the first '{' to
                            // the last '}' is taken. For example, <r>{"MRRESP":{"STCODE":"0"}}</r>
                            // yields {"MRRESP":{"STCODE":"0"}}.
                            int openbrac = response.indexOf("{");
                            int closebrac = response.lastIndexOf("}");

                            String jsonstring = response.substring(openbrac, closebrac + 1);
                            rootJson = new JSONObject(jsonstring);

                            Log.d("jsonObject  group2",""+rootJson);

                            JSONObject stMsgJsonObj = null;

                            mrRespJson = rootJson.getJSONObject("MRRESP");

                            String stst = mrRespJson.getString("STCODE");
                            // STCODE is compared here as the text "0". The other lookups read it
                            // with getInt, which accepts either a number or a numeric string.
                            if (stst.equals("0")) {
                                // The status code is stored in the session only on success here.
                                // fetchCircles stores it before testing it.
                                UserSession.setStatusCode(stst);


                                stMsgValue = mrRespJson.get("STMSG");

                                // STMSG is an array when several rows come back, an object for a
                                // single row, and a plain string otherwise.
                                if (stMsgValue instanceof JSONArray) {
                                    JSONArray array = mrRespJson.getJSONArray("STMSG");
                                    lastRechargeList = new ArrayList<>();
                                    // at most the five latest recharges are shown
                                    int length = array.length();
                                    // With 8 rows, length becomes 5 and indices 0 to 4 are read.
                                    // With 3 rows, all three are read.
                                    if(length> 5)length = 5;
                                    for (int i = 0; i < length; i++) {
                                        JSONObject stmsgJson = array.getJSONObject(i);
                                        LastRechargeItem item = new LastRechargeItem();
                                        // Every row must carry SERNAME, CUSTNO, AMT, STATUS and
                                        // SERTYPE. A missing key throws JSONException, which the
                                        // catch below turns into the generic error toast.
                                        item.setServiceName(stmsgJson.getString("SERNAME"));
                                        item.setCustomerNo(stmsgJson.getString("CUSTNO"));
                                        item.setAmount(stmsgJson.getString("AMT"));
                                        item.setStatus(stmsgJson.getString("STATUS"));
                                        item.setServiceType(stmsgJson.getString("SERTYPE"));
                                        lastRechargeList.add(item);
                                    }
                                } else if (stMsgValue instanceof JSONObject) {
                                    JSONObject stmsgJson = mrRespJson.getJSONObject("STMSG");
                                    lastRechargeList = new ArrayList<>();
                                    LastRechargeItem item = new LastRechargeItem();
                                    item.setServiceName(stmsgJson.getString("SERNAME"));
                                    item.setCustomerNo(stmsgJson.getString("CUSTNO"));
                                    item.setAmount(stmsgJson.getString("AMT"));
                                    item.setStatus(stmsgJson.getString("STATUS"));
                                    item.setServiceType(stmsgJson.getString("SERTYPE"));
                                    lastRechargeList.add(item);
                                } else {
                                    // In the string case the message is only stored in the
                                    // session. lastRechargeList is left as it was, so the adapter
                                    // below gets the previous list or null.
                                    stMsgJsonObj = rootJson.getJSONObject("MRRESP");
                                    String SELFSERSTMSG = stMsgJsonObj.getString("STMSG");

                                    UserSession.setStatusMessage(SELFSERSTMSG);
                                }

                                // A new adapter and layout manager are bound on every successful
                                // fetch, so a refresh replaces the whole strip.
                                LastRechargeAdapter adapter = new LastRechargeAdapter(Prepaid.this, lastRechargeList, R.layout.lastthreerecharge_custom);
                                lastRechargeView.setLayoutManager(new LinearLayoutManager(Prepaid.this, LinearLayoutManager.HORIZONTAL, false));
                                lastRechargeView.setAdapter(adapter);
                                BasePage.dismissProgress();


                            } else {
                                // For a non-zero status, STMSG is the server's message and is
                                // shown as-is.
                                Toast.makeText(Prepaid.this, mrRespJson.getString("STMSG"), Toast.LENGTH_LONG).show();

                            }

                            BasePage.dismissProgress();
                        } catch (Exception e) {
                            BasePage.dismissProgress();
                            e.printStackTrace();
                            Toast.makeText(Prepaid.this, Prepaid.this.getResources().getString(R.string.error_occured), Toast.LENGTH_LONG).show();
                        }
                    } else {
                        BasePage.dismissProgress();
                    }
                }
            });
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    @Override
    public void onProgress(int progress)
    {
        rechargeButton.setClickable(true);
    }
    @Override
    public void onCancel()
    {
        rechargeButton.setClickable(true);
        BasePage.sendBalanceUpdate(this);
        mobileField.setText("");
        amountField.setText("");
        pinField.setText("");
        mobileField.requestFocus();
        fetchLastRecharges();
    }
    /**
     * Fetches the circle list and opens it in a picker. action is passed through to
     * showCircleList: "balanceandvalidity" leads to the balance lookup and any other value to the
     * simple plan page.
     */
    public void fetchCircles(String action)
    {
        try {

            // MrRequestBuilder builds the MRREQ body for request type GCRL. The endpoint is the
            // configured base URL plus OtherService.asmx.
            String requestBody = buildSoapEnvelope(MrRequestBuilder.buildPlainRequest("GCRL"),"GetMplanCircleList");
            String soapUrl = AppConfig.getBaseUrl()+"OtherService.asmx";
            // The first argument 1 is Volley's Request.Method.POST.
            StringRequest circleListRequestBody = new StringRequest(1,
                    soapUrl, new Response.Listener<String>() {


                @Override
                public void onResponse(String response) {

                    // A null or empty reply is ignored without any message. No progress indicator
                    // is shown for this request, so none needs dismissing.
                    if (response != null && !response.isEmpty()) {

                        try {
                            int openbrac = response.indexOf("{");
                            int closebrac = response.lastIndexOf("}");

                            String jsonstring = response.substring(openbrac, closebrac + 1);
                            JSONObject rootJson = new JSONObject(jsonstring);
                            Log.d("jsonObject  group2",""+rootJson);

                            JSONObject mrRespJson = rootJson.getJSONObject("MRRESP");
                            String stst = mrRespJson.getString("STCODE");
                            // Stored before the status check, so a failing status also ends up in
                            // the session.
                            UserSession.setStatusCode(stst);

                            Object stMsgValue = mrRespJson.get("STMSG");

                            if (stst.equals("0")) {
                                ArrayList<CircleItem> mCircleList = new ArrayList<>();
                                // Only the CIRNM name is read from each row. A string STMSG with
                                // status 0 gives an empty list, and the picker opens with no
                                // entries.
                                if (stMsgValue instanceof JSONArray) {
                                    JSONArray array = mrRespJson.getJSONArray("STMSG");
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject stmsgJson = array.getJSONObject(i);
                                        CircleItem item = new CircleItem();
                                        item.setCircleName(stmsgJson.getString("CIRNM"));
                                        mCircleList.add(item);
                                    }
                                } else if (stMsgValue instanceof JSONObject) {
                                    JSONObject stmsgJson = mrRespJson.getJSONObject("STMSG");
                                    CircleItem item = new CircleItem();
                                    item.setCircleName(stmsgJson.getString("CIRNM"));
                                    mCircleList.add(item);
                                }
                                showCircleList(mCircleList,action);

                            } else {
                                // The failure message is saved in the session and read back for
                                // the toast, which is prefixed with the "571" code used in this
                                // method's errors.
                                UserSession.setStatusMessage(mrRespJson.getString("STMSG"));

                                Toast.makeText(Prepaid.this, "571 " + UserSession.getStatusMessage(), Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }


                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {

                    VolleyLog.d("571", "Error: " + error.getMessage());
                    e.d.a.a.a(error);
                    // buildErrorMessage turns the VolleyError into text, and the toast carries the
                    // same "571" prefix as the status failure above.
                    Toast.makeText(Prepaid.this, "571 " + buildErrorMessage(Prepaid.this,"571",error), Toast.LENGTH_LONG).show();
                }
            }){
                @Override
                public byte[] getBody() {
                    return requestBody.getBytes();
                }
                @Override
                public String getBodyContentType() {
                    return "application/soap+xml";
                }
            };

            // Volley allows one retry, and on retry it adds timeout × multiplier to the timeout.
            // With a multiplier of 1.0 the retry waits twice as long: if reqTimeout were 30000 ms,
            // the retry would wait 60000 ms.
            DefaultRetryPolicy policy1 = new DefaultRetryPolicy(BasePage.reqTimeout, 1, 1.0f);
            circleListRequestBody.setRetryPolicy(policy1);
            // The request runs on the app-wide queue held by AppController under the tag
            // "CircleList_Req".
            AppController.getInstance().addToRequestQueue(circleListRequestBody, "CircleList_Req");

        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    void showCircleList(ArrayList<CircleItem> circlist,final String action)
    {
        final Dialog dialog = new Dialog(Prepaid.this, R.style.DialogSlideAnim);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.product_fragment_layout);
        dialog.setCancelable(true);
        ListView productList = dialog.findViewById(R.id.product_listview);
        productList.setDividerHeight(1);
        // Stored in planAdapter, the field the item listener reads the tapped circle from.
        planAdapter = new CircleAdapter(Prepaid.this, R.layout.listview_raw, circlist);
        productList.setAdapter(planAdapter);
        // When list is clicked
        productList.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                        // selected item
                        CircleItem cItem = planAdapter.getItem(position);
                        // Only the exact text "balanceandvalidity" sends the circle to
                        // fetchBalanceValidity. Every other action goes to fetchSimplePlan.
                        if(action.equals("balanceandvalidity")) {
                            fetchBalanceValidity(cItem.getCircleName());
                        }else {
                            fetchSimplePlan(cItem.getCircleName());
                        }

                        dialog.dismiss();

                    }
                });
        productList.setTextFilterEnabled(true);

        dialog.show();

    }
    void showPlanList(ArrayList<RofferPlan> rpList)
    {
        final Dialog dialog = new Dialog(Prepaid.this, R.style.DialogSlideAnim);
        // java.util.Objects exists on Android only from KitKat, so the null check through
        // requireNonNull is limited to those versions. It throws NullPointerException if the
        // dialog has no window.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } else {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Window features must be requested before setContentView, which is why this call precedes
        // it.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.product_fragment_layout);
        dialog.setCancelable(true);
        ListView productList = dialog.findViewById(R.id.product_listview);
        productList.setDividerHeight(1);
        AmountDescAdapter adapter = new AmountDescAdapter(Prepaid.this, R.layout.roffer_plan_row, rpList);
        productList.setAdapter(adapter);
        // When list is clicked
        productList.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                        // selected item
                        RofferPlan product = rpList.get(position);
                        amountField.setText(product.getAmount());
                        dialog.dismiss();

                    }
                });
        productList.setTextFilterEnabled(true);

        dialog.show();

    }
    public void fetchBalanceValidity(String circle)
    {
        try {

            BasePage.showProgress(this);

            // SERID comes from serviceId and MOBILE from the text field at call time, so editing
            // the number after tapping does not change this request.
            String requestBody = buildSoapEnvelope("<MRREQ><REQTYPE>GPBV</REQTYPE><MOBILENO>" + UserSession.getMobileNo().trim() + "</MOBILENO><SMSPWD>" + UserSession.getSmsPwd().trim() + "</SMSPWD>" +
                    "<SERID>" + serviceId + "</SERID><MOBILE>" + mobileField.getText().toString() + "</MOBILE>" +
                    "<CIRCLE>"+circle+"</CIRCLE></MRREQ>", "GetPrepaidBalanceValidity");
            String soapUrl = "https://www.topupservice.example/mRechargeWSA/OtherService.asmx";
            ANRequest.PostRequestBuilder balanceValidityReq = AndroidNetworking.post(soapUrl);
            balanceValidityReq.setContentType("application/soap+xml");
            balanceValidityReq.addByteBody(requestBody.getBytes());
            balanceValidityReq.setTag((Object) "GetPrepaidBalanceValidity");
            balanceValidityReq.setPriority(Priority.HIGH);

            balanceValidityReq.build().getAsString(new StringRequestListener() {

                @Override
                public void onError(ANError anError) {

                    if (anError.getErrorCode() != 0) {
                        Log.d(logTag, anError.getErrorCode() + "-" +
                                anError.getErrorBody() + "-" + anError.getErrorDetail());
                    } else {
                        Log.d(logTag, anError.getErrorDetail());
                    }
                    BasePage.dismissProgress();

                    BasePage.showAlert(Prepaid.this, Prepaid.this.getResources().getString(R.string.error_occured),R.drawable.error);

                }

                @Override
                public void onResponse(String response) {
                    if (!response.isEmpty()) {
                        try {

                            int openbrac = response.indexOf("{");
                            int closebrac = response.lastIndexOf("}");

                            String jsonstring = response.substring(openbrac, closebrac + 1);
                            JSONObject rootJson = new JSONObject(jsonstring);

                            JSONObject stMsgJsonObj = null;

                            JSONObject mrRespJson = rootJson.getJSONObject("MRRESP");

                            int stst = mrRespJson.getInt("STCODE");
                            if (stst == 0) {
                                String BALINFO = "";
                                Object stMsgValue = mrRespJson.get("STMSG");

                                // The loop overwrites BALINFO on each pass, so with three rows the
                                // third row's text is shown.
                                if (stMsgValue instanceof JSONArray) {
                                    JSONArray array = mrRespJson.getJSONArray("STMSG");

                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject stmsgJson = array.getJSONObject(i);
                                         BALINFO = stmsgJson.getString("BALINFO");
                                    }
                                }  else {
                                    stMsgJsonObj = mrRespJson.getJSONObject("STMSG");
                                     BALINFO = stMsgJsonObj.getString("BALINFO");
                                }

                                // Shown with an empty title and no click handlers.
                                showInfoDialog(Prepaid.this,"",BALINFO,null,null);

                            } else {
                                String SELFSERSTMSG = mrRespJson.getString("STMSG");
                                BasePage.showAlert(Prepaid.this, SELFSERSTMSG,R.drawable.error);
                            }

                            BasePage.dismissProgress();
                        } catch (Exception e) {
                            BasePage.dismissProgress();
                            e.printStackTrace();
                            BasePage.showAlert(Prepaid.this, Prepaid.this.getResources().getString(R.string.error_occured),R.drawable.error);

                        }
                    } else {
                        // An empty reply shows the generic error alert.
                        BasePage.showAlert(Prepaid.this, Prepaid.this.getResources().getString(R.string.error_occured),R.drawable.error);
                    }
                }
            });
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    /**
     * Runs the offer lookup for RofferClickListener, its only caller. The number must be 10 digits
     * starting with 6 to 9: "9876543210" passes, while "5876543210" and "98765" focus the field
     * and alert. On a good reply it opens showPlanList.
     */
    private void E() {
        try {
            if(mobileField.getText().toString().length() == 0 || !mobileField.getText().toString().matches("^[6-9][0-9]{9}$"))
            {  mobileField.requestFocus();

                BasePage.showAlert(this, getResources().getString(R.string.plsentermobileno),R.drawable.error);

            }else {
                // This offline branch is a second guard. RofferClickListener already calls here
                // only when a connection is reported.
                if (BasePage.isNetworkConnected(this)) {
                    BasePage.showProgress(this);

                    // Request type GPROD for the GetPrepaidROffer_Dynamic operation. It sends the
                    // session credentials, serviceId and the number typed in mobileField.
                    String requestBody = buildSoapEnvelope("<MRREQ><REQTYPE>GPROD</REQTYPE><MOBILENO>" + UserSession.getMobileNo().trim() + "</MOBILENO><SMSPWD>" + UserSession.getSmsPwd().trim() + "</SMSPWD><SERID>" + serviceId + "</SERID><MOBILE>" + mobileField.getText().toString() + "</MOBILE></MRREQ>", "GetPrepaidROffer_Dynamic");

                    String soapUrl = "https://www.topupservice.example/mRechargeWSA/OtherService.asmx";
                    ANRequest.PostRequestBuilder recobj = AndroidNetworking.post(soapUrl);
                    recobj.setContentType("application/soap+xml");
                    recobj.addByteBody(requestBody.getBytes());
                    recobj.setTag((Object) "GetPrepaidROffer_Dynamic");
                    recobj.setPriority(Priority.HIGH);

                    recobj.build().getAsString(new StringRequestListener() {

                        @Override
                        public void onError(ANError anError) {

                            if (anError.getErrorCode() != 0) {
                                Log.d(logTag, anError.getErrorCode() + "-" +
                                        anError.getErrorBody() + "-" + anError.getErrorDetail());
                            } else {
                                Log.d(logTag, anError.getErrorDetail());
                            }
                            BasePage.dismissProgress();

                            BasePage.showAlert(Prepaid.this, Prepaid.this.getResources().getString(R.string.error_occured),R.drawable.error);
                        }

                        @Override
                        public void onResponse(String response) {
                            if (!response.isEmpty()) {
                                try {

                                    int openbrac = response.indexOf("{");
                                    int closebrac = response.lastIndexOf("}");

                                    String jsonstring = response.substring(openbrac, closebrac + 1);
                                    JSONObject rootJson = new JSONObject(jsonstring);

                                    JSONObject mrRespJson = rootJson.getJSONObject("MRRESP");

                                    int stst = mrRespJson.getInt("STCODE");
                                    // org.json's getString returns the JSON text when STMSG is an
                                    // array or object, so this read does not fail on success. The
                                    // value is shown only when STCODE is non-zero.
                                    String SELFSERSTMSG = mrRespJson.getString("STMSG");

                                    if (stst == 0) {
                                        ArrayList<RofferPlan> rpList = new ArrayList<>();
                                        Object stMsgValue = mrRespJson.get("STMSG");
                                        if (stMsgValue instanceof JSONArray) {
                                            JSONArray array = mrRespJson.getJSONArray("STMSG");
                                            for (int i = 0; i < array.length(); i++) {
                                                JSONObject stmsgJson = array.getJSONObject(i);
                                                RofferPlan item = new RofferPlan();
                                                // RS becomes the amount that showPlanList later
                                                // copies into the amount field, and DESC becomes the
                                                // row's description.
                                                item.setAmount(stmsgJson.getString("RS"));
                                                item.setDescription(stmsgJson.getString("DESC"));
                                                rpList.add(item);
                                            }
                                        } else {
                                            JSONObject stmsgJson = mrRespJson.getJSONObject("STMSG");
                                            RofferPlan item = new RofferPlan();
                                            item.setAmount(stmsgJson.getString("RS"));
                                            item.setDescription(stmsgJson.getString("DESC"));
                                            rpList.add(item);
                                        }

                                        // The plan dialog opens while the progress indicator is
                                        // still up. The indicator is dismissed just after.
                                        showPlanList(rpList);
                                    } else {
                                        BasePage.showAlert(Prepaid.this, SELFSERSTMSG,R.drawable.error);
                                    }

                                    BasePage.dismissProgress();
                                } catch (Exception e) {
                                    BasePage.dismissProgress();
                                    e.printStackTrace();
                                    BasePage.showAlert(Prepaid.this, Prepaid.this.getResources().getString(R.string.error_occured),R.drawable.error);
                                }
                            } else {
                                BasePage.showAlert(Prepaid.this, Prepaid.this.getResources().getString(R.string.error_occured),R.drawable.error);
                            }
                        }
                    });

                } else {
                    BasePage.showAlert(this, getResources().getString(R.string.checkinternet),R.drawable.error);

                }
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void fetchSimplePlan(String circle)
    {
        try {
            BasePage.showProgress(this);

            // Request type GSPLAN for the GetSimplePlan operation. It carries serviceId and the
            // circle but not the customer number.
            String requestBody = buildSoapEnvelope("<MRREQ><REQTYPE>GSPLAN</REQTYPE><MOBILENO>" + UserSession.getMobileNo().trim() + "</MOBILENO><SMSPWD>" + UserSession.getSmsPwd().trim() + "</SMSPWD>" +
                    "<SERID>" + serviceId + "</SERID>" +
                    "<CIRCLE>"+circle+"</CIRCLE></MRREQ>", "GetSimplePlan");
            String soapUrl = "https://www.topupservice.example/mRechargeWSA/OtherService.asmx";
            ANRequest.PostRequestBuilder planReq = AndroidNetworking.post(soapUrl);
            planReq.setContentType("application/soap+xml");
            planReq.addByteBody(requestBody.getBytes());
            planReq.setTag((Object) "GetSimplePlan");
            planReq.setPriority(Priority.HIGH);


            planReq.build().getAsString(new StringRequestListener() {

                @Override
                public void onError(ANError anError) {

                    if (anError.getErrorCode() != 0) {
                        Log.d(logTag, anError.getErrorCode() + "-" +
                                anError.getErrorBody() + "-" + anError.getErrorDetail());
                    } else {
                        Log.d(logTag, anError.getErrorDetail());
                    }
                    BasePage.dismissProgress();

                    BasePage.showAlert(Prepaid.this, Prepaid.this.getResources().getString(R.string.error_occured),R.drawable.error);
                }

                @Override
                public void onResponse(String response) {
                    byte[] data;
                    if (!response.isEmpty()) {
                        try {

                            int openbrac = response.indexOf("{");
                            int closebrac = response.lastIndexOf("}");

                            String jsonstring = response.substring(openbrac, closebrac + 1);
                            JSONObject rootJson = new JSONObject(jsonstring);

                            JSONObject json = rootJson.getJSONObject("MRRESP");
                            int stst = json.getInt("STCODE");
                            if(stst == 0)
                            {
                                // Base64.DEFAULT decoding throws IllegalArgumentException on bad
                                // input, which the catch below reports as the generic error.
                                data = Base64.decode(json.getString("STMSG"), Base64.DEFAULT);
                                String text = new String(data, "UTF-8");
                                showPlansWebView(text);
                            }else {
                                String SELFSERSTMSG = json.getString("STMSG");
                                BasePage.showAlert(Prepaid.this, SELFSERSTMSG,R.drawable.error);
                            }
                            BasePage.dismissProgress();
                        } catch (Exception e) {
                            BasePage.dismissProgress();
                            e.printStackTrace();
                            BasePage.showAlert(Prepaid.this, Prepaid.this.getResources().getString(R.string.error_occured),R.drawable.error);
                        }
                    } else {
                        BasePage.showAlert(Prepaid.this, Prepaid.this.getResources().getString(R.string.error_occured),R.drawable.error);
                    }
                }
            });
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    void showPlansWebView(String html)
    {

        final Dialog dialog = new Dialog(Prepaid.this, R.style.DialogSlideAnim);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.view_plans_layout);
        dialog.setCancelable(true);
            WebView webview = dialog.findViewById(R.id.webview);
            // loadData with "base64" encoding avoids the misreading of characters such as '#' and
            // '%' that plain loadData suffers. The bytes come from the platform default charset,
            // which is UTF-8 on Android.
            String encodedHtml = Base64.encodeToString(html.getBytes(), Base64.NO_PADDING);
            webview.loadData(encodedHtml, "text/html", "base64");
        dialog.show();
    }
    @Override
    protected void onPause() {
        // The progress indicator is dismissed whenever the screen pauses, so one left by a pending
        // request does not stay up over another screen.
        super.onPause();
        BasePage.dismissProgress();
    }
    /**
     * Both click handlers are passed straight through, and null means the button only closes the
     * dialog. setCancelable(false) is applied before the dialog is shown.
     */
    private void showInfoDialog(Context context, String title, String message, Closure positiveClick, Closure negativeClick) {
        AwesomeInfoDialog infoDialog = new AwesomeInfoDialog(context);
        infoDialog.setTitle(R.string.app_name);
        infoDialog.setTitle(title);
        infoDialog.setMessage(message);
        infoDialog.setColoredCircle(R.color.dialogInfoBackgroundColor);
        infoDialog.setDialogIconAndColor(R.drawable.ic_dialog_info, R.color.white);
        infoDialog.setCancelable(false);
        infoDialog.setPositiveButtonText(context.getString(R.string.dialog_ok_button));
        infoDialog.setPositiveButtonbackgroundColor(R.color.dialogInfoBackgroundColor);
        infoDialog.setPositiveButtonTextColor(R.color.white);
        infoDialog.setPositiveButtonClick(positiveClick);
        infoDialog.setNegativeButtonClick(negativeClick);
        infoDialog.show();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 3 && resultCode == RESULT_OK) {
            String pNumber = getContactNumber(intent);
            mobileField.setText(pNumber);
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(Prepaid.this, OperatorGrid.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("TAG", "prepaid");
        Prepaid.this.startActivity(intent);
        Prepaid.this.overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.prepaid);
        // The instanceof check installs the crash handler only if the current default handler is
        // not already one, so reopening the screen does not replace it again.
        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof com.belletia.crash.CrashHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new com.belletia.crash.CrashHandler(this));
        }

        setupToolbar();

        backIcon = (ImageView) findViewById(R.id.back);
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        int position = getIntent().getIntExtra("position",0);
        // serviceId and oprId come from the intent with no default. The equals calls further down
        // need serid to be present.
        serviceId = getIntent().getStringExtra("serid");
        oprCode = getIntent().getStringExtra("oprCode");
        operatorName = getIntent().getStringExtra("serName");
        oprId = getIntent().getStringExtra("oprid");
        String planLink = getIntent().getStringExtra("planLink");
        AppDatabaseHelper mDatabaseHelper = new AppDatabaseHelper(Prepaid.this);

        prepaidServiceId = getResources().getString(R.string.prepaidserviceid);
        topupRadio = (RadioButton) findViewById(R.id.radio0);
        schemeRadio = (RadioButton) findViewById(R.id.radio1);
        refreshIcon = findViewById(R.id.refresh);
        mobileField = (EditText) findViewById(R.id.pCustomermobile);
        amountField = (EditText) findViewById(R.id.pAmount);
        viewPlansButton = (Button) findViewById(R.id.viewPlans);
        rofferButton = (Button) findViewById(R.id.btnRoffer);
        balanceValidityButton = (Button) findViewById(R.id.balancevalidity);
        noteText = findViewById(R.id.note);

        showError(operatorName);

        pinField = (EditText) findViewById(R.id.pPin);
        pinLayout = (TextInputLayout) findViewById(R.id.pin);
        oprImage = (ImageView) findViewById(R.id.oprImage);
        oprNameView = (TextView) findViewById(R.id.oprName);
        lastRechargeView = (RecyclerView) findViewById(R.id.lasttrn);
        radioGroup = (RadioGroup) findViewById(R.id.radioGroup1);


        String note = "Note: please verify recharge amount and benefit with your operator before proceeding. Plan have been shown basis latest available information and might not be accurate always. You can choose  to recharge with any amount and benefit will be decided by your telecom operator.";
        noteText.setText(note);
        ArrayList<String> operatorList = new ArrayList<>();
        // Loads the service list for the prepaid service id with the "pr" type and this screen's
        // log tag.
        loadServicesByType(Prepaid.this, prepaidServiceId, "pr",logTag);

        final String[] permissionsWeNeed = new String[] {
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        };
        // The storage permissions are asked with request code 1, the same code the contacts
        // request uses, so onRequestPermissionsResult handles both alike.
        if (!BasePage.hasPermissions(this, permissionsWeNeed)) {
            ActivityCompat.requestPermissions(this, permissionsWeNeed, 1);
        }

        try {
            // The limits are copied only when both session values are non-empty. A non-numeric
            // value throws NumberFormatException, which is caught, so the earlier AppLimits values
            // stay. These limits later choose between credit and normal recharge.
            if (!UserSession.getCurrentLimit().equalsIgnoreCase("") && !UserSession.getThresholdLimit().equalsIgnoreCase("")){

                AppLimits.currentLimit = Integer.parseInt(UserSession.getCurrentLimit());
                AppLimits.thresholdLimit = Integer.parseInt(UserSession.getThresholdLimit());

            }
        } catch (NumberFormatException ex) {
            ex.printStackTrace();
            e.d.a.a.a(ex);
        }


        // View Plans is shown only for these five service ids and hidden for every other.
        if(serviceId.equals("1000001") || serviceId.equals("1000003")
                || serviceId.equals("1000018") || serviceId.equals("1000002") || serviceId.equals("1000004")) {
            viewPlansButton.setVisibility(View.VISIBLE);
        }else {
            viewPlansButton.setVisibility(View.GONE);
        }

        // For this one service id the offer button is relabelled with the btn_custinfo string. Its
        // click still runs the same RofferClickListener.
        if(serviceId.equals("1000018")) {
            rofferButton.setText(getResources().getString(R.string.btn_custinfo));
        }

        confirmDialogBuilder = new AlertDialog.Builder(this);
        new AlertDialog.Builder(this);
        String imageType = "pr";
        // The logo name is "pr" plus oprId. For oprId "4" that gives "pr4", which is tried first
        // as a drawable and then as the cached file pr4.jpg in the app folder.
        String imageName = imageType+oprId;

        if (isStorageMounted()) {
            storageRoot = Environment.getExternalStorageDirectory();
        } else {
            storageRoot = Environment.getDataDirectory();
        }
        File imgFile =new  File(storageRoot.getAbsoluteFile()+"/"+ AppConfig.getFolderName()+"/"+imageType+oprId+".jpg");

        // getIdentifier returns 0 when no drawable of that name is packaged, which sends control
        // to the file-based branches.
        int iconId = getResources().getIdentifier(imageName, "drawable", getPackageName());
        if (iconId != 0) {

            RequestCreator picassoImageReq = Picasso.with(this).load(iconId);
            picassoImageReq.placeholder(R.drawable.imagenotavailable);
            picassoImageReq.fit();
            picassoImageReq.error(R.drawable.imagenotavailable);
            picassoImageReq.into(oprImage);

        }else
        {
            // With no cached file, the placeholder is shown now and fetchLogo is asked to fetch
            // the logo under imageName, with "959" as its code.
            if(!imgFile.exists())
            {
                try {
                    RequestCreator picassoImageReq = Picasso.with(this).load(R.drawable.imagenotavailable);

                    picassoImageReq.fit();
                    picassoImageReq.placeholder(R.drawable.imagenotavailable);
                    picassoImageReq.error(R.drawable.imagenotavailable);
                    picassoImageReq.into(oprImage);
                    fetchLogo(Prepaid.this, serviceId, imageName, "959");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else
            {
                RequestCreator picassoImageReq = Picasso.with(this).load(imgFile);
                picassoImageReq.fit();
                picassoImageReq.placeholder(R.drawable.imagenotavailable);
                picassoImageReq.error(R.drawable.imagenotavailable);
                picassoImageReq.into(oprImage);
            }

        }

        oprNameView.setText(operatorName);

        // When radioEnabled is false, radioHidden is never set and the radio group's layout
        // visibility is left unchanged.
        if(radioEnabled)
        {
            if(containsId(radioHiddenOperatorIds,oprId))
            {
                radioHidden = true;
                radioGroup.setVisibility(View.GONE);
            }else
            {
                radioHidden = false;
                radioGroup.setVisibility(View.VISIBLE);
            }
        }

        mobileField.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Index 2 of getCompoundDrawables is the right-hand drawable, because the array
                // order is left, top, right, bottom.
                final int DRAWABLE_RIGHT = 2;

                if(event.getAction() == MotionEvent.ACTION_UP) {

                    // The tap counts as a hit when its x reaches the right edge minus the icon
                    // width. With a right edge of 1000 and an icon 64 wide, taps at x ≥ 936 open
                    // the picker.
                    if (event.getRawX() >= (mobileField.getRight() - mobileField.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {

                        final String[] permissionsWeNeed = new String[] {
                                Manifest.permission.READ_CONTACTS
                        };
                        if (BasePage.hasPermissions(Prepaid.this, permissionsWeNeed)) {

                            Intent i = new Intent(Intent.ACTION_PICK,
                                    ContactsContract.Contacts.CONTENT_URI);
                            i.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);

                            // Request code 3 is the one onActivityResult checks before copying the
                            // picked number.
                            startActivityForResult(i, 3);

                        } else {
                            ActivityCompat.requestPermissions(Prepaid.this, permissionsWeNeed, 1);
                        }
                        // Returning true consumes the touch, so a tap on the icon does not also
                        // move the text cursor. Other touches return false and reach the EditText
                        // as usual.
                        return true;
                    }
                }
                return false;
            }
        });

        refreshIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetchLastRecharges();
            }
        });

        viewPlansButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetchCircles("simpleplan");
            }
        });

        // PIN input is shown only when SMS PIN is enabled, and the click handler validates the PIN
        // only in that case too.
        if (UserSession.isSmsPinEnabled()) {
            pinLayout.setVisibility(View.VISIBLE);
            pinField.setVisibility(View.VISIBLE);
        } else {
            pinLayout.setVisibility(View.GONE);
            pinField.setVisibility(View.GONE);
        }

        rechargeButton = (Button) findViewById(R.id.button4);
        amountField.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The label follows the field as it is typed. Entering "250" shows the recharge
                // string followed by " ₹ 250".
                rechargeButton.setText(getResources().getString(R.string.recharge) +" \u20b9 "+amountField.getText().toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        rechargeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // rechargeAmount is updated only when the field is non-empty. The empty-amount
                // check below catches the other case before the value is used.
                if(amountField.getText().toString().length() != 0)
                    rechargeAmount = Integer.parseInt(amountField.getText().toString());

                // Checks run in order: operator, empty number, 10-digit length, empty amount,
                // positive amount, then PIN. The first failure alerts and returns while the button
                // is still clickable.
                if (serviceId.equals("")) {

                    BasePage.showAlert(Prepaid.this, getResources().getString(R.string.plsselectoperatoroption),R.drawable.error);
                    return;
                }

                if (mobileField.getText().toString().length() == 0) {
                    BasePage.showAlert(Prepaid.this, getResources().getString(R.string.plsentermobileno),R.drawable.error);

                    mobileField.requestFocus(0);
                    return;
                }
                if (mobileField.getText().toString().length() != 10) {

                    BasePage.showAlert(Prepaid.this, getResources().getString(R.string.plsenterdigitmobno),R.drawable.error);
                    return;
                }

                if (amountField.getText().toString().length() == 0) {

                    BasePage.showAlert(Prepaid.this, getResources().getString(R.string.plsenteramnt),R.drawable.error);
                    return;
                }

                if (rechargeAmount <= 0) {

                    BasePage.showAlert(Prepaid.this, getResources().getString(R.string.plsentercrectamnt),R.drawable.error);
                    return;
                }

                if (UserSession.isSmsPinEnabled()) {

                    String pin = pinField.getText().toString();
                    if (!validatePin(Prepaid.this,pin)) {

                        BasePage.showAlert(Prepaid.this,BasePage.pinError,R.drawable.error);
                        pinField.requestFocus();
                        return;
                    }
                }

                // Disabled here to block repeat taps. It is re-enabled by the dialog's CANCEL
                // button, the catch below, onProgress or onCancel.
                rechargeButton.setClickable(false);
                String message = null;
                // With radioEnabled off, or the group hidden, the type is always top-up "0".
                // Otherwise the checked radio gives "0" or "1" and its label.
                if(radioEnabled) {
                    if (radioHidden) {
                        rechargeType = "0";
                        message = getResources().getString(R.string.lbl_topup);
                    } else {
                        if (topupRadio.isChecked()) {
                            rechargeType = "0";
                            message = getResources().getString(R.string.lbl_topup);
                        }

                        if (schemeRadio.isChecked()) {
                            rechargeType = "1";
                            message = getResources().getString(R.string.lbl_scheme);
                        }
                    }
                }else
                {
                    rechargeType = "0";
                    message = getResources().getString(R.string.lbl_topup);
                }
                        try {

                            // confirmMessage lists operator, type, number and amount, one per
                            // line, for the dialog below.
                            confirmMessage = "Operator : " + operatorName +
                                    "\nType : " + message +
                                    "\nMobile No : " + mobileField.getText().toString() +
                                    "\nAmount : " + amountField.getText().toString();
                        } catch (NullPointerException ex) {
                            ex.printStackTrace();
                            e.d.a.a.a(ex);
                            BasePage.showAlert(Prepaid.this,Prepaid.this.getResources().getString(R.string.error_occured),R.drawable.error);
                            rechargeButton.setClickable(true);

                        }
                        confirmDialogBuilder.setTitle(R.string.app_name);
                        confirmDialogBuilder.setIcon(R.drawable.icon);
                        confirmDialogBuilder.setMessage(confirmMessage);

                        // Buttons are set again on every click so each press of CONFIRM uses that
                        // moment's fields and rechargeType.
                        confirmDialogBuilder.setPositiveButton("CONFIRM", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                Button b = ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE);
                                // The positive button is made unclickable before dismissing, so a
                                // quick double tap cannot start two recharges.
                                b.setClickable(false);
                                dialog.dismiss();

                                // Credit recharge is used only when currentLimit exceeds
                                // thresholdLimit and the session's credit flag is "1". For
                                // example, 5000 over 1000 with flag "1" goes to credit, while flag
                                // "0" or a limit of 800 goes to processRecharge.
                                if(AppLimits.currentLimit > AppLimits.thresholdLimit && UserSession.getCreditRechargeFlag().equals("1"))
                                {
                                    processCreditRecharge(Prepaid.this, mobileField.getText().toString(), Double.parseDouble(amountField.getText().toString()), rechargeType, "MobileRecharge",oprCode);
                                }else {
                                    processRecharge(Prepaid.this, mobileField.getText().toString(), Double.parseDouble(amountField.getText().toString()), rechargeType, "MobileRecharge",oprCode);
                                }

                            }
                        });

                        confirmDialogBuilder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                rechargeButton.setClickable(true);
                                dialog.dismiss();

                            }
                        });
                        // Not cancelable, because only the two buttons restore the recharge
                        // button. A back press or outside tap would otherwise leave it disabled.
                        confirmDialogBuilder.setCancelable(false);
                        confirmDialogBuilder.show();

            }
        });

        rofferButton.setOnClickListener(new RofferClickListener());

        // The balance and validity button appears only for these two service ids. 1000002 asks for
        // a circle first through the picker, and 1000004 queries directly with an empty circle.
        if(serviceId.equals("1000002") || serviceId.equals("1000004")) {
            balanceValidityButton.setVisibility(View.VISIBLE);
            if(serviceId.equals("1000002")) {
                balanceValidityButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fetchCircles("balanceandvalidity");
                    }
                });
            }else {
                balanceValidityButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fetchBalanceValidity("");
                    }
                });
            }
        }
        // Called last, after lastRechargeView has been bound, since the reply handler sets its
        // adapter.
        fetchLastRecharges();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults){
        switch (requestCode) {
            case 1: {
                if ((grantResults.length > 0) &&
                        (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {

                } else {
                    BasePage.showAlert(this, "Permission Compulsary for Image Save",R.drawable.error);
                }
                break;
            }
        }
    }


    /**
     * Inner class so it can read mobileField and call E(). It requires a non-empty number and does
     * nothing, with no message, when there is no connection.
     */
    class RofferClickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {

                if (mobileField.getText().toString().length() == 0) {
                    BasePage.showAlert(Prepaid.this,"Please Enter Customer Number",R.drawable.error);
                    return;
                }
                    if (BasePage.isNetworkConnected(Prepaid.this)) {
                        E();
                    }

        }

    }
}
