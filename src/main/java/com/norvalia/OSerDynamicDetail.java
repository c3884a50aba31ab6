/*
 * Builds a bill-payment form at run time from a server field list, lets the user look up the bill
 * and then pay it, and shows the user's recent recharges. onCreate wires the buttons and then
 * calls fetchFieldList and loadLastRecharges. fetchFieldList posts a SOAP request, records each
 * returned field in fieldList and adds an EditText or a Spinner to detail_container; each Spinner
 * then loads its own options through a separate request. Both buttons turn the on-screen values
 * into the shared fieldData string, require the location strings set by onLocationReceived, and
 * post them with serviceId. Location updates start only after a successful field-list reply, so no
 * verify or payment request is sent before that reply and a location fix have both arrived.
 */
package com.norvalia;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvalia.HelperLib.AppDatabaseHelper;
import com.norvalia.adapter.LastRechargeAdapter;
import com.norvalia.data.AppConfig;
import com.norvalia.data.DynamicField;
import com.norvalia.data.LastRechargeItem;
import com.norvalia.model.UserSession;
import com.norvalia.listener.BalanceListener;
import com.norvalia.requests.BalanceRequest;
import com.google.android.gms.location.LocationRequest;
import com.google.android.material.textfield.TextInputLayout;

import com.awesomedialog.blennersilva.awesomedialoglibrary.AwesomeInfoDialog;
import com.awesomedialog.blennersilva.awesomedialoglibrary.interfaces.Closure;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;

/**
 * The base activity supplies requestLocationUpdates and the location callbacks overridden further
 * down.
 */
public class OSerDynamicDetail extends com.akhgupta.easylocation.EasyLocationAppCompatActivity
{
    TextView titleView, balanceView;
    RecyclerView recyclerView;
    ImageView refreshView;
    Button submitButton,infoButton;
    /**
     * This instance is used for buildSoapEnvelope and validatePin; alerts, progress and network
     * checks go through static BasePage methods instead.
     */
    BasePage basePage=new BasePage();
    /**
     * Read from the "serid" extra and sent as SID in the field-list, verify and payment requests.
     */
    private String serviceId;
    /**
     * Holds the raw STMSG value of the latest recent-recharge reply, which may be an array or a
     * single object.
     */
    Object stMsg;
    /**
     * Read from the "pre" extra and handed back as the "TAG" extra when the user goes back.
     */
    private String previousTag;
    /**
     * One entry per server field, in the same order as their views. It is replaced on each
     * successful field-list reply and walked by all three field-collecting methods. It never holds
     * the SMS pin field, which is added only as a view.
     */
    private ArrayList<DynamicField> fieldList;
    /**
     * Set only inside loadLastRecharges while a recent-recharge reply is parsed.
     */
    JSONObject mrResponse, rootResponse;
    /**
     * Serialised field values in the form "id|value$id|value". It is rewritten by
     * collectFieldData, collectBillFields and clearRequiredFields and read by both button
     * handlers.
     */
    private String fieldData;
    private String serviceName = "";
    /**
     * The three location strings stay empty until onLocationReceived fills them; the button
     * handlers treat all three empty as "no fix yet".
     */
    private String longitude = "";
    private String latitude = "";
    private String accuracy="";
    private String customerNameFieldTag;
    /**
     * Tag of the field whose ISAF flag is 1; when a reply holds several such fields, the last one
     * wins. The verify reply writes the bill amount into this field.
     */
    private String amountFieldTag;
    /**
     * Parent of every dynamic label, input and spinner, and the root of every tag lookup in this
     * activity.
     */
    private LinearLayout detail_container;
    /**
     * Built after a successful field-list reply and reused when the permission-denied and
     * provider-disabled callbacks request updates again.
     */
    private com.akhgupta.easylocation.EasyLocationRequest locationHelper;


    /**
     * Validates and serialises the form for the verify request. Each field's view is found by its
     * tag, and the first missing required value shows an alert and returns false. Otherwise every
     * field is appended as "id|value$". For example, field 12 holding "abc" and field 13 holding
     * "5" give "12|abc$13|5" once the trailing "$" is removed.
     */
    private boolean collectFieldData()
    {
        boolean res = true;
        DynamicField field ;
        StringBuilder sbFieldData = new StringBuilder();



        try
        {
            ViewGroup parent = detail_container;

            for (int i = 0; i < fieldList.size(); i++) {
                field = fieldList.get(i);

                // This lookup runs for spinner fields too; there it finds nothing, but the result
                // is only read in the text-field branches.
                EditText editText = parent.findViewWithTag("FIELD" + field.getFieldId());

                // Master and choice types are matched without regard to case, the same test
                // fetchFieldList used to decide that these fields got spinners.
                if (field.getFieldType().equalsIgnoreCase("master") || field.getFieldType().equalsIgnoreCase("choice"))
                {
                    Spinner spinner = parent.findViewWithTag("spinner" + field.getFieldId());

                    if (field.isMandatory()) {

                        // Position is below zero only when the spinner has no rows, so the "---
                        // Select ---" placeholder at position 0 passes this check, whereas
                        // collectBillFields rejects it.
                        if (spinner.getSelectedItemPosition() < 0) {
                            BasePage.showAlert(this, "Select " + field.getFieldName(), ResIcons.error);
                            return false;
                        }
                    }
                } else if (fieldList.get(i).getFieldFlag() == 1) {
                    if (editText.getText().toString().length() <= 0) {
                        BasePage.showAlert(this, "Enter " + field.getFieldName(), ResIcons.error);
                        return false;
                    }
                }
                if (field.getFieldType().equalsIgnoreCase("master") || field.getFieldType().equalsIgnoreCase("choice")) {
                    Spinner spinner = parent.findViewWithTag("spinner" + field.getFieldId());
                    sbFieldData.append(field.getFieldId());
                    sbFieldData.append("|");
                    // The stored value of the chosen option is sent, not its label; the
                    // placeholder's value is "", so an unchosen spinner contributes "id|".
                    sbFieldData.append(((MasterItem) spinner.getSelectedItem()).getValue());
                }
                else
                    {
                    sbFieldData.append(fieldList.get(i).getFieldId());
                    sbFieldData.append("|");
                    sbFieldData.append(editText.getText().toString());
                }
                sbFieldData.append("$");
            }
            // Cuts the final "$" separator. When fieldList is empty the builder has length 0,
            // substring(0, -1) throws, and the catch below reports the error and returns false.
            fieldData = sbFieldData.toString().substring(0, sbFieldData.length() - 1);
        } catch (Exception ex) {
            ex.printStackTrace();
            BasePage.showAlert(this, "Error Occured - Get Field Data", ResIcons.error);
            res = false;
        }

        return res;
    }
    /**
     * Asks the server for the field definitions of serviceId and builds the form from the reply.
     * Nothing is built before the reply arrives; a progress indicator is shown until then.
     */
    private void fetchFieldList()
    {
        try {

            // Offline, only an alert is shown: no fields are built, and location updates never
            // start.
            if (!BasePage.isNetworkConnected(this))
            {
                BasePage.showAlert(this, getResources().getString(ResourceIds.checkinternet), ResIcons.error);

            } else {

                BasePage.showProgress(OSerDynamicDetail.this);

                // The request XML is assembled by string concatenation; the mobile number and SMS
                // password are trimmed, and none of the values are escaped.
                String reqString = "<MRREQ><REQTYPE>" + "UBGFL" + "</REQTYPE><MOBILENO>" + UserSession.getMobileNo().trim() + "</MOBILENO><SMSPWD>" +
                        UserSession.getSmsPwd().trim() + "</SMSPWD><SID>" + serviceId + "</SID>" + "</MRREQ>";

                // The XML is passed with the method name UB_GetFieldList to buildSoapEnvelope, and
                // the result is posted as a SOAP body to service.asmx under the configured base
                // URL.
                String reqSoapStr = basePage.buildSoapEnvelope(reqString, "UB_GetFieldList");

                String soapUrl = AppConfig.getBaseUrl() + "service.asmx";
                ANRequest.PostRequestBuilder request = AndroidNetworking.post(soapUrl);
                request.setContentType("application/soap+xml");
                request.addByteBody(reqSoapStr.getBytes());
                request.setTag((Object) "GetNewsList");

                request.setPriority(Priority.HIGH);

                request.build().getAsString(new StringRequestListener() {
                    @Override
                    public void onError(final ANError error) {
                        // A transport failure dismisses the progress indicator and shows a generic
                        // error; the form stays empty.
                        BasePage.dismissProgress();
                        BasePage.showAlert(OSerDynamicDetail.this, getResources().getString(ResourceIds.error_occured), ResIcons.error);
                    }

                    @Override
                    public void onResponse(String resp) {

                        JSONObject jobjRoot = null;

                        try {
                            // The JSON payload is taken from the first "{" to the last "}" of the
                            // SOAP reply. A reply with no "{" makes indexOf return -1, the
                            // substring throws, the exception is caught, jobjRoot stays null and
                            // only the progress indicator is dismissed.
                            String newresponse = resp.substring(resp.indexOf("{"), (resp.lastIndexOf("}") + 1));
                            jobjRoot = new JSONObject(newresponse);

                        } catch (JSONException | StringIndexOutOfBoundsException e) {
                            e.printStackTrace();
                        }

                        if (jobjRoot != null) {
                            try {
                                JSONObject jobjMRAPIREQ = jobjRoot.getJSONObject("MRRESP");

                                // STCODE 0 is the success case; any other code shows STMSG as the
                                // error text.
                                if (jobjMRAPIREQ.getInt("STCODE") == 0)
                                {
                                    DynamicField field;
                                    // A fresh list is made for each successful reply, and the
                                    // loops below fill it in server order.
                                    fieldList = new ArrayList<DynamicField>();

                                    // STMSG arrives either as an array of field objects or as one
                                    // bare object; the two branches build the same DynamicField
                                    // and view from each.
                                    if (jobjMRAPIREQ.get("STMSG") instanceof JSONArray)
                                    {
                                        JSONArray jsonMainArr = jobjMRAPIREQ.getJSONArray("STMSG");

                                        for (int i = 0; i < jsonMainArr.length(); i++)
                                        {
                                            JSONObject jsonChildNode = jsonMainArr.getJSONObject(i);

                                            field = new DynamicField();

                                            field.setFieldId(jsonChildNode.getString("FLDID"));
                                            field.setFieldName(jsonChildNode.getString("FLDNAME"));
                                            field.setFieldType(jsonChildNode.getString("FLDTYPE"));
                                            field.setMaxLength(jsonChildNode.getInt("MAXLEN"));
                                            field.setPfFlag(jsonChildNode.getInt("ISPF"));
                                            field.setAmountFlag(jsonChildNode.getInt("ISAF"));

                                            // ISMND equal to 1 marks the field as mandatory; any
                                            // other number leaves it optional.
                                            if (jsonChildNode.getInt("ISMND") == 1)
                                                field.setMandatory(true);
                                            else
                                                field.setMandatory(false);

                                            // The field is added to the list before its view
                                            // exists, so list order and view order match.
                                            fieldList.add(field);

                                            if (jsonChildNode.getString("FLDNAME").equals("Customer Name")) {
                                                customerNameFieldTag = "FIELD" + jsonChildNode.getString("FLDID");
                                            }

                                            // A later field with ISAF 1 replaces the tag of an
                                            // earlier one.
                                            if (jsonChildNode.getInt("ISAF") == 1)
                                                amountFieldTag = "FIELD" + jsonChildNode.getString("FLDID");

                                            // Master and choice fields get a label and a spinner.
                                            // Every other type gets an EditText with input type 2
                                            // (TYPE_CLASS_NUMBER) when the type is "Numeric",
                                            // otherwise 1 (TYPE_CLASS_TEXT), limited to MAXLEN
                                            // characters.
                                            if (jsonChildNode.getString("FLDTYPE").equalsIgnoreCase("master") || jsonChildNode.getString("FLDTYPE").equalsIgnoreCase("choice")) {
                                                addMasterSpinner(jsonChildNode.getString("FLDNAME"), jsonChildNode.getString("FLDID"));
                                            } else {
                                                addEditField(jsonChildNode.getString("FLDNAME"), jsonChildNode.getString("FLDID"), jsonChildNode.getString("FLDTYPE").equalsIgnoreCase("Numeric") ? 2 : 1, jsonChildNode.getInt("MAXLEN"));
                                            }
                                        }
                                    }
                                    else
                                    {
                                        // The single-object form of STMSG, handled the same way as
                                        // one array element.
                                        JSONObject jsonChildNode = jobjMRAPIREQ.getJSONObject("STMSG");

                                        field = new DynamicField();

                                        field.setFieldId(jsonChildNode.getString("FLDID"));
                                        field.setFieldName(jsonChildNode.getString("FLDNAME"));
                                        field.setFieldType(jsonChildNode.getString("FLDTYPE"));
                                        field.setMaxLength(jsonChildNode.getInt("MAXLEN"));
                                        field.setPfFlag(jsonChildNode.getInt("ISPF"));
                                        field.setAmountFlag(jsonChildNode.getInt("ISAF"));

                                        if (jsonChildNode.getInt("ISMND") == 1)
                                            field.setMandatory(true);
                                        else
                                            field.setMandatory(false);

                                        fieldList.add(field);

                                        if (jsonChildNode.getInt("ISAF") == 1)
                                            amountFieldTag = "FIELD" + jsonChildNode.getString("FLDID");

                                        if (jsonChildNode.getString("FLDTYPE").equalsIgnoreCase("master")   || jsonChildNode.getString("FLDTYPE").equalsIgnoreCase("choice")) {
                                            addMasterSpinner(jsonChildNode.getString("FLDNAME"), jsonChildNode.getString("FLDID"));
                                        } else {
                                            addEditField(jsonChildNode.getString("FLDNAME"), jsonChildNode.getString("FLDID"), jsonChildNode.getString("FLDTYPE").equalsIgnoreCase("Numeric") ? 2 : 1, jsonChildNode.getInt("MAXLEN"));
                                        }
                                    }

                                    // The pin input is added after all server fields with the
                                    // fixed tag FIELDPIN, numeric input and a length taken from
                                    // resources. It is not put in fieldList, so it is never part
                                    // of fieldData; the submit handler reads it directly.
                                    if (UserSession.isSmsPinEnabled()) {
                                        addEditField("SMS Pin", "FIELDPIN", 2, getResources().getInteger(ResIntegers.smspin_length));
                                    }

                                    // ISVBE equal to 1 shows the bill-verify button for this
                                    // service; otherwise it is hidden.
                                    if (jobjMRAPIREQ.getInt("ISVBE") == 1) {
                                        infoButton.setVisibility(View.VISIBLE);
                                    } else {
                                        infoButton.setVisibility(View.GONE);
                                    }

                                    // High-accuracy updates are requested every 5000 ms, and no
                                    // faster than every 5000 ms.
                                    LocationRequest locationRequest =new LocationRequest();
                                    locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
                                    locationRequest.setInterval(5000L);
                                    locationRequest.setFastestInterval(5000L);

                                    // After 3000 ms without a fresh fix the helper may fall back
                                    // to the last known location; the remaining settings give the
                                    // texts of the permission and location-settings dialogs.
                                    locationHelper = new com.akhgupta.easylocation.EasyLocationRequestBuilder()
                                            .setLocationRequest(locationRequest)
                                            .setFallBackToLastLocationTime(3000L)
                                            .setLocationPermissionDialogTitle(getString(ResourceIds.location_permission_dialog_title))
                                            .setLocationPermissionDialogMessage("For The Transaction This permission Needed")
                                            .setLocationPermissionDialogNegativeButtonText("Cancel")
                                            .setLocationPermissionDialogPositiveButtonText("Go")
                                            .setLocationSettingsDialogTitle(getString(ResourceIds.location_services_off))
                                            .setLocationSettingsDialogMessage(getString(ResourceIds.open_location_settings))
                                            .build();

                                    // This is the only place location updates start, so no
                                    // coordinates exist until the field list has loaded
                                    // successfully.
                                    OSerDynamicDetail.this.requestLocationUpdates(locationHelper);

                                } else {
                                    // On a server refusal both buttons are hidden, leaving the
                                    // user no way to verify or pay.
                                    BasePage.showAlert(OSerDynamicDetail.this, jobjMRAPIREQ.getString("STMSG"), ResIcons.error);
                                    submitButton.setVisibility(View.GONE);
                                    infoButton.setVisibility(View.GONE);

                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                      // Runs on every onResponse path, including a reply that could not be parsed.
                      BasePage.dismissProgress();
                    }
                });
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }
    /**
     * Builds full-width layout params. A height of 0 means WRAP_CONTENT; any other value is a dp
     * height converted to pixels, so 40 at a density of 2.0 gives 80 px.
     */
    public android.widget.LinearLayout.LayoutParams createLayoutParams(int heightDp) {
        android.widget.LinearLayout.LayoutParams params = null;

        params = (heightDp != 0) ? new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dpToPx(heightDp, this))
                : new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        return params;
    }
    /**
     * applyDimension multiplies dp by the display density, and the int cast truncates: 35 dp at a
     * density of 1.5 is 52.5 and becomes 52 px.
     */
    public static int dpToPx(float dp, Context context) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Appends a plain TextView at the current end of the container. Master-list replies arrive
     * later, so the message lands after whatever views exist at that moment.
     */
    private void addMessageView(String messageString) {
        try {
            TextView messageText = new TextView(this);
            messageText.setText(messageString);

            detail_container.addView(messageText);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    ArrayList<MasterItem> masterItems;

    /**
     * Adds a label and an empty spinner right away, then fetches that field's options in a
     * separate request. The method returns before the options arrive, so the spinner has no rows
     * until its reply is handled.
     */
    private void addMasterSpinner(String title, String fieldId)
    {
        try
        {
            // Each spinner has its own OptionList, filled by its own master-list reply.
            final OptionList optionList = new OptionList();

            TextView textView = new TextView(this);
            textView.setText(title);
            android.widget.LinearLayout.LayoutParams labelParams = createLayoutParams(0);
            textView.setLayoutParams(labelParams);
            detail_container.addView(textView, labelParams);


            final Spinner spinner = new Spinner(this);

            // This tag must match the "spinner" + field id lookups in the three field-collecting
            // methods.
            spinner.setTag("spinner" + fieldId);

            // The adapter reads row labels from this same list object, whose contents are also
            // copied into the adapter's own storage once the reply arrives.
            final OptionAdapter optionAdapter = new OptionAdapter(this, layout.listview_raw, optionList.getItems());

            spinner.setAdapter(optionAdapter);
            // On API 21 and later the two-argument getDrawable is used, which takes a theme; older
            // versions use the one-argument form.
            spinner.setBackground(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? getResources().getDrawable(ResIcons.white_background_border, null)
                    : getResources().getDrawable(ResIcons.white_background_border));
            // The spinner is a fixed 35 dp tall and fills the container's width.
            int height = dpToPx(35, this);
            spinner.setLayoutParams(new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT, height));

            detail_container.addView(spinner);

            try
            {

                // Offline, the spinner keeps its label but never gets any rows.
                if (!BasePage.isNetworkConnected(this))
                {
                    BasePage.showAlert(this, getResources().getString(ResourceIds.checkinternet), ResIcons.error);

                }
                else
                {
                    // The options are requested by field id (FID), not by service id.
                    String reqString = "<MRREQ><REQTYPE>" + "UBGML" + "</REQTYPE><MOBILENO>" + UserSession.getMobileNo().trim() + "</MOBILENO><SMSPWD>" +
                            UserSession.getSmsPwd().trim() + "</SMSPWD><FID>" + fieldId + "</FID></MRREQ>";

                    String reqSoapStr = basePage.buildSoapEnvelope(reqString, "UB_GetMasterList");

                    String soapUrl = AppConfig.getBaseUrl() + "service.asmx";
                    ANRequest.PostRequestBuilder request = AndroidNetworking.post(soapUrl);
                    request.setContentType("application/soap+xml");
                    request.addByteBody(reqSoapStr.getBytes());
                    request.setTag((Object) "UB_GetMasterList");

                    request.setPriority(Priority.HIGH);

                    request.build().getAsString(new StringRequestListener() {
                        @Override
                        public void onError(final ANError error) {
                            // This also dismisses the progress indicator that the field-list
                            // request showed.
                            BasePage.dismissProgress();
                            BasePage.showAlert(OSerDynamicDetail.this, getResources().getString(ResourceIds.error_occured), ResIcons.error);
                        }

                        @Override
                        public void onResponse(String resp) {

                            JSONObject jobjRoot = null;
                            try {
                                // The same first-"{" to last-"}" extraction as the field-list
                                // reply; a reply without JSON leaves jobjRoot null, and nothing
                                // further happens.
                                String newresponse = resp.substring(resp.indexOf("{"), (resp.lastIndexOf("}") + 1));
                                jobjRoot = new JSONObject(newresponse);

                            } catch (JSONException | StringIndexOutOfBoundsException e) {
                                e.printStackTrace();
                            }

                            if (jobjRoot != null)
                            {
                                try
                                {
                                    JSONObject jobjMRAPIREQ = jobjRoot.getJSONObject("MRRESP");

                                    if (jobjMRAPIREQ.getInt("STCODE") == 0)
                                    {
                                        Object stData = jobjMRAPIREQ.get("STMSG");

                                        masterItems = new ArrayList<MasterItem>();

                                        List<String> list = new ArrayList<String>();

                                        // Like the field list, STMSG here may be an array of
                                        // options or a single option object.
                                        if (stData instanceof JSONArray)
                                        {
                                            JSONArray jsonMainArr = jobjMRAPIREQ.getJSONArray("STMSG");

                                            // the first pass also inserts the placeholder entry at position 0
                                            int i = 0;
                                            // A do-while is used so the placeholder goes in on the
                                            // first pass. Three server options end up at positions
                                            // 0 (placeholder), 1, 2 and 3. An empty array still
                                            // runs the body once, getJSONObject(0) throws, and the
                                            // catch adds an error message view.
                                            do
                                            {
                                                if (i == 0)
                                                {
                                                    MasterItem obj = new MasterItem();
                                                    obj.setLabel("--- Select ---");
                                                    obj.setValue("");

                                                    optionList.addItem(i, obj);
                                                }

                                                MasterItem obj = new MasterItem();

                                                JSONObject jsonChildNode = jsonMainArr.getJSONObject(i);

                                                obj.setLabel(jsonChildNode.getString("DF"));
                                                obj.setValue(jsonChildNode.getString("VF"));

                                                // Every server option is inserted one place after
                                                // its index, because the placeholder occupies
                                                // position 0.
                                                optionList.addItem(i + 1, obj);

                                                i++;
                                            } while (i < jsonMainArr.length());
                                        }
                                        else if (stData instanceof JSONObject)
                                        {
                                            JSONObject jsonChildNode = jobjMRAPIREQ.getJSONObject("STMSG");

                                            MasterItem obj = new MasterItem();
                                            obj.setLabel("--- Select ---");
                                            obj.setValue("");

                                            optionList.addItem(0, obj);

                                            obj = new MasterItem();
                                            obj.setLabel(jsonChildNode.getString("DF"));
                                            obj.setValue(jsonChildNode.getString("VF"));

                                            optionList.addItem(1, obj);
                                        }

                                        // The rows are copied into the adapter's internal list,
                                        // which is where its row count comes from; without this
                                        // the spinner would show nothing.
                                        optionAdapter.addAll(optionList.getItems());
                                        optionAdapter.notifyDataSetChanged();

                                    } else {
                                        // On a non-zero STCODE only the placeholder is added, and
                                        // only to optionList; the adapter is not refilled, so the
                                        // spinner keeps zero rows and the server's message appears
                                        // as text with "_" and the field title.
                                        MasterItem obj = new MasterItem();
                                        obj.setLabel("--- Select ---");
                                        obj.setValue("");

                                        optionList.addItem(0, obj);

                                        addMessageView(jobjMRAPIREQ.getString("STMSG") + "_" + title);
                                    }

                                } catch (Exception e)
                                {
                                    e.printStackTrace();
                                    // A parse error is reported as a message view carrying the
                                    // field title, so the user can tell which spinner failed.
                                    addMessageView("Exception Generate_" + title);
                                }
                            }
                        }
                    });
                }
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * A spinner option: label is what the row shows, value is what goes into fieldData. It is an
     * inner class, so each instance holds a reference to the activity.
     */
    class MasterItem
    {
        String label, value;

        String getLabel() {
            return label;
        }

        void setLabel(String label) {
            this.label = label;
        }

        String getValue() {
            return value;
        }

        void setValue(String value) {
            this.value = value;
        }
    }


    OptionList optionList;

    /**
     * Holds one spinner's options in display order. getItems returns the live list, not a copy.
     */
    public class OptionList
    {
        private ArrayList<MasterItem> items = new ArrayList<MasterItem>();

        public MasterItem getItem(int position)
        {
            return items.get(position);
        }

        public ArrayList<MasterItem> getItems()
        {
            return items;
        }

        public void addItem(int position, MasterItem item)
        {
            // ArrayList.add at an index shifts later items right and throws if the index is
            // greater than the size, so callers insert in increasing order starting from 0.
            items.add(position, item);
        }
    }


    /**
     * An ArrayAdapter created without a backing list. Its row count comes from the entries later
     * passed to addAll, while row text is read from the items list handed to the constructor.
     */
    public class OptionAdapter extends ArrayAdapter<MasterItem>
    {
        ArrayList<MasterItem> items;
        int layoutRes;

        public OptionAdapter(Context context, int layoutRes, ArrayList<MasterItem> items)
        {
            super(context, layoutRes);
            this.items = items;
            this.layoutRes = layoutRes;
        }

        /**
         * Inflates a fresh row on every call and ignores convertView; the holder only lives inside
         * this call. The TextView with id desc in the row layout receives the option's label.
         */
        public View getRowView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View rowView = inflater.inflate(layoutRes, parent, false);
            final ViewHolder holder = new ViewHolder();

            holder.descView = (TextView) rowView.findViewById(ResIds.desc);

            final MasterItem item = items.get(position);

            holder.descView.setText(item.getLabel());

            return rowView;
        }

        /**
         * The open dropdown and the closed spinner use the same row layout.
         */
        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {


            return getRowView(position, convertView, parent);

        }

        /**
         * The closed spinner shows the selected option through the same row builder.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            return getRowView(position, convertView, parent);

        }

        class ViewHolder {
            TextView descView;
        }
    }


    /**
     * Adds a single-line bold EditText wrapped in a TextInputLayout at the end of the container.
     * The hint set on the EditText becomes the floating label of the TextInputLayout.
     */
    private void addEditField(String title, String fieldId, int textInputType, int length)
    {
        try {
            EditText editText = new EditText(this);

            // The pin field keeps the literal tag FIELDPIN so the submit handler can find it;
            // server fields get "FIELD" + id, matching the lookups in the collecting methods.
            editText.setTag(fieldId.equals("FIELDPIN") ? fieldId : "FIELD" + fieldId);
            editText.setInputType(textInputType);
            editText.setTypeface(null, Typeface.BOLD);
            // One LengthFilter replaces any default filters: with length 10, an eleventh character
            // is rejected, and a length of 0 accepts no input at all.
            InputFilter[] FilterArray = new InputFilter[1];

            FilterArray[0] = new InputFilter.LengthFilter(length);

            editText.setFilters(FilterArray);

            TextInputLayout textInputLayout = new TextInputLayout(this);

            editText.setHint(title);
            editText.setMaxLines(1);

            textInputLayout.setHintAnimationEnabled(true);
            textInputLayout.addView(editText);

            detail_container.addView(textInputLayout);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    /**
     * Validates and serialises the form for the payment request, in the same "id|value$" format as
     * collectFieldData. Here a mandatory spinner left on the placeholder is rejected, and text
     * fields are checked against isMandatory().
     */
    private boolean collectBillFields()
    {
        boolean res = true;
        DynamicField field;
        StringBuilder sbFieldData = new StringBuilder();

        try
        {
            ViewGroup parent = detail_container;

            for (int i = 0; i < fieldList.size(); i++)
            {
                field = fieldList.get(i);

                if (field.getFieldType().equalsIgnoreCase("master") || field.getFieldType().equalsIgnoreCase("choice"))
                {
                    Spinner spinner = parent.findViewWithTag("spinner" + fieldList.get(i).getFieldId());

                    if (field.isMandatory()) {
                        // Position 0 is the "--- Select ---" placeholder inserted by
                        // addMasterSpinner.
                        if (spinner.getSelectedItemPosition() == 0) {
                            BasePage.showAlert(this, "Select " + fieldList.get(i).getFieldName(), ResIcons.error);
                            return false;
                        }
                    }

                    sbFieldData.append(field.getFieldId());
                    sbFieldData.append("|");
                    sbFieldData.append(((MasterItem) spinner.getSelectedItem()).getValue());

                }
                else
                    {
                    EditText editText = parent.findViewWithTag("FIELD" + field.getFieldId());

                    if (fieldList.get(i).isMandatory()) {
                        if (editText.getText().toString().length() <= 0) {
                            BasePage.showAlert(this, "Enter " + field.getFieldName(), ResIcons.error);
                            return false;
                        }
                    }

                    sbFieldData.append(fieldList.get(i).getFieldId());
                    sbFieldData.append("|");
                    sbFieldData.append(editText.getText().toString());
                }
                sbFieldData.append("$");
            }
            // Removes the trailing "$"; an empty fieldList makes this throw, and the catch returns
            // false after an alert.
            fieldData = sbFieldData.toString().substring(0, sbFieldData.length() - 1);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            BasePage.showAlert(this, "Error Occured - Get Field Data", ResIcons.error);
            res = false;
        }

        return res;
    }


    /**
     * Runs after a successful payment. Mandatory spinners go back to the placeholder and mandatory
     * text fields are emptied; optional fields keep their values. fieldData is then rebuilt from
     * the cleared form. The pin field is not in fieldList, so it is left as it was.
     */
    private void clearRequiredFields()
    {
        DynamicField field ;
        StringBuilder sbFieldData = new StringBuilder();

        try
        {
            ViewGroup parent = detail_container;

            for (int i = 0; i < fieldList.size(); i++)
            {
                field = fieldList.get(i);

                if (field.getFieldType().equalsIgnoreCase("master") || field.getFieldType().equalsIgnoreCase("choice"))
                {
                    Spinner spinner = parent.findViewWithTag("spinner" + field.getFieldId());

                    if (field.isMandatory()) {
                        // Only spinners moved off the placeholder are reset, so an untouched one
                        // is left alone.
                        if (spinner.getSelectedItemPosition() > 0) {
                            spinner.setSelection(0);
                        }
                    }

                    sbFieldData.append(field.getFieldId());
                    sbFieldData.append("|");
                    sbFieldData.append(((MasterItem) spinner.getSelectedItem()).getValue());

                }
                else
                    {
                    EditText editText = parent.findViewWithTag("FIELD" + field.getFieldId());

                    if (fieldList.get(i).isMandatory()) {
                        if (editText.getText().toString().length() > 0) {
                            editText.setText("");
                        }
                    }

                    sbFieldData.append(field.getFieldId()); sbFieldData.append("|");
                    sbFieldData.append(editText.getText().toString());
                }
                sbFieldData.append("$");
            }
            // Rebuilds fieldData to match the cleared form; a failure only shows an alert, since
            // this method returns nothing.
            fieldData = sbFieldData.toString().substring(0, sbFieldData.length() - 1);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            BasePage.showAlert(this, "Error Occured - Get Field Data", ResIcons.error);
        }
    }

    /**
     * Each fix overwrites all three strings together, so verify and payment requests carry the
     * most recent fix received.
     */
    @Override
    public void onLocationReceived(Location location) {
        latitude =location.getLatitude()+"";
         longitude =location.getLongitude()+"";
         accuracy=location.getAccuracy()+"";


    }

    /**
     * Asks for updates again right after a refusal, so the library's permission flow starts again.
     */
    @Override
    public void onLocationPermissionDenied() {
        Toast.makeText(this, "Permission Denied", Toast.LENGTH_LONG).show();
        requestLocationUpdates(locationHelper);
    }

    @Override
    public void onLocationProviderEnabled() {
        Toast.makeText(this, "Provider Enabled", Toast.LENGTH_LONG).show();
    }

    /**
     * Updates are requested again when the provider turns off, so the library can prompt for the
     * location settings.
     */
    @Override
    public void onLocationProviderDisabled() {
        Toast.makeText(this, "Provider Disabled", Toast.LENGTH_LONG).show();
        requestLocationUpdates(locationHelper);

    }

    @Override
    public void onLocationPermissionGranted() {
        Toast.makeText(this, "Permission Granted", Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * The default back handling runs first. The operator grid is then opened through an intent
     * action built from the package name, with CLEAR_TOP and the previous TAG, and a slide-out
     * animation.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(getPackageName() + ".OperatorGrid");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("TAG", previousTag);
        startActivity(intent);
        overridePendingTransition(animation.pull_in_left, animation.push_out_right);
    }
    /**
     * Binds views and listeners first, then starts the field-list and recent-recharge requests,
     * since their reply handlers touch the views and buttons found here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layout.oser_detail_layout);

        ImageView backView = (ImageView) findViewById(ResIds.back);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        TextView mainTitle = findViewById(ResIds.maintitle);
        // The header title is set from inline HTML made of bold coloured spans.
        mainTitle.setText(Html.fromHtml("<b><font color='#46a0ca'>Demo</font><font color='#c82f05'>Q</font><font color='#46a0ca'>Bills</font></b>"));


        // A missing extra leaves its field null; serviceId is sent into every request as it is.
        if (getIntent() != null) {
            serviceId = getIntent().getStringExtra("serid");
            serviceName = getIntent().getStringExtra("sernm");
            previousTag = getIntent().getStringExtra("pre");

        }
        titleView = (TextView) findViewById(ResIds.title);
        balanceView = (TextView) findViewById(ResIds.bal);
        refreshView = (ImageView) findViewById(ResIds.refresh);
        // The balance label shows the cached session balance in white; refreshBalance rewrites it
        // after a payment.
        balanceView.setText(Html.fromHtml("<font color='#FFFFFF'>\u20B9: " + UserSession.getBalance()+"</font>"));
        titleView.setText(serviceName);

        recyclerView = findViewById(ResIds.lasttrn);

        AppDatabaseHelper appDatabaseHelper = new AppDatabaseHelper(this);
        detail_container=(LinearLayout) findViewById(ResIds.detail_container);


        submitButton=(Button)findViewById(ResIds.btnSubmit);
        infoButton=(Button)findViewById(ResIds.btninfo);
        ImageView operatorImage =findViewById(ResIds.opr_image);

        // The refresh icon only reloads the recent-recharge list.
        refreshView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadLastRecharges();
            }
        });

        // The verify button posts the current field values (UB_VerifyBill) and shows the bill
        // details the server returns.
        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try
                {

                    // collectFieldData has already shown the alert when it returns false.
                    if (!collectFieldData())
                        return;
                    // Uses && so the request goes ahead once any location string is set;
                    // onLocationReceived always sets all three together.
                    if (longitude.isEmpty()&&latitude.isEmpty()&&accuracy.isEmpty())
                    {

                        BasePage.showAlert(OSerDynamicDetail.this, "Location detail not found", ResIcons.error);
                        return;
                    }

                    if (fieldData.isEmpty())
                    {
                        BasePage.showAlert(OSerDynamicDetail.this, "Fill all require field", ResIcons.error);
                        return;
                    }

                    if (!BasePage.isNetworkConnected(OSerDynamicDetail.this))
                    {
                        BasePage.showAlert(OSerDynamicDetail.this, getResources().getString(ResourceIds.checkinternet), ResIcons.error);

                    }
                    else
                    {
                        BasePage.showProgress(OSerDynamicDetail.this);

                        // Only fieldData is HTML-encoded, so characters such as "<" or "&" typed
                        // by the user cannot break the XML; the location strings are inserted as
                        // they are.
                        String strRequest= "<MRREQ><REQTYPE>" + "UBVB" + "</REQTYPE><MOBILENO>" + UserSession.getMobileNo().trim() + "</MOBILENO><SMSPWD>" +
                                UserSession.getSmsPwd().trim() + "</SMSPWD><SID>" + serviceId + "</SID><DATA>" + TextUtils.htmlEncode(fieldData)+  "</DATA><LO>" +longitude  +
                                "</LO><LA>" +latitude +  "</LA><GA>" +accuracy+"</GA>"+ "</MRREQ>";

                        String reqSoapStr = basePage.buildSoapEnvelope(strRequest, "UB_VerifyBill");

                        String soapUrl = AppConfig.getBaseUrl() + "service.asmx";
                        ANRequest.PostRequestBuilder request = AndroidNetworking.post(soapUrl);
                        request.setContentType("application/soap+xml");
                        request.addByteBody(reqSoapStr.getBytes());
                        request.setTag((Object) "UB_VerifyBill");

                        request.setPriority(Priority.HIGH);

                        request.build().getAsString(new StringRequestListener() {
                            @Override
                            public void onError(final ANError error) {
                                BasePage.dismissProgress();
                                BasePage.showAlert(OSerDynamicDetail.this, getResources().getString(ResourceIds.error_occured), ResIcons.error);
                            }

                            @Override
                            public void onResponse(String resp) {

                                JSONObject jobjRoot = null;

                                try {
                                    String newresponse = resp.substring(resp.indexOf("{"), (resp.lastIndexOf("}") + 1));
                                    jobjRoot = new JSONObject(newresponse);

                                } catch (JSONException | StringIndexOutOfBoundsException e) {
                                    e.printStackTrace();
                                }

                                if (jobjRoot != null) {
                                    try {
                                        JSONObject jobjMRAPIREQ = jobjRoot.getJSONObject("MRRESP");

                                        if (jobjMRAPIREQ.getInt("STCODE") == 0) {

                                            // The bill details arrive as one object whose keys
                                            // become labels: a key "Bill-No" with value "42"
                                            // becomes the line "Bill No : 42".
                                            JSONObject circleObject = jobjMRAPIREQ.getJSONObject("STMSG");
                                            StringBuilder sb = new StringBuilder();
                                            for (Iterator iter = circleObject.keys(); iter.hasNext(); )
                                            {
                                                String href = (String) iter.next();
                                                String label = circleObject.getString(href);
                                                String label1 = href.replace("-", " ");
                                                sb.append(label1).append(" : ").append(label).append("\n");
                                            }
                                            // A missing BAMT throws here, before the dialog is
                                            // built, and ends in the "Data Parsing Error" alert.
                                            String billdu = jobjMRAPIREQ.getString("BAMT");
                                            EditText amountText = detail_container.findViewWithTag(amountFieldTag);
                                            // The check skips the fill when no view carries
                                            // amountFieldTag.
                                            if (amountText != null) amountText.setText(billdu);

                                            // The details appear in a cancelable info dialog with
                                            // a single OK button.
                                            new AwesomeInfoDialog(OSerDynamicDetail.this)
                                                    .setTitle(ResourceIds.app_name)

                                                    .setMessage(sb.toString())

                                                    .setColoredCircle(ResColors.dialogInfoBackgroundColor)

                                                    .setDialogIconAndColor(ResIcons.ic_dialog_info, ResColors.white)

                                                    .setCancelable(true)

                                                    .setPositiveButtonText(getString(ResourceIds.dialog_ok_button))

                                                    .setPositiveButtonbackgroundColor(ResColors.dialogInfoBackgroundColor)

                                                    .setPositiveButtonTextColor(ResColors.white)


                                                    .setPositiveButtonClick(new Closure() {
                                                        // The OK handler does nothing beyond the dialog's
                                                        // own handling of the click.
                                                        @Override
                                                        public void exec() {
                                                        }
                                                    })
                                                    .show();





                                        } else {

                                            BasePage.showAlert(OSerDynamicDetail.this, jobjMRAPIREQ.getString("STMSG"), ResIcons.error);

                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        BasePage.showAlert(OSerDynamicDetail.this, "Data Parsing Error", ResIcons.error);

                                    }
                                }
                                else
                                    BasePage.showAlert(OSerDynamicDetail.this, "Data Parsing Error", ResIcons.error);
                                // Dismissed after every onResponse path, including the parse-error
                                // alerts.
                                BasePage.dismissProgress();
                            }
                        });
                    }
                }catch (Exception ex)
                {
                    ex.printStackTrace();
                }



            }
        });



    // The payment button validates with the stricter collectBillFields, checks the optional SMS
    // pin, and posts UB_BillPayment.
    submitButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {


                if (!collectBillFields())
                    return;

                if (longitude.isEmpty()&&latitude.isEmpty()&&accuracy.isEmpty())
                {

                    BasePage.showAlert(OSerDynamicDetail.this, "Location detail not found", ResIcons.error);
                    return;
                }
                if (fieldData.isEmpty())
                {
                    BasePage.showAlert(OSerDynamicDetail.this, "Fill all require field", ResIcons.error);
                    return;
                }

                // The pin view exists only when this same setting was on while the field list was
                // built.
                if (UserSession.isSmsPinEnabled())
                {
                    EditText pinEditText = detail_container.findViewWithTag("FIELDPIN");

                    String pin = pinEditText.getText().toString();

                    // The pin is only checked locally through validatePin; it is not put into the
                    // payment request.
                    if (!basePage.validatePin(OSerDynamicDetail.this, pin))
                    {
                        BasePage.showAlert(OSerDynamicDetail.this, BasePage.pinError, ResIcons.error);
                        return;
                    }
                }

                if (!BasePage.isNetworkConnected(OSerDynamicDetail.this)) {
                    BasePage.showAlert(OSerDynamicDetail.this, getResources().getString(ResourceIds.checkinternet), ResIcons.error);

                } else {

                    BasePage.showProgress(OSerDynamicDetail.this);

                    // fieldData is trimmed and then HTML-encoded before it goes into DATA, while
                    // the location strings go in as they are.
                    String reqString = "<MRREQ><REQTYPE>" + "UBBP" + "</REQTYPE><MOBILENO>" + UserSession.getMobileNo().trim() + "</MOBILENO><SMSPWD>" +
                            UserSession.getSmsPwd().trim() + "</SMSPWD><SID>" + serviceId + "</SID><DATA>"
                            + TextUtils.htmlEncode(fieldData.trim()) + "</DATA><LO>" +longitude  +
                            "</LO><LA>" +latitude +  "</LA><GA>" +accuracy+"</GA>"
                            + "</MRREQ>";

                    String reqSoapStr = basePage.buildSoapEnvelope(reqString, "UB_BillPayment");

                    String soapUrl = AppConfig.getBaseUrl() + "service.asmx";
                    ANRequest.PostRequestBuilder request = AndroidNetworking.post(soapUrl);
                    request.setContentType("application/soap+xml");
                    request.addByteBody(reqSoapStr.getBytes());
                    request.setTag((Object) "GetNewsList");

                    request.setPriority(Priority.HIGH);

                    request.build().getAsString(new StringRequestListener() {
                        @Override
                        public void onError(final ANError error) {
                            BasePage.dismissProgress();
                            BasePage.showAlert(OSerDynamicDetail.this, getResources().getString(ResourceIds.error_occured), ResIcons.error);
                        }

                        @Override
                        public void onResponse(String resp) {

                            JSONObject jobjRoot = null;

                            try {
                                String newresponse = resp.substring(resp.indexOf("{"), (resp.lastIndexOf("}") + 1));
                                jobjRoot = new JSONObject(newresponse);

                            } catch (JSONException | StringIndexOutOfBoundsException e) {
                                e.printStackTrace();
                            }

                            if (jobjRoot != null) {
                                try {
                                    JSONObject jobjMRAPIREQ = jobjRoot.getJSONObject("MRRESP");

                                    if (jobjMRAPIREQ.getInt("STCODE") == 0) {

                                        // On success the balance is refreshed, the server message
                                        // is shown, required fields are cleared and the recent
                                        // list is reloaded, so the new payment can appear in it.
                                        refreshBalance();
                                        Toast.makeText(OSerDynamicDetail.this,jobjMRAPIREQ.getString("STMSG"),  Toast.LENGTH_LONG).show();
                                        clearRequiredFields();
                                        loadLastRecharges();


                                    } else {

                                        // A refused payment leaves the form untouched, so the user
                                        // can correct it and try again.
                                        BasePage.showAlert(OSerDynamicDetail.this, jobjMRAPIREQ.getString("STMSG"), ResIcons.error);

                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    BasePage.showAlert(OSerDynamicDetail.this, "Data Parsing Error", ResIcons.error);

                                }
                            }
                            else
                                BasePage.showAlert(OSerDynamicDetail.this, "Data Parsing Error", ResIcons.error);
                            BasePage.dismissProgress();
                        }
                    });
                }
            }catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }
    });



        // Both requests start at once and do not depend on each other; their replies may arrive in
        // either order.
        fetchFieldList();
        loadLastRecharges();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    @Override
    protected void onPause() {
        super.onPause();
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
    /**
     * Static, so it is shared by every instance of this activity and replaced by each successful
     * reply.
     */
    public static ArrayList<LastRechargeItem> lastRechargeList;
    /**
     * Fetches the user's recent recharges (LASTRECH) and shows them as a horizontal list. No
     * network check or progress indicator is used here; failures only show a toast.
     */
    public void loadLastRecharges()
    {
        try
        {
            String reqString = "<MRREQ><REQTYPE>" + "LASTRECH" + "</REQTYPE><MOBILENO>" + UserSession.getMobileNo().trim() + "</MOBILENO><SMSPWD>" +
                    UserSession.getSmsPwd().trim() + "</SMSPWD></MRREQ>";

            String reqSoapStr = basePage.buildSoapEnvelope(reqString, "GetLastRecharge");

            String soapUrl = AppConfig.getBaseUrl() + "service.asmx";
            ANRequest.PostRequestBuilder request = AndroidNetworking.post(soapUrl);
            request.setContentType("application/soap+xml");
            request.addByteBody(reqSoapStr.getBytes());
            request.setTag((Object) "GetLastRecharge");


            request.setPriority(Priority.HIGH);

            request.build().getAsString(new StringRequestListener() {
                @Override
                public void onError(final ANError error) {

                    // The error code is read but not used; only a generic toast is shown.
                    error.getErrorCode();
                    Toast.makeText(OSerDynamicDetail.this, getResources().getString(ResourceIds.error_occured), Toast.LENGTH_LONG).show();
                }

                @Override
                public void onResponse(String resp)
                {
                    // An empty reply is ignored without any message.
                    if(!resp.isEmpty()) {


                        try {
                            // A reply without "{" throws here and ends in the generic error toast
                            // in the catch below.
                            String newresponse = resp.substring(resp.indexOf("{"), (resp.lastIndexOf("}") + 1));

                            rootResponse = new JSONObject(newresponse);
                            Log.d("jsonObject  group2", "" + rootResponse);

                            mrResponse = rootResponse.getJSONObject("MRRESP");

                            // STCODE is compared here as the string "0", where the other handlers
                            // read it with getInt.
                            if (mrResponse.getString("STCODE").equals("0")) {

                                UserSession.setStatusCode(mrResponse.getString("STCODE"));

                                stMsg = mrResponse.get("STMSG");

                                LastRechargeItem rechargeList;

                                if (stMsg instanceof JSONArray)
                                {

                                    JSONArray jsonArrayMsg = mrResponse.getJSONArray("STMSG");
                                     lastRechargeList = new ArrayList<LastRechargeItem>();

                                    // at most five recent recharges are shown
                                    for (int i = 0; i < 5 && i < jsonArrayMsg.length(); i++)
                                    {
                                        JSONObject childJSONObject = jsonArrayMsg.getJSONObject(i);
                                        rechargeList = new LastRechargeItem();

                                        rechargeList.setServiceName(childJSONObject.getString("SERNAME"));
                                        rechargeList.setCustomerNo(childJSONObject.getString("CUSTNO"));
                                        rechargeList.setAmount(childJSONObject.getString("AMT"));
                                        rechargeList.setStatus(childJSONObject.getString("STATUS"));
                                        rechargeList.setServiceType(childJSONObject.getString("SERTYPE"));

                                        lastRechargeList.add(rechargeList);
                                    }


                                } else if (stMsg instanceof JSONObject)
                                {
                                    JSONObject jobject = mrResponse.getJSONObject("STMSG");
                                    rechargeList = new LastRechargeItem();

                                    rechargeList.setServiceName(jobject.getString("SERNAME"));
                                    rechargeList.setCustomerNo(jobject.getString("CUSTNO"));
                                    rechargeList.setAmount(jobject.getString("AMT"));
                                    rechargeList.setStatus(jobject.getString("STATUS"));
                                    rechargeList.setServiceType(jobject.getString("SERTYPE"));

                                    lastRechargeList = new ArrayList<LastRechargeItem>();
                                    lastRechargeList.add(rechargeList);
                                } else
                                {
                                    // When STMSG is neither an array nor an object, its text is
                                    // stored in the session, and lastRechargeList keeps whatever
                                    // it held before.
                                    UserSession.setStatusMessage(mrResponse.getString("STMSG"));
                                }

                                // A new adapter and layout manager are set on every successful
                                // reply, replacing the previous list.
                                LastRechargeAdapter adapter = new LastRechargeAdapter(OSerDynamicDetail.this
                                        , lastRechargeList, layout.lastthreerecharge_custom);
                                recyclerView.setLayoutManager(new LinearLayoutManager(OSerDynamicDetail.this, LinearLayoutManager.HORIZONTAL, false));
                                recyclerView.setAdapter(adapter);



                                BasePage.dismissProgress();
                            } else
                            {

                                // A non-zero STCODE shows the server's message as a toast and
                                // leaves the current list in place.
                                Toast.makeText(OSerDynamicDetail.this, mrResponse.getString("STMSG"), Toast.LENGTH_LONG).show();

                            }
                        } catch (Exception e)
                        {
                            BasePage.dismissProgress();
                            e.printStackTrace();
                            Toast.makeText(OSerDynamicDetail.this, getResources().getString(ResourceIds.error_occured), Toast.LENGTH_LONG).show();
                        }
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Only when connected does this fetch the balance; offline, it does nothing and shows no
     * message. On a result the shared header is refreshed and the balance label here is rewritten
     * from UserSession.
     */
    protected void refreshBalance()
    {
        try
        {
            if (BasePage.isNetworkConnected(this)) {
                new BalanceRequest(OSerDynamicDetail.this, new BalanceListener() {
                    @Override
                    public void onResult(String data)
                    {
                        BasePage.refreshHeader();
                        balanceView.setText(Html.fromHtml("<font color='#FFFFFF'>\u20B9: " + UserSession.getBalance()+"</font>"));
                    }
                }, "", 0.0, 0, "", "", "BALANCE", "DISCOUNT", "FALSE").send("GetBalance");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            e.d.a.a.a(ex);
        }
    }
}
