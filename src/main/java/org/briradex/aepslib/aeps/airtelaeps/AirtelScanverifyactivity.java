/*
 * Collects an Aadhaar number and the user's consent, captures a fingerprint through an installed
 * RD service app, and sends the resulting PID block to a gateway in exchange for an access token.
 * The number field is regrouped with spaces as it is typed, and the scan button only becomes
 * active at 12 digits. Tapping scan validates the digits and opens a consent sheet. That sheet's
 * submit button starts the capture path chosen by the registered device type in TransactionData.
 * Each capture app answers through onActivityResult, keyed by request code, where the PID data is
 * parsed and passed to submitBiometric. A successful reply stores the token on DashboardActivity
 * and opens MobileVerifyActivity with the action name this screen was launched with.
 */
package org.briradex.aepslib.aeps.airtelaeps;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.List;

import org.briradex.aepslib.AnimIds;
import org.briradex.aepslib.ColorRes;
import org.briradex.aepslib.DashboardActivity;
import org.briradex.aepslib.DrawableIds;
import org.briradex.aepslib.LayoutIds;
import org.briradex.aepslib.StringIds;
import org.briradex.aepslib.ViewIds;
import org.briradex.aepslib.aeps.AadhaarValidator;
import org.briradex.aepslib.aeps.MobileVerifyActivity;
import org.briradex.aepslib.api.ApiClient;
import org.briradex.aepslib.response.AuthTokenResponse;
import org.briradex.aepslib.response.ReceiptData;
import org.briradex.aepslib.apiService.Body.AirtelAepsBiometricBody;
import org.briradex.aepslib.common.AepsConstants;
import org.briradex.aepslib.common.DialogHelper;
import org.briradex.aepslib.common.RdServiceClient;
import org.briradex.aepslib.common.TransactionData;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity itself listens for clicks on both screen buttons. It is launched with the extras
 * "activityName" and "verificationtoken", which bindViews reads.
 */
public class AirtelScanverifyactivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Sent as the PID_OPTIONS extra with every fingerprint capture intent (request codes 2, 3, 5
     * and 6), asking for one finger with a 10000 ms timeout. The device-info request 1 does not
     * carry it.
     */
    private static String pidOptions ="<?xml version=\"1.0\"?> <PidOptions ver=\"1.0\"> <Opts fCount=\"1\" fType=\"0\" iCount=\"0\" pCount=\"0\" format=\"0\" pidVer=\"2.0\" timeout=\"10000\" posh=\"UNKNOWN\" env=\"P\" /> <CustOpts><Param name=\"mantrakey\" value=\"\" /></CustOpts> </PidOptions>";
    private EditText aadhaarInput;
    private LinearLayout scanButton;
    private View crossButton;
    /**
     * Filled from the request 1 result. Request 2 passes it back into the PID parser, so it has to
     * be set before that capture returns.
     */
    private ReceiptData deviceInfo;
    /**
     * Replaced by the "activityName" launch extra, which is null if that extra is absent. It is
     * forwarded unchanged as the "AepsIntent" extra to MobileVerifyActivity.
     */
    private String activityName = "";
    /**
     * Replaced by the "verificationtoken" launch extra and sent in the body of the biometric
     * request.
     */
    private String verificationToken = "";

    private RelativeLayout parentLayout;
    /**
     * Set to the activity itself when the instance is constructed. It serves as the context for
     * dialogs, package checks and the intents built here.
     */
    private Context context = this;


    /**
     * Second step of the two-step flow: it is launched from onActivityResult request 1 once the
     * device info is accepted, and its result returns as request 2. It builds an explicit
     * component intent with the shared capture options.
     */
    private void startFingerCapture() {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.scl.rdservice", "com.scl.rdservice.FingerCaptureActivity"));
        intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
        intent.putExtra("PID_OPTIONS", pidOptions);
        startActivityForResult(intent, 2);
    }



    /**
     * When the RD app's package is installed, launches its capture activity explicitly with
     * request code 5. Otherwise it shows a dialog whose OK opens the app's store page and whose
     * Cancel only closes the dialog.
     */
    private void captureTatvik() {
        if (DialogHelper.isPackageInstalled("com.tatvik.bio.tmf20", context.getPackageManager())) {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.tatvik.bio.tmf20", "com.tatvik.bio.tmf20.RDMainActivity"));
            intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
            intent.putExtra("PID_OPTIONS", pidOptions);
            startActivityForResult(intent, 5);
        } else {
            androidx.appcompat.app.AlertDialog.Builder alertDialog = new androidx.appcompat.app.AlertDialog.Builder(context);
            alertDialog.setTitle("Get Service");
            alertDialog.setMessage("Tatvik RD Services Not Found.Click OK to Download Now.");
            alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        // ACTION_VIEW on the store link. If no app can handle it, the exception is
                        // caught and a snackbar is shown instead of the screen crashing.
                        startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=com.tatvik.bio.tmf20")));
                    } catch (Exception ex) {
                        new DialogHelper().showSnackBar(parentLayout, "Something went wrong.Please try again later.", AepsConstants.snackBarColor);
                        ex.printStackTrace();
                    }
                }
            });
            alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            alertDialog.show();
        }

    }



    /**
     * finish comes first; overridePendingTransition called right after it sets the exit animation
     * of this activity.
     */
    private void closeScreen() {
        finish();
        overridePendingTransition(AnimIds.close1, AnimIds.close2);
    }

    /**
     * Must run before the text watcher is attached in onCreate, because it assigns aadhaarInput
     * and the other view fields that every later method uses.
     */
    private void bindViews() {
        aadhaarInput = findViewById(ViewIds.EditText_Aadhar_Number);
        scanButton = findViewById(ViewIds.btn_scan_verify);
        crossButton = findViewById(ViewIds.cross);
        parentLayout = findViewById(ViewIds.ParentLayout);

        LinearLayout consentSubmitButton = findViewById(ViewIds.consentSubmitButton);
        CheckBox consentPermission = findViewById(ViewIds.consentPermission);

        // Both values come from the launching intent and are not checked here, so a missing extra
        // leaves the field null.
        activityName = getIntent().getStringExtra("activityName");
        verificationToken = getIntent().getStringExtra("verificationtoken");

        // One listener serves both views; onClick tells them apart by view id.
        scanButton.setOnClickListener(this);
        crossButton.setOnClickListener(this);
    }

    /**
     * Called after every text change and once from onCreate, so an empty field starts with the
     * grey, non-clickable button.
     */
    private void updateScanButton() {
        // The button is enabled only when the text has 12 digits once spaces are removed.
        boolean isEnabled = aadhaarInput.getText().toString().replace(" ", "").length() == 12;

        // Length 14 is the fully formatted number, e.g. "1234 5678 9012" (12 digits plus two
        // spaces). The keyboard is hidden only while the field has focus.
        if (aadhaarInput.getText().toString().length() == 14 && aadhaarInput.isFocused()) {
            new DialogHelper().hideKeyboard(aadhaarInput, this);
        }

        if (isEnabled) {
            // setClickable(false) in the other branch stops taps from reaching onClick, and the
            // background swaps between the active and grey drawables to show the state.
            scanButton.setClickable(true);
            scanButton.setBackgroundResource(DrawableIds.layout_button_bg);
        } else {
            scanButton.setClickable(false);
            scanButton.setBackgroundResource(DrawableIds.curve_rect_gray);
        }
    }

    /**
     * Reached from onClick once the number validates. Because it is not cancelable, it closes only
     * through the cross icon, which just dismisses it, or the submit button, which dismisses it
     * and starts the capture.
     */
    public void showConsentDialog(){

        final BottomSheetDialog cDialog = new BottomSheetDialog(context);
        cDialog.setCancelable(false);
        // Feature id 1 is Window.FEATURE_NO_TITLE. It is requested before setContentView, as
        // requestFeature requires.
        cDialog.getWindow().requestFeature(1);
        cDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        View convertView = LayoutInflater.from(context).inflate(LayoutIds.consent_dialog, null);
        cDialog.setContentView(convertView);
        // ColorDrawable(0) is fully transparent, so only the inflated layout's own background
        // shows.
        cDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

        CheckBox consentPermission = cDialog.findViewById(ViewIds.consentPermission);
        ImageView ivCrossIcon = cDialog.findViewById(ViewIds.ivCrossIcon);
        LinearLayout consentSubmitButton = cDialog.findViewById(ViewIds.consentSubmitButton);

        TextView tv_success_message = cDialog.findViewById(ViewIds.tv_success_message);
        tv_success_message.setText( getResources().getString(StringIds.Airtel_constent_string));

        // Submit stays disabled until the user ticks the consent box
        consentSubmitButton.setEnabled(false);
        consentSubmitButton.setBackgroundColor(getResources().getColor(ColorRes.bitGreen));

        consentPermission.setChecked(false);
        // Keeps the submit button's enabled state and colour in step with the checkbox; unticking
        // disables it again.
        consentPermission.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    consentSubmitButton.setEnabled(true);
                    consentSubmitButton.setBackgroundColor(getResources().getColor(ColorRes.blue1));
                }else{
                    consentSubmitButton.setEnabled(false);
                    consentSubmitButton.setBackgroundColor(getResources().getColor(ColorRes.bitGreen));
                }
            }
        });

        consentSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first takes the sheet down before a capture app or a download dialog
                // opens.
                cDialog.dismiss();
                startDeviceCapture();
            }
        });

        ivCrossIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cDialog.dismiss();
            }
        });
        cDialog.show();
    }

    /**
     * Picks the capture path from the registered device type. The value is concatenated with "",
     * so a null type becomes the text "null" and falls to default with the generic error.
     */
    private void startDeviceCapture(){
        String trType = TransactionData.getInstance().getTransactionType() + "";
        switch (trType) {
            case "MANTRA.MSIPL":
                startMantraCapture();
                break;
            // Both device-type values share the same two-step flow: the info request first, then
            // the capture.
            case "Morpho.SmartChip":
            case "Morpho":
                startMorphoCapture();
                break;
            case "TATVIK.TATVIK":
                captureTatvik();
                break;
            case "STARTEK.ACPL":
                startStartekCapture();
                break;
            case "":
                // An empty device type shows the not-registered error and launches no capture app.
                new DialogHelper().showSnackBar(parentLayout, AepsConstants.errorDeviceNotRegistered, AepsConstants.snackBarColor);
                break;
            default:
                new DialogHelper().showSnackBar(parentLayout, "Something went wrong.Please try again later.", AepsConstants.snackBarColor);
                break;
        }
    }

    /**
     * Uses the same install check and download dialog as the other capture methods; its capture
     * result comes back as request code 3.
     */
    private void startMantraCapture(){
        if (DialogHelper.isPackageInstalled("com.mantra.rdservice", context.getPackageManager())) {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.mantra.rdservice", "com.mantra.rdservice.RDServiceActivity"));
            intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
            intent.putExtra("PID_OPTIONS", pidOptions);
            startActivityForResult(intent, 3);
        } else {
            androidx.appcompat.app.AlertDialog.Builder alertDialog = new androidx.appcompat.app.AlertDialog.Builder(context);
            alertDialog.setTitle("Get Service");
            alertDialog.setMessage("Mantra RD Services Not Found.Click OK to Download Now.");
            alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=com.mantra.rdservice")));
                    } catch (Exception ex) {
                        new DialogHelper().showSnackBar(parentLayout, "Something went wrong.Please try again later.", AepsConstants.snackBarColor);
                        ex.printStackTrace();
                    }
                }
            });
            alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            alertDialog.show();
        }
    }

    // Morpho first reports its device info (request 1); the capture itself follows once the device is ready
    private void startMorphoCapture(){
        // The info intent is matched by action and package rather than an explicit component, and
        // its result returns as request code 1.
        if (DialogHelper.isPackageInstalled("com.scl.rdservice", context.getPackageManager())) {
            Intent intent = new Intent("in.gov.uidai.rdservice.fp.INFO");
            intent.setPackage("com.scl.rdservice");
            startActivityForResult(intent, 1);
        } else {
            androidx.appcompat.app.AlertDialog.Builder alertDialog = new androidx.appcompat.app.AlertDialog.Builder(context);
            alertDialog.setTitle("Get Service");
            alertDialog.setMessage("Morpho RD Services Not Found.Click OK to Download Now.");
            alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=com.scl.rdservice")));
                    } catch (Exception ex) {
                        new DialogHelper().showSnackBar(parentLayout, "Something went wrong.Please try again later.", AepsConstants.snackBarColor);
                        ex.printStackTrace();
                    }
                }
            });
            alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            alertDialog.show();
        }
    }

    /**
     * Builds the biometric request from a parsed capture and posts it asynchronously. The caller
     * has already shown the progress dialog passed in, and every callback path dismisses it.
     */
    public void submitBiometric(final Dialog dialog, String aepsType, ReceiptData receiptData) {

        AirtelAepsBiometricBody.PidBlock pidBlock = new AirtelAepsBiometricBody.PidBlock();

        // Each PID block field is read from a ReceiptData getter whose name differs from the
        // field, so this pairing has to stay matched with whatever filled the ReceiptData.
        pidBlock.setCi(receiptData.getFullName());
        pidBlock.setHmac(receiptData.getMobile());
        pidBlock.setPid(receiptData.getIfscCode());
        pidBlock.setPidTs(receiptData.getEmail());
        pidBlock.setRegisteredDeviceCode(receiptData.getAccountNo());
        pidBlock.setRegisteredDeviceModelID(receiptData.getState());
        pidBlock.setRegisteredDeviceProviderCode(receiptData.getAddress());
        pidBlock.setRegisteredDevicePublicKeyCertificate(receiptData.getCity());
        pidBlock.setRegisteredDeviceServiceID(receiptData.getPincode());
        pidBlock.setRegisteredDeviceServiceVersion(receiptData.getPan());
        // Service type "2" and sub-type "1" are fixed for every request sent from this screen.
        pidBlock.setServiceType("2");
        pidBlock.setSkey(receiptData.getKycStatus());
        pidBlock.setSubType("1");
        // The same account-number getter feeds both the registered device code and udc. The + ""
        // turns a null value into the text "null".
        pidBlock.setUdc(receiptData.getAccountNo()+"");

        AirtelAepsBiometricBody obj = new AirtelAepsBiometricBody();

        obj.setBcId(TransactionData.getInstance().getBankName());
        obj.setVerificationToken(verificationToken);
        // The number is sent as bare digits with the display spaces removed, e.g. "1234 5678 9012"
        // becomes "123456789012".
        obj.setAadhaarId(aadhaarInput.getText().toString().replace(" ", ""));
        obj.setPidBlock(pidBlock);

        // The two leading arguments come from TransactionData, each concatenated with "", so a
        // null value is sent as the text "null".
        Call<AuthTokenResponse> call = ApiClient.createService("https://203.0.113.10/Airtel/AePS_Gateway/")
                .airtelBiometric(TransactionData.getInstance().getCustomerName()+"", TransactionData.getInstance().getTerminalId()+"", obj);
        call.enqueue(new Callback<AuthTokenResponse>() {
            @Override
            public void onFailure(Call<AuthTokenResponse> call, Throwable t) {
                // On a call failure there is no navigation, only a snackbar, so the user stays on
                // this screen and can scan again.
                dialog.dismiss();
                new DialogHelper().showSnackBar(parentLayout, "Connection Problem.Please try again later.", AepsConstants.snackBarColor);
            }
            @Override
            public void onResponse(Call<AuthTokenResponse> call, Response<AuthTokenResponse> response) {
                dialog.dismiss();
                // Success requires both HTTP 200 and status code "000". Any other status code
                // shows the server's description text instead.
                if (response.code() == 200) {
                    if(response.body().getStatusCode().equals("000")){
                        List<AuthTokenResponse.AccessToken> temp = response.body().getData();
                        // Only the first token in the returned list is used. It is stored in a
                        // static field on DashboardActivity, where other classes can read it.
                        DashboardActivity.accessToken = temp.get(0).getAccessToken();

                        Intent intent = new Intent(context, MobileVerifyActivity.class);
                        intent.putExtra("AepsIntent", aepsType);
                        startActivity(intent);
                        overridePendingTransition(AnimIds.slide_in, AnimIds.slide_out);
                        // Finishing after starting the next screen removes this activity from the
                        // back stack, so going back from MobileVerifyActivity does not return
                        // here.
                        finish();
                    }else{
                        new DialogHelper().showSnackBar(parentLayout, response.body().getDescription() + "", AepsConstants.snackBarColor);
                    }
                } else {
                    dialog.dismiss();
                    new DialogHelper().showSnackBar(parentLayout, "Server Error.Please try again later", AepsConstants.snackBarColor);
                }
            }
        });

    }

    /**
     * Receives every RD app result by request code. Requests 2, 3, 5 and 6 share one pattern:
     * parse PID_DATA with the matching parser and submit when the parsed bank-name field is "0".
     * Otherwise they either report the parsed fields with the app's version or hand over to
     * checkRdService.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Any exception inside, such as a null result intent or a null parsed value, is printed
        // and swallowed, so the screen stays as it was and shows no message.
        try {
            // 1: Morpho device info, 2: Morpho capture, 3: Mantra, 5: Tatvik, 6: Startek
            switch (requestCode) {
                case 1:
                    // Cancelled or failed captures are ignored without a message.
                    if (resultCode == RESULT_OK) {

                        String deviceInfoStr = data.getStringExtra("DEVICE_INFO");
                        deviceInfo = new RdServiceClient().parseDeviceInfo(parentLayout, deviceInfoStr);
                        // The capture starts only when the parsed device info's bank-name field
                        // equals "919"; any other value ends the flow here.
                        if(deviceInfo.getBankName().equalsIgnoreCase("919")){
                            startFingerCapture();
                        }
                    }
                    break;
                case 2:
                    if (resultCode == RESULT_OK) {
                        String fingerPrintData = data.getStringExtra("PID_DATA");
                        // This parser also takes the device info saved by request 1, which is why
                        // request 2 can only follow it.
                        ReceiptData receiptData = new RdServiceClient().parseMorphoPidData(parentLayout, fingerPrintData, deviceInfo);
                        if(receiptData.getBankName().equalsIgnoreCase("0")){
                            // The progress dialog created here is handed to submitBiometric, which
                            // dismisses it when the call ends.
                            Dialog dialog = new DialogHelper().showProgressDialog(this);
                            submitBiometric(dialog, activityName, receiptData);
                        }else{
                            String rdPkg = "com.scl.rdservice";
                            // An empty version from getPackageVersion leads to a snackbar built
                            // from the parsed bank-name and branch-name fields. A non-empty
                            // version goes to checkRdService instead.
                            if(RdServiceClient.getPackageVersion(this, rdPkg).equalsIgnoreCase("")){
                                new DialogHelper().showSnackBar(parentLayout, receiptData.getBankName()+" : Morpho "+receiptData.getBranchName()+RdServiceClient.getPackageVersion(this, rdPkg), AepsConstants.snackBarColor);
                            }else{
                                new RdServiceClient().checkRdService(this, rdPkg);
                            }
                        }
                    }
                    break;
                case 3:
                    if (resultCode == RESULT_OK) {
                        String fingerPrintData = data.getStringExtra("PID_DATA");
                        // Parsed without device info, unlike request 2; the same submit-or-report
                        // branch follows.
                        ReceiptData receiptData = new RdServiceClient().parseMantraPidData(parentLayout, fingerPrintData);
                        if(receiptData.getBankName().equalsIgnoreCase("0")){
                            Dialog dialog = new DialogHelper().showProgressDialog(this);
                            submitBiometric(dialog, activityName, receiptData);
                        }else{
                            String rdPkg = "com.mantra.rdservice";
                            if(RdServiceClient.getPackageVersion(this, rdPkg).equalsIgnoreCase("")){
                                new DialogHelper().showSnackBar(parentLayout, receiptData.getBankName()+" : Mantra "+receiptData.getBranchName()+RdServiceClient.getPackageVersion(this, rdPkg), AepsConstants.snackBarColor);
                            }else{
                                // Here checkRdService receives the version string returned by
                                // getPackageVersion.
                                new RdServiceClient().checkRdService(this, RdServiceClient.getPackageVersion(this, rdPkg));
                            }
                        }
                    }
                    break;
                case 5:
                    if (resultCode == RESULT_OK) {
                        String fingerPrintData = data.getStringExtra("PID_DATA");
                        // Same submit-or-report branch as request 3, using the parser for this
                        // device's PID format.
                        ReceiptData receiptData = new RdServiceClient().parseTatvikPidData(parentLayout, fingerPrintData);
                        if(receiptData.getBankName().equalsIgnoreCase("0")){
                            Dialog dialog = new DialogHelper().showProgressDialog(this);
                            submitBiometric(dialog, activityName, receiptData);
                        }else{
                            String rdPkg = "com.tatvik.bio.tmf20";
                            if(RdServiceClient.getPackageVersion(this, rdPkg).equalsIgnoreCase("")){
                                new DialogHelper().showSnackBar(parentLayout, receiptData.getBankName()+" : Tatvik "+receiptData.getBranchName()+RdServiceClient.getPackageVersion(this, rdPkg), AepsConstants.snackBarColor);
                            }else{
                                new RdServiceClient().checkRdService(this, RdServiceClient.getPackageVersion(this, rdPkg));
                            }
                        }
                    }
                    break;
                case 6:
                    if (resultCode == RESULT_OK) {
                        String fingerPrintData = data.getStringExtra("PID_DATA");
                        // Same submit-or-report branch as request 3, using the parser for this
                        // device's PID format.
                        ReceiptData receiptData = new RdServiceClient().parseStartekPidData(parentLayout, fingerPrintData);
                        if(receiptData.getBankName().equalsIgnoreCase("0")){
                            Dialog dialog = new DialogHelper().showProgressDialog(this);
                            submitBiometric(dialog, activityName, receiptData);
                        }else{
                            String rdPkg = "com.acpl.registersdk";
                            if(RdServiceClient.getPackageVersion(this, rdPkg).equalsIgnoreCase("")){
                                new DialogHelper().showSnackBar(parentLayout, receiptData.getBankName()+" : Startek"+receiptData.getBranchName()+RdServiceClient.getPackageVersion(this, rdPkg), AepsConstants.snackBarColor);
                            }else{
                                new RdServiceClient().checkRdService(this, RdServiceClient.getPackageVersion(this, rdPkg));
                            }
                        }
                    }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == ViewIds.btn_scan_verify) {
            // updateScanButton only checks the length, so the space-free digits are also run
            // through AadhaarValidator before the consent sheet opens.
            if (AadhaarValidator.isValid(aadhaarInput.getText().toString().replace(" ", ""))) {
                showConsentDialog();
            } else {
                new DialogHelper().showSnackBar(parentLayout, "Please enter valid Aadhar Number!", AepsConstants.snackBarColor);
            }
        } else if (id == ViewIds.cross) {
            // The cross view closes the screen with the custom exit animation.
            closeScreen();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before bindViews so that the view lookups find this layout's
        // views.
        setContentView(LayoutIds.activity_airtel_scanverifyactivity);
        bindViews();
        // Keeps the field formatted in groups of four. afterTextChanged then moves the cursor to
        // the end, because each setText resets it.
        aadhaarInput.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            // Groups the Aadhaar digits in blocks of four separated by spaces
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                try {
                    String aadharNo = aadhaarInput.getText().toString();
                    // Detached before setText so the watcher is not re-entered by its own edit,
                    // then re-attached after formatting.
                    aadhaarInput.removeTextChangedListener(this);

                    // count == 0 means characters were removed. Deleting back to "1234 " (length
                    // 5) or "1234 5678 " (length 10) also strips the trailing space, leaving
                    // "1234" or "1234 5678".
                    if (count == 0) {
                        if (aadharNo.length() == 5 || aadharNo.length() == 10) {
                            aadhaarInput.setText(aadharNo.substring(0, aadharNo.length() - 1));
                        }
                    } else {
                        // Beyond 10 characters nothing is inserted, so the last group is typed as
                        // it is: the 12th digit yields "1234 5678 9012".
                        if (aadharNo.length() < 1 || aadharNo.length() > 10) {

                        }else if (aadharNo.length() == 4 || aadharNo.length() == 9) {
                            aadhaarInput.setText(aadharNo.substring(0, aadharNo.length()) + " ");
                        } else if (aadharNo.length() == 5 || aadharNo.length() == 10) {
                            aadhaarInput.setText(aadharNo.substring(0, aadharNo.length() - 1) + " " + aadharNo.charAt(aadharNo.length() - 1));
                        }
                    }

                    aadhaarInput.addTextChangedListener(this);
                    Log.w("ztest", "card No length: "+aadhaarInput.getText().toString().replace(" ","").length());
                    // Runs after formatting, so the button state reflects the text the user now
                    // sees.
                    updateScanButton();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                aadhaarInput.setSelection(aadhaarInput.getText().length());
            }

        });
        // Sets the initial button state for the still-empty field.
        updateScanButton();
    }

    /**
     * Its result returns as request code 6. This path uses the platform AlertDialog, and a failure
     * to open the store page is only printed, with no snackbar.
     */
    public void startStartekCapture(){
        if (DialogHelper.isPackageInstalled("com.acpl.registersdk", context.getPackageManager())) {
            Intent intent = new Intent();
            intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
            intent.setComponent(new ComponentName("com.acpl.registersdk", "com.acpl.registersdk.MainActivity"));
            intent.putExtra("PID_OPTIONS", pidOptions);
            startActivityForResult(intent, 6);
        } else {
            AlertDialog.Builder alert = new AlertDialog.Builder(context);

            alert.setTitle("Get Service");
            alert.setMessage("Startek RD Service not found. Click OK to download now.");

            alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog,int whichButton) {
                    try {
                        startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=com.acpl.registersdk")));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
            alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.dismiss();
                }
            });
            alert.show();
        }
    }

}
