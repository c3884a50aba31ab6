/*
 * Collects a wallet top-up request and asks the user to confirm it before it is sent. onCreate
 * fills the payment-mode spinner from a local table, or from a server list when that table is
 * empty, and wires up the radio buttons, spinners and buttons. Choosing a payment mode beyond the
 * first two positions, except position 7, shows the bank spinner and fetches banks with a SOAP
 * post; the JSON in the reply fills the shared banks list. Tapping the receipt image offers camera
 * or gallery, and the camera path first gets permission through permissionRequester, whose results
 * come back through a and b. The submit handler checks the input, sets walletType, requestTo and
 * the bank fields, and opens a confirmation dialog.
 */
package com.belletia;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.norvalia.BasePage;
import com.norvalia.HelperLib.AppDatabaseHelper;
import com.norvalia.ImagePickerNew.ImagePicker;
import com.norvalia.data.BankDetail;
import com.norvalia.model.UserSession;
import com.norvalia.listener.ChoiceListener;
import com.norvalia.listener.ListLoadedListener;
import com.norvalia.task.CommonPost;
import com.google.android.material.textfield.TextInputLayout;
import com.belletia.adapter.BankAdapter;
import com.belletia.adapter.SearchableStringAdapter;
import com.belletia.crash.CrashHandler;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;

public class TopupRequest extends BaseActivity implements ChoiceListener, e.i.a.c.a {

    /**
     * Backs the payment-mode spinner. It is filled from the local table in onCreate, and
     * loadPaymentModes replaces it with a new list object.
     */
    private ArrayList<String> paymentModes;
    /**
     * Filled by fetchBankList and cleared when a mode without a bank is selected. The submit
     * handler reads it by the bank spinner's position.
     */
    private ArrayList<BankDetail> banks;
    EditText amountInput, remarksInput, referenceInput;
    private Button submitButton;
    private RadioButton parentRadio;
    RadioButton regularRadio, adminRadio;
    ImageView receiptImage;
    TextView bankLabel;
    Spinner paymentModeSpinner, bankSpinner;
    LinearLayout walletGroup,radioGroup;
    private String paymentMode;
    /**
     * Set by the image-picked callbacks. imageData holds the bitmap encoded at quality 40, and
     * imageExtension is "png" or "jpg" to match the format used.
     */
    String imagePath = "", imageData = "", imageExtension = "";
    TextInputLayout smsPinLayout;
    private EditText smsPinInput;
    /**
     * Reset and filled again on every submit, from the bank chosen in the spinner.
     */
    String bankAccountNo = "";
    AppDatabaseHelper dbHelper;
    Cursor paymentModeCursor = null;
    int bankId = 0;
    private int paymentModeId;
    ImageView backButton;
    String[] permissions;
    /**
     * Passed to the permission builder; onRequestPermissionsResult hands the same code back to
     * permissionRequester.
     */
    private int requestCode = 5000;
    e.i.a.b.b permissionRequester;
    /**
     * Set by the payment-mode selection listener and checked by the submit handler before it
     * accepts an empty bank choice.
     */
    boolean bankRequired;
    /**
     * Both default to 1 and are overwritten on every submit: walletType becomes 1 or 2, and
     * requestTo becomes 1 or 2.
     */
    int walletType = 1;
    int requestTo = 1;


    /**
     * Shows a single-choice list with no item preselected (-1). Tapping an item dismisses the
     * dialog and passes its index to the context. The context is cast to ChoiceListener, so any
     * caller must pass an activity that implements it; otherwise the cast throws when an item is
     * tapped.
     */
    public static void showImageSourceDialog(Context context, CharSequence[] sequences) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setSingleChoiceItems(sequences, -1, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                ((ChoiceListener) context).onChoiceSelected(which);

            }
        });

        AlertDialog alert = builder.create();
        alert.show();
    }


    /**
     * Builds a camera permission request with requestCode and this activity as the result
     * listener, and sets the rationale text. The built object is kept in permissionRequester
     * because onRequestPermissionsResult forwards every result to it, so this method must run
     * before any result arrives.
     */
    private void requestPermissions(String[] strings) {

        e.i.a.b.b.e_2 request = e.i.a.b.b.b()
                .a(this)
                .a(requestCode) // unique request code to identify the permission request that was asked
                .a(this) // to listen for permission request result
                .a(e.i.a.a.a.CAMERA); // request for camera permission

        request.a("Permissions are required for app to work properly");
        permissionRequester = request.a();
        permissionRequester.a();
    }

    /**
     * Posts a GetBankList request and, when STCODE is 0, fills banks and sets a new BankAdapter on
     * the bank spinner. The progress dialog is shown only after the network check passes, so the
     * early return leaves no dialog open. Every reply path and the error path dismiss it.
     */
    private void fetchBankList(int walletType)
    {
        try {
            if (!BasePage.isNetworkConnected(this)) {
                BasePage.showAlert(TopupRequest.this, getResources().getString(R.string.checkinternet), R.drawable.error);
                return;
            }
            BasePage.showProgress(this);
            String sXml;

            // With walletType 0 the TYPE element is left out. Any other value is sent as TYPE; the
            // spinner listener sends 3 when admin is checked and 2 otherwise.
            if(walletType == 0) {
                sXml = "<MRREQ><REQTYPE>GBL</REQTYPE><MOBILENO>" + UserSession.getMobileNo().trim() + "</MOBILENO><SMSPWD>" + UserSession.getSmsPwd().trim() + "</SMSPWD></MRREQ>";
            }else {
                sXml = "<MRREQ><REQTYPE>GBL</REQTYPE><MOBILENO>" + UserSession.getMobileNo().trim() + "</MOBILENO><SMSPWD>" + UserSession.getSmsPwd().trim() + "</SMSPWD><TYPE>" + walletType+ "</TYPE></MRREQ>";
            }
            // The request XML and the operation name are handed to buildSoapEnvelope, and the
            // result is posted as the raw byte body.
            String soapEnvelope = buildSoapEnvelope(sXml, "GetBankList");
            String sURL = "https://api.walletservice.example/mRechargeWSA/Service.asmx";
            ANRequest.PostRequestBuilder request = AndroidNetworking.post(sURL);
            request.setContentType("application/soap+xml");
            request.addByteBody(soapEnvelope.getBytes());
            request.setPriority(Priority.HIGH);
            request.setTag((Object) "GetBankList");
            request.build().getAsString(new StringRequestListener() {
                @Override
                public void onError(ANError anError) {
                    BasePage.showAlert(TopupRequest.this, getResources().getString(R.string.common_error), R.drawable.error);
                    BasePage.dismissProgress();
                }

                @Override
                public void onResponse(String result) {
                    JSONObject jsonObj_WalletStatus = null;
                    try {
                        // Takes the text from the first '{' to the last '}' inclusive, so JSON
                        // wrapped in SOAP XML is cut out of the envelope. If the reply has no '{',
                        // indexOf gives -1, substring throws, and the catch shows the common
                        // error.
                        String responseString = result.substring(result.indexOf("{"), result.lastIndexOf("}") + 1);
                        jsonObj_WalletStatus = new JSONObject(responseString);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                        BasePage.dismissProgress();
                        BasePage.showAlert(TopupRequest.this, getResources().getString(R.string.common_error), R.drawable.error);
                    }
                    if (jsonObj_WalletStatus != null) {
                        try {
                            JSONObject mrresp = jsonObj_WalletStatus.getJSONObject("MRRESP");
                            int statuscode = mrresp.getInt("STCODE");
                            // The progress dialog is dismissed once MRRESP and STCODE have been
                            // read, or in a catch when the reply cannot be read.
                            BasePage.dismissProgress();

                            // On success STMSG holds the bank records. On any other code STMSG is
                            // read as a plain message string and shown as an error.
                            if (statuscode == 0) {
                                // Clearing first stops repeated fetches, one per mode selection,
                                // from piling up duplicate banks.
                                banks.clear();
                                // STMSG arrives as a JSONArray when there are several banks and as
                                // a single JSONObject when there is one, so both shapes are turned
                                // into BankDetail items the same way.
                                if (mrresp.get("STMSG") instanceof JSONArray) {
                                    JSONArray ja_data = mrresp.getJSONArray("STMSG");
                                    int length = ja_data.length();

                                    for (int i = 0; i < length; i++) {
                                        JSONObject jsonObj = ja_data.getJSONObject(i);
                                        BankDetail objBank = new BankDetail();
                                        objBank.setBankId(jsonObj.getString("BANKID"));
                                        objBank.setBankName(jsonObj.getString("BANKNAME"));
                                        objBank.setAccountNo(jsonObj.getString("ACNO"));
                                        banks.add(objBank);
                                    }
                                } else {
                                    JSONObject jsonObj = mrresp.getJSONObject("STMSG");
                                    BankDetail objBank = new BankDetail();
                                    objBank.setBankId(jsonObj.getString("BANKID"));
                                    objBank.setBankName(jsonObj.getString("BANKNAME"));
                                    objBank.setAccountNo(jsonObj.getString("ACNO"));
                                    banks.add(objBank);
                                }
                                // The spinner adapter is replaced only when at least one bank was
                                // read.
                                if (banks != null && banks.size() > 0) {
                                    BankAdapter bankAdapter = new BankAdapter(TopupRequest.this, R.layout.listview_raw, banks);
                                    bankSpinner.setAdapter(bankAdapter);

                                }
                            }else {
                                BasePage.showAlert(TopupRequest.this, mrresp.getString("STMSG"), R.drawable.error);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            BasePage.dismissProgress();
                            BasePage.showAlert(TopupRequest.this, getResources().getString(R.string.common_error), R.drawable.error);
                        }
                    }
                }
            });

        }catch (Exception ex){ex.printStackTrace();}

    }

    /**
     * Used only when the local payment-mode table has no rows. CommonPost fetches GetPaymentMode
     * with "ID" and "NAME" as field names, and the listener swaps in the received list and sets a
     * fresh adapter over it. This replaces the adapter onCreate built over the empty list.
     */
    void loadPaymentModes()
    {
        try {
            CommonPost objCommonPost = new CommonPost(this, new ListLoadedListener() {
                @Override
                public void onListLoaded(ArrayList<String> list) {
                    paymentModes = list;
                    SearchableStringAdapter adapter = new SearchableStringAdapter(TopupRequest.this, R.layout.listview_raw, R.id.desc, paymentModes);
                    paymentModeSpinner.setAdapter(adapter);
                }
            }, "ID", "NAME", true);
            objCommonPost.fetch("GetPaymentMode");
        }catch (Exception ex)
        {
            ex.printStackTrace();
            // The crash handler is installed as the default uncaught-exception handler only when
            // setting up the fetch throws.
            Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(TopupRequest.this));
        }
    }

    /**
     * The deniedPermissions callback does nothing, so a refused camera permission just leaves the
     * screen as it was, with no picker opened.
     */
    @Override
    public void a(int requestCode, ArrayList<String> deniedPermissions) {

    }

    /**
     * which is the index tapped in showImageSourceDialog: 0 ("CAMERA") takes the camera path, and
     * any other index opens the picker built with 0.
     */
    @Override
    public void onChoiceSelected(int which) {
        try {
            //Camera
            if (which == 0) {
                try {
                    permissions = new String[]{Manifest.permission.CAMERA};
                    // Without camera permission only the request is sent; the picker opens later
                    // from b, once the grant comes back.
                    if (!BasePage.hasPermissions(this, permissions)) {
                        requestPermissions(permissions);
                    }
                    else {
                        try {
                            ImagePicker d = new ImagePicker(this, 1);
                            d.setOnImagePickedListener(new ImagePicker.OnImagePickedListener() {
                                @Override
                                public void onImagePicked(Uri uri) {
                                    // imagePath is updated for every picked file, before the type
                                    // check, so a rejected file still changes it while imageData
                                    // keeps the earlier image.
                                    imagePath = getFileName(uri, TopupRequest.this);
                                    // The type is judged by substring on the URI text. For
                                    // example, ".../receipt.jpeg" passes because it contains
                                    // ".jpeg", then fails the ".png" test and is encoded as JPEG
                                    // with extension "jpg".
                                    if (uri.toString().contains(".jpg") || uri.toString().contains(".jpeg") || uri.toString().contains(".png")) {
                                        receiptImage.setImageURI(uri);

                                        Bitmap bm = BasePage.loadBitmapFromUri(TopupRequest.this, uri);
                                        if (uri.toString().contains(".png")) {
                                            imageExtension = "png";
                                            imageData = BasePage.encodeBitmap(bm, Bitmap.CompressFormat.PNG, 40);
                                        } else {
                                            imageExtension = "jpg";
                                            imageData = BasePage.encodeBitmap(bm, Bitmap.CompressFormat.JPEG, 40);
                                        }
                                    } else {
                                        BasePage.showAlert(TopupRequest.this, "Support Only Image Formats(JPG,PNG)", R.drawable.error);
                                    }
                                }
                            });
                            d.setFileName("Topuprecip");
                            d.setFolderName("AppKYCFolder");
                            d.setThemeColor(-16711681);
                            d.setOnCancelListener(new ImagePicker.OnCancelListener() {
                                @Override
                                public void onCancel() {
                                }
                            });
                            d.show();
                        }catch (Exception ex){
                            ex.printStackTrace();
                            e.d.a.a.a(ex);
                            BasePage.showAlert(TopupRequest.this, getResources().getString(R.string.error_occured), R.drawable.error);
                        }

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    // The same callback, file name and folder setup as the camera branch, but the
                    // picker is built with 0.
                    ImagePicker d = new ImagePicker(this, 0);

                    d.setOnImagePickedListener(new ImagePicker.OnImagePickedListener() {
                        @Override
                        public void onImagePicked(Uri uri) {
                            imagePath = getFileName(uri, TopupRequest.this);
                            if (uri.toString().contains(".jpg") || uri.toString().contains(".jpeg") || uri.toString().contains(".png")) {
                                receiptImage.setImageURI(uri);
                                Bitmap bm = BasePage.loadBitmapFromUri(TopupRequest.this, uri);

                                if (uri.toString().contains(".png")) {
                                    imageExtension = "png";
                                    imageData = BasePage.encodeBitmap(bm, Bitmap.CompressFormat.PNG, 40);
                                } else {
                                    imageExtension = "jpg";
                                    imageData = BasePage.encodeBitmap(bm, Bitmap.CompressFormat.JPEG, 40);
                                }
                            } else {
                                BasePage.showAlert(TopupRequest.this, "Support Only Image Formats(JPG,PNG)", R.drawable.error);

                            }
                        }
                    });
                    d.setFileName("Topuprecip");
                    d.setFolderName("AppKYCFolder");
                    d.setThemeColor(-16711681);

                    d.setOnCancelListener(new ImagePicker.OnCancelListener() {
                        @Override
                        public void onCancel() {
                        }
                    });
                    d.show();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    e.d.a.a.a(ex);
                    BasePage.showAlert(TopupRequest.this, getResources().getString(R.string.error_occured), R.drawable.error);
                }
            }

        }catch (Exception ex)
        {
            ex.printStackTrace();

        }
    }

    /**
     * The grantedPermissions callback opens the camera picker only when every permission asked for
     * in onChoiceSelected was granted. That is checked by comparing counts; with the single CAMERA
     * permission, one grant is needed.
     */
    @Override
    public void b(int requestCode, ArrayList<String> grantedPermissions) {

        if (permissions.length == grantedPermissions.size()) {

            try {
                ImagePicker d = new ImagePicker(this, 1);
                d.setOnImagePickedListener(new ImagePicker.OnImagePickedListener() {
                    @Override
                    public void onImagePicked(Uri uri) {
                        imagePath = getFileName(uri,TopupRequest.this);
                        if(uri.toString().contains(".jpg") || uri.toString().contains(".jpeg") || uri.toString().contains(".png"))
                        {
                            receiptImage.setImageURI(uri);
                            Bitmap bm = BasePage.loadBitmapFromUri(TopupRequest.this, uri);

                            if(uri.toString().contains(".png"))
                            {
                                imageExtension="png";
                                imageData = BasePage.encodeBitmap(bm,Bitmap.CompressFormat.PNG,40);
                            }
                            else {
                                imageExtension="jpg";
                                imageData = BasePage.encodeBitmap(bm,Bitmap.CompressFormat.JPEG,40);
                            }
                        }
                        else {
                            BasePage.showAlert(TopupRequest.this, "Support Only Image Formats(JPG,PNG)", R.drawable.error);

                        }
                    }
                });
                d.setFileName("Topuprecip");
                d.setFolderName("AppKYCFolder");
                d.setThemeColor(-16711681);
                d.setOnCancelListener(new ImagePicker.OnCancelListener() {
                    @Override
                    public void onCancel() {
                    }
                });

                d.show();

            } catch (Exception ex) {
                ex.printStackTrace();
                e.d.a.a.a(ex);
                BasePage.showAlert(this, getResources().getString(R.string.error_occured), R.drawable.error);
            }

        }
    }
    /**
     * Every permission result is forwarded to permissionRequester, which is set only in
     * requestPermissions.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        permissionRequester.a(requestCode, permissions, grantResults);
    }

    /**
     * Binds the views, loads payment modes, sets which wallet and recipient radios are visible and
     * checked, and attaches the selection, image and submit listeners.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.topup_request);
        showError(getResources().getString(R.string.topuprequest));//dynamically replace title
        setupToolbar();

        backButton = (ImageView) findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed(); // finishes activity when back button is pressed
            }
        });

        dbHelper = new AppDatabaseHelper(TopupRequest.this);
        // The cursor over the locally stored payment modes decides below whether the server list
        // is needed.
        paymentModeCursor = dbHelper.queryAllRows(AppDatabaseHelper.paymentModeTable);
        paymentModes = new ArrayList<>();
        banks = new ArrayList<>();
        bankLabel = (TextView)findViewById(R.id.banklable);
        paymentModeSpinner = (Spinner) findViewById(R.id.paymentOption);
        bankSpinner = (Spinner)findViewById(R.id.bankOption);
        amountInput = (EditText) findViewById(R.id.et_amount);
        radioGroup = (LinearLayout) findViewById(R.id.radioGroup);
        remarksInput = (EditText) findViewById(R.id.et_remarks);
        referenceInput = (EditText) findViewById(R.id.et_reference);
        submitButton = (Button) findViewById(R.id.btnSubmit);
        parentRadio = (RadioButton) findViewById(R.id.rd_parent);
        regularRadio = (RadioButton) findViewById(R.id.rd_regular);
        LinearLayout linearlayoutKyc = (LinearLayout)findViewById(R.id.upload_layout);
        adminRadio = (RadioButton) findViewById(R.id.rd_admin);
        walletGroup = (LinearLayout)findViewById(R.id.walletGroup);
        receiptImage = (ImageView)findViewById(R.id.receipt_image);
        smsPinLayout = (TextInputLayout) findViewById(R.id.TIL_Smspin);
        smsPinInput = (EditText)findViewById(R.id.et_smspin);


        // Each row adds its PaymentMode name to the spinner list and maps the name to its ID in
        // BasePage.stateIdMap. The map is replaced first, so only this table's rows are in it. If
        // two rows share a name, both stay in the list but the map keeps the later ID.
        if(paymentModeCursor != null && paymentModeCursor.getCount()>0)
        {
            BasePage.stateIdMap = new HashMap<>();
            paymentModeCursor.moveToFirst();
            do {
                paymentModeId = paymentModeCursor.getInt(paymentModeCursor.getColumnIndex("ID"));
                paymentMode = paymentModeCursor.getString(paymentModeCursor.getColumnIndex("PaymentMode"));
                paymentModes.add(paymentMode);
                BasePage.stateIdMap.put(paymentMode, paymentModeId);
            }while (paymentModeCursor.moveToNext());
        }
        else
        {
            loadPaymentModes();
        }

        // The SMS PIN field is shown only when the session has PIN entry enabled; the same flag
        // decides whether submit checks the PIN.
        if(UserSession.isSmsPinEnabled())
        {
            smsPinLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            smsPinLayout.setVisibility(View.GONE);
        }

        // Switching the recipient resets the payment mode to position 0. Through the selection
        // listener this hides the bank picker and clears banks, so the bank list is fetched again
        // for the new recipient when a mode is chosen.
        adminRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                paymentModeSpinner.setSelection(0);
            }
        });
        parentRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                paymentModeSpinner.setSelection(0);
            }
        });
        // This adapter wraps the list filled from the cursor. The listener in loadPaymentModes
        // sets its own adapter over the list it receives.
        SearchableStringAdapter adapter = new SearchableStringAdapter(this, R.layout.listview_raw, R.id.desc, paymentModes);
        paymentModeSpinner.setAdapter(adapter);
        // The wallet-type choice is shown only when the session reports exactly two wallets.
        if(UserSession.getWalletCount() == 2){
            walletGroup.setVisibility(View.VISIBLE);
        }else {
            walletGroup.setVisibility(View.GONE);
        }
        // adminRadio is shown and checked in both branches. parentRadio is shown only for member
        // types "2" and "3".
        if(!(UserSession.getMemberType().equals("2")) && !(UserSession.getMemberType().equals("3"))) {
            adminRadio.setVisibility(View.VISIBLE);
            adminRadio.setChecked(true);
            parentRadio.setVisibility(View.GONE);
        }
        else {
           adminRadio.setVisibility(View.VISIBLE);
           parentRadio.setVisibility(View.VISIBLE);
           adminRadio.setChecked(true);
        }

        // Above hierarchy level 1 the whole recipient group is hidden and the parent radio is
        // checked.
        if(UserSession.getHierarchyLevel() >1)
        {
            radioGroup.setVisibility(View.GONE);
            parentRadio.setChecked(true);
        }
        paymentModeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 7 is handled before the "greater than 1" test; without this branch it
                // would fall into that test and fetch banks. Positions 0 and 1 take the final
                // branch, which also hides the bank picker and clears banks.
                if(i == 7)
                {
                    bankRequired = false;
                    bankSpinner.setVisibility(View.GONE);
                    bankLabel.setVisibility(View.GONE);
                    banks.clear();
                }
               else if(i > 1) {

                    bankRequired = true;
                    bankSpinner.setVisibility(View.VISIBLE);
                    bankLabel.setVisibility(View.VISIBLE);
                    // For example, selecting position 3 with admin checked calls fetchBankList(3),
                    // which sends TYPE 3.
                    if(adminRadio.isChecked()){
                        fetchBankList(3);
                    }else {
                        fetchBankList(2);
                    }
                } else {
                    bankRequired = false;
                    bankSpinner.setVisibility(View.GONE);
                    bankLabel.setVisibility(View.GONE);
                    banks.clear();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // The two labels give indexes 0 and 1, which onChoiceSelected receives as which.
        receiptImage.setOnClickListener(v -> {
            CharSequence[] sequences = {"CAMERA", "Image"};
            showImageSourceDialog(this,sequences);
        });
        // Checks run in order (payment mode, bank, amount, PIN, network) and stop at the first
        // failure with an alert. Then the request values are set in fields and a confirmation
        // dialog shows them.
        submitButton.setOnClickListener(v -> {

            String sType, sRequest, sMsg;
            // Position 0 of the payment-mode spinner counts as no selection.
            if(paymentModeSpinner.getSelectedItemPosition() == 0)
            {
                BasePage.showAlert(this, "Select Payment Mode", R.drawable.error);
                return;
            }
            else if(bankRequired && bankSpinner.getSelectedItemPosition() == 0){

                // Only checked when the selected mode set bankRequired, and a bank spinner at
                // position 0 counts as no bank picked.
                BasePage.showAlert(this, "Select Bank", R.drawable.error);
                return;
            } else if(amountInput.getText().toString().length()== 0)
            {
                BasePage.showAlert(this, "Enter Amount", R.drawable.error);
                return;
            }

            else if(UserSession.isSmsPinEnabled() && !validatePin(TopupRequest.this,smsPinInput.getText().toString()))
            {
                BasePage.showAlert(this, BasePage.pinError, R.drawable.error);
                smsPinInput.requestFocus();
                return;
            }
            if (!BasePage.isNetworkConnected(this)) {
                BasePage.showAlert(this, getResources().getString(R.string.checkinternet), R.drawable.error);
                return;
            }
           // Any state other than regular checked gives wallet type 2 ("DMR").
           if(regularRadio.isChecked())
           {
               walletType =1;
               sType = "Regular";
           }
           else {
               walletType =2;
               sType = "DMR";
           }

           // Any state other than parent checked gives requestTo 2 ("Admin").
           if(parentRadio.isChecked())
           {
              requestTo = 1;
              sRequest = "Parent";

           }else
           {
               requestTo = 2;
               sRequest = "Admin";
           }
           String banknme = "";
           // Bank details are read from the same list that backs the bank spinner, so the
           // positions match. A request with no bank picked carries none.
           bankId = 0;
           bankAccountNo = "";
           // For example, with three banks loaded and the spinner at position 2, the bank at index
           // 2 is read. At position 0, or with banks cleared, the fields stay 0 and "".
           if(bankSpinner.getSelectedItemPosition() > 0 && bankSpinner.getSelectedItemPosition() < banks.size()) {
               bankId = Integer.parseInt(banks.get(bankSpinner.getSelectedItemPosition()).getBankId());
               bankAccountNo = banks.get(bankSpinner.getSelectedItemPosition()).getAccountNo();
               banknme = banks.get(bankSpinner.getSelectedItemPosition()).getBankName();
           }
           String reference = referenceInput.getText().toString(), remarks = remarksInput.getText().toString();

            // The bank lines are added for every mode position above 1. Position 7 is included,
            // and there banks was cleared, so Bank No and Bank Name appear empty.
            if(paymentModeSpinner.getSelectedItemPosition() > 1){
                sMsg = "Are you sure you want to send topup request?" + " \n" + "Wallet Type" + " : " + sType + "\n"+ "Request To" + " : " + sRequest + "\n" +
                        "Topup Amount :" + amountInput.getText().toString() + "\n" + "Bank No" + " : " + bankAccountNo + "\n" +"Bank Name" + " : " + banknme +
                        "\n"  + "Reference No" + " : " + reference +"\n" + "Remarks" + " : " + remarks;
            }else
            {
                sMsg = "Are you sure you want to send topup request?" + " \n" + "Wallet Type" + " : " + sType + "\n"+ "Request To" + " : " + sRequest + "\n" +
                        "Topup Amount :" + amountInput.getText().toString() +
                        "\n"  + "Reference No" + " : " + reference +"\n" + "Remarks" + " : " + remarks;
            }
            // The dialog cannot be dismissed by tapping outside it, so the user has to press
            // Confirm or Cancel. Both listeners receive this activity, whose fields now hold the
            // values for the request.
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
            builder.setIcon(R.drawable.confirmation);
            builder.setTitle(R.string.app_name);
            builder.setMessage(sMsg);
            builder.setPositiveButton("Confirm", new TopupSubmitListener(this));
            builder.setNegativeButton("Cancel", new TopupCancelListener(this));
            builder.setCancelable(false);
            builder.show();
        });
    }
}
