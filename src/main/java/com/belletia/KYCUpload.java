/*
 * Runs a screen that collects identity-document numbers and up to eight document images for a
 * member, then sends them all in one SOAP request. Tapping an image preview stores a document tag
 * in the static documentType and opens a Camera/Image choice. onChoiceSelected then opens an
 * ImagePicker, first starting a camera-permission request if the permission is missing; b opens
 * the same camera pickers when its list has as many entries as were requested. Each picker
 * listener keeps only URIs whose text names a JPG, JPEG or PNG file, shows that image and fills
 * the matching pair of data and format fields. The submit button checks those fields and the typed
 * numbers and calls uploadKyc, which posts the request and clears every stored value when the
 * server returns a success code.
 */
package com.belletia;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.norvalia.AppLimits;
import com.norvalia.BasePage;
import com.norvalia.ImagePickerNew.ImagePicker;
import com.norvalia.MrRequestBuilder;
import com.norvalia.model.FirmItem;
import com.norvalia.model.UserSession;
import com.norvalia.listener.ChoiceListener;
import com.google.android.material.textfield.TextInputEditText;
import com.belletia.adapter.FirmArrayAdapter;
import com.belletia.crash.CrashHandler;

import java.util.ArrayList;

import org.json.JSONObject;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;

/**
 * Besides being a screen, the activity listens to the choice dialog through
 * ChoiceListener.onChoiceSelected and implements the two callbacks b and a of its other interface;
 * only b does any work.
 */
public class KYCUpload extends BaseActivity implements e.i.a.c.a, ChoiceListener {
    // Define the image data and format strings
    private String panCardImageData = "";
    /**
     * Each ...ImageData field holds the encoded image for one document, and an empty string means
     * no image has been picked yet. The submit checks and the reset after a successful upload both
     * depend on that rule.
     */
    private String aadharCardImageData = "";
    private String drivingLicenseImageData = "";
    private String electionCardImageData = "";
    private String gstCertificateImageData = "";
    private String aadharBackImageData = "";
    private String shopImageData = "";
    private String memberPhotoImageData = "";
    /**
     * Each ...ImageFormat field belongs to the data field of the same document and is set in the
     * same step, to either "png" or "jpg"; a .jpeg file is also stored as "jpg".
     */
    private String panCardImageFormat = "";
    private String aadharCardImageFormat = "";
    private String drivingLicenseImageFormat = "";
    private String electionCardImageFormat = "";
    private String gstCertificateImageFormat = "";
    private String aadharBackImageFormat = "";
    private String shopImageFormat = "";
    private String memberPhotoImageFormat = "";
    /**
     * Runs the field checks on click and starts the upload only when every check passes.
     */
    private Button submitButton;
    /**
     * Set to the single camera permission in onChoiceSelected before any request is started; b
     * compares its length with the size of the list it receives, so it has to be set before b can
     * run.
     */
    String[] permissions;
    private ImageView drivingLicenseImage;

    /**
     * Previews act both as displays and as tap targets: each click handler records which document
     * it stands for before the picker choice is made, and a successful upload puts the gallery
     * placeholder back into all of them.
     */
    private ImageView pancardImage;
    private ImageView aadharCardImage;
    private ImageView electionCardImage;
    private ImageView gstCertificateImage;
    private ImageView aadharBackImage;
    private ImageView shopImage;
    private ImageView memberPhotoImage;

    /**
     * Typed document numbers; they are read as plain text on submit and emptied after a successful
     * upload.
     */
    private TextInputEditText panNumberInput;
    private TextInputEditText aadharNumberInput;
    private TextInputEditText drivingNumberInput;
    private TextInputEditText electionNumberInput;
    private TextInputEditText gstNumberInput;
    /**
     * When checked, the upload targets the signed-in user. Its listener is attached only when the
     * member list was loaded.
     */
    private RadioButton selfRadioButton;

    /**
     * Search box for choosing another member; its adapter and item listener are set only when
     * members is not null.
     */
    private AutoCompleteTextView memberAutoComplete;
    private LinearLayout memberLayout;
    /**
     * Stays null unless the member section is shown and loadFirms returns a list; with null the
     * autocomplete gets no adapter and the radio button gets no listener.
     */
    private ArrayList<FirmItem> members = null;
    private FirmArrayAdapter memberAdapter;
    /**
     * Member code sent as the member id of the upload. It starts as the signed-in user's id in
     * onCreate, becomes "" when the radio is unchecked, and takes the code of a suggestion when
     * one is picked.
     */
    private String selectedMemberId = "";

    /**
     * Static, so one value is shared by every instance of this activity in the process. The
     * preview click handlers write it and onChoiceSelected and b read it to choose which preview
     * and fields a picked image fills; a value with no case label, such as the initial "", makes
     * those switches do nothing.
     */
    private static String documentType = "";
    /**
     * Assigned only in requestCameraPermission; onRequestPermissionsResult forwards the system's
     * results to it.
     */
    e.i.a.b.b permissionHelper;

    /**
     * Shows an alert and stops if there is no network; otherwise it shows progress, builds the
     * request and posts it asynchronously, so it returns before any reply comes. The five numbers
     * come from the submit handler, while the images, formats and member id are read straight from
     * the fields.
     */
    private void uploadKyc(String panNumber, String aadhaarNumber, String electionNumber,String gstNumber,String drivingNumber) {
        try {
            if (!BasePage.isNetworkConnected(this)) {
                BasePage.showAlert(this, getResources().getString(R.string.checkinternet), R.drawable.error);
            } else {
                // Progress is shown before the request is built, so it covers both building the
                // request and waiting for the reply.
                BasePage.showProgress(this);
                // Every stored image and format is passed, including empty strings for documents
                // that have no image; the "MKU" code and the member id come first.
                String XMLString = MrRequestBuilder.buildKycDocumentRequest("MKU", selectedMemberId, panNumber, panCardImageData, panCardImageFormat, aadhaarNumber, aadharCardImageData, aadharBackImageData, aadharBackImageFormat, aadharCardImageFormat, drivingNumber, drivingLicenseImageData, drivingLicenseImageFormat, electionNumber, electionCardImageData, electionCardImageFormat, gstNumber, gstCertificateImageData, gstCertificateImageFormat, shopImageData, shopImageFormat, memberPhotoImageData, memberPhotoImageFormat);
                BasePage basePage = new BasePage();
                // The XML is wrapped in a SOAP envelope for the MemberKYCUpload operation, the
                // same name that is used as the request tag below.
                String soapMsge = basePage.buildSoapEnvelope(XMLString, "MemberKYCUpload");
                // The envelope is posted as a raw byte body with the SOAP 1.2 content type, not as
                // form fields.
                ANRequest.PostRequestBuilder requestBuilder = AndroidNetworking.post("https://www.service-host.example/mRechargeWSA/Service.asmx");
                requestBuilder.setContentType("application/soap+xml");
                // getBytes with no argument encodes the envelope in the platform's default
                // charset.
                requestBuilder.addByteBody(soapMsge.getBytes());
                // The tag names this request inside the networking library, so it can be found by
                // name later.
                requestBuilder.setTag((Object) "MemberKYCUpload");
                requestBuilder.setPriority(Priority.HIGH);
                // getAsString hands the whole reply body as text to exactly one of the two
                // callbacks below.
                requestBuilder.build().getAsString(new StringRequestListener() {
                    @Override
                    public void onError(ANError anError) {
                        BasePage.dismissProgress();
                        // The error code and body are logged only when the code is non-zero; the
                        // detail line is logged in every case, and the user always gets the
                        // generic error text.
                        if (anError.getErrorCode() != 0) {
                            Log.d("KYCUploadLog", "onError errorCode : " + anError.getErrorCode());
                            Log.d("KYCUploadLog", "onError errorBody : " + anError.getErrorBody());
                        }
                        Log.d("KYCUploadLog", "onError errorDetail : " + anError.getErrorDetail());
                        BasePage.showAlert(KYCUpload.this, getResources().getString(R.string.error_occured), R.drawable.error);
                    }

                    @Override
                    public void onResponse(String response) {
                        // An empty reply skips parsing and goes straight to the generic error
                        // alert.
                        if (!response.isEmpty()) {
                            BasePage.dismissProgress();
                            try {
                                // The JSON is cut out of the SOAP reply, from the first "{" to the
                                // last "}". For example, a body of <r>{"MRRESP":{"STCODE":0}}</r>
                                // gives {"MRRESP":{"STCODE":0}}. If the reply has no braces at
                                // all, indexOf returns -1, substring throws, and the catch below
                                // shows the generic error.
                                int f = response.indexOf("{");
                                int ll = response.lastIndexOf("}");
                                response = response.substring(f, ll + 1);
                                JSONObject json = new JSONObject(response);
                                Log.d("KYCUploadLog", "" + json);
                                // The status has to be an object under MRRESP with an integer
                                // STCODE and a string STMSG; a missing key throws and ends in the
                                // generic error alert.
                                JSONObject jObj = json.getJSONObject("MRRESP");
                                int STcode = jObj.getInt("STCODE");
                                // Only STCODE 0 counts as success. Any other value shows the
                                // server's STMSG with the error icon and leaves every entered
                                // number and image in place.
                                if (STcode == 0) {
                                    BasePage.showAlert(KYCUpload.this, jObj.getString("STMSG"), R.drawable.success);
                                    // The two-argument getDrawable with a null theme exists only
                                    // from Lollipop on, so older devices use the one-argument
                                    // form; both branches put the same gallery placeholder into
                                    // all eight previews.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                        pancardImage.setImageDrawable(getResources().getDrawable(android.R.drawable.ic_menu_gallery, null));
                                        aadharCardImage.setImageDrawable(getResources().getDrawable(android.R.drawable.ic_menu_gallery, null));
                                        aadharBackImage.setImageDrawable(getResources().getDrawable(android.R.drawable.ic_menu_gallery, null));
                                        drivingLicenseImage.setImageDrawable(getResources().getDrawable(android.R.drawable.ic_menu_gallery, null));
                                        electionCardImage.setImageDrawable(getResources().getDrawable(android.R.drawable.ic_menu_gallery, null));
                                        gstCertificateImage.setImageDrawable(getResources().getDrawable(android.R.drawable.ic_menu_gallery, null));
                                        shopImage.setImageDrawable(getResources().getDrawable(android.R.drawable.ic_menu_gallery, null));
                                        memberPhotoImage.setImageDrawable(getResources().getDrawable(android.R.drawable.ic_menu_gallery, null));
                                    } else {
                                        pancardImage.setImageDrawable(getResources().getDrawable(android.R.drawable.ic_menu_gallery));
                                        aadharCardImage.setImageDrawable(getResources().getDrawable(android.R.drawable.ic_menu_gallery));
                                        aadharBackImage.setImageDrawable(getResources().getDrawable(android.R.drawable.ic_menu_gallery));
                                        drivingLicenseImage.setImageDrawable(getResources().getDrawable(android.R.drawable.ic_menu_gallery));
                                        electionCardImage.setImageDrawable(getResources().getDrawable(android.R.drawable.ic_menu_gallery));
                                        gstCertificateImage.setImageDrawable(getResources().getDrawable(android.R.drawable.ic_menu_gallery));
                                        shopImage.setImageDrawable(getResources().getDrawable(android.R.drawable.ic_menu_gallery));
                                        memberPhotoImage.setImageDrawable(getResources().getDrawable(android.R.drawable.ic_menu_gallery));
                                    }
                                    // The number fields, the image previews and the stored image
                                    // data and formats are cleared.
                                    panCardImageData = aadharCardImageData = aadharBackImageData = drivingLicenseImageData = electionCardImageData = gstCertificateImageData = shopImageData = memberPhotoImageData = "";
                                    panCardImageFormat = aadharCardImageFormat = aadharBackImageFormat = drivingLicenseImageFormat = electionCardImageFormat = gstCertificateImageFormat = shopImageFormat = memberPhotoImageFormat = "";
                                    panNumberInput.setText("");
                                    aadharNumberInput.setText("");
                                    drivingNumberInput.setText("");
                                    electionNumberInput.setText("");
                                    gstNumberInput.setText("");
                                } else {
                                    BasePage.showAlert(KYCUpload.this, jObj.getString("STMSG"), R.drawable.error);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                BasePage.showAlert(KYCUpload.this, getResources().getString(R.string.error_occured), R.drawable.error);
                            }
                        } else {
                            BasePage.showAlert(KYCUpload.this, getResources().getString(R.string.error_occured), R.drawable.error);
                        }
                    }
                });
            }
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Value passed to the permission request builder in requestCameraPermission.
     */
    private int permissionTimeout = 5000;
    /**
     * Builds the permission request from this activity, the timeout and the camera entry, attaches
     * the text, then builds and starts it. The built object is kept in permissionHelper because
     * onRequestPermissionsResult forwards the results to it.
     */
    private void requestCameraPermission(String[] permission) {
        e.i.a.b.b.e_2 request = e.i.a.b.b.b().a(this).a(permissionTimeout).a(this).a(e.i.a.a.a.CAMERA);
        request.a("Permissions are required for app to work properly");
        permissionHelper = request.a();
        permissionHelper.a();
    }
    /**
     * Binds all views, decides whether the member picker is offered, and wires every click
     * handler. No image or number is restored here, so a new instance starts with all fields
     * empty, while documentType keeps its static value.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_kycupload);
        setupToolbar();
        showError(getResources().getString(R.string.kyc_upload));
        ImageView back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar back icon goes through onBackPressed, so it and the system back key
                // both return to HomePage the same way.
                onBackPressed();
            }
        });
        panNumberInput = findViewById(R.id.proof_pancard_no);
        aadharNumberInput = findViewById(R.id.proof_aadhaarcard_no);
        drivingNumberInput = findViewById(R.id.proof_driving_no);
        electionNumberInput = findViewById(R.id.proof_election_no);
        gstNumberInput = findViewById(R.id.proof_gst_no);
        aadharBackImage = findViewById(R.id.proof_aadhaarcardback_image);

        pancardImage = findViewById(R.id.proof_pancard_image);
        aadharCardImage = findViewById(R.id.proof_aadhaarcard_image);
        drivingLicenseImage = findViewById(R.id.proof_driving_image);
        shopImage = findViewById(R.id.proof_shop_image);
        memberPhotoImage = findViewById(R.id.proof_user_image);
        electionCardImage = findViewById(R.id.proof_election_image);
        gstCertificateImage = findViewById(R.id.proof_gst_image);
        selfRadioButton = findViewById(R.id.rdbSelf);
        memberAutoComplete = findViewById(R.id.autoCompleteMember);
        memberLayout = findViewById(R.id.memberLayou);
        submitButton = findViewById(R.id.submitBtn);

        // By default the upload targets the signed-in user; only the member picker below can
        // change that.
        selectedMemberId = UserSession.getUserId();
        // The member section appears only when currentLevel is exactly one below maxLevel. For
        // example, with maxLevel 4 only level 3 sees it, and every other level uploads for itself
        // with the section hidden.
        if (AppLimits.currentLevel == AppLimits.maxLevel - 1) {
            memberLayout.setVisibility(View.VISIBLE);
            String key = "";
            // The empty key goes to loadFirms as its search key; a null result leaves the section
            // visible but without suggestions or listeners.
            members = loadFirms(this, key);
            if (members != null) {
                memberAdapter = new FirmArrayAdapter(this, R.layout.autocompletetextview_layout, members);
                // Suggestions appear only after three characters have been typed into the box.
                int threshold = 3;
                memberAutoComplete.setThreshold(threshold);
                memberAutoComplete.setAdapter(memberAdapter);
                selfRadioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        // Checking the radio hides the search box and targets the user's own id.
                        // Unchecking it shows the box and sets the id to "" until a suggestion is
                        // picked.
                        memberAutoComplete.setVisibility(isChecked ? View.GONE : View.VISIBLE);
                        selectedMemberId = isChecked ? UserSession.getUserId() : "";
                    }
                });

                memberAutoComplete.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // position is an index into the adapter's current, filtered list, so the
                        // item is read from memberAdapter and not from members.
                        if (memberAdapter.getCount() > 0) {
                            try {
                                loadMembers(KYCUpload.this);
                                FirmItem item = memberAdapter.getItem(position);
                                // Only the picked item's member code is kept; the text shown in
                                // the box is not used for the upload.
                                selectedMemberId = item.getMemberCode();
                            } catch (Exception ex) {
                                Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(KYCUpload.this));
                            }
                        }
                    }
                });
            }

        } else {
            // Users at every other level never see the picker, so selectedMemberId stays their own
            // id.
            memberLayout.setVisibility(View.GONE);
        }

        // Checks run in a fixed order and only the first failure is reported, with focus moved to
        // the matching view. For example, with everything empty the user sees only the shop image
        // message. Once the shop and member images, the PAN number and the PAN image are set, any
        // one of the other four numbers is enough to upload.
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    // Numbers are taken exactly as typed, without trimming, so a field holding
                    // only spaces counts as filled.
                    String panNumber = panNumberInput.getText().toString();
                    String aadhaarNumber = aadharNumberInput.getText().toString();
                    String electionNumber = electionNumberInput.getText().toString();
                    String gstNumber = gstNumberInput.getText().toString();
                    String drivingNumber = drivingNumberInput.getText().toString();


                    // Images are checked through their stored data and not through the previews,
                    // so a rejected non-image file leaves this check failing.
                    if (shopImageData.equals("")) {
                        BasePage.showAlert(KYCUpload.this, "Please Select Shop Image", R.drawable.error);
                        shopImage.requestFocus();
                    }
                    else if (memberPhotoImageData.equals("")) {
                        BasePage.showAlert(KYCUpload.this, "Please Select Member Image", R.drawable.error);
                        memberPhotoImage.requestFocus();
                    }
                    else if (panNumber.length() <= 0) {
                        BasePage.showAlert(KYCUpload.this, "Enter Pan Number", R.drawable.error);
                        panNumberInput.requestFocus();
                    }

                    else if (aadhaarNumber.length() <= 0 && electionNumber.length() <= 0 && gstNumber.length() <= 0 && drivingNumber.length() <= 0) {
                        BasePage.showAlert(KYCUpload.this, "Please Enter Details Of Aadhaar Card OR Driving License OR Election Card OR GST No.", R.drawable.error);
                        aadharNumberInput.requestFocus();
                    } else if (panCardImageData.equals("")) {
                        BasePage.showAlert(KYCUpload.this, "Please Select Pan Card Image", R.drawable.error);
                        pancardImage.requestFocus();
                    } else {
                        // Reached only when every check above has passed.
                        uploadKyc(panNumber, aadhaarNumber, electionNumber, gstNumber, drivingNumber);
                    }


                } catch (Exception e) {
                    // Exceptions thrown during the checks are only printed, and the user sees
                    // nothing.
                    e.printStackTrace();
                }
            }
        });
        // Every preview handler offers the same two options: index 0 is Camera and index 1 is
        // Image, and onChoiceSelected tells them apart by that index. The handler then stores the
        // document tag.
        pancardImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CharSequence[] photoOptions = {"Camera", "Image"};
                BasePage.showChoiceDialog(KYCUpload.this, photoOptions);
                // The tag must match a case label in onChoiceSelected and b; "pancard" sends the
                // picked image to the PAN preview and the PAN data and format fields.
                documentType = "pancard";
            }
        });

        aadharCardImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CharSequence[] photoOptions = {"Camera", "Image"};
                BasePage.showChoiceDialog(KYCUpload.this, photoOptions);
                // "aadhar" sends the image to the Aadhaar front preview and its data and format
                // fields.
                documentType = "aadhar";
            }
        });

        aadharBackImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CharSequence[] photoOptions = {"Camera", "Image"};
                BasePage.showChoiceDialog(KYCUpload.this, photoOptions);
                // "aadharback" targets the separate back-side preview and fields, so front and
                // back are stored independently.
                documentType = "aadharback";
            }
        });

        drivingLicenseImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CharSequence[] photoOptions = {"Camera", "Image"};
                BasePage.showChoiceDialog(KYCUpload.this, photoOptions);
                // "driving" targets the driving licence preview and fields.
                documentType = "driving";
            }
        });

        electionCardImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CharSequence[] photoOptions = {"Camera", "Image"};
                BasePage.showChoiceDialog(KYCUpload.this, photoOptions);
                // "election" targets the election card preview and fields.
                documentType = "election";
            }
        });

        gstCertificateImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CharSequence[] photoOptions = {"Camera", "Image"};
                BasePage.showChoiceDialog(KYCUpload.this, photoOptions);
                // "gst" targets the GST certificate preview and fields.
                documentType = "gst";
            }
        });

        shopImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CharSequence[] photoOptions = {"Camera", "Image"};
                BasePage.showChoiceDialog(KYCUpload.this, photoOptions);
                // "shop" targets the shop image, which the submit checks require before anything
                // else.
                documentType = "shop";
            }
        });

        memberPhotoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CharSequence[] photoOptions = {"Camera", "Image"};
                BasePage.showChoiceDialog(KYCUpload.this, photoOptions);
                // "member" targets the member photo, which is the second thing the submit checks
                // require.
                documentType = "member";
            }
        });
    }


    /**
     * Receives the index chosen in the dialog. Index 0 (Camera) needs the camera permission: if it
     * is missing, the request is started and no picker opens now; if it is granted, a picker is
     * built with mode 1. Any other index, such as 1 for Image, opens a picker with mode 0 and no
     * permission check.
     */
    @Override
    public void onChoiceSelected(int choice) {
        try {

            if (choice == 0) {

                // permissions is rebuilt on every camera choice, so b always compares against a
                // single requested entry.
                permissions = new String[]{Manifest.permission.CAMERA};
                if (!BasePage.hasPermissions(this, permissions)) {
                    requestCameraPermission(permissions);
                } else {
                    // The switch picks the preview and field pair from documentType. All cases
                    // share the same listener pattern and differ only in their views, fields, file
                    // name and folder.
                    switch (documentType) {
                        case "pancard":
                            try {
                                // Each camera branch, here and in b, passes mode 1 to ImagePicker;
                                // the gallery branches pass 0.
                                ImagePicker targetPanCardImagePicker = new ImagePicker(this, 1);
                                targetPanCardImagePicker.setImageListener(new ImagePicker.ImageListener() {
                                    @Override
                                    public void onImageSelected(Uri imageUri) {
                                        // The URI text is searched for .jpg, .jpeg or .png
                                        // anywhere in it, not only at the end. Anything else shows
                                        // the format alert and leaves the earlier data and format
                                        // untouched.
                                        if (imageUri.toString().contains(".jpg") || imageUri.toString().contains(".jpeg") || imageUri.toString().contains(".png") ) {
                                            pancardImage.setImageURI(imageUri);
                                            Bitmap bitmap = BasePage.loadBitmapFromUri(KYCUpload.this, imageUri);
                                            // PNG is tested first, so a URI containing both, such
                                            // as scan.png.jpg, is stored as png; a .jpeg URI is
                                            // stored with the format "jpg".
                                            if (imageUri.toString().contains(".png")) {
                                                panCardImageFormat = "png";
                                                // The bitmap is re-encoded with quality 40 before it
                                                // is stored, while the preview shows the image from
                                                // the original URI.
                                                panCardImageData = BasePage.encodeBitmap(bitmap, Bitmap.CompressFormat.PNG, 40);
                                            } else if (imageUri.toString().contains(".jpg") || imageUri.toString().contains(".jpeg")) {
                                                panCardImageFormat = "jpg";
                                                panCardImageData = BasePage.encodeBitmap(bitmap, Bitmap.CompressFormat.JPEG, 40);
                                            }
                                        }
                                        else
                                        {
                                            BasePage.showAlert(KYCUpload.this, "Support Only Image Formats(JPG,PNG)", R.drawable.error);
                                        }
                                    }
                                });
                                // The PAN images use the folder DemoFolder; every other document
                                // uses DemoKYCFolder.
                                targetPanCardImagePicker.setFileName("PancardCard");
                                targetPanCardImagePicker.setFolder("DemoFolder");
                                targetPanCardImagePicker.setColor(Color.CYAN);
                                // Cancelling does nothing, so any earlier image and its data stay
                                // as they were.
                                targetPanCardImagePicker.setCancelListener(new ImagePicker.CancelListener() {
                                    @Override
                                    public void onCancel() {


                                    }
                                });
                                targetPanCardImagePicker.show();

                            } catch (Exception ex) {
                                ex.printStackTrace();
                                e.d.a.a.a(ex);
                                BasePage.showAlert(KYCUpload.this, ex.getMessage(), R.drawable.error);
                            }
                            break;

                        // Aadhaar front: fills aadharCardImage and its data and format fields,
                        // with the file name AadharCard.
                        case "aadhar":
                            try {
                                ImagePicker aadharCardImagePicker = new ImagePicker(this, 1);
                                aadharCardImagePicker.setImageListener(new ImagePicker.ImageListener() {
                                    @Override
                                    public void onImageSelected(Uri imageUri) {

                                        // Same extension rule as the PAN case: a .gif URI, for
                                        // example, is rejected with the format alert.
                                        if (imageUri.toString().contains(".jpg") || imageUri.toString().contains(".jpeg") || imageUri.toString().contains(".png") ) {
                                            aadharCardImage.setImageURI(imageUri);
                                            Bitmap bitmap = BasePage.loadBitmapFromUri(KYCUpload.this, imageUri);
                                            if (imageUri.toString().contains(".png")) {
                                                aadharCardImageFormat = "png";
                                                aadharCardImageData = BasePage.encodeBitmap(bitmap, Bitmap.CompressFormat.PNG, 40);
                                            } else if (imageUri.toString().contains(".jpg") || imageUri.toString().contains(".jpeg")) {
                                                aadharCardImageFormat = "jpg";
                                                aadharCardImageData = BasePage.encodeBitmap(bitmap, Bitmap.CompressFormat.JPEG, 40);
                                            }
                                        }
                                        else
                                        {
                                            BasePage.showAlert(KYCUpload.this, "Support Only Image Formats(JPG,PNG)", R.drawable.error);
                                        }
                                        //aadhar
                                    }
                                });
                                aadharCardImagePicker.setFileName("AadharCard");
                                aadharCardImagePicker.setFolder("DemoKYCFolder");
                                aadharCardImagePicker.setColor(Color.CYAN);
                                aadharCardImagePicker.setCancelListener(new ImagePicker.CancelListener() {
                                    @Override
                                    public void onCancel() {

                                    }
                                });
                                aadharCardImagePicker.show();

                            } catch (Exception ex) {
                                ex.printStackTrace();
                                e.d.a.a.a(ex);
                                BasePage.showAlert(KYCUpload.this, getResources().getString(R.string.error_occured), R.drawable.error);
                            }
                            break;

                        // Aadhaar back: fills aadharBackImage and its own data and format fields,
                        // with the file name AadharBackCard.
                        case "aadharback":
                            try {
                                ImagePicker aadharCardBackImagePicker = new ImagePicker(this, 1);
                                aadharCardBackImagePicker.setImageListener(new ImagePicker.ImageListener() {
                                    @Override
                                    public void onImageSelected(Uri imageUri) {

                                        // A rejected file here leaves the back-side data as it
                                        // was, even if a front image has been picked.
                                        if (imageUri.toString().contains(".jpg") || imageUri.toString().contains(".jpeg") || imageUri.toString().contains(".png") ) {
                                            aadharBackImage.setImageURI(imageUri);
                                            Bitmap bitmap = BasePage.loadBitmapFromUri(KYCUpload.this, imageUri);
                                            if (imageUri.toString().contains(".png")) {
                                                aadharBackImageFormat = "png";
                                                aadharBackImageData = BasePage.encodeBitmap(bitmap, Bitmap.CompressFormat.PNG, 40);
                                            } else if (imageUri.toString().contains(".jpg") || imageUri.toString().contains(".jpeg")) {
                                                aadharBackImageFormat = "jpg";
                                                aadharBackImageData = BasePage.encodeBitmap(bitmap, Bitmap.CompressFormat.JPEG, 40);
                                            }
                                        }
                                        else
                                        {
                                            BasePage.showAlert(KYCUpload.this, "Support Only Image Formats(JPG,PNG)", R.drawable.error);
                                        }
                                        //aadhar back
                                    }
                                });
                                aadharCardBackImagePicker.setFileName("AadharBackCard");
                                aadharCardBackImagePicker.setFolder("DemoKYCFolder");
                                aadharCardBackImagePicker.setColor(Color.CYAN);
                                aadharCardBackImagePicker.setCancelListener(new ImagePicker.CancelListener() {
                                    @Override
                                    public void onCancel() {

                                    }
                                });
                                aadharCardBackImagePicker.show();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                e.d.a.a.a(ex);
                                BasePage.showAlert(KYCUpload.this, getResources().getString(R.string.error_occured), R.drawable.error);
                            }

                            break;

                        // Driving licence: fills drivingLicenseImage and its fields, with the file
                        // name DrivingkCard.
                        case "driving":
                            try {
                                ImagePicker drivingLicenseImagePicker = new ImagePicker(this, 1);
                                drivingLicenseImagePicker.setImageListener(new ImagePicker.ImageListener() {
                                    @Override
                                    public void onImageSelected(Uri imageUri) {

                                        if (imageUri.toString().contains(".jpg") || imageUri.toString().contains(".jpeg") || imageUri.toString().contains(".png") ) {
                                            drivingLicenseImage.setImageURI(imageUri);
                                            Bitmap bitmap = BasePage.loadBitmapFromUri(KYCUpload.this, imageUri);
                                            // As in every case, a .png URI is stored as png at
                                            // quality 40, and a .jpg or .jpeg URI as jpg.
                                            if (imageUri.toString().contains(".png")) {
                                                drivingLicenseImageFormat = "png";
                                                drivingLicenseImageData = BasePage.encodeBitmap(bitmap, Bitmap.CompressFormat.PNG, 40);
                                            } else if (imageUri.toString().contains(".jpg") || imageUri.toString().contains(".jpeg")) {
                                                drivingLicenseImageFormat = "jpg";
                                                drivingLicenseImageData = BasePage.encodeBitmap(bitmap, Bitmap.CompressFormat.JPEG, 40);
                                            }
                                        }
                                        else
                                        {
                                            BasePage.showAlert(KYCUpload.this, "Support Only Image Formats(JPG,PNG)", R.drawable.error);
                                        }
                                        //driving
                                    }
                                });
                                drivingLicenseImagePicker.setFileName("DrivingkCard");
                                drivingLicenseImagePicker.setFolder("DemoKYCFolder");
                                drivingLicenseImagePicker.setColor(Color.CYAN);
                                drivingLicenseImagePicker.setCancelListener(new ImagePicker.CancelListener() {
                                    @Override
                                    public void onCancel() {

                                    }
                                });
                                drivingLicenseImagePicker.show();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                e.d.a.a.a(ex);
                                BasePage.showAlert(KYCUpload.this, getResources().getString(R.string.error_occured), R.drawable.error);
                            }

                            break;

                        // Election card: fills electionCardImage and its fields, with the file
                        // name ElectionCard.
                        case "election":
                            try {
                                ImagePicker electionCardImagePicker = new ImagePicker(this, 1);
                                electionCardImagePicker.setImageListener(new ImagePicker.ImageListener() {
                                    @Override
                                    public void onImageSelected(Uri imageUri) {

                                        if (imageUri.toString().contains(".jpg") || imageUri.toString().contains(".jpeg") || imageUri.toString().contains(".png") ) {
                                            electionCardImage.setImageURI(imageUri);
                                            Bitmap bitmap = BasePage.loadBitmapFromUri(KYCUpload.this, imageUri);
                                            if (imageUri.toString().contains(".png")) {
                                                electionCardImageFormat = "png";
                                                electionCardImageData = BasePage.encodeBitmap(bitmap, Bitmap.CompressFormat.PNG, 40);
                                            } else if (imageUri.toString().contains(".jpg") || imageUri.toString().contains(".jpeg")) {
                                                electionCardImageFormat = "jpg";
                                                electionCardImageData = BasePage.encodeBitmap(bitmap, Bitmap.CompressFormat.JPEG, 40);
                                            }
                                        }
                                        else
                                        {
                                            BasePage.showAlert(KYCUpload.this, "Support Only Image Formats(JPG,PNG)", R.drawable.error);
                                        }

                                        //election
                                    }
                                });
                                electionCardImagePicker.setFileName("ElectionCard");
                                electionCardImagePicker.setFolder("DemoKYCFolder");
                                electionCardImagePicker.setColor(Color.CYAN);
                                electionCardImagePicker.setCancelListener(new ImagePicker.CancelListener() {
                                    @Override
                                    public void onCancel() {

                                    }
                                });
                                electionCardImagePicker.show();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                e.d.a.a.a(ex);
                                BasePage.showAlert(KYCUpload.this, getResources().getString(R.string.error_occured), R.drawable.error);
                            }
                            break;

                        // GST certificate: fills gstCertificateImage and its fields, with the file
                        // name GSTCard.
                        case "gst":
                            try {
                                ImagePicker gstCertificateImagePicker = new ImagePicker(this, 1);
                                gstCertificateImagePicker.setImageListener(new ImagePicker.ImageListener() {
                                    @Override
                                    public void onImageSelected(Uri imageUri) {
                                        if (imageUri.toString().contains(".jpg") || imageUri.toString().contains(".jpeg") || imageUri.toString().contains(".png") ) {
                                            gstCertificateImage.setImageURI(imageUri);
                                            Bitmap bitmap = BasePage.loadBitmapFromUri(KYCUpload.this, imageUri);
                                            if (imageUri.toString().contains(".png")) {
                                                gstCertificateImageFormat = "png";
                                                gstCertificateImageData = BasePage.encodeBitmap(bitmap, Bitmap.CompressFormat.PNG, 40);
                                            } else if (imageUri.toString().contains(".jpg") || imageUri.toString().contains(".jpeg")) {
                                                gstCertificateImageFormat = "jpg";
                                                gstCertificateImageData = BasePage.encodeBitmap(bitmap, Bitmap.CompressFormat.JPEG, 40);
                                            }
                                        }
                                        else
                                        {
                                            BasePage.showAlert(KYCUpload.this, "Support Only Image Formats(JPG,PNG)", R.drawable.error);
                                        }
                                        //gst
                                    }
                                });
                                gstCertificateImagePicker.setFileName("GSTCard");
                                gstCertificateImagePicker.setFolder("DemoKYCFolder");
                                gstCertificateImagePicker.setColor(Color.CYAN);
                                gstCertificateImagePicker.setCancelListener(new ImagePicker.CancelListener() {
                                    @Override
                                    public void onCancel() {

                                    }
                                });
                                gstCertificateImagePicker.show();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                e.d.a.a.a(ex);
                                BasePage.showAlert(KYCUpload.this, getResources().getString(R.string.error_occured), R.drawable.error);
                            }


                            break;

                        // Shop image: fills shopImage and its fields, with the file name ShopCard;
                        // the first submit check reads this data.
                        case "shop":
                            try {
                                ImagePicker shopImagePicker = new ImagePicker(this, 1);
                                shopImagePicker.setImageListener(new ImagePicker.ImageListener() {
                                    @Override
                                    public void onImageSelected(Uri imageUri) {

                                        // A shop image rejected for its extension keeps
                                        // shopImageData empty, so submit still stops at the shop
                                        // image message.
                                        if (imageUri.toString().contains(".jpg") || imageUri.toString().contains(".jpeg") || imageUri.toString().contains(".png") ) {
                                            shopImage.setImageURI(imageUri);
                                            Bitmap bitmap = BasePage.loadBitmapFromUri(KYCUpload.this, imageUri);
                                            if (imageUri.toString().contains(".png")) {
                                                shopImageFormat = "png";
                                                shopImageData = BasePage.encodeBitmap(bitmap, Bitmap.CompressFormat.PNG, 40);
                                            } else if (imageUri.toString().contains(".jpg") || imageUri.toString().contains(".jpeg")) {
                                                shopImageFormat = "jpg";
                                                shopImageData = BasePage.encodeBitmap(bitmap, Bitmap.CompressFormat.JPEG, 40);
                                            }
                                        }
                                        else
                                        {
                                            BasePage.showAlert(KYCUpload.this, "Support Only Image Formats(JPG,PNG)", R.drawable.error);
                                        }
                                        //shop
                                    }
                                });
                                shopImagePicker.setFileName("ShopCard");
                                shopImagePicker.setFolder("DemoKYCFolder");
                                shopImagePicker.setColor(Color.CYAN);
                                shopImagePicker.setCancelListener(new ImagePicker.CancelListener() {
                                    @Override
                                    public void onCancel() {

                                    }
                                });
                                shopImagePicker.show();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                e.d.a.a.a(ex);
                                BasePage.showAlert(KYCUpload.this, getResources().getString(R.string.error_occured), R.drawable.error);
                            }
                            break;

                        // Member photo: fills memberPhotoImage and its fields; the second submit
                        // check reads this data.
                        case "member":
                            try {
                                ImagePicker memberPotoImagePicker = new ImagePicker(this, 1);
                                memberPotoImagePicker.setImageListener(new ImagePicker.ImageListener() {
                                    @Override
                                    public void onImageSelected(Uri imageUri) {

                                        // Accepted extensions are the same three as for the other
                                        // documents.
                                        if (imageUri.toString().contains(".jpg") || imageUri.toString().contains(".jpeg") || imageUri.toString().contains(".png") ) {

                                            memberPhotoImage.setImageURI(imageUri);
                                            Bitmap bitmap = BasePage.loadBitmapFromUri(KYCUpload.this, imageUri);
                                            if (imageUri.toString().contains(".png")) {
                                                memberPhotoImageFormat = "png";
                                                memberPhotoImageData = BasePage.encodeBitmap(bitmap, Bitmap.CompressFormat.PNG, 40);
                                            } else if (imageUri.toString().contains(".jpg") || imageUri.toString().contains(".jpeg")) {
                                                memberPhotoImageFormat = "jpg";
                                                memberPhotoImageData = BasePage.encodeBitmap(bitmap, Bitmap.CompressFormat.JPEG, 40);
                                            }
                                        }
                                        else
                                        {
                                            BasePage.showAlert(KYCUpload.this, "Support Only Image Formats(JPG,PNG)", R.drawable.error);
                                        }
                                        // members image
                                    }
                                });
                                // The member photo has its own file name, apart from the shop image.
                                memberPotoImagePicker.setFileName("MemberCard");
                                memberPotoImagePicker.setFolder("DemoKYCFolder");
                                memberPotoImagePicker.setColor(Color.CYAN);
                                memberPotoImagePicker.setCancelListener(new ImagePicker.CancelListener() {
                                    @Override
                                    public void onCancel() {

                                    }
                                });
                                memberPotoImagePicker.show();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                e.d.a.a.a(ex);
                                BasePage.showAlert(KYCUpload.this, getResources().getString(R.string.error_occured), R.drawable.error);
                            }
                            break;
                    }
                }

            } else {

                // The gallery branch follows the camera one case by case, but with mode 0 and no
                // permission check. A picked image fills the same fields, so whichever picker
                // returns last for a document sets its image, whatever the source.
                switch (documentType) {
                    case "pancard":
                        try {
                            // Same PAN file name and folder as the camera case, but built with
                            // mode 0.
                            ImagePicker targetPanCardImagePicker = new ImagePicker(this, 0);
                            targetPanCardImagePicker.setImageListener(new ImagePicker.ImageListener() {
                                @Override
                                public void onImageSelected(Uri imageUri) {
                                    if (imageUri.toString().contains(".jpg") || imageUri.toString().contains(".jpeg") || imageUri.toString().contains(".png") ) {
                                        pancardImage.setImageURI(imageUri);
                                        Bitmap bitmap = BasePage.loadBitmapFromUri(KYCUpload.this, imageUri);
                                        if (imageUri.toString().contains(".png")) {
                                            panCardImageFormat = "png";
                                            panCardImageData = BasePage.encodeBitmap(bitmap, Bitmap.CompressFormat.PNG, 40);
                                        } else if (imageUri.toString().contains(".jpg") || imageUri.toString().contains(".jpeg")) {
                                            panCardImageFormat = "jpg";
                                            panCardImageData = BasePage.encodeBitmap(bitmap, Bitmap.CompressFormat.JPEG, 40);
                                        }
                                    }
                                    else
                                    {
                                        BasePage.showAlert(KYCUpload.this, "Support Only Image Formats(JPG,PNG)", R.drawable.error);
                                    }

                                }
                            });
                            targetPanCardImagePicker.setFileName("PancardCard");
                            targetPanCardImagePicker.setFolder("DemoFolder");
                            targetPanCardImagePicker.setColor(Color.CYAN);
                            targetPanCardImagePicker.setCancelListener(new ImagePicker.CancelListener() {
                                @Override
                                public void onCancel() {
                                }
                            });
                            targetPanCardImagePicker.show();

                        } catch (Exception ex) {
                            ex.printStackTrace();
                            e.d.a.a.a(ex);
                            BasePage.showAlert(KYCUpload.this, ex.getMessage(), R.drawable.error);
                        }
                        break;

                    // Gallery Aadhaar front, written to the same fields as the camera Aadhaar
                    // case.
                    case "aadhar":
                        try {
                            ImagePicker aadharCardImagePicker = new ImagePicker(this, 0);
                            aadharCardImagePicker.setImageListener(new ImagePicker.ImageListener() {
                                @Override
                                public void onImageSelected(Uri imageUri) {

                                    if (imageUri.toString().contains(".jpg") || imageUri.toString().contains(".jpeg") || imageUri.toString().contains(".png") ) {
                                        aadharCardImage.setImageURI(imageUri);
                                        Bitmap bitmap = BasePage.loadBitmapFromUri(KYCUpload.this, imageUri);
                                        if (imageUri.toString().contains(".png")) {
                                            aadharCardImageFormat = "png";
                                            aadharCardImageData = BasePage.encodeBitmap(bitmap, Bitmap.CompressFormat.PNG, 40);
                                        } else if (imageUri.toString().contains(".jpg") || imageUri.toString().contains(".jpeg")) {
                                            aadharCardImageFormat = "jpg";
                                            aadharCardImageData = BasePage.encodeBitmap(bitmap, Bitmap.CompressFormat.JPEG, 40);
                                        }
                                    }
                                    else
                                    {
                                        BasePage.showAlert(KYCUpload.this, "Support Only Image Formats(JPG,PNG)", R.drawable.error);
                                    }
                                    //aadhar
                                }
                            });
                            aadharCardImagePicker.setFileName("AadharCard");
                            aadharCardImagePicker.setFolder("DemoKYCFolder");
                            aadharCardImagePicker.setColor(Color.CYAN);
                            aadharCardImagePicker.setCancelListener(new ImagePicker.CancelListener() {
                                @Override
                                public void onCancel() {

                                }
                            });
                            aadharCardImagePicker.show();

                        } catch (Exception ex) {
                            ex.printStackTrace();
                            e.d.a.a.a(ex);
                            BasePage.showAlert(KYCUpload.this, getResources().getString(R.string.error_occured), R.drawable.error);
                        }
                        break;

                    // Gallery Aadhaar back, written to the back-side fields only.
                    case "aadharback":
                        try {
                            ImagePicker aadharCardBackImagePicker = new ImagePicker(this, 0);
                            aadharCardBackImagePicker.setImageListener(new ImagePicker.ImageListener() {
                                @Override
                                public void onImageSelected(Uri imageUri) {

                                    if (imageUri.toString().contains(".jpg") || imageUri.toString().contains(".jpeg") || imageUri.toString().contains(".png") ) {
                                        aadharBackImage.setImageURI(imageUri);
                                        Bitmap bitmap = BasePage.loadBitmapFromUri(KYCUpload.this, imageUri);
                                        if (imageUri.toString().contains(".png")) {
                                            aadharBackImageFormat = "png";
                                            aadharBackImageData = BasePage.encodeBitmap(bitmap, Bitmap.CompressFormat.PNG, 40);
                                        } else if (imageUri.toString().contains(".jpg") || imageUri.toString().contains(".jpeg")) {
                                            aadharBackImageFormat = "jpg";
                                            aadharBackImageData = BasePage.encodeBitmap(bitmap, Bitmap.CompressFormat.JPEG, 40);
                                        }
                                    }
                                    else
                                    {
                                        BasePage.showAlert(KYCUpload.this, "Support Only Image Formats(JPG,PNG)", R.drawable.error);
                                    }
                                    //aadhar back
                                }
                            });
                            aadharCardBackImagePicker.setFileName("AadharBackCard");
                            aadharCardBackImagePicker.setFolder("DemoKYCFolder");
                            aadharCardBackImagePicker.setColor(Color.CYAN);
                            aadharCardBackImagePicker.setCancelListener(new ImagePicker.CancelListener() {
                                @Override
                                public void onCancel() {

                                }
                            });
                            aadharCardBackImagePicker.show();

                        } catch (Exception ex) {
                            ex.printStackTrace();
                            e.d.a.a.a(ex);
                            BasePage.showAlert(KYCUpload.this, getResources().getString(R.string.error_occured), R.drawable.error);
                        }

                        break;

                    // Gallery driving licence, with the same DrivingkCard file name as the camera
                    // case.
                    case "driving":
                        try {
                            ImagePicker drivingLicenseImagePicker = new ImagePicker(this, 0);
                            drivingLicenseImagePicker.setImageListener(new ImagePicker.ImageListener() {
                                @Override
                                public void onImageSelected(Uri imageUri) {

                                    if (imageUri.toString().contains(".jpg") || imageUri.toString().contains(".jpeg") || imageUri.toString().contains(".png") ) {
                                        drivingLicenseImage.setImageURI(imageUri);
                                        Bitmap bitmap = BasePage.loadBitmapFromUri(KYCUpload.this, imageUri);
                                        if (imageUri.toString().contains(".png")) {
                                            drivingLicenseImageFormat = "png";
                                            drivingLicenseImageData = BasePage.encodeBitmap(bitmap, Bitmap.CompressFormat.PNG, 40);
                                        } else if (imageUri.toString().contains(".jpg") || imageUri.toString().contains(".jpeg")) {
                                            drivingLicenseImageFormat = "jpg";
                                            drivingLicenseImageData = BasePage.encodeBitmap(bitmap, Bitmap.CompressFormat.JPEG, 40);
                                        }
                                    }
                                    else
                                    {
                                        BasePage.showAlert(KYCUpload.this, "Support Only Image Formats(JPG,PNG)", R.drawable.error);
                                    }
                                    //driving
                                }
                            });
                            drivingLicenseImagePicker.setFileName("DrivingkCard");
                            drivingLicenseImagePicker.setFolder("DemoKYCFolder");
                            drivingLicenseImagePicker.setColor(Color.CYAN);
                            drivingLicenseImagePicker.setCancelListener(new ImagePicker.CancelListener() {
                                @Override
                                public void onCancel() {

                                }
                            });
                            drivingLicenseImagePicker.show();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            e.d.a.a.a(ex);
                            BasePage.showAlert(KYCUpload.this, getResources().getString(R.string.error_occured), R.drawable.error);
                        }

                        break;

                    // Gallery election card, written to the electionCard fields.
                    case "election":
                        try {
                            ImagePicker electionCardImagePicker = new ImagePicker(this, 0);
                            electionCardImagePicker.setImageListener(new ImagePicker.ImageListener() {
                                @Override
                                public void onImageSelected(Uri imageUri) {

                                    if (imageUri.toString().contains(".jpg") || imageUri.toString().contains(".jpeg") || imageUri.toString().contains(".png") ) {
                                        electionCardImage.setImageURI(imageUri);
                                        Bitmap bitmap = BasePage.loadBitmapFromUri(KYCUpload.this, imageUri);
                                        if (imageUri.toString().contains(".png")) {
                                            electionCardImageFormat = "png";
                                            electionCardImageData = BasePage.encodeBitmap(bitmap, Bitmap.CompressFormat.PNG, 40);
                                        } else if (imageUri.toString().contains(".jpg") || imageUri.toString().contains(".jpeg")) {
                                            electionCardImageFormat = "jpg";
                                            electionCardImageData = BasePage.encodeBitmap(bitmap, Bitmap.CompressFormat.JPEG, 40);
                                        }
                                    }
                                    else
                                    {
                                        BasePage.showAlert(KYCUpload.this, "Support Only Image Formats(JPG,PNG)", R.drawable.error);
                                    }
                                    //election
                                }
                            });
                            electionCardImagePicker.setFileName("ElectionCard");
                            electionCardImagePicker.setFolder("DemoKYCFolder");
                            electionCardImagePicker.setColor(Color.CYAN);
                            electionCardImagePicker.setCancelListener(new ImagePicker.CancelListener() {
                                @Override
                                public void onCancel() {

                                }
                            });
                            electionCardImagePicker.show();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            e.d.a.a.a(ex);
                            BasePage.showAlert(KYCUpload.this, getResources().getString(R.string.error_occured), R.drawable.error);
                        }
                        break;

                    // Gallery GST certificate, written to the gstCertificate fields.
                    case "gst":
                        try {
                            ImagePicker gstCertificateImagePicker = new ImagePicker(this, 0);
                            gstCertificateImagePicker.setImageListener(new ImagePicker.ImageListener() {
                                @Override
                                public void onImageSelected(Uri imageUri) {
                                    if (imageUri.toString().contains(".jpg") || imageUri.toString().contains(".jpeg") || imageUri.toString().contains(".png") ) {
                                        gstCertificateImage.setImageURI(imageUri);
                                        Bitmap bitmap = BasePage.loadBitmapFromUri(KYCUpload.this, imageUri);
                                        if (imageUri.toString().contains(".png")) {
                                            gstCertificateImageFormat = "png";
                                            gstCertificateImageData = BasePage.encodeBitmap(bitmap, Bitmap.CompressFormat.PNG, 40);
                                        } else if (imageUri.toString().contains(".jpg") || imageUri.toString().contains(".jpeg")) {
                                            gstCertificateImageFormat = "jpg";
                                            gstCertificateImageData = BasePage.encodeBitmap(bitmap, Bitmap.CompressFormat.JPEG, 40);
                                        }
                                    }
                                    else
                                    {
                                        BasePage.showAlert(KYCUpload.this, "Support Only Image Formats(JPG,PNG)", R.drawable.error);
                                    }
                                    //gst
                                }
                            });
                            gstCertificateImagePicker.setFileName("GSTCard");
                            gstCertificateImagePicker.setFolder("DemoKYCFolder");
                            gstCertificateImagePicker.setColor(Color.CYAN);
                            gstCertificateImagePicker.setCancelListener(new ImagePicker.CancelListener() {
                                @Override
                                public void onCancel() {

                                }
                            });
                            gstCertificateImagePicker.show();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            e.d.a.a.a(ex);
                            BasePage.showAlert(KYCUpload.this, getResources().getString(R.string.error_occured), R.drawable.error);
                        }


                        break;

                    // Gallery shop image; a valid pick here satisfies the first submit check just
                    // as a camera photo does.
                    case "shop":
                        try {
                            ImagePicker shopImagePicker = new ImagePicker(this, 0);
                            shopImagePicker.setImageListener(new ImagePicker.ImageListener() {
                                @Override
                                public void onImageSelected(Uri imageUri) {

                                    if (imageUri.toString().contains(".jpg") || imageUri.toString().contains(".jpeg") || imageUri.toString().contains(".png") ) {
                                        shopImage.setImageURI(imageUri);
                                        Bitmap bitmap = BasePage.loadBitmapFromUri(KYCUpload.this, imageUri);
                                        if (imageUri.toString().contains(".png")) {
                                            shopImageFormat = "png";
                                            shopImageData = BasePage.encodeBitmap(bitmap, Bitmap.CompressFormat.PNG, 40);
                                        } else if (imageUri.toString().contains(".jpg") || imageUri.toString().contains(".jpeg")) {
                                            shopImageFormat = "jpg";
                                            shopImageData = BasePage.encodeBitmap(bitmap, Bitmap.CompressFormat.JPEG, 40);
                                        }
                                    }
                                    else
                                    {
                                        BasePage.showAlert(KYCUpload.this, "Support Only Image Formats(JPG,PNG)", R.drawable.error);
                                    }
                                    //shop
                                }
                            });
                            shopImagePicker.setFileName("ShopCard");
                            shopImagePicker.setFolder("DemoKYCFolder");
                            shopImagePicker.setColor(Color.CYAN);
                            shopImagePicker.setCancelListener(new ImagePicker.CancelListener() {
                                @Override
                                public void onCancel() {

                                }
                            });
                            shopImagePicker.show();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            e.d.a.a.a(ex);
                            BasePage.showAlert(KYCUpload.this, getResources().getString(R.string.error_occured), R.drawable.error);
                        }
                        break;

                    // Gallery member photo, with the same MemberCard file name as the camera case.
                    case "member":
                        try {
                            ImagePicker memberPotoImagePicker = new ImagePicker(this, 0);
                            memberPotoImagePicker.setImageListener(new ImagePicker.ImageListener() {
                                @Override
                                public void onImageSelected(Uri imageUri) {

                                    if (imageUri.toString().contains(".jpg") || imageUri.toString().contains(".jpeg") || imageUri.toString().contains(".png") ) {

                                        memberPhotoImage.setImageURI(imageUri);
                                        Bitmap bitmap = BasePage.loadBitmapFromUri(KYCUpload.this, imageUri);
                                        if (imageUri.toString().contains(".png")) {
                                            memberPhotoImageFormat = "png";
                                            memberPhotoImageData = BasePage.encodeBitmap(bitmap, Bitmap.CompressFormat.PNG, 40);
                                        } else if (imageUri.toString().contains(".jpg") || imageUri.toString().contains(".jpeg")) {
                                            memberPhotoImageFormat = "jpg";
                                            memberPhotoImageData = BasePage.encodeBitmap(bitmap, Bitmap.CompressFormat.JPEG, 40);
                                        }
                                    }
                                    else
                                    {
                                        BasePage.showAlert(KYCUpload.this, "Support Only Image Formats(JPG,PNG)", R.drawable.error);
                                    }
                                    // members image
                                }
                            });
                            memberPotoImagePicker.setFileName("MemberCard");
                            memberPotoImagePicker.setFolder("DemoKYCFolder");
                            memberPotoImagePicker.setColor(Color.CYAN);
                            memberPotoImagePicker.setCancelListener(new ImagePicker.CancelListener() {
                                @Override
                                public void onCancel() {

                                }
                            });
                            memberPotoImagePicker.show();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            e.d.a.a.a(ex);
                            BasePage.showAlert(KYCUpload.this, getResources().getString(R.string.error_occured), R.drawable.error);
                        }
                        break;
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the camera picker for documentType when the received list has as many entries as
     * permissions. With the single camera entry, a list of one entry goes ahead and an empty list
     * does nothing. It repeats the camera cases of onChoiceSelected, so a change to either one
     * should be made in both.
     */
    @Override
    public void b(int i, ArrayList<String> arrayList) {
        // permissions is set in onChoiceSelected just before the request is started, which is what
        // this size comparison relies on.
        if (permissions.length == arrayList.size()) {
            switch (documentType) {
                // Camera PAN picker, built the same way as in onChoiceSelected: mode 1,
                // PancardCard in DemoFolder.
                case "pancard":
                    try {
                        ImagePicker panCardImagePicker = new ImagePicker(this, 1);
                        panCardImagePicker.setImageListener(new ImagePicker.ImageListener() {
                            @Override
                            public void onImageSelected(Uri imageUri) {
                                if (imageUri.toString().contains(".jpg") || imageUri.toString().contains(".jpeg") || imageUri.toString().contains(".png") ) {
                                    pancardImage.setImageURI(imageUri);
                                    Bitmap bitmap = BasePage.loadBitmapFromUri(KYCUpload.this, imageUri);
                                    if (imageUri.toString().contains(".png")) {
                                        panCardImageFormat = "png";
                                        panCardImageData = BasePage.encodeBitmap(bitmap, Bitmap.CompressFormat.PNG, 40);
                                    } else if (imageUri.toString().contains(".jpg") || imageUri.toString().contains(".jpeg")) {
                                        panCardImageFormat = "jpg";
                                        panCardImageData = BasePage.encodeBitmap(bitmap, Bitmap.CompressFormat.JPEG, 40);
                                    }
                                }
                                else
                                {
                                    BasePage.showAlert(KYCUpload.this, "Support Only Image Formats(JPG,PNG)", R.drawable.error);
                                }

                            }
                        });
                        panCardImagePicker.setFileName("PancardCard");
                        panCardImagePicker.setFolder("DemoFolder");
                        panCardImagePicker.setColor(Color.CYAN);
                        panCardImagePicker.setCancelListener(new ImagePicker.CancelListener() {
                            @Override
                            public void onCancel() {

                            }
                        });
                        panCardImagePicker.show();

                    } catch (Exception ex) {
                        ex.printStackTrace();
                        e.d.a.a.a(ex);
                        BasePage.showAlert(KYCUpload.this, ex.getMessage(), R.drawable.error);
                    }
                    break;

                // Camera Aadhaar front picker, filling the same fields as the matching case in
                // onChoiceSelected.
                case "aadhar":
                    try {
                        ImagePicker aadharCardImagePicker = new ImagePicker(this, 1);
                        aadharCardImagePicker.setImageListener(new ImagePicker.ImageListener() {
                            @Override
                            public void onImageSelected(Uri imageUri) {
                                if (imageUri.toString().contains(".jpg") || imageUri.toString().contains(".jpeg") || imageUri.toString().contains(".png") ) {
                                    aadharCardImage.setImageURI(imageUri);
                                    Bitmap bitmap = BasePage.loadBitmapFromUri(KYCUpload.this, imageUri);
                                    if (imageUri.toString().contains(".png")) {
                                        aadharCardImageFormat = "png";
                                        aadharCardImageData = BasePage.encodeBitmap(bitmap, Bitmap.CompressFormat.PNG, 40);
                                    } else if (imageUri.toString().contains(".jpg") || imageUri.toString().contains(".jpeg")) {
                                        aadharCardImageFormat = "jpg";
                                        aadharCardImageData = BasePage.encodeBitmap(bitmap, Bitmap.CompressFormat.JPEG, 40);
                                    }
                                }
                                else
                                {
                                    BasePage.showAlert(KYCUpload.this, "Support Only Image Formats(JPG,PNG)", R.drawable.error);
                                }
                                //aadhar
                            }
                        });
                        aadharCardImagePicker.setFileName("AadharCard");
                        aadharCardImagePicker.setFolder("DemoKYCFolder");
                        aadharCardImagePicker.setColor(Color.CYAN);
                        aadharCardImagePicker.setCancelListener(new ImagePicker.CancelListener() {
                            @Override
                            public void onCancel() {

                            }
                        });
                        aadharCardImagePicker.show();

                    } catch (Exception ex) {
                        ex.printStackTrace();
                        e.d.a.a.a(ex);
                        BasePage.showAlert(KYCUpload.this, getResources().getString(R.string.error_occured), R.drawable.error);
                    }
                    break;

                // Camera Aadhaar back picker, filling the back-side fields.
                case "aadharback":
                    try {
                        ImagePicker aadharCardBackImagePicker = new ImagePicker(this, 1);
                        aadharCardBackImagePicker.setImageListener(new ImagePicker.ImageListener() {
                            @Override
                            public void onImageSelected(Uri imageUri) {

                                if (imageUri.toString().contains(".jpg") || imageUri.toString().contains(".jpeg") || imageUri.toString().contains(".png") ) {
                                    aadharBackImage.setImageURI(imageUri);
                                    Bitmap bitmap = BasePage.loadBitmapFromUri(KYCUpload.this, imageUri);
                                    if (imageUri.toString().contains(".png")) {
                                        aadharBackImageFormat = "png";
                                        aadharBackImageData = BasePage.encodeBitmap(bitmap, Bitmap.CompressFormat.PNG, 40);
                                    } else if (imageUri.toString().contains(".jpg") || imageUri.toString().contains(".jpeg")) {
                                        aadharBackImageFormat = "jpg";
                                        aadharBackImageData = BasePage.encodeBitmap(bitmap, Bitmap.CompressFormat.JPEG, 40);
                                    }
                                }
                                else
                                {
                                    BasePage.showAlert(KYCUpload.this, "Support Only Image Formats(JPG,PNG)", R.drawable.error);
                                }
                                //aadhar back
                            }
                        });
                        aadharCardBackImagePicker.setFileName("AadharBackCard");
                        aadharCardBackImagePicker.setFolder("DemoKYCFolder");
                        aadharCardBackImagePicker.setColor(Color.CYAN);
                        aadharCardBackImagePicker.setCancelListener(new ImagePicker.CancelListener() {
                            @Override
                            public void onCancel() {

                            }
                        });
                        aadharCardBackImagePicker.show();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        e.d.a.a.a(ex);
                        BasePage.showAlert(KYCUpload.this, getResources().getString(R.string.error_occured), R.drawable.error);
                    }

                    break;

                // Camera driving licence picker, filling the drivingLicense fields.
                case "driving":
                    try {
                        ImagePicker drivingLicenseImagePicker = new ImagePicker(this, 1);
                        drivingLicenseImagePicker.setImageListener(new ImagePicker.ImageListener() {
                            @Override
                            public void onImageSelected(Uri imageUri) {

                                if (imageUri.toString().contains(".jpg") || imageUri.toString().contains(".jpeg") || imageUri.toString().contains(".png") ) {
                                    drivingLicenseImage.setImageURI(imageUri);
                                    Bitmap bitmap = BasePage.loadBitmapFromUri(KYCUpload.this, imageUri);
                                    if (imageUri.toString().contains(".png")) {
                                        drivingLicenseImageFormat = "png";
                                        drivingLicenseImageData = BasePage.encodeBitmap(bitmap, Bitmap.CompressFormat.PNG, 40);
                                    } else if (imageUri.toString().contains(".jpg") || imageUri.toString().contains(".jpeg")) {
                                        drivingLicenseImageFormat = "jpg";
                                        drivingLicenseImageData = BasePage.encodeBitmap(bitmap, Bitmap.CompressFormat.JPEG, 40);
                                    }
                                }
                                else
                                {
                                    BasePage.showAlert(KYCUpload.this, "Support Only Image Formats(JPG,PNG)", R.drawable.error);
                                }

                                //driving
                            }
                        });
                        drivingLicenseImagePicker.setFileName("DrivingkCard");
                        drivingLicenseImagePicker.setFolder("DemoKYCFolder");
                        drivingLicenseImagePicker.setColor(Color.CYAN);
                        drivingLicenseImagePicker.setCancelListener(new ImagePicker.CancelListener() {
                            @Override
                            public void onCancel() {

                            }
                        });
                        drivingLicenseImagePicker.show();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        e.d.a.a.a(ex);
                        BasePage.showAlert(KYCUpload.this, getResources().getString(R.string.error_occured), R.drawable.error);
                    }

                    break;

                // Camera election card picker, filling the electionCard fields.
                case "election":
                    try {
                        ImagePicker electionCardImagePicker = new ImagePicker(this, 1);
                        electionCardImagePicker.setImageListener(new ImagePicker.ImageListener() {
                            @Override
                            public void onImageSelected(Uri imageUri) {

                                if (imageUri.toString().contains(".jpg") || imageUri.toString().contains(".jpeg") || imageUri.toString().contains(".png") ) {
                                    electionCardImage.setImageURI(imageUri);
                                    Bitmap bitmap = BasePage.loadBitmapFromUri(KYCUpload.this, imageUri);
                                    if (imageUri.toString().contains(".png")) {
                                        electionCardImageFormat = "png";
                                        electionCardImageData = BasePage.encodeBitmap(bitmap, Bitmap.CompressFormat.PNG, 40);
                                    } else if (imageUri.toString().contains(".jpg") || imageUri.toString().contains(".jpeg")) {
                                        electionCardImageFormat = "jpg";
                                        electionCardImageData = BasePage.encodeBitmap(bitmap, Bitmap.CompressFormat.JPEG, 40);
                                    }
                                }
                                else
                                {
                                    BasePage.showAlert(KYCUpload.this, "Support Only Image Formats(JPG,PNG)", R.drawable.error);
                                }

                                //election
                            }
                        });
                        electionCardImagePicker.setFileName("ElectionCard");
                        electionCardImagePicker.setFolder("DemoKYCFolder");
                        electionCardImagePicker.setColor(Color.CYAN);
                        electionCardImagePicker.setCancelListener(new ImagePicker.CancelListener() {
                            @Override
                            public void onCancel() {

                            }
                        });
                        electionCardImagePicker.show();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        e.d.a.a.a(ex);
                        BasePage.showAlert(KYCUpload.this, getResources().getString(R.string.error_occured), R.drawable.error);
                    }
                    break;

                // Camera GST certificate picker, filling the gstCertificate fields.
                case "gst":
                    try {
                        ImagePicker gstCertificateImagePicker = new ImagePicker(this, 1);
                        gstCertificateImagePicker.setImageListener(new ImagePicker.ImageListener() {
                            @Override
                            public void onImageSelected(Uri imageUri) {
                                if (imageUri.toString().contains(".jpg") || imageUri.toString().contains(".jpeg") || imageUri.toString().contains(".png") ) {
                                    gstCertificateImage.setImageURI(imageUri);
                                    Bitmap bitmap = BasePage.loadBitmapFromUri(KYCUpload.this, imageUri);
                                    if (imageUri.toString().contains(".png")) {
                                        gstCertificateImageFormat = "png";
                                        gstCertificateImageData = BasePage.encodeBitmap(bitmap, Bitmap.CompressFormat.PNG, 40);
                                    } else if (imageUri.toString().contains(".jpg") || imageUri.toString().contains(".jpeg")) {
                                        gstCertificateImageFormat = "jpg";
                                        gstCertificateImageData = BasePage.encodeBitmap(bitmap, Bitmap.CompressFormat.JPEG, 40);
                                    }
                                }
                                else
                                {
                                    BasePage.showAlert(KYCUpload.this, "Support Only Image Formats(JPG,PNG)", R.drawable.error);
                                }
                                //gst
                            }
                        });
                        gstCertificateImagePicker.setFileName("GSTCard");
                        gstCertificateImagePicker.setFolder("DemoKYCFolder");
                        gstCertificateImagePicker.setColor(Color.CYAN);
                        gstCertificateImagePicker.setCancelListener(new ImagePicker.CancelListener() {
                            @Override
                            public void onCancel() {

                            }
                        });
                        gstCertificateImagePicker.show();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        e.d.a.a.a(ex);
                        BasePage.showAlert(KYCUpload.this, getResources().getString(R.string.error_occured), R.drawable.error);
                    }


                    break;

                // Camera shop image picker; a valid photo here satisfies the first submit check.
                case "shop":
                    try {
                        ImagePicker shopImagePicker = new ImagePicker(this, 1);
                        shopImagePicker.setImageListener(new ImagePicker.ImageListener() {
                            @Override
                            public void onImageSelected(Uri imageUri) {

                                if (imageUri.toString().contains(".jpg") || imageUri.toString().contains(".jpeg") || imageUri.toString().contains(".png") ) {
                                    shopImage.setImageURI(imageUri);
                                    Bitmap bitmap = BasePage.loadBitmapFromUri(KYCUpload.this, imageUri);
                                    if (imageUri.toString().contains(".png")) {
                                        shopImageFormat = "png";
                                        shopImageData = BasePage.encodeBitmap(bitmap, Bitmap.CompressFormat.PNG, 40);
                                    } else if (imageUri.toString().contains(".jpg") || imageUri.toString().contains(".jpeg")) {
                                        shopImageFormat = "jpg";
                                        shopImageData = BasePage.encodeBitmap(bitmap, Bitmap.CompressFormat.JPEG, 40);
                                    }
                                }
                                else
                                {
                                    BasePage.showAlert(KYCUpload.this, "Support Only Image Formats(JPG,PNG)", R.drawable.error);
                                }
                                //shop
                            }
                        });
                        shopImagePicker.setFileName("ShopCard");
                        shopImagePicker.setFolder("DemoKYCFolder");
                        shopImagePicker.setColor(Color.CYAN);
                        shopImagePicker.setCancelListener(new ImagePicker.CancelListener() {
                            @Override
                            public void onCancel() {

                            }
                        });
                        shopImagePicker.show();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        e.d.a.a.a(ex);
                        BasePage.showAlert(KYCUpload.this, getResources().getString(R.string.error_occured), R.drawable.error);
                    }
                    break;

                // Camera member photo picker, filling the memberPhoto fields.
                case "member":
                    try {
                        ImagePicker memberPotoImagePicker = new ImagePicker(this, 1);
                        memberPotoImagePicker.setImageListener(new ImagePicker.ImageListener() {
                            @Override
                            public void onImageSelected(Uri imageUri) {

                                if (imageUri.toString().contains(".jpg") || imageUri.toString().contains(".jpeg") || imageUri.toString().contains(".png") ) {

                                    memberPhotoImage.setImageURI(imageUri);
                                    Bitmap bitmap = BasePage.loadBitmapFromUri(KYCUpload.this, imageUri);
                                    if (imageUri.toString().contains(".png")) {
                                        memberPhotoImageFormat = "png";
                                        memberPhotoImageData = BasePage.encodeBitmap(bitmap, Bitmap.CompressFormat.PNG, 40);
                                    } else if (imageUri.toString().contains(".jpg") || imageUri.toString().contains(".jpeg")) {
                                        memberPhotoImageFormat = "jpg";
                                        memberPhotoImageData = BasePage.encodeBitmap(bitmap, Bitmap.CompressFormat.JPEG, 40);
                                    }
                                }
                                else
                                {
                                    BasePage.showAlert(KYCUpload.this, "Support Only Image Formats(JPG,PNG)", R.drawable.error);
                                }
                                // members image
                            }
                        });
                        memberPotoImagePicker.setFileName("MemberCard");
                        memberPotoImagePicker.setFolder("DemoKYCFolder");
                        memberPotoImagePicker.setColor(Color.CYAN);
                        memberPotoImagePicker.setCancelListener(new ImagePicker.CancelListener() {
                            @Override
                            public void onCancel() {

                            }
                        });
                        memberPotoImagePicker.show();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        e.d.a.a.a(ex);
                        BasePage.showAlert(KYCUpload.this, getResources().getString(R.string.error_occured), R.drawable.error);
                    }
                    break;
            }

        }
    }

    /**
     * Left empty, so a call here opens no picker and changes no field.
     */
    @Override
    public void a(int requestCode, ArrayList<String> arrayList) {

    }

    /**
     * Does not call the superclass. It always opens HomePage with CLEAR_TOP, so if HomePage is
     * already in the task the activities above it are removed, and it passes backpage=profile for
     * HomePage to read. finish then closes this screen and drops any images that were not sent.
     */
    @Override
    public void onBackPressed() {
        Intent in = new Intent(KYCUpload.this, HomePage.class);
        in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        in.putExtra("backpage", "profile");
        startActivity(in);
        // The transition is set right after startActivity and before finish, so it applies to this
        // switch.
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
        finish();
    }

    /**
     * Passes the system's result arrays to the helper without reading them. permissionHelper is
     * only assigned in requestCameraPermission, so that method has to have run before any result
     * can be handled here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissionName, int[] grantResults) {
        permissionHelper.a(requestCode, permissionName, grantResults);
    }
}
