/*
 * Runs the biometric eKYC step. A tap on submit picks a fingerprint capture app from the provider
 * string in TransactionData and launches it for a result; the returned PID data is parsed through
 * RdServiceClient and posted to the eKYC endpoint. The PID options and the AaddharNumber,
 * Encodefptxnid and PrimaryKeyId values come from the launching intent's extras. Each launcher
 * uses its own request code from 1 to 7, and onActivityResult switches on that code to choose the
 * matching parser. One provider needs two round trips: a device-info request (code 1) whose parsed
 * result is kept in captureResult and handed to the parser for code 2. The server's status code
 * then drives showResultDialog, which either returns to DashboardActivity or keeps the user here
 * to try again.
 */
package org.briradex.aepslib.aeps.Ekyc;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.briradex.aepslib.AnimIds;
import org.briradex.aepslib.DashboardActivity;
import org.briradex.aepslib.DrawableIds;
import org.briradex.aepslib.LayoutIds;
import org.briradex.aepslib.StyleIds;
import org.briradex.aepslib.ViewIds;
import org.briradex.aepslib.api.ApiClient;
import org.briradex.aepslib.apiService.Body.GetAepsEkybiometric;
import org.briradex.aepslib.common.AepsConstants;
import org.briradex.aepslib.common.DialogHelper;
import org.briradex.aepslib.common.RdServiceClient;
import org.briradex.aepslib.common.TransactionData;
import org.briradex.aepslib.response.BasicResponse;
import org.briradex.aepslib.response.ReceiptData;

/**
 * Holds little state: pidOptions read from the intent, captureResult carried from request code 1
 * to request code 2, and the views looked up in onCreate that snackbars and parsers attach to.
 */
public class CaptureEkycBIometric extends AppCompatActivity {
    /**
     * Device info parsed for request code 1. It is null until that result arrives, and the
     * request-code-2 parser receives it, so the info step must finish in this activity instance
     * before a capture result is handled.
     */
    private ReceiptData captureResult;
    /**
     * Read once in onCreate from the icipiddata extra and passed unchanged as PID_OPTIONS to every
     * capture intent. It is null when the extra is absent.
     */
    String pidOptions;
    LinearLayout submitLayout;
    /**
     * Anchor for every snackbar on this screen. It is also passed to each RdServiceClient parse
     * call.
     */
    RelativeLayout parentLayout;
    /**
     * Set to the activity itself when the object is built. It serves as the Context for Glide, for
     * package-manager checks and for dialogs.
     */
    private Context context = this;
    private View closeView;
    private ImageView logoView;

    @Override
    public void onBackPressed() {
        // Back does not finish the activity directly. DialogHelper.showExitDialog handles it, just
        // as a click on the close view does.
        new DialogHelper().showExitDialog(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or each lookup returns null.
        setContentView(LayoutIds.activity_capture_ekyc_b_iometric);
        // When an action bar exists it is hidden, and the layout's own cross and logo views take
        // its place.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().hide();

        }
        submitLayout = (LinearLayout) findViewById(ViewIds.btn_submit_aadhar);
        parentLayout = (RelativeLayout) findViewById(ViewIds.Parentlayoutesd);
        closeView = findViewById(ViewIds.cross);
        logoView = (ImageView) findViewById(ViewIds.logo_appHeader);
        // The image source is whatever TransactionData's getAccountNumber returns. Glide shows the
        // aeps_logo placeholder while the load is in progress.
        Glide.with(context)
                .load(TransactionData.getInstance().getAccountNumber())
                .apply(new RequestOptions()
                        .placeholder(DrawableIds.aeps_logo))
                .into(logoView);
        final Intent intent = getIntent();
        pidOptions = intent.getStringExtra("icipiddata");
        // Submit only starts the provider-specific capture. The server call happens later, from
        // onActivityResult, once a capture result comes back.
        submitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startDeviceCapture();
            }
        });
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new DialogHelper().showExitDialog(CaptureEkycBIometric.this);
            }
        });

    }

    /**
     * Second step for the provider handled under request code 1. It is called only from
     * onActivityResult after the device-info result passes, and the install check was already done
     * in requestMorphoDeviceInfo. Its result arrives as request code 2.
     */
    private void startMorphoCapture() {
        Intent myIntent = new Intent();
        // Targets an explicit component and uses the RD service capture action. The PID_OPTIONS
        // extra carries pidOptions to the service.
        myIntent.setComponent(new ComponentName("com.scl.rdservice", "com.scl.rdservice.FingerCaptureActivity"));
        myIntent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
        myIntent.putExtra("PID_OPTIONS", pidOptions);
        startActivityForResult(myIntent, 2);
    }

    /**
     * Launches capture with request code 5 when the service package is installed; otherwise it
     * offers that package's store page. It follows the same pattern as the other direct launchers.
     */
    private void startTatvikCapture() {
        if (DialogHelper.isPackageInstalled("com.tatvik.bio.tmf20", context.getPackageManager())) {
            Intent myIntent = new Intent();
            myIntent.setComponent(new ComponentName("com.tatvik.bio.tmf20", "com.tatvik.bio.tmf20.RDMainActivity"));
            myIntent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
            myIntent.putExtra("PID_OPTIONS", pidOptions);
            startActivityForResult(myIntent, 5);
        } else {
            // Install prompt: OK opens the store listing with ACTION_VIEW. If no app can handle
            // that intent, the exception is caught and a snackbar is shown, so the activity does
            // not crash.
            AlertDialog.Builder builder = new AlertDialog.Builder(this, StyleIds.alertDialog);
            builder.setTitle("Get Service");
            builder.setMessage("Tatvik RD Services Not Found.Click OK to Download Now.");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.tatvik.bio.tmf20")));
                    } catch (Exception e) {
                        new DialogHelper().showSnackBar(parentLayout, "Something went wrong.Please try again later.",
                                AepsConstants.snackBarColor);
                        e.printStackTrace();
                    }
                }
            });
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int arg1) {
                    dialog.dismiss();
                }
            });
            builder.show();
        }
    }

    /**
     * Device capture as per device provider like morpho mantra secugen etc.
     */

    private void startDeviceCapture() {
        // Prefixing "" turns a null from getTransactionType into the text "null", which reaches
        // the default branch instead of throwing in the switch. An empty value matches the ""
        // case.
        String deviceProvider = "" + TransactionData.getInstance().getTransactionType();

        // Maps each listed provider string to its launcher. Matching is exact and case-sensitive,
        // so any other spelling or casing reaches the default branch.
        switch (deviceProvider) {
            case "MANTRA.MSIPL": {
                startMantraCapture();
            }
            break;
            // This provider runs a device-info request first instead of capturing at once.
            case "Morpho.SmartChip": {
                requestMorphoDeviceInfo();
            }
            break;
            case "SECUGEN.SGI": {
                startSecugenCapture();
            }
            break;
            case "TATVIK.TATVIK": {
                startTatvikCapture();
            }
            break;
            case "STARTEK.ACPL": {
                startStartekCapture();
            }
            break;
            case "EVOLUTE.EVOLUTE": {
                startEvoluteCapture();
            }
            break;
            // An empty provider string and an unknown one show the same device-not-registered
            // snackbar.
            case "": {
                new DialogHelper().showSnackBar(parentLayout, AepsConstants.errorDeviceNotRegistered, AepsConstants.snackBarColor);

            }
            break;
            default: {
                new DialogHelper().showSnackBar(parentLayout, "" + AepsConstants.errorDeviceNotRegistered, AepsConstants.snackBarColor);

            }
        }

    }

    /**
     * Sends the captured biometric data to the server for eKYC.
     */

    private void submitBiometricData(final Dialog dialog, final ReceiptData receiptData) {

        // Request fields come from three sources: intent extras, TransactionData's getBankName for
        // the bcid field, and the ReceiptData built by an RdServiceClient parser. Each extra is
        // prefixed with "", so a missing extra is sent as the text "null".
        GetAepsEkybiometric body = new GetAepsEkybiometric();

        body.setAadhar("" + getIntent().getStringExtra("AaddharNumber"));
        body.setBcid("" + TransactionData.getInstance().getBankName());
        // Each ReceiptData getter fills the setter on the same line. The pairing is fixed only by
        // this code, not by matching names, so any change to a parser's field layout must be
        // mirrored here.
        body.setCi(receiptData.getFullName());
        body.setDc(receiptData.getAccountNo());
        body.setDevicesrno(receiptData.getDob());
        body.setDpid(receiptData.getAddress());
        body.setEncodeFPTxnId("" + getIntent().getStringExtra("Encodefptxnid"));
        body.setHmac(receiptData.getMobile());
        body.setMc(receiptData.getCity());
        body.setMi(receiptData.getState());
        body.setNmPoints(receiptData.getRemarks());
        body.setRdsid(receiptData.getPincode());
        body.setRdver(receiptData.getPan());
        body.setSkey(receiptData.getKycStatus());
        body.setPrimaryKeyId("" + getIntent().getStringExtra("PrimaryKeyId"));
        body.setPiddata(receiptData.getIfscCode());

        // enqueue runs the call asynchronously, and on Android Retrofit delivers both callbacks on
        // the main thread, so the UI work inside them is allowed. The progress dialog passed in is
        // dismissed first in both callbacks, so it never outlives the request.
        ApiClient.createService("https://uat.example/aeps/").ekycBiometric(body).enqueue(new Callback<BasicResponse>() {
            @Override
            public void onResponse(Call<BasicResponse> call, Response<BasicResponse> response) {
                dialog.dismiss();
                // Only HTTP 200 counts as a reply. Any other code shows the server-error snackbar;
                // for example, a 201 reaches the else branch.
                if (response.code() == 200) {
                    // Both branches pass the body's message and status code to showResultDialog,
                    // which decides success or failure itself. If the body or its status code is
                    // null, the exception is only printed and no dialog appears.
                    try {
                        if (response.body().getStatusCode().equals("000")) {
                            showResultDialog(response.body().getMessage(), response.body().getStatusCode());
                        } else {
                            showResultDialog(response.body().getMessage(), response.body().getStatusCode());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    new DialogHelper().showSnackBar(parentLayout, "Server Error.Please try again later",
                            AepsConstants.snackBarColor);
                }


            }

            @Override
            public void onFailure(Call<BasicResponse> call, Throwable throwable) {
                // Covers network and conversion failures. The progress dialog is dismissed and a
                // connection snackbar is shown; nothing is retried automatically.
                dialog.dismiss();
                new DialogHelper().showSnackBar(parentLayout, "Connection Problem.Please try again later.",
                        AepsConstants.snackBarColor);
            }
        });
    }

    /**
     * First step for that provider. It asks the installed service for device info with request
     * code 1; onActivityResult parses the reply and only then starts the capture. If the package
     * is missing, the same kind of install prompt as the other launchers appears.
     */
    private void requestMorphoDeviceInfo() {
        if (DialogHelper.isPackageInstalled("com.scl.rdservice", context.getPackageManager())) {
            // The implicit INFO action is limited with setPackage, so only that service can answer
            // rather than any app that handles the action.
            Intent intent = new Intent("in.gov.uidai.rdservice.fp.INFO");
            intent.setPackage("com.scl.rdservice");
            startActivityForResult(intent, 1);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, StyleIds.alertDialog);
            builder.setTitle("Get Service");
            builder.setMessage("Morpho RD Services Not Found.Click OK to Download Now.");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.scl.rdservice")));
                    } catch (Exception e) {
                        new DialogHelper().showSnackBar(parentLayout, "Something went wrong.Please try again later.",
                                AepsConstants.snackBarColor);
                        e.printStackTrace();
                    }
                }
            });
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int arg1) {
                    dialog.dismiss();
                }
            });
            builder.show();
        }
    }

    /**
     * Shows the final outcome. Code "000", compared ignoring case, gets the success image and the
     * "Success" title; any other code gets the failure image and "Failed". The message text is
     * shown either way.
     */
    public void showResultDialog(final String message, final String code) {

        Dialog dialog = new Dialog(context, StyleIds.Base_Theme_AppCompat_Light_Dialog_Alert);
        // The dialog is not cancelable, so neither back nor an outside touch closes it; only the
        // OK view does.
        dialog.setCancelable(false);
        // The window feature must be requested before setContentView on the dialog, or Android
        // throws.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        dialog.setContentView(LayoutInflater.from(context).inflate(LayoutIds.change_pass_dialog2, null));
        // A transparent window background lets the inflated layout's own shape show through.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final TextView successMessage = (TextView) dialog.findViewById(ViewIds.tv_success_message);

        final ImageView statusImage = (ImageView) dialog.findViewById(ViewIds.iv_statusImage);
        TextView title = (TextView) dialog.findViewById(ViewIds.tv_title);
        TextView ok = (TextView) dialog.findViewById(ViewIds.btn_verify);

        successMessage.setText(message);

        // Example: "000" shows Success and leaves on OK; "001" shows Failed but still returns to
        // the dashboard on OK; "002" shows Failed and only closes the dialog.
        if (code.equalsIgnoreCase("000")) {

            statusImage.setImageResource(DrawableIds.hotel_booked_success);
            title.setText("Success");

        } else {
            statusImage.setImageResource(DrawableIds.icon_wrong);
            title.setText("Failed");
        }
        successMessage.setText("" + message);

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Codes "000" and "001" leave this screen and return to the dashboard; every
                // other code just closes the dialog and keeps the user here.
                if (code.equalsIgnoreCase("000") || code.equalsIgnoreCase("001")) {
                    dialog.dismiss();
                    // With CLEAR_TOP and SINGLE_TOP, an existing DashboardActivity in the task is
                    // reused: the activities above it are removed and it receives this intent
                    // through onNewIntent instead of being recreated. The fromReceipt extra is set
                    // to true.
                    Intent intent = new Intent(context, DashboardActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("fromReceipt", true);
                    // addFlags keeps the two flags set above, whereas another setFlags call would
                    // replace them.
                    intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);

                    startActivity(intent);
                    // finish takes this screen off the back stack after the dashboard starts.
                    // overridePendingTransition, called right after, sets the slide animation for
                    // that switch.
                    finish();
                    overridePendingTransition(AnimIds.slide_from_right, AnimIds.slide_to_left);
                } else {
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    /**
     * Dispatches on the request code each launcher used: 1 is device info, and 2 to 7 are capture
     * results from the individual services. In every case a result other than RESULT_OK, such as a
     * cancelled capture, does nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            case 1: {
                if (resultCode == RESULT_OK) {
                    // The parsed device info is stored in captureResult for the code-2 parser.
                    // Capture continues only when its getBankName equals "919", ignoring case; any
                    // other value ends handling here.
                    captureResult = new RdServiceClient().parseDeviceInfo(parentLayout, intent.getStringExtra("DEVICE_INFO"));
                    if (captureResult.getBankName().equalsIgnoreCase("919")) {
                        startMorphoCapture();
                    }
                    return;
                }
            }
            break;
            case 2: {
                if (resultCode == RESULT_OK) {
                    // Depends on captureResult from request code 1, so the order info, then
                    // capture, must hold.
                    ReceiptData receiptData = new RdServiceClient().parseMorphoPidData(parentLayout, intent.getStringExtra("PID_DATA"), captureResult);
                    // Every capture case follows one pattern. A getBankName of "0" submits the
                    // parsed data behind a progress dialog. Otherwise the service's installed
                    // version is read: if it is empty, a snackbar shows the bank name, a provider
                    // label, the branch name and that empty version; if not, checkRdService
                    // receives it.
                    if (receiptData.getBankName().equalsIgnoreCase("0"))
                        submitBiometricData(new DialogHelper().showProgressDialog(this), receiptData);
                    else {
                        String packageName = "com.scl.rdservice";
                        // getPackageVersion runs again for the message or the check, so the same
                        // package lookup happens twice on this path.
                        if (RdServiceClient.getPackageVersion(this, packageName).equalsIgnoreCase(""))
                            new DialogHelper().showSnackBar(parentLayout, receiptData.getBankName() + " : Morpho " + receiptData.getBranchName() + RdServiceClient.getPackageVersion(this, packageName),
                                    AepsConstants.snackBarColor);
                        else
                            new RdServiceClient().checkRdService(this, RdServiceClient.getPackageVersion(this, packageName));

                    }
                    return;
                }
            }
            break;
            case 3: {
                if (resultCode == RESULT_OK) {
                    // Request code 3 result. It is handled like code 2, except that this parser
                    // takes no earlier device info.
                    ReceiptData receiptData = new RdServiceClient().parseMantraPidData(parentLayout, intent.getStringExtra("PID_DATA"));
                    if (receiptData.getBankName().equalsIgnoreCase("0"))
                        submitBiometricData(new DialogHelper().showProgressDialog(this), receiptData);
                    else {
                        String packageName = "com.mantra.rdservice";
                        if (RdServiceClient.getPackageVersion(this, packageName).equalsIgnoreCase(""))
                            new DialogHelper().showSnackBar(parentLayout, receiptData.getBankName() + " : Mantra " + receiptData.getBranchName() + RdServiceClient.getPackageVersion(this, packageName),
                                    AepsConstants.snackBarColor);
                        else
                            new RdServiceClient().checkRdService(this, RdServiceClient.getPackageVersion(this, packageName));
                    }
                }
                // This case returns whether or not the result was OK, so control never reaches the
                // end of the switch.
                return;
            }
            case 4: {
                if (resultCode == RESULT_OK) {
                    // Request code 4 result. It uses the same submit-or-version-check pattern with
                    // this service's package name.
                    ReceiptData receiptData = new RdServiceClient().parseSecugenPidData(parentLayout, intent.getStringExtra("PID_DATA"));
                    if (receiptData.getBankName().equalsIgnoreCase("0"))
                        submitBiometricData(new DialogHelper().showProgressDialog(this), receiptData);
                    else {
                        String packageName = "com.secugen.rdservice";
                        if (RdServiceClient.getPackageVersion(this, packageName).equalsIgnoreCase(""))
                            new DialogHelper().showSnackBar(parentLayout, receiptData.getBankName() + " : Secugen " + receiptData.getBranchName() + RdServiceClient.getPackageVersion(this, packageName),
                                    AepsConstants.snackBarColor);
                        else
                            new RdServiceClient().checkRdService(this, RdServiceClient.getPackageVersion(this, packageName));
                    }
                }
                return;
            }
            case 5: {
                if (resultCode == RESULT_OK) {
                    // Request code 5 result, handled with the same pattern for the package
                    // launched in startTatvikCapture.
                    ReceiptData receiptData = new RdServiceClient().parseTatvikPidData(parentLayout, intent.getStringExtra("PID_DATA"));
                    if (receiptData.getBankName().equalsIgnoreCase("0"))
                        submitBiometricData(new DialogHelper().showProgressDialog(this), receiptData);
                    else {
                        String packageName = "com.tatvik.bio.tmf20";
                        if (RdServiceClient.getPackageVersion(this, packageName).equalsIgnoreCase(""))
                            new DialogHelper().showSnackBar(parentLayout, receiptData.getBankName() + " : Tatvik " + receiptData.getBranchName() + RdServiceClient.getPackageVersion(this, packageName),
                                    AepsConstants.snackBarColor);
                        else
                            new RdServiceClient().checkRdService(this, RdServiceClient.getPackageVersion(this, packageName));
                    }
                }
                return;
            }
            case 6: {
                if (resultCode == RESULT_OK) {
                    // Request code 6 result, from the launcher in startStartekCapture.
                    ReceiptData receiptData = new RdServiceClient().parseStartekPidData(parentLayout, intent.getStringExtra("PID_DATA"));
                    if (receiptData.getBankName().equalsIgnoreCase("0"))
                        submitBiometricData(new DialogHelper().showProgressDialog(this), receiptData);
                    else {
                        String packageName = "com.acpl.registersdk";
                        if (RdServiceClient.getPackageVersion(this, packageName).equalsIgnoreCase(""))
                            new DialogHelper().showSnackBar(parentLayout, receiptData.getBankName() + " : Startek " + receiptData.getBranchName() + RdServiceClient.getPackageVersion(this, packageName),
                                    AepsConstants.snackBarColor);
                        else
                            new RdServiceClient().checkRdService(this, packageName);
                    }
                }
                return;
            }
            case 7: {
                if (resultCode == RESULT_OK) {
                    // Request code 7 result, handled with the same pattern for the package
                    // launched in startEvoluteCapture.
                    ReceiptData receiptData = new RdServiceClient().parseEvolutePidData(parentLayout, intent.getStringExtra("PID_DATA"));
                    if (receiptData.getBankName().equalsIgnoreCase("0"))
                        submitBiometricData(new DialogHelper().showProgressDialog(this), receiptData);
                    else {
                        String packageName = "com.evolute.rdservice";
                        if (RdServiceClient.getPackageVersion(this, packageName).equalsIgnoreCase(""))
                            new DialogHelper().showSnackBar(parentLayout, receiptData.getBankName() + " : Evolute" + receiptData.getBranchName() + RdServiceClient.getPackageVersion(this, packageName),
                                    AepsConstants.snackBarColor);
                        else
                            new RdServiceClient().checkRdService(this, RdServiceClient.getPackageVersion(this, packageName));
                    }
                }
                return;
            }

            // Any other request code is ignored after the super call.
            default:
                return;
        }

    }


    /**
     * Public, unlike the other launchers, but it follows the same pattern: request code 6 when the
     * package is installed, otherwise an install prompt. If opening the store page fails, its OK
     * handler only prints the exception and shows no snackbar.
     */
    public void startStartekCapture() {

        if (DialogHelper.isPackageInstalled("com.acpl.registersdk", context.getPackageManager())) {
            Intent myIntent = new Intent();
            myIntent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
            myIntent.setComponent(new ComponentName("com.acpl.registersdk", "com.acpl.registersdk.MainActivity"));
            myIntent.putExtra("PID_OPTIONS", pidOptions);
            startActivityForResult(myIntent, 6);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, StyleIds.alertDialog);
            builder.setTitle("Get Service");
            builder.setMessage("Startek RD Service not found. Click OK to download now.");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.acpl.registersdk")));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int arg1) {
                    dialog.dismiss();
                }
            });
            builder.show();
        }
    }

    /**
     * Launches capture with request code 3 when its package is installed; otherwise it shows the
     * install prompt with a store link for that package.
     */
    private void startMantraCapture() {
        if (DialogHelper.isPackageInstalled("com.mantra.rdservice", context.getPackageManager())) {
            Intent myIntent = new Intent();
            myIntent.setComponent(new ComponentName("com.mantra.rdservice", "com.mantra.rdservice.RDServiceActivity"));
            myIntent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
            myIntent.putExtra("PID_OPTIONS", pidOptions);
            startActivityForResult(myIntent, 3);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, StyleIds.alertDialog);
            builder.setTitle("Get Service");
            builder.setMessage("Mantra RD Services Not Found.Click OK to Download Now.");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.mantra.rdservice")));
                    } catch (Exception e) {
                        new DialogHelper().showSnackBar(parentLayout, "Something went wrong.Please try again later.",
                                AepsConstants.snackBarColor);
                        e.printStackTrace();
                    }
                }
            });
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int arg1) {
                    dialog.dismiss();
                }
            });
            builder.show();
        }
    }

    /**
     * Launches capture with request code 7 when its package is installed. Otherwise it shows the
     * install prompt, whose failure path shows a snackbar.
     */
    private void startEvoluteCapture() {
        if (DialogHelper.isPackageInstalled("com.evolute.rdservice", context.getPackageManager())) {
            Intent myIntent = new Intent();
            myIntent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
            myIntent.setComponent(new ComponentName("com.evolute.rdservice", "com.evolute.rdservice.RDserviceActivity"));
            myIntent.putExtra("PID_OPTIONS", pidOptions);
            startActivityForResult(myIntent, 7);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, StyleIds.alertDialog);
            builder.setTitle("Get Service");
            builder.setMessage("Evolute RD Services Not Found.Click OK to Download Now.");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.evolute.rdservice")));
                    } catch (Exception e) {
                        new DialogHelper().showSnackBar(parentLayout, "Something went wrong.Please try again later.",
                                AepsConstants.snackBarColor);
                        e.printStackTrace();
                    }
                }
            });
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int arg1) {
                    dialog.dismiss();
                }
            });
            builder.show();
        }
    }

    /**
     * Launches capture with request code 4 through an explicit component when its package is
     * installed; otherwise it shows the install prompt.
     */
    private void startSecugenCapture() {
        if (DialogHelper.isPackageInstalled("com.secugen.rdservice", context.getPackageManager())) {
            Intent myIntent = new Intent();
            myIntent.setComponent(new ComponentName("com.secugen.rdservice", "com.secugen.rdservice.Capture"));
            myIntent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
            myIntent.putExtra("PID_OPTIONS", pidOptions);
            startActivityForResult(myIntent, 4);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, StyleIds.alertDialog);
            builder.setTitle("Get Service");
            builder.setMessage("SecuGen RD Services Not Found.Click OK to Download Now.");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.secugen.rdservice")));
                    } catch (Exception e) {
                        new DialogHelper().showSnackBar(parentLayout, "Something went wrong.Please try again later.",
                                AepsConstants.snackBarColor);
                        e.printStackTrace();
                    }
                }
            });
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int arg1) {
                    dialog.dismiss();
                }
            });
            builder.show();
        }
    }

}
