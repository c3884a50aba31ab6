/*
 * Shows a screen that asks a SOAP service for a UPI payment link and hands that link to whichever
 * installed app the user picks. onCreate sets up the crash handler, toolbar and back button, then
 * calls fetchQrCode at once. fetchQrCode posts the request and reads the reply in a listener: it
 * pulls out the JSON part, checks STCODE, and either opens a chooser or shows the server's
 * message. Network failures become alerts through buildErrorMessage. Back always leaves for
 * HomePage. saveBase64Image writes a decoded image into a per-app folder.
 */
package com.belletia;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import com.norvalia.BasePage;
import com.norvalia.model.UserSession;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.belletia.crash.CrashHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONObject;

public class IcIcIUPI extends BaseActivity {
    /**
     * Filled from the UPI field of a successful reply; an empty value means no chooser is opened.
     */
    String upiLink = "";
    ImageView backButton;
    /**
     * A separate instance made with its constructor, used here only for its isStorageMounted
     * check.
     */
    BaseActivity baseActivity = new BaseActivity();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_iciciupi);

        // Error Handling
        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler)) {
            // The instanceof check installs a CrashHandler only if one is not already the default
            // handler, so repeated screens do not keep replacing it.
            Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
        }

        setupToolbar();

        showError(getResources().getString(R.string.addmoney));

        backButton = (ImageView) findViewById(R.id.back);

        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        // The request starts as soon as the screen is built, with no user action.
        fetchQrCode();
    }

    /**
     * Picks the first cause that matches, in this order: no network, a timeout in the detail text,
     * HTTP 404, "ServerError" in the detail text, and otherwise the error's own message. For
     * example, a connected device that gets code 404 yields the operation name, two spaces, the
     * noserverError text, a space and the tryAgain text.
     */
    public static String buildErrorMessage(Context context, String OpertionName, ANError error) {
        String errMsg = "";
        if (!BasePage.isNetworkConnected(context)) {
            errMsg = OpertionName + "  " + context.getResources().getString(R.string.checkinternet) + " " + context.getResources().getString(R.string.tryAgain);
        } else if (error.getErrorDetail().contains("TimeoutException")) {
            errMsg = OpertionName + "  " + context.getResources().getString(R.string.timeout) + " " + context.getResources().getString(R.string.tryAgain);
        } else if (error.getErrorCode() == 404) {
            errMsg = OpertionName + "  " + context.getResources().getString(R.string.noserverError) + " " + context.getResources().getString(R.string.tryAgain);
        } else if (error.getErrorDetail().contains("ServerError")) {
            errMsg = OpertionName + "  " + context.getResources().getString(R.string.serverError) + " " + context.getResources().getString(R.string.tryAgain);
        } else {
            errMsg = OpertionName + "  " + error.getMessage() + " " + context.getResources().getString(R.string.tryAgain);

        }
        return errMsg;
    }

    // Requests the UPI payment link and offers it to the installed payment apps
    private void fetchQrCode() {

        try {
            // With no network it alerts and returns before any progress is shown, so there is
            // nothing to dismiss.
            if (!BasePage.isNetworkConnected(IcIcIUPI.this)) {
                BasePage.showAlert(IcIcIUPI.this, getResources().getString(R.string.checkinternet), R.drawable.error);
                return;
            } else {
                BasePage.showProgress(IcIcIUPI.this);
            }

            // Request type GQC, with the mobile number and SMS password taken from UserSession and
            // trimmed.
            String RequestBody = "<MRREQ><REQTYPE>GQC</REQTYPE><MOBILENO>" + UserSession.getMobileNo().trim() + "</MOBILENO><SMSPWD>" + UserSession.getSmsPwd().trim() + "</SMSPWD></MRREQ>";

            String Namespace = "GetQRCode";

            // buildSoapEnvelope wraps the XML body with the GetQRCode name to make the message
            // that is posted.
            String soapMessage = buildSoapEnvelope(RequestBody, Namespace);
            // The listener uses this copy as the operation name in error messages.
            final String finalDudoposeNamespace = Namespace;

            // The envelope is sent as raw bytes with the SOAP content type and tagged with the
            // operation name.
            AndroidNetworking.post("https://www.recharge-service.example/mRechargeWSA/OtherService.asmx")
                    .setContentType("application/soap+xml")
                    .addByteBody(soapMessage.getBytes())
                    .setTag(Namespace)
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsString(new StringRequestListener() {
                        @Override
                        public void onError(ANError anError) {
                            BasePage.dismissProgress();

                            String apiName = finalDudoposeNamespace;

                            String errorMessage = IcIcIUPI.buildErrorMessage(IcIcIUPI.this, apiName, anError);

                            BasePage.showAlert(IcIcIUPI.this, errorMessage, R.drawable.error);

                        }

                        @Override
                        public void onResponse(String response) {
                            if (!response.isEmpty()) {
                                try {

                                    // The JSON is cut out from the first '{' to the last '}' of
                                    // the reply. If there is no brace, indexOf gives -1, substring
                                    // throws, and the catch below shows error_occured.
                                    int first = response.indexOf("{");
                                    int last = response.lastIndexOf("}");

                                    String textupdated = response.substring(first, last + 1);
                                    JSONObject jsonObj = new JSONObject(textupdated);
                                    JSONObject jorder = jsonObj.getJSONObject("MRRESP");

                                    // An STCODE of 0 means success, and STMSG then holds an
                                    // object. Any other code means STMSG holds a text message for
                                    // the user.
                                    int stcode = jorder.getInt("STCODE");

                                    BasePage.dismissProgress();

                                    if (stcode == 0) {
                                        JSONObject jdata = jorder.getJSONObject("STMSG");
                                        upiLink = jdata.getString("UPI");
                                        Intent upiPayIntent = new Intent();
                                        if (!upiLink.equals("")) {
                                            // The link arrives with "$$" in place of '&', so
                                            // "a$$b" becomes "a&b" before parsing.
                                            String upiUri = upiLink.replace("$$","&");
                                            upiPayIntent.setAction(Intent.ACTION_VIEW);
                                            upiPayIntent.setData(Uri.parse(upiUri));
                                            // A chooser lets the user pick any app that handles
                                            // the link with ACTION_VIEW.
                                            Intent chooser = Intent.createChooser(upiPayIntent, "Pay with...");
                                            startActivity(chooser);
                                        }
                                    } else {
                                        String stmsg = jorder.getString("STMSG");
                                        BasePage.showAlert(IcIcIUPI.this, stmsg, R.drawable.error);
                                    }
                                    BasePage.dismissProgress();

                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    BasePage.showAlert(IcIcIUPI.this, getResources().getString(R.string.error_occured), R.drawable.error);
                                    BasePage.dismissProgress();
                                }
                            } else {
                                // An empty reply gets the common_error alert.
                                BasePage.showAlert(IcIcIUPI.this, getResources().getString(R.string.common_error), R.drawable.error);
                            }
                        }
                    });

        } catch (Exception ex) {
            // Failures while building or sending the request are only printed.
            ex.printStackTrace();

        }

    }

    /**
     * Decodes the base64 text to a bitmap and saves it under a folder named after the app plus
     * "QRCODE". It uses external storage when mounted and the data directory otherwise. An
     * existing file with that name is deleted first. JPEG and PNG are written at quality 90, and
     * PNG ignores that quality. Any other format leaves an empty file.
     */
    @Override
    public File saveBase64Image(String base64Img, String fileName, String fileFormat)
            throws IOException {
        Bitmap bitmap = BasePage.decodeBase64Bitmap(base64Img);
        File file = null;
        File sdCard;

        if (baseActivity.isStorageMounted())
            sdCard = Environment.getExternalStorageDirectory();
        else
            sdCard = Environment.getDataDirectory();

        File dir = new File(sdCard.getAbsoluteFile() + "/" + getResources().getString(R.string.app_name) + "QRCODE");
        if (!dir.exists()) {
            // retry once if the first attempt fails
            if (!dir.mkdirs()) {
                dir.mkdirs();
            }
        }
        // This is the same path as filePath below; it is the File that gets returned.
        file = new File(sdCard.getAbsoluteFile() + "/" + getResources().getString(R.string.app_name) + "QRCODE/" + fileName);
        if (file.exists()) {
            file.delete();
        }
        String filePath = dir.getAbsolutePath() + "/" + fileName;
        FileOutputStream fos = new FileOutputStream(filePath);
        if (fileFormat.equalsIgnoreCase(".jpeg") || fileFormat.equalsIgnoreCase((".jpg"))) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
        }else if (fileFormat.equalsIgnoreCase((".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
        }
        fos.flush();
        fos.close();
        return file;
    }

    @Override
    public void onBackPressed() {
        // The screen finishes first, then HomePage opens with CLEAR_TOP, backpage "home" and a
        // slide animation.
        finish();
        Intent myIntent = new Intent(this, HomePage.class);
        myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        myIntent.putExtra("backpage", "home");
        startActivity(myIntent);
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

}
