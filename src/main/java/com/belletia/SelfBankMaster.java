/*
 * Collects a member's own bank account details and up to three document images, then sends them to
 * a remote SOAP service whose replies carry JSON inside the XML. On creation the screen binds its
 * views and fetches the bank list with Volley, filling the auto-complete field; tapping a bank
 * records its name and id. Tapping one of the three image views stores a document key in the
 * static pendingImageKey and opens a Camera/Image dialog, whose choice comes back through
 * onChoiceSelected; b opens the same camera picker for the stored key, and every picker path
 * writes the preview, encoded data and file type of the keyed document. The submit button
 * validates the fields, builds an escaped XML request, posts it with AndroidNetworking and clears
 * the whole form on a zero status code. The mobile number, SMS password and last status code live
 * in the static UserSession shared with other screens.
 */
package com.belletia;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.norvalia.AppController;
import com.norvalia.BasePage;
import com.norvalia.ImagePickerNew.ImagePicker;
import com.norvalia.listener.ChoiceListener;
import com.norvalia.model.BankItem;
import com.norvalia.model.UserSession;
import com.belletia.adapter.SearchableArrayAdapter;


import java.io.FileNotFoundException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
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

/**
 * The activity is the ChoiceListener that showImageSourceDialog casts its context to, and it is
 * passed into the e.i.a.b.b builder chain, so the dialog choice and the a and b callbacks all land
 * on this instance.
 */
public class SelfBankMaster extends BaseActivity implements ChoiceListener, e.i.a.c.a{

    /**
     * Stays null until the first successful GetBankList reply builds it; onItemClick reads it, and
     * that can only happen once the dropdown it backs has items to tap.
     */
    SearchableArrayAdapter bankAdapter;
    AutoCompleteTextView bankList;
    /**
     * Empty until a bank is tapped in the dropdown and reset to empty after a successful submit;
     * submit treats empty as no bank chosen. Typing in the field without tapping a suggestion
     * leaves it unchanged.
     */
    String selectedBankName = "";
    /**
     * Boxed, so it starts as null and is set back to null after a successful submit; onItemClick
     * always assigns it together with selectedBankName, so a non-empty name goes with a non-null
     * id.
     */
    Long selectedBankId;
    EditText branchName,accountNo,accountName,ifscCode,  accountType;
    Button submitButton;
    /**
     * Each document has a data and a type field; both stay empty until an image is picked, are
     * sent in the request even when empty, so the images are optional, and are cleared after a
     * successful submit. The type is "png" or "jpg".
     */
    private String passbookImageData = "";
    private String cancelledChequeData = "";
    private String bankStatementData= "";
    private String passbookImageType = "";
    private String cancelledChequeType = "";
    private String bankStatementType= "";
    /**
     * Only written by onChoiceSelected before the camera permission check, which then passes it to
     * requestCameraPermission.
     */
    String[] requestedPermissions;
    /**
     * Null until the camera permission is first requested; onRequestPermissionsResult checks for
     * null before forwarding results to it.
     */
    e.i.a.b.b permissionRequest;
    /**
     * Passed into the builder chain in requestCameraPermission.
     */
    private int permissionRequestCode = 5000;
    /**
     * Static, so one value is shared by every instance of this activity and lasts as long as the
     * process. It holds "BankPassbook", "CancelledChequek" or "BankSatement", set by the image
     * click listeners and read by both picker switches; any other value, including the initial
     * empty string, matches no case and opens no picker.
     */
    private static String pendingImageKey = "";
    /**
     * Replaced by a new list on each zero-status GetBankList reply; the adapter is built from it.
     */
    ArrayList<BankItem> bankItems;
    ImageView backImage,passbookImage,cancelledChequeImage,bankStatementImage;

    /**
     * Goes to HomePage with FLAG_ACTIVITY_CLEAR_TOP, so if HomePage is already in the task the
     * activities above it are removed, and passes backpage=profile; finish then removes this
     * screen instead of relying on the default back behaviour.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(SelfBankMaster.this, HomePage.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("backpage", "profile");
        startActivity(intent);
        finish();
    }
    
    
    /**
     * Asks the service for the bank list and fills the bankList dropdown when the reply arrives;
     * the call returns at once, and all work on the reply happens in Volley's callbacks, which
     * Volley delivers on the main thread.
     */
    private void loadBankList() {
        try {
            // The mobile number and SMS password from UserSession are concatenated into the XML
            // without escaping, and the REQTYPE and TYPE values are sent exactly as written.
            final String reqText = "<MRREQ><REQTYPE>GBL</REQTYPE><MOBILENO>" + UserSession.getMobileNo()
                + "</MOBILENO><SMSPWD>" + UserSession.getSmsPwd() + "</SMSPWD><TYPE>12</TYPE></MRREQ>";
            // buildSoapEnvelope takes the inner request text and the operation name; the result is
            // final so the getBody override below can capture it.
            final String sr = buildSoapEnvelope(reqText,"GetBankList");
            // Method 1 is Request.Method.POST in Volley; the body comes from the getBody override,
            // not from request parameters.
            Request<String> strReq = new StringRequest(1,
                "https://www.rechargeportal.example/mRechargeWSA/service.asmx", new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {
                    Log.d("GetBankList", response.toString());
                    // Cancels any other request still queued in the app request queue under the
                    // GetBankList tag, so a duplicate still pending is dropped once this reply is
                    // handled.
                    AppController.getInstance().getRequestQueue().cancelAll("GetBankList");

                    try {
                        // The reply is XML wrapping a JSON text, so the code keeps everything from
                        // the first "{" to the last "}" inclusive. For a reply like
                        // <r>{"MRRESP":{"STCODE":"0"}}</r> this yields {"MRRESP":{"STCODE":"0"}}.
                        // A reply with no "{" makes indexOf return -1, substring throws, and the
                        // generic catch below shows the alert.
                        JSONObject object = new JSONObject(response.substring(response.indexOf("{"),
                            response.lastIndexOf("}") + 1));
                        Log.d("jsonObject",""+object);
                        JSONObject jsonObject = object.getJSONObject("MRRESP");

                        // The code is written to the shared UserSession before it is compared, so
                        // other screens reading getStatusCode see this reply's value. getString
                        // converts a numeric STCODE to text, so both "0" and 0 pass the comparison
                        // with the string "0".
                        UserSession.setStatusCode(jsonObject.getString("STCODE"));

                        if (UserSession.getStatusCode().equals("0")) {

                            bankItems = new ArrayList<BankItem>();
                            BankItem bankItem;
                            // STMSG can take three shapes: an array of bank objects, a single bank
                            // object, or a plain text message. Each bank object must have BANKID
                            // and BANKNAME; a missing key throws JSONException, the adapter is not
                            // updated and the error alert appears.
                            if (jsonObject.get("STMSG") instanceof JSONArray) {
                                JSONArray array = jsonObject.getJSONArray("STMSG");
                                for(int i = 0; i < array.length(); ++i) {
                                    JSONObject bankObject = array.getJSONObject(i);
                                    bankItem = new BankItem();
                                    bankItem.setBankId(bankObject.getLong("BANKID"));
                                    bankItem.setBankName(bankObject.getString("BANKNAME"));
                                    bankItems.add(bankItem);
                                    BasePage.dismissProgress();
                                }
                            }else if(jsonObject.get("STMSG") instanceof JSONObject){
                                // A single bank comes as a bare object rather than a one-element
                                // array, so it is added to the same list and the dropdown code
                                // below stays the same for one bank or many.
                                JSONObject bankObject = jsonObject.getJSONObject("STMSG");
                                bankItem = new BankItem();
                                bankItem.setBankId(bankObject.getLong("BANKID"));
                                bankItem.setBankName(bankObject.getString("BANKNAME"));
                                bankItems.add(bankItem);
                                BasePage.dismissProgress();
                            }else {
                                // With a text STMSG and a zero status, the message is only stored
                                // in UserSession and not shown; bankItems stays empty, so the
                                // dropdown gets an empty adapter.
                                UserSession.setStatusMessage(jsonObject.getString("STMSG"));
                                BasePage.dismissProgress();
                            }
                            BasePage.dismissProgress();

                            // bankItems was assigned a new list a few lines up, so this branch
                            // runs on every zero-status reply that parses without error, replacing
                            // any earlier adapter.
                            if (bankItems != null) {
                                // The adapter shows each BankItem in the listview_raw row layout;
                                // onItemClick later reads items back from it by position.
                                bankAdapter = new SearchableArrayAdapter(SelfBankMaster.this, com.belletia.R.layout.listview_raw, bankItems);
                                bankList.setAdapter(bankAdapter);
                                BasePage.dismissProgress();
                            }
                        } else {
                            // A non-zero status means the server refused the call; its STMSG text
                            // is stored in UserSession and shown as an error alert, and the
                            // dropdown keeps whatever adapter it had.
                            UserSession.setStatusMessage(jsonObject.getString("STMSG"));
                            BasePage.showAlert(SelfBankMaster.this, UserSession.getStatusMessage(), com.belletia.R.drawable.error);
                            BasePage.dismissProgress();
                        }
                        BasePage.dismissProgress();
                    } catch (JSONException ex) {
                        // Malformed JSON or a missing key lands here; the alert text starts with
                        // the operation name GetBankList.
                        BasePage.dismissProgress();
                        ex.printStackTrace();
                        BasePage.showAlert(SelfBankMaster.this , "GetBankList" + "  Sorry for the inconvenience. \n Please Try Later", com.belletia.R.drawable.error);
                        e.d.a.a.a(ex);
                    } catch (Exception ex) {
                        BasePage.dismissProgress();
                        ex.printStackTrace();
                        e.d.a.a.a(ex);
                        BasePage.showAlert(SelfBankMaster.this, "GetBankList"+ "  Sorry for the inconvenience. \n Please Try Later", com.belletia.R.drawable.error);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                    // Volley calls this for network failures, timeouts after the retry set below,
                    // and HTTP error statuses; the alert text comes from buildErrorMessage with
                    // the operation name.
                    VolleyLog.d( "GetBankList", "Error: " + error.getMessage());
                    e.d.a.a.a(error);
                    BasePage.dismissProgress();
                    BasePage.dismissProgress();
                    BasePage.showAlert(SelfBankMaster.this, buildErrorMessage(SelfBankMaster.this, "GetBankList", error), com.belletia.R.drawable.error);
                }
            }) {
                // Sends the SOAP envelope as the request body

                @Override
                public byte[] getBody() {
                    // getBytes with no charset uses the platform default, which is UTF-8 on
                    // Android.
                    return sr.getBytes();
                }

                @Override
                public String getBodyContentType() {
                    // Declares the body as SOAP 1.2 XML, the media type the envelope is sent
                    // under.
                    return "application/soap+xml";
                }

            };


            // Volley's DefaultRetryPolicy takes the initial timeout, the retry count and the
            // backoff multiplier: here one retry, and with a multiplier of 1 the retry's timeout
            // is the first one added to itself, so if reqTimeout were 20000 ms the retry would
            // wait 40000 ms.
            strReq.setRetryPolicy(new DefaultRetryPolicy(BasePage.reqTimeout,1, 1f));
            // Adding request to request queue
            AppController.getInstance().addToRequestQueue(strReq, "GetBankList");

        }catch (Exception ex){
            // Exceptions while building or queueing the request are printed here; no alert is
            // shown and no progress dialog is touched.
            ex.printStackTrace();
            e.d.a.a.a(ex);
        }
    }

    /**
     * Shows a single-choice dialog of items and reports the tapped index. The context must be an
     * Activity that also implements ChoiceListener; the cast happens only on tap, so any other
     * context fails with ClassCastException at that moment.
     */
    public static void showImageSourceDialog(final Context context, CharSequence[] items) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Passing -1 leaves no item checked; which is the index into items, so with {"Camera",
        // "Image"} 0 means Camera and 1 means Image.
        builder.setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The dialog is dismissed before the listener runs, so it is gone by the time
                // onChoiceSelected opens a picker or permission request.
                dialog.dismiss();
                ((ChoiceListener) context).onChoiceSelected(which);
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Builds a camera permission request through the e.i.a.b.b builder chain, passing this
     * activity, permissionRequestCode and a message string, then calls a() on the result.
     */
    private void requestCameraPermission(String[] requestedPermissions){

        e.i.a.b.b.e_2 builder = e.i.a.b.b.b()
                .a(SelfBankMaster.this)
                .a(permissionRequestCode)
                .a(SelfBankMaster.this)
                .a(e.i.a.a.a.CAMERA);
        builder.a("Permissions are required for app to work properly");
        // The built object is stored in the field before permissionRequest.a() is called, so
        // onRequestPermissionsResult can forward results to it.
        permissionRequest = builder.a();
        permissionRequest.a();
    }

    /**
     * Empty body: this callback changes no field and opens no picker, so pendingImageKey keeps its
     * value until another image view is tapped.
     */
    @Override
    public void a(int requestCode, ArrayList<String> deniedPermissions) {

    }

    // Called once the camera permission has been granted
    @Override
    public void b(int requestCode, ArrayList<String> grantedPermissions) {
        // Opens the camera-mode picker, mode 1, for whichever document pendingImageKey names,
        // mirroring the which == 0 branch of onChoiceSelected; the static key still holds the
        // value stored when the image view was tapped. An unknown or empty key matches no case and
        // nothing happens.
        switch (pendingImageKey) {
            case "BankPassbook":
                try {
                    // Mode 1 is the value onChoiceSelected uses on its camera branch; its gallery
                    // branch uses 0.
                    ImagePicker imagePickerNew = new ImagePicker(SelfBankMaster.this, 1);
                    imagePickerNew.setOnImagePickedListener(new ImagePicker.OnImagePickedListener() {
                        @Override
                        public void onImagePicked(Uri uri) {
                            // The format is judged only from the URI text: any URI containing
                            // ".jpg", ".jpeg" or ".png" anywhere is accepted, and others, such as
                            // a content URI ending in a numeric id, get the format alert and leave
                            // the fields as they were.
                            if (uri.toString().contains(".jpg") || uri.toString().contains(".jpeg")
                                || uri.toString().contains(".png")) {
                                try {
                                    // The stream is decoded to a Bitmap, passed to scaleBitmap
                                    // with 400, and the result is both shown in passbookImage and
                                    // encoded below, so the preview and the uploaded data come
                                    // from the same bitmap.
                                    Bitmap bitmap = BaseActivity.scaleBitmap(BitmapFactory.decodeStream(getContentResolver().openInputStream(uri)),
                                        400);
                                    passbookImage.setImageBitmap(bitmap);
                                    // ".png" is tested first, so a URI containing both ".jpg" and
                                    // ".png" is treated as PNG; the rest accepted above, ".jpg"
                                    // and ".jpeg", are stored with type "jpg" and JPEG
                                    // compression. Both branches pass 40 to encodeBitmap.
                                    if (uri.toString().contains(".png")) {
                                        passbookImageType = "png";
                                        passbookImageData = BasePage.encodeBitmap(bitmap, Bitmap.CompressFormat.PNG, 40);
                                    } else {
                                        passbookImageType = "jpg";
                                        passbookImageData = BasePage.encodeBitmap(bitmap, Bitmap.CompressFormat.JPEG, 40);
                                    }
                                } catch (FileNotFoundException e) {
                                    // If the URI cannot be opened, the exception is only printed:
                                    // no alert is shown and the previous data, type and preview
                                    // remain.
                                    e.printStackTrace();
                                }
                            } else {
                                // The alert is the only effect; the document keeps any image
                                // picked earlier.
                                BasePage.showAlert(SelfBankMaster.this, "Support Only Image Formats(JPG,PNG)", com.belletia.R.drawable.error);
                            }
                        }
                    });
                    imagePickerNew.setImageName("PancardCard");
                    imagePickerNew.setFolderName("AppFolder");
                    imagePickerNew.setColor(Color.CYAN);
                    imagePickerNew.setOnCancelListener(new ImagePicker.OnCancelListener() {
                        @Override
                        public void onCancel() {

                        }
                    });
                    // start runs last, after the pick and cancel listeners and options are set on
                    // the picker.
                    imagePickerNew.start();
                } catch (Exception e) {
                    e.printStackTrace();
                    // This branch shows the exception's own message, while the cheque and
                    // statement branches show the error_occured string resource.
                    BasePage.showAlert(SelfBankMaster.this, e.getMessage(), com.belletia.R.drawable.error);
                }

                break;
            // This label, and "BankSatement" below, must match the strings the click listeners in
            // onCreate store, character for character; the switch compares them with
            // String.equals.
            case "CancelledChequek":
                try {
                    ImagePicker imagePickerNew = new ImagePicker(SelfBankMaster.this, 1);
                    imagePickerNew.setOnImagePickedListener(new ImagePicker.OnImagePickedListener() {
                        @Override
                        public void onImagePicked(Uri uri) {
                            if (uri.toString().contains(".jpg") || uri.toString().contains(".jpeg")
                                || uri.toString().contains(".png")) {
                                try {
                                    Bitmap bitmap = BaseActivity.scaleBitmap(BitmapFactory.decodeStream(getContentResolver().openInputStream(uri)),
                                        400);
                                    cancelledChequeImage.setImageBitmap(bitmap);
                                    if (uri.toString().contains(".png")) {
                                        // Only the cheque preview, data and type change here; the
                                        // passbook and statement fields keep their values.
                                        cancelledChequeType = "png";
                                        cancelledChequeData = BasePage.encodeBitmap(bitmap, Bitmap.CompressFormat.PNG, 40);
                                    } else {
                                        cancelledChequeType = "jpg";
                                        cancelledChequeData = BasePage.encodeBitmap(bitmap, Bitmap.CompressFormat.JPEG, 40);
                                    }
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                BasePage.showAlert(SelfBankMaster.this, "Support Only Image Formats(JPG,PNG)", com.belletia.R.drawable.error);
                            }
                        }
                    });
                    imagePickerNew.setImageName("AadharCard");
                    imagePickerNew.setFolderName("PUFKycFolder");
                    imagePickerNew.setColor(Color.CYAN);
                    imagePickerNew.setOnCancelListener(new ImagePicker.OnCancelListener() {
                        @Override
                        public void onCancel() {

                        }
                    });
                    imagePickerNew.start();
                } catch (Exception e) {
                    e.printStackTrace();
                    BasePage.showAlert(SelfBankMaster.this, getResources().getString(com.belletia.R.string.error_occured), com.belletia.R.drawable.error);
                }

                break;
            case "BankSatement":
                try {
                    ImagePicker imagePickerNew = new ImagePicker(SelfBankMaster.this, 1);
                    imagePickerNew.setOnImagePickedListener(new ImagePicker.OnImagePickedListener() {
                        @Override
                        public void onImagePicked(Uri uri) {
                            if (uri.toString().contains(".jpg") || uri.toString().contains(".jpeg")
                                || uri.toString().contains(".png")) {
                                try {
                                    Bitmap bitmap = BaseActivity.scaleBitmap(BitmapFactory.decodeStream(getContentResolver().openInputStream(uri)),
                                        400);
                                    // Only the statement preview, data and type change here; the
                                    // other two documents keep their values.
                                    bankStatementImage.setImageBitmap(bitmap);
                                    if (uri.toString().contains(".png")) {
                                        bankStatementType = "png";
                                        bankStatementData = BasePage.encodeBitmap(bitmap, Bitmap.CompressFormat.PNG, 40);
                                    } else {
                                        bankStatementType = "jpg";
                                        bankStatementData = BasePage.encodeBitmap(bitmap, Bitmap.CompressFormat.JPEG, 40);
                                    }
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                BasePage.showAlert(SelfBankMaster.this, "Support Only Image Formats(JPG,PNG)", com.belletia.R.drawable.error);
                            }
                        }
                    });
                    imagePickerNew.setImageName("AadharBackCard");
                    imagePickerNew.setFolderName("PUFKycFolder");
                    imagePickerNew.setColor(Color.CYAN);
                    imagePickerNew.setOnCancelListener(new ImagePicker.OnCancelListener() {
                        @Override
                        public void onCancel() {

                        }
                    });
                    imagePickerNew.start();
                } catch (Exception e) {
                    e.printStackTrace();
                    BasePage.showAlert(SelfBankMaster.this, getResources().getString(com.belletia.R.string.error_occured), com.belletia.R.drawable.error);
                }

                break;

        }
    }

    /**
     * Calls super first, then hands the request code, permissions and results to permissionRequest
     * if one was built; when the camera was never requested the field is null and nothing more
     * happens.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The answer goes to the permission helper, which calls a or b.
        if (permissionRequest != null) permissionRequest.a(requestCode, permissions, grantResults);
    }

    /**
     * Receives the dialog index: 0 for Camera, anything else for Image. Only the camera path
     * checks the CAMERA permission; both paths then open ImagePicker for the document named by
     * pendingImageKey, in mode 1 or 0.
     */
    @Override
    public void onChoiceSelected(int which) {
        try {
            if (which == 0) {
                // The array is stored in the field and passed on; hasPermissions decides whether
                // to open the picker now or ask first.
                requestedPermissions = new String[]{Manifest.permission.CAMERA};
                if(!BasePage.hasPermissions(SelfBankMaster.this,requestedPermissions)){
                    // Returning here leaves the picker unopened; b opens the same camera picker
                    // for pendingImageKey, so this branch does not wait for the answer.
                    requestCameraPermission(requestedPermissions);
                    return;
                }
                // Same three documents as in b, each opening the picker in mode 1 and writing that
                // document's preview, data and type.
                switch (pendingImageKey) {
                    case "BankPassbook":
                         try {
                            ImagePicker imagePickerNew = new ImagePicker(SelfBankMaster.this, 1);
                            imagePickerNew.setOnImagePickedListener(new ImagePicker.OnImagePickedListener() {
                                @Override
                                public void onImagePicked(Uri uri) {
                                    if (uri.toString().contains(".jpg") || uri.toString().contains(".jpeg")
                                        || uri.toString().contains(".png")) {
                                        Bitmap bitmap;
                                        try {
                                            bitmap = BasePage.scaleBitmap(BitmapFactory.decodeStream(getContentResolver().openInputStream(uri)),
                                                400);
                                            passbookImage.setImageBitmap(bitmap);
                                            if (uri.toString().contains(".png")) {
                                                passbookImageType = "png";
                                                passbookImageData = BasePage.encodeBitmap(bitmap, Bitmap.CompressFormat.PNG, 40);
                                            } else {
                                                passbookImageType = "jpg";
                                                passbookImageData = BasePage.encodeBitmap(bitmap, Bitmap.CompressFormat.JPEG, 40);
                                            }
                                        } catch (FileNotFoundException e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        BasePage.showAlert(SelfBankMaster.this, "Support Only Image Formats(JPG,PNG)", com.belletia.R.drawable.error);
                                    }
                                }
                            });
                            imagePickerNew.setImageName("bankpass");
                            imagePickerNew.setFolderName("AppFolder");
                            imagePickerNew.setColor(Color.CYAN);
                            imagePickerNew.setOnCancelListener(new ImagePicker.OnCancelListener() {
                                @Override
                                public void onCancel() {

                                }
                            });
                            imagePickerNew.start();
                        } catch (Exception e) {
                            e.printStackTrace();
                            BasePage.showAlert(SelfBankMaster.this, e.getMessage(), com.belletia.R.drawable.error);
                        }

                        break;
                    case "CancelledChequek":
                        try {
                            ImagePicker imagePickerNew = new ImagePicker(SelfBankMaster.this, 1);
                            imagePickerNew.setOnImagePickedListener(new ImagePicker.OnImagePickedListener() {
                                @Override
                                public void onImagePicked(Uri uri) {
                                    if (uri.toString().contains(".jpg") || uri.toString().contains(".jpeg")
                                        || uri.toString().contains(".png")) {
                                        try {
                                            Bitmap bitmap = BasePage.scaleBitmap(BitmapFactory.decodeStream(getContentResolver().openInputStream(uri)),
                                                400);
                                            cancelledChequeImage.setImageBitmap(bitmap);
                                            if (uri.toString().contains(".png")) {
                                                cancelledChequeType = "png";
                                                cancelledChequeData = BasePage.encodeBitmap(bitmap, Bitmap.CompressFormat.PNG,40);
                                            } else {
                                                cancelledChequeType = "jpg";
                                                cancelledChequeData = BasePage.encodeBitmap(bitmap, Bitmap.CompressFormat.JPEG, 40);
                                            }
                                        } catch (FileNotFoundException e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        BasePage.showAlert(SelfBankMaster.this, "Support Only Image Formats(JPG,PNG)", com.belletia.R.drawable.error);
                                    }

                                }
                            });
                            imagePickerNew.setImageName("cancelled");
                            imagePickerNew.setFolderName("AppKYCFolder");
                            imagePickerNew.setColor(Color.CYAN);
                            imagePickerNew.setOnCancelListener(new ImagePicker.OnCancelListener() {
                                @Override
                                public void onCancel() {

                                }
                            });
                            imagePickerNew.start();
                        } catch (Exception e) {
                            e.printStackTrace();
                            BasePage.showAlert(SelfBankMaster.this,getResources().getString(com.belletia.R.string.error_occured), com.belletia.R.drawable.error);
                        }

                        break;
                    case "BankSatement":
                        try {
                            ImagePicker imagePickerNew = new ImagePicker(SelfBankMaster.this, 1);
                            imagePickerNew.setOnImagePickedListener(new ImagePicker.OnImagePickedListener() {
                                @Override
                                public void onImagePicked(Uri uri) {
                                    if (uri.toString().contains(".jpg") || uri.toString().contains(".jpeg")
                                        || uri.toString().contains(".png")) {
                                        try {
                                            Bitmap bitmap = BasePage.scaleBitmap(BitmapFactory.decodeStream(getContentResolver().openInputStream(uri)),
                                                400);
                                            bankStatementImage.setImageBitmap(bitmap);
                                            if (uri.toString().contains(".png")) {
                                                bankStatementType = "png";
                                                bankStatementData= BasePage.encodeBitmap(bitmap, Bitmap.CompressFormat.PNG, 40);
                                            } else {
                                                bankStatementType = "jpg";
                                                bankStatementData = BasePage.encodeBitmap(bitmap, Bitmap.CompressFormat.JPEG, 40);
                                            }
                                        } catch (FileNotFoundException e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        BasePage.showAlert(SelfBankMaster.this, "Support Only Image Formats(JPG,PNG)", com.belletia.R.drawable.error);
                                    }
                                }

                            });
                            imagePickerNew.setImageName("bankstatment");
                            imagePickerNew.setFolderName("AppKYCFolder");
                            imagePickerNew.setColor(Color.CYAN);
                            imagePickerNew.setOnCancelListener(new ImagePicker.OnCancelListener() {
                                @Override
                                public void onCancel() {

                                }
                            });
                            imagePickerNew.start();
                        } catch (Exception e) {
                            e.printStackTrace();
                            BasePage.showAlert(SelfBankMaster.this,getResources().getString(com.belletia.R.string.error_occured), com.belletia.R.drawable.error);
                        }

                        break;

                }
            }else{
                // Any index other than 0 reaches here; with the two items the dialog offers, that
                // means Image.
                switch (pendingImageKey) {
                    case "BankPassbook":
                        try {
                            // Mode 0 is used without a permission check; the decoding, format
                            // filter and fields written are the same as on the camera path.
                            ImagePicker imagePickerNew = new ImagePicker(SelfBankMaster.this, 0);
                            imagePickerNew.setOnImagePickedListener(new ImagePicker.OnImagePickedListener() {
                                @Override
                                public void onImagePicked(Uri uri) {
                                    if (uri.toString().contains(".jpg") || uri.toString().contains(".jpeg")
                                        || uri.toString().contains(".png")) {
                                        Bitmap bitmap;
                                        try {
                                            bitmap = BasePage.scaleBitmap(BitmapFactory.decodeStream(getContentResolver().openInputStream(uri)),
                                                400);
                                            passbookImage.setImageBitmap(bitmap);
                                            if (uri.toString().contains(".png")) {
                                                passbookImageType = "png";
                                                passbookImageData = BasePage.encodeBitmap(bitmap, Bitmap.CompressFormat.PNG, 40);
                                            } else {
                                                passbookImageType = "jpg";
                                                passbookImageData = BasePage.encodeBitmap(bitmap, Bitmap.CompressFormat.JPEG, 40);
                                            }
                                        } catch (FileNotFoundException e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        BasePage.showAlert(SelfBankMaster.this, "Support Only Image Formats(JPG,PNG)", com.belletia.R.drawable.error);
                                    }
                                }
                            });
                            imagePickerNew.setImageName("bankpass");
                            imagePickerNew.setFolderName("AppFolder");
                            imagePickerNew.setColor(Color.CYAN);
                            imagePickerNew.setOnCancelListener(new ImagePicker.OnCancelListener() {
                                @Override
                                public void onCancel() {

                                }
                            });
                            imagePickerNew.start();
                        } catch (Exception e) {
                            e.printStackTrace();
                            BasePage.showAlert(SelfBankMaster.this, e.getMessage(), com.belletia.R.drawable.error);
                        }

                        break;
                    case "CancelledChequek":
                        try {
                            ImagePicker imagePickerNew = new ImagePicker(SelfBankMaster.this, 0);
                            imagePickerNew.setOnImagePickedListener(new ImagePicker.OnImagePickedListener() {
                                @Override
                                public void onImagePicked(Uri uri) {
                                    if (uri.toString().contains(".jpg") || uri.toString().contains(".jpeg")
                                        || uri.toString().contains(".png")) {
                                        try {
                                            Bitmap bitmap = BasePage.scaleBitmap(BitmapFactory.decodeStream(getContentResolver().openInputStream(uri)),
                                                400);
                                            cancelledChequeImage.setImageBitmap(bitmap);
                                            if (uri.toString().contains(".png")) {
                                                cancelledChequeType = "png";
                                                cancelledChequeData = BasePage.encodeBitmap(bitmap, Bitmap.CompressFormat.PNG,40);
                                            } else {
                                                cancelledChequeType = "jpg";
                                                cancelledChequeData = BasePage.encodeBitmap(bitmap, Bitmap.CompressFormat.JPEG, 40);
                                            }
                                        } catch (FileNotFoundException e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        BasePage.showAlert(SelfBankMaster.this, "Support Only Image Formats(JPG,PNG)", com.belletia.R.drawable.error);
                                    }

                                }
                            });
                            imagePickerNew.setImageName("cancelled");
                            imagePickerNew.setFolderName("AppKYCFolder");
                            imagePickerNew.setColor(Color.CYAN);
                            imagePickerNew.setOnCancelListener(new ImagePicker.OnCancelListener() {
                                @Override
                                public void onCancel() {

                                }
                            });
                            imagePickerNew.start();
                        } catch (Exception e) {
                            e.printStackTrace();
                            BasePage.showAlert(SelfBankMaster.this,getResources().getString(com.belletia.R.string.error_occured), com.belletia.R.drawable.error);
                        }

                        break;
                    case "BankSatement":
                        try {
                            ImagePicker imagePickerNew = new ImagePicker(SelfBankMaster.this, 0);
                            imagePickerNew.setOnImagePickedListener(new ImagePicker.OnImagePickedListener() {
                                @Override
                                public void onImagePicked(Uri uri) {
                                    if (uri.toString().contains(".jpg") || uri.toString().contains(".jpeg")
                                        || uri.toString().contains(".png")) {
                                        try {
                                            Bitmap bitmap = BasePage.scaleBitmap(BitmapFactory.decodeStream(getContentResolver().openInputStream(uri)),
                                                400);
                                            bankStatementImage.setImageBitmap(bitmap);
                                            if (uri.toString().contains(".png")) {
                                                bankStatementType = "png";
                                                bankStatementData= BasePage.encodeBitmap(bitmap, Bitmap.CompressFormat.PNG, 40);
                                            } else {
                                                bankStatementType = "jpg";
                                                bankStatementData = BasePage.encodeBitmap(bitmap, Bitmap.CompressFormat.JPEG, 40);
                                            }
                                        } catch (FileNotFoundException e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        BasePage.showAlert(SelfBankMaster.this, "Support Only Image Formats(JPG,PNG)", com.belletia.R.drawable.error);
                                    }
                                }

                            });
                            imagePickerNew.setImageName("bankstatment");
                            imagePickerNew.setFolderName("AppKYCFolder");
                            imagePickerNew.setColor(Color.CYAN);
                            imagePickerNew.setOnCancelListener(new ImagePicker.OnCancelListener() {
                                @Override
                                public void onCancel() {

                                }
                            });
                            imagePickerNew.start();
                        } catch (Exception e) {
                            e.printStackTrace();
                            BasePage.showAlert(SelfBankMaster.this,getResources().getString(com.belletia.R.string.error_occured), com.belletia.R.drawable.error);
                        }

                        break;

                }
            }

        }catch (Exception e){
            // Anything thrown outside the per-case try blocks, for example by hasPermissions or
            // requestCameraPermission, is printed and otherwise ignored, so the dialog choice then
            // has no visible effect.
            e.printStackTrace();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    /**
     * Sets the layout and installs the crash handler first, then binds views, starts the bank list
     * request and wires the listeners.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.belletia.R.layout.selfbankmaster);

        // The instanceof check installs CrashHandler only when the current default handler is not
        // already one, so reopening this screen does not replace an installed handler with a new
        // instance.
        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof com.belletia.crash.CrashHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new com.belletia.crash.CrashHandler(SelfBankMaster.this)); // Register our Error Handler
        }

        setupToolbar();
        backImage = (ImageView) findViewById(com.belletia.R.id.back);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        showError(getResources().getString(com.belletia.R.string.selfbamk));

        bankList = (AutoCompleteTextView) findViewById(com.belletia.R.id.bankList);
        branchName = (EditText) findViewById(com.belletia.R.id.branchName);
        accountNo= (EditText) findViewById(com.belletia.R.id.AccountNo);
        accountName= (EditText) findViewById(com.belletia.R.id.AccountName);
        ifscCode= (EditText) findViewById(com.belletia.R.id.ifscCode);
        accountType= (EditText) findViewById(com.belletia.R.id.accType);
        submitButton= (Button) findViewById(com.belletia.R.id.btnSubmit);
        passbookImage = (ImageView) findViewById(com.belletia.R.id.imgbankpass);
        cancelledChequeImage = (ImageView) findViewById(com.belletia.R.id.imgcancelled);
        bankStatementImage = (ImageView) findViewById(com.belletia.R.id.imgbankstatment);


        // Must follow the findViewById for bankList, because the reply handler calls
        // bankList.setAdapter. The listeners below are attached before any reply is handled, since
        // Volley posts its callbacks to the main thread and they run after onCreate returns.
        loadBankList();

        // Copies the tapped bank's name and id into the selection fields; this is the only place
        // they are set, so submit uses the last bank tapped even if the text was edited
        // afterwards.
        bankList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The count check guards getItem against an empty adapter, such as the one built
                // when STMSG was a plain text.
                if (bankAdapter.getCount() > 0) {
                    BankItem bankItem = bankAdapter.getItem(position);
                    selectedBankName = bankItem.getBankName();
                    selectedBankId = bankItem.getBankId();
                    // Replaces whatever was typed with the full bank name, so the field shows
                    // exactly the selected bank.
                    bankList.setText(selectedBankName);

                }
            }
        });


        // The three image listeners follow the same pattern and differ only in the view and the
        // key they store.
        bankStatementImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CharSequence[] items = new CharSequence[]{"Camera", "Image"};
                showImageSourceDialog(SelfBankMaster.this, items);
                // show returns without waiting for a choice, so the key is stored before the user
                // can tap an item and onChoiceSelected reads it.
                pendingImageKey = "BankSatement";
            }
        });

        cancelledChequeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CharSequence[] items = new CharSequence[]{"Camera", "Image"};
                showImageSourceDialog(SelfBankMaster.this, items);
                pendingImageKey = "CancelledChequek";
            }
        });

        passbookImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CharSequence[] items = new CharSequence[]{"Camera", "Image"};
                showImageSourceDialog(SelfBankMaster.this, items);
                pendingImageKey = "BankPassbook";
            }
        });

        // Checks the required fields in order, stopping at the first gap with an alert and focus
        // on that field; account type and the three images are not required and are sent even when
        // empty.
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The name check must stay before the id check: whenever the name is empty the id
                // may be null, and comparing a null Long with 0 throws on unboxing. Once a bank
                // has been tapped the id is non-null, so the second check only rejects a bank
                // whose id is 0.
                if (selectedBankName.equals("")) {
                    BasePage.showAlert(SelfBankMaster.this, "Please Select Bank", com.belletia.R.drawable.error);
                    bankList.requestFocus();
                    return;
                }
                if (selectedBankId == 0) {
                    BasePage.showAlert(SelfBankMaster.this, "Please Select Bank", com.belletia.R.drawable.error);
                    bankList.requestFocus();
                    return;
                }
                // Only an exactly empty field is rejected here and below; a field holding only
                // spaces passes and is sent as typed.
                if (branchName.getText().toString().equals("")) {
                    BasePage.showAlert(SelfBankMaster.this, "Please Enter Branch Name", com.belletia.R.drawable.error);
                    branchName.requestFocus();
                    return;
                }
                if (accountNo.getText().toString().equals("")) {
                    BasePage.showAlert(SelfBankMaster.this, "Please Enter Account Number", com.belletia.R.drawable.error);
                    accountNo.requestFocus();
                    return;
                }
                if (accountName.getText().toString().equals("")) {
                    BasePage.showAlert(SelfBankMaster.this, "Please Enter Account Holder Name", com.belletia.R.drawable.error);
                    accountName.requestFocus();
                    return;
                }
                if (ifscCode.getText().toString().equals("")) {
                    BasePage.showAlert(SelfBankMaster.this, "Please Enter IFSC Code", com.belletia.R.drawable.error);
                    ifscCode.requestFocus();
                    return;
                }

                // The request puts the selected bank id and the escaped form values beside each
                // document's type and encoded data; with no image picked, that document's type and
                // data tags go out empty. For example a branch typed as A&B Road is sent as
                // A&amp;B Road.
                BasePage.showProgress(SelfBankMaster.this);
                // User input is escaped so that it cannot break the XML request
                final String reqText = "<MRREQ><REQTYPE>AMSB</REQTYPE>"
                    + "<MOBILENO>" + UserSession.getMobileNo() + "</MOBILENO><SMSPWD>"
                    + UserSession.getSmsPwd() + "</SMSPWD>"
                    + "<BKID>" + selectedBankId + "</BKID><BRNM>" + TextUtils.htmlEncode(branchName.getText().toString()) + "</BRNM>"
                    + "<ACNO>" + TextUtils.htmlEncode(accountNo.getText().toString()) + "</ACNO><IFSC>" + TextUtils.htmlEncode(ifscCode.getText().toString()) + "</IFSC>"
                    + "<ACTP>" + TextUtils.htmlEncode(accountType.getText().toString()) + "</ACTP><ACNM>" + TextUtils.htmlEncode(accountName.getText().toString())+ "</ACNM>"
                    + "<CCE>" + cancelledChequeType + "</CCE><CCI>" + cancelledChequeData + "</CCI>"
                    + "<BPE>" + passbookImageType + "</BPE><BPI>" + passbookImageData + "</BPI>"
                    + "<BSE>" + bankStatementType + "</BSE><BSI>" + bankStatementData + "</BSI></MRREQ>";


                // The request text is wrapped for the AddMemberSelfBank operation; the whole
                // string, including the encoded images, is built in memory and turned into bytes
                // in one step below.
                String sr = buildSoapEnvelope(reqText,"AddMemberSelfBank");

                // This call goes to a different service path and uses the AndroidNetworking
                // library rather than the Volley queue used for the bank list, so the retry policy
                // and tag set up there do not apply.
                ANRequest.PostRequestBuilder anLoadRequest = AndroidNetworking.post("https://www.rechargeportal.example/mRechargeWSA/OtherService.asmx");
                anLoadRequest.setContentType("application/soap+xml");
                // getBytes with no charset gives UTF-8 on Android, matching how the bank list
                // request encodes its body.
                anLoadRequest.addByteBody(sr.getBytes());
                // AndroidNetworking can cancel requests by tag; this one is tagged
                // AddMemberSelfBank.
                anLoadRequest.setTag((Object) "AddMemberSelfBank");
                anLoadRequest.setPriority(Priority.HIGH);
                // getAsString delivers the reply body as text to exactly one of the two callbacks
                // below.
                anLoadRequest.build().getAsString(new StringRequestListener() {
                    @Override
                    public void onError(ANError anError) {
                        // handle error
                        if (anError.getErrorCode() != 0) {
                            // received error from server
                            Log.d("PayUMoneySDK Sample", anError.getErrorCode() + "-" + anError.getErrorBody() + "-" + anError.getErrorDetail());
                        } else {
                            // With an error code of 0 only the detail text is logged.
                            Log.d("PayUMoneySDK Sample", anError.getErrorDetail());
                        }
                        // Every error ends the same way for the user: the progress dialog is
                        // closed and the generic error_occured alert is shown; the error detail is
                        // only logged.
                        BasePage.dismissProgress();
                        BasePage.showAlert(SelfBankMaster.this, getResources().getString(com.belletia.R.string.error_occured), com.belletia.R.drawable.error);

                    }

                    @Override
                    public void onResponse(String response) {

                        // Holds STMSG for the alert; it stays empty only if parsing fails before
                        // STMSG is read, and then the catch shows the generic message instead.
                        String message = "";
                        if (!response.isEmpty()) {
                            JSONObject jsonObject = null;
                            try {
                                // Same extraction as in loadBankList: the text from the first "{"
                                // to the last "}" is parsed, and a reply without "{" throws into
                                // the catch below.
                                JSONObject object = new JSONObject(response.substring(response.indexOf("{"),response.lastIndexOf("}") + 1));
                                jsonObject = object.getJSONObject("MRRESP");

                                // getInt accepts STCODE as a number or a numeric string, so "0"
                                // and 0 both read as zero; a non-numeric code throws into the
                                // catch.
                                int status = jsonObject.getInt("STCODE");
                                message = jsonObject.getString("STMSG");

                                // On success the server's own STMSG text is shown with the success
                                // icon.
                                if (status == 0) {
                                    jsonObject.get("STMSG");
                                    BasePage.showAlert(SelfBankMaster.this, message, com.belletia.R.drawable.success);
                                    // On success the form is cleared: the text fields, the
                                    // chosen bank and the picked images.
                                    bankList.setText("");
                                    selectedBankName = "";
                                    // Resetting the id to null together with the empty name keeps
                                    // the two in step: the next submit stops at the name check
                                    // before the id is ever unboxed.
                                    selectedBankId = null;
                                    // Clearing the data and type fields means a following submit
                                    // sends no images unless new ones are picked.
                                    passbookImageData = "";
                                    passbookImageType = "";
                                    cancelledChequeData = "";
                                    cancelledChequeType = "";
                                    bankStatementData = "";
                                    bankStatementType = "";
                                    // The previews go back to the platform gallery icon, matching
                                    // the now empty image fields.
                                    passbookImage.setImageResource(android.R.drawable.ic_menu_gallery);
                                    cancelledChequeImage.setImageResource(android.R.drawable.ic_menu_gallery);
                                    bankStatementImage.setImageResource(android.R.drawable.ic_menu_gallery);
                                    branchName.setText("");
                                    accountNo.setText("");
                                    accountName.setText("");
                                    ifscCode.setText("");
                                    accountType.setText("");
                                } else {
                                    // A non-zero status keeps every field, selection and image, so
                                    // the user can correct and resubmit; only the server message
                                    // is shown.
                                    BasePage.showAlert(SelfBankMaster.this, message, com.belletia.R.drawable.error);
                                }

                                BasePage.dismissProgress();

                            } catch (Exception ex) {
                                // Parsing failures and missing MRRESP, STCODE or STMSG keys land
                                // here with the generic error alert.
                                BasePage.dismissProgress();
                                ex.printStackTrace();
                                BasePage.showAlert(SelfBankMaster.this, getResources().getString(com.belletia.R.string.error_occured), com.belletia.R.drawable.error);
                            }
                        } else {
                            // An empty body skips parsing and shows the generic error alert.
                            BasePage.showAlert(SelfBankMaster.this, getResources().getString(com.belletia.R.string.error_occured), com.belletia.R.drawable.error);
                        }
                    }
                });
            }
        });
    }




}
