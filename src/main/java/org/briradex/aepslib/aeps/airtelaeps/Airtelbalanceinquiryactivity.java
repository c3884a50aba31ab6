/*
 * Collects an Aadhaar number and a chosen bank, gets the customer's consent, starts a fingerprint
 * capture through the RD service app that matches the registered device type, and then sends
 * either a balance inquiry or a mini statement request. Which request is sent depends on
 * DashboardActivity.transactionType. Control runs from onCreate to the submit click, then
 * showConsentDialog, startCaptureByDevice, one launch method, onActivityResult, one of the two
 * submit methods, and finally a result screen. The bank picker, the device info query and each
 * capture app all report back through onActivityResult, keyed by request code. Shared state lives
 * in the static DashboardActivity fields and the TransactionData singleton, and this activity's
 * own fields carry bank and capture data between callbacks.
 */
package org.briradex.aepslib.aeps.airtelaeps;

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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import com.google.gson.Gson;

import java.util.Random;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.briradex.aepslib.AnimIds;
import org.briradex.aepslib.ColorRes;
import org.briradex.aepslib.DashboardActivity;
import org.briradex.aepslib.DrawableIds;
import org.briradex.aepslib.LayoutIds;
import org.briradex.aepslib.StringIds;
import org.briradex.aepslib.StyleIds;
import org.briradex.aepslib.ViewIds;
import org.briradex.aepslib.aeps.AadhaarValidator;
import org.briradex.aepslib.aeps.AirtelBankSelectionacitiy;
import org.briradex.aepslib.aeps.airtelaeps.AirtelMiniStatement;
import org.briradex.aepslib.api.ApiClient;
import org.briradex.aepslib.response.AadhaarTransactionResponse;
import org.briradex.aepslib.response.MiniStatementResponse;
import org.briradex.aepslib.response.ReceiptData;
import org.briradex.aepslib.apiService.Body.AepsMiniStatementBody;
import org.briradex.aepslib.apiService.Body.AirtelAepsInitiateTransactionBody;
import org.briradex.aepslib.apiService.Body.UdfParamsAirtelAepsInitiateTxnBody;
import org.briradex.aepslib.common.AepsConstants;
import org.briradex.aepslib.common.DialogHelper;
import org.briradex.aepslib.common.RdServiceClient;
import org.briradex.aepslib.common.TransactionData;

/**
 * Values set in one callback and read in a later one are plain instance fields. Nothing saves them
 * in onSaveInstanceState, so they do not survive a recreation of the activity.
 */
public class Airtelbalanceinquiryactivity extends AppCompatActivity {
    private LinearLayout bankLayout,submitLayout;
    private RelativeLayout parentLayout;
    private TextView customerNameText,bankNameText,submitButtonText;
    private ImageView headerLogo;
    private EditText aadharEditText;
    /**
     * bankIin and bankImageUrl come from the bank picker result under request 100, and bankIin is
     * cleared to empty each time the picker opens. pidData is read once from the intent and handed
     * unchanged to every capture app as PID_OPTIONS.
     */
    private String bankIin,pidData,bankImageUrl;
    /**
     * Filled by the device-info result under request 1 and passed into the capture parser under
     * request 2. Request 2 therefore depends on request 1 having completed first in the same
     * activity instance.
     */
    private ReceiptData deviceInfo;
    private View closeView;
    /**
     * Captures the activity itself so that inner listener classes, whose own this is the listener,
     * can still reach a Context.
     */
    private Context context = this;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_airtelbalanceinquiryactivity);
        // Up navigation is enabled but the bar is then hidden, so the layout's close view and the
        // back handler are the only exits.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().hide();
        }
        // Views must be bound before any listener below touches them. bindViews also sets the
        // button label from the transaction type.
        bindViews();

        // If the extra is missing, getStringExtra returns null and that null is what every capture
        // intent later carries as PID_OPTIONS.
        pidData = getIntent().getStringExtra("IciciPidData");
        // A missing customerName extra shows as "Welcome null !", because string concatenation
        // turns null into the word null.
        customerNameText.setText("Welcome "+getIntent().getStringExtra("customerName")+" !");
        getIntent().getStringExtra("TransactionType");
        // The close control asks for confirmation through the same exit dialog as the back key
        // rather than finishing directly.
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new DialogHelper().showExitDialog(Airtelbalanceinquiryactivity.this);
            }
        });
        // Opening the picker first resets the label and the IIN. If the user backs out of the
        // picker, the screen stays in the no-bank state and submit stays disabled.
        bankLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bankNameText.setText("Select Your Bank Account");
                bankIin="";
                Intent intent=new Intent(context, AirtelBankSelectionacitiy.class);
                // Request code 100 is handled first in onActivityResult, where the reply fills the
                // bank name, IIN and image address.
                startActivityForResult(intent,100);
                overridePendingTransition(AnimIds.slide_in,
                        AnimIds.slide_out);
                // Runs right away to disable submit, because the label now holds the placeholder
                // text that refreshSubmitState treats as no bank chosen.
                refreshSubmitState();
            }
        });
        // Formats the Aadhaar number as groups of four digits separated by spaces. The full form
        // is 14 characters: 12 digits and 2 spaces.
        aadharEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


                // Reads the field rather than s so the value includes the edit just made. The
                // listener is detached before any setText so the rewrite does not re-enter this
                // method.
                String input = aadharEditText.getText().toString();
                aadharEditText.removeTextChangedListener(this);

                // Insert a space after every fourth digit
                if (count == 0) {
                    // A count of zero means characters were removed. Deleting the digit after a
                    // separator leaves, for example, "1234 " at length 5, so the trailing space is
                    // dropped too, giving "1234"; the same applies at length 10.
                    if (input.length() == 5 || input.length() == 10) {
                        aadharEditText.setText(input.substring(0, input.length() - 1));
                    }
                } else {
                    // Insertions are reformatted only within the first ten characters. Typing the
                    // fourth digit gives "1234" and a space is appended. If a fifth character
                    // arrives with no space before it, as when pasting "12345", the last character
                    // is moved after a new space, giving "1234 5".
                    if (input.length() >= 1 && input.length() <= 10) {
                        if (input.length() == 4 || input.length() == 9) {
                            aadharEditText.setText(input.substring(0, input.length()) + " ");
                        } else if (input.length() == 5 || input.length() == 10) {
                            aadharEditText.setText(input.substring(0, input.length() - 1) + " " + input.charAt(input.length() - 1));
                        }
                    }
                }

                // Reattached after the rewrite so that later keystrokes are still formatted.
                aadharEditText.addTextChangedListener(this);
                Log.w("test","card No length: "+aadharEditText.getText().toString().replace(" ","").length());

                // Every edit rechecks whether twelve digits and a bank are both present.
                refreshSubmitState();

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Keeps the cursor at the end after every change, including the rewrites done by
                // setText above.
                aadharEditText.setSelection(aadharEditText.getText().length());
            }
        });
        submitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Spaces are stripped before validation, so the check sees only the digits. A
                // valid number leads to the consent sheet; anything else shows a snackbar.
                if(AadhaarValidator.isValid(aadharEditText.getText().toString().replace(" ",""))){
                    showConsentDialog();
                }else{
                    new DialogHelper().showSnackBar(parentLayout,"Please enter valid Aadhar Number!", AepsConstants.snackBarColor);
                }
            }
        });
        // Must run after setOnClickListener, which makes the view clickable. This call sets the
        // initial disabled state, since the field starts empty.
        refreshSubmitState();
    }
    /**
     * Enables submit only when the field holds exactly 12 digits after spaces are removed and the
     * bank label differs from the placeholder text, ignoring case and outer spaces. Clickability
     * and background always change together.
     */
    private void refreshSubmitState() {
        boolean enabled = aadharEditText.getText().toString().replace(" ", "").length() == 12
                && !bankNameText.getText().toString().trim().equalsIgnoreCase("Select Your Bank Account");

        // At 14 characters, the full formatted length, the keyboard is hidden while the field
        // still has focus.
        if (aadharEditText.getText().toString().length()==14&&aadharEditText.isFocused()) {
            new DialogHelper().hideKeyboard(aadharEditText,this);
        }
        if (enabled) {
            submitLayout.setClickable(true);
            submitLayout.setBackgroundResource(DrawableIds.layout_button_bg);
        } else {
            submitLayout.setClickable(false);
            submitLayout.setBackgroundResource(DrawableIds.curve_rect_gray);
        }
    }
    /**
     * Shows a bottom sheet whose submit button stays disabled until the consent box is ticked.
     * Only that submit leads on to capture.
     */
    public void showConsentDialog() {
        final BottomSheetDialog dialog = new BottomSheetDialog(context);
        // Not cancellable, so neither an outside touch nor back closes it. The cross icon and
        // submit are the only ways out.
        dialog.setCancelable(false);
        dialog.getWindow().requestFeature(1);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        dialog.setContentView(LayoutInflater.from(context).inflate(LayoutIds.consent_dialog, null));
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

        CheckBox checkBox = dialog.findViewById(ViewIds.consentPermission);
        ImageView imageView = dialog.findViewById(ViewIds.ivCrossIcon);
        LinearLayout submitButton = dialog.findViewById(ViewIds.consentSubmitButton);
        TextView submitText = dialog.findViewById(ViewIds.tv_success_message);
        submitText.setText(getResources().getString(StringIds.Airtel_constent_string));
        // Starts disabled and unticked every time the sheet is built, so consent from an earlier
        // attempt never carries over.
        submitButton.setEnabled(false);
        submitButton.setBackgroundColor(getResources().getColor(ColorRes.bitGreen));
        checkBox.setChecked(false);

        // Enabled state and color follow the checkbox: checked enables the button and sets blue1,
        // unchecked disables it and sets bitGreen.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    submitButton.setEnabled(true);
                    submitButton.setBackgroundColor(getResources().getColor(ColorRes.blue1));

                }
                else {
                    submitButton.setEnabled(false);
                    submitButton.setBackgroundColor(getResources().getColor(ColorRes.bitGreen));
                }

            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissed before capture starts so the sheet does not stay over the capture
                // app's screen or the store prompt.
                dialog.dismiss();
                startCaptureByDevice();
            }
        });

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }


    /**
     * Chooses the capture route from the registered device type stored in TransactionData. The +
     * "" concatenation turns a null type into the string "null", which falls to the default
     * message instead of throwing.
     */
    private void startCaptureByDevice() {
        switch (TransactionData.getInstance().getTransactionType()+"") {
            case "Morpho.SmartChip":
                launchMorphoInfo();
                break;
            case "SECUGEN.SGI":
                launchSecuGenCapture();
                break;
            case "MANTRA.MSIPL":
                launchMantraCapture();
                break;
            case "STARTEK.ACPL":
                launchStartekCapture();
                break;
            case "TATVIK.TATVIK":
                launchTatvikCapture();
                break;
            case "EVOLUTE.EVOLUTE":
                launchEvoluteCapture();
                break;
            // An empty type is reported as an unregistered device. Any unknown type, including
            // null, gets the generic error.
            case "":
                new DialogHelper().showSnackBar(parentLayout, AepsConstants.errorDeviceNotRegistered, AepsConstants.snackBarColor);
                break;
            default:
                new DialogHelper().showSnackBar(parentLayout, "Something went wrong.Please try again later.", AepsConstants.snackBarColor);
                break;
        }
    }

    /**
     * Capture for this device type takes two steps. This method asks the RD service for device
     * info under request 1, and onActivityResult starts capture under request 2 only after reading
     * that info.
     */
    private void launchMorphoInfo() {
        if (DialogHelper.isPackageInstalled("com.scl.rdservice",context.getPackageManager())) {
            // Setting the package explicitly means only that app can receive the INFO action.
            Intent intent_info = new Intent("in.gov.uidai.rdservice.fp.INFO");
            intent_info.setPackage("com.scl.rdservice");
            startActivityForResult(intent_info, 1);

        } else {
            // When the service app is not installed, the user is offered its store page. If that
            // page cannot be opened, a snackbar is shown instead.
            final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this, StyleIds.alertDialog);
            builder.setTitle("Get Service");
            builder.setMessage("Morpho RD Services Not Found.Click OK to Download Now.");
            builder.setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // Go to the market
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.scl.rdservice")));
                            } catch (Exception e) {
                                new DialogHelper().showSnackBar(parentLayout, "Something went wrong.Please try again later.", AepsConstants.snackBarColor);
                                e.printStackTrace();
                            }
                        }
                    });

            builder.setNegativeButton("Cancel",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                        }
                    });

            builder.show();
        }
    }
    /**
     * Reached only from request 1's result. It sends the PID options to the capture activity, and
     * the output returns under request 2, where the parser merges in deviceInfo from the earlier
     * step.
     */
    private void launchMorphoCapture() {
        Intent capture_intetn = new Intent();
        capture_intetn.setComponent(new ComponentName("com.scl.rdservice",
                "com.scl.rdservice.FingerCaptureActivity"));
        capture_intetn.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
        capture_intetn.putExtra("PID_OPTIONS", pidData);
        startActivityForResult(capture_intetn, 2);
    }
    /**
     * Same pattern for each remaining device type. An installed RD service gets an explicit
     * capture intent carrying PID_OPTIONS, and its result returns under that type's own request
     * code (5 here); otherwise a store prompt is shown.
     */
    private void launchTatvikCapture() {
        if (DialogHelper.isPackageInstalled("com.tatvik.bio.tmf20",context.getPackageManager())) {
            Intent capture_intetn = new Intent();
            capture_intetn.setComponent(new ComponentName("com.tatvik.bio.tmf20",
                    "com.tatvik.bio.tmf20.RDMainActivity"));
            capture_intetn.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
            capture_intetn.putExtra("PID_OPTIONS", pidData);
            startActivityForResult(capture_intetn, 5);
        } else {
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this, StyleIds.alertDialog);
            builder.setTitle("Get Service");
            builder.setMessage("Tatvik RD Services Not Found.Click OK to Download Now.");
            builder.setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // Go to the market
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.tatvik.bio.tmf20")));
                            } catch (Exception e) {
                                new DialogHelper().showSnackBar(parentLayout, "Something went wrong.Please try again later.", AepsConstants.snackBarColor);
                                e.printStackTrace();
                                Log.e("deviceerror", "" + e);
                            }
                        }
                    });

            builder.setNegativeButton("Cancel",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                        }
                    });

            builder.show();
        }
    }
    /**
     * The capture result for this device type returns under request 4.
     */
    private void launchSecuGenCapture() {
        if (DialogHelper.isPackageInstalled("com.secugen.rdservice", context.getPackageManager())) {
            Intent capture_intetn = new Intent();
            capture_intetn.setComponent(new ComponentName("com.secugen.rdservice",
                    "com.secugen.rdservice.Capture"));
            capture_intetn.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
            capture_intetn.putExtra("PID_OPTIONS", pidData);
            startActivityForResult(capture_intetn, 4);
        } else {
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this, StyleIds.alertDialog);
            builder.setTitle("Get Service");
            builder.setMessage("SecuGen RD Services Not Found.Click OK to Download Now.");
            builder.setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // Go to the market
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.secugen.rdservice")));
                            } catch (Exception e) {
                                new DialogHelper().showSnackBar(parentLayout, "Something went wrong.Please try again later.", AepsConstants.snackBarColor);
                                e.printStackTrace();
                            }
                        }
                    });

            builder.setNegativeButton("Cancel",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                        }
                    });

            builder.show();
        }
    }
    /**
     * The capture result for this device type returns under request 3.
     */
    private void launchMantraCapture() {
        if (DialogHelper.isPackageInstalled( "com.mantra.rdservice", context.getPackageManager())) {
            Intent capture_intetn = new Intent();
            capture_intetn.setComponent(new ComponentName("com.mantra.rdservice",
                    "com.mantra.rdservice.RDServiceActivity"));
            capture_intetn.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
            capture_intetn.putExtra("PID_OPTIONS", pidData);
            startActivityForResult(capture_intetn, 3);
        } else {
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this, StyleIds.alertDialog);
            builder.setTitle("Get Service");
            builder.setMessage("Mantra RD Services Not Found.Click OK to Download Now.");
            builder.setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // Go to the market
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.mantra.rdservice")));
                            } catch (Exception e) {
                                new DialogHelper().showSnackBar(parentLayout, "Something went wrong.Please try again later.", AepsConstants.snackBarColor);
                                e.printStackTrace();
                                Log.e("deviceerror", "" + e);
                            }
                        }
                    });

            builder.setNegativeButton("Cancel",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                        }
                    });

            builder.show();
        }
    }
    /**
     * The capture result returns under request 6. In this prompt, a failure to open the store page
     * is only printed as a stack trace and shows the user nothing.
     */
    public void launchStartekCapture() {
        if (DialogHelper.isPackageInstalled("com.acpl.registersdk", context.getPackageManager())) {
            Intent capture_intetn = new Intent();
            capture_intetn.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
            capture_intetn.setComponent(new ComponentName("com.acpl.registersdk",
                    "com.acpl.registersdk.MainActivity"));
            capture_intetn.putExtra("PID_OPTIONS", pidData);
            startActivityForResult(capture_intetn, 6);
        } else {
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this, StyleIds.alertDialog);
            builder.setTitle("Get Service");
            builder.setMessage("Startek RD Service not found. Click OK to download now.");
            builder.setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.acpl.registersdk")));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

            builder.setNegativeButton("Cancel",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                        }
                    });

            builder.show();
        }
    }
    /**
     * The capture result for this device type returns under request 7.
     */
    private void launchEvoluteCapture() {
        if (DialogHelper.isPackageInstalled( "com.evolute.rdservice", context.getPackageManager())) {
            Intent capture_intetn = new Intent();
            capture_intetn.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
            capture_intetn.setComponent(new ComponentName("com.evolute.rdservice",
                    "com.evolute.rdservice.RDserviceActivity"));
            capture_intetn.putExtra("PID_OPTIONS", pidData);
            startActivityForResult(capture_intetn, 7);
        } else {
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this, StyleIds.alertDialog);
            builder.setTitle("Get Service");
            builder.setMessage("Evolute RD Services Not Found.Click OK to Download Now.");
            builder.setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Go to the market
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.evolute.rdservice")));
                            } catch (Exception e) {
                                new DialogHelper().showSnackBar(parentLayout, "Something went wrong.Please try again later.", AepsConstants.snackBarColor);
                                e.printStackTrace();
                            }
                        }
                    });

            builder.setNegativeButton("Cancel",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            builder.show();
        }
    }
    /**
     * Routes every child result by request code: 100 is the bank picker, 1 the device info step,
     * and 2 to 7 the capture apps. Branches that end with break fall through to refreshSubmitState
     * at the bottom. Branches that return, including every non-OK capture result, skip it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 100:
                // A cancelled pick keeps the cleared bank state set by the click handler.
                if (resultCode != RESULT_OK) {
                    return;
                }
                // Wrapped so that a failure while reading the reply, such as a null data intent,
                // becomes a snackbar rather than a crash.
                try {
                    bankNameText.setText(data.getStringExtra("BankName"));
                    bankIin = data.getStringExtra("BankIIN");
                    bankImageUrl = data.getStringExtra("BankImageUrl");
                } catch (Exception e) {
                    e.printStackTrace();
                    new DialogHelper().showSnackBar(parentLayout, "Something went wrong.Please try again later.", AepsConstants.snackBarColor);
                }
                break;
            case 1:
                if (resultCode == RESULT_OK) {
                    // The parsed device info is kept in deviceInfo for the capture step. Capture
                    // starts only when the parsed bank-name field equals 919; otherwise nothing
                    // further happens.
                    deviceInfo = new RdServiceClient().parseDeviceInfo(parentLayout, data.getStringExtra("DEVICE_INFO"));
                    if (deviceInfo.getBankName().equalsIgnoreCase("919")) {
                        launchMorphoCapture();
                    }
                }
                // Returns rather than breaks, so the submit state is not refreshed for this
                // intermediate step.
                return;
            case 2:
                if (resultCode == RESULT_OK) {
                    // The parser returns a ReceiptData whose bank-name field carries the outcome:
                    // "0" leads to submission, and any other value is handled as an error.
                    ReceiptData finalData = new RdServiceClient().parseMorphoPidData(parentLayout, data.getStringExtra("PID_DATA"), deviceInfo);
                    if (finalData.getBankName().equalsIgnoreCase("0")) {
                        // The static transaction type picks the request: BE sends a balance
                        // inquiry, and every other value sends a mini statement. A progress dialog
                        // is shown here and dismissed by the network callbacks.
                        if (DashboardActivity.transactionType.equals("BE")) {

                            submitAirtelBalanceInquiry(new DialogHelper().showProgressDialog(this), finalData);
                        } else {
                            submitMiniStatementRequest(new DialogHelper().showProgressDialog(this), finalData);

                        }
                    } else {
                        // If the service reports a non-empty installed version, the RD service
                        // check runs. An empty version instead shows the parsed error fields with
                        // the device name and the version text.
                        if (!RdServiceClient.getPackageVersion(this, "com.scl.rdservice").equalsIgnoreCase("")) {
                            new RdServiceClient().checkRdService(this, "com.scl.rdservice");
                        } else {
                            new DialogHelper().showSnackBar(parentLayout, finalData.getBankName() + " : Morpho " + finalData.getBranchName() + RdServiceClient.getPackageVersion(this, "com.scl.rdservice"), AepsConstants.snackBarColor);

                        }
                    }
                } else {
                    return;
                }
                break;
            case 3:
                if (resultCode == RESULT_OK) {
                    // Cases 3 to 7 repeat case 2 with their own parser and package name, and
                    // without a separate device info step.
                    ReceiptData mantraData = new RdServiceClient().parseMantraPidData(parentLayout, data.getStringExtra("PID_DATA"));

                    if (mantraData.getBankName().equalsIgnoreCase("0")) {
                        if (DashboardActivity.transactionType.equals("BE")) {
                            submitAirtelBalanceInquiry(new DialogHelper().showProgressDialog(this), mantraData);
                        } else {
                            submitMiniStatementRequest(new DialogHelper().showProgressDialog(this), mantraData);
                        }
                    } else {
                        if (!RdServiceClient.getPackageVersion(this, "com.mantra.rdservice").equalsIgnoreCase("")) {
                            new RdServiceClient().checkRdService(this, "com.mantra.rdservice");
                        } else {
                            new DialogHelper().showSnackBar(parentLayout, mantraData.getBankName() + " : Mantra " + mantraData.getBranchName() + RdServiceClient.getPackageVersion(this, "com.mantra.rdservice"), AepsConstants.snackBarColor);
                        }
                    }
                } else {
                    return;
                }
                break;
            case 4:
                if (resultCode == RESULT_OK) {
                    ReceiptData secugenData = new RdServiceClient().parseSecugenPidData(parentLayout, data.getStringExtra("PID_DATA"));
                    if (secugenData.getBankName().equalsIgnoreCase("0")) {
                        if (DashboardActivity.transactionType.equals("BE")) {
                            submitAirtelBalanceInquiry(new DialogHelper().showProgressDialog(this), secugenData);
                        } else {
                            submitMiniStatementRequest(new DialogHelper().showProgressDialog(this), secugenData);
                        }
                    } else {
                        if (!RdServiceClient.getPackageVersion(this, "com.secugen.rdservice").equalsIgnoreCase("")) {
                            new RdServiceClient().checkRdService(this, "com.secugen.rdservice");
                        } else {
                            new DialogHelper().showSnackBar(parentLayout, secugenData.getBankName() + " : SecuGen " + secugenData.getBranchName() + RdServiceClient.getPackageVersion(this, "com.secugen.rdservice"), AepsConstants.snackBarColor);
                        }
                    }
                } else {
                    return;
                }
                break;
            case 5:
                if (resultCode == RESULT_OK) {
                    ReceiptData tatvikData = new RdServiceClient().parseTatvikPidData(parentLayout, data.getStringExtra("PID_DATA"));

                    if (tatvikData.getBankName().equalsIgnoreCase("0")) {
                        if (DashboardActivity.transactionType.equals("BE")) {
                            submitAirtelBalanceInquiry(new DialogHelper().showProgressDialog(this), tatvikData);
                        } else {
                            submitMiniStatementRequest(new DialogHelper().showProgressDialog(this), tatvikData);
                        }
                    } else {
                        if (!RdServiceClient.getPackageVersion(this, "com.tatvik.bio.tmf20").equalsIgnoreCase("")) {
                            new RdServiceClient().checkRdService(this, "com.tatvik.bio.tmf20");
                        } else {
                            new DialogHelper().showSnackBar(parentLayout, tatvikData.getBankName() + " : Tatvik " + tatvikData.getBranchName() + RdServiceClient.getPackageVersion(this, "com.tatvik.bio.tmf20"), AepsConstants.snackBarColor);
                        }
                    }
                } else {
                    return;
                }
                break;
            case 6:
                if (resultCode == RESULT_OK) {
                    ReceiptData starTekData = new RdServiceClient().parseStartekPidData(parentLayout, data.getStringExtra("PID_DATA"));
                    if (starTekData.getBankName().equalsIgnoreCase("0")) {
                        if (DashboardActivity.transactionType.equals("BE")) {
                            submitAirtelBalanceInquiry(new DialogHelper().showProgressDialog(this), starTekData);
                        } else {
                            submitMiniStatementRequest(new DialogHelper().showProgressDialog(this), starTekData);
                        }
                    } else {
                        if (!RdServiceClient.getPackageVersion(this, "com.acpl.registersdk").equalsIgnoreCase("")) {
                            new RdServiceClient().checkRdService(this, "com.acpl.registersdk");
                        } else {
                            new DialogHelper().showSnackBar(parentLayout, starTekData.getBankName() + " : Startek " + starTekData.getBranchName() + RdServiceClient.getPackageVersion(this, "com.acpl.registersdk"), AepsConstants.snackBarColor);
                        }
                    }
                } else {
                    return;
                }
                break;
            case 7:
                if (resultCode == RESULT_OK) {
                    ReceiptData evoluteData = new RdServiceClient().parseEvolutePidData(parentLayout, data.getStringExtra("PID_DATA"));
                    if (evoluteData.getBankName().equalsIgnoreCase("0")) {
                        if (DashboardActivity.transactionType.equals("BE")) {
                            submitAirtelBalanceInquiry(new DialogHelper().showProgressDialog(this), evoluteData);
                        } else {
                            submitMiniStatementRequest(new DialogHelper().showProgressDialog(this), evoluteData);
                        }
                    } else {
                        if (!RdServiceClient.getPackageVersion(this, "com.evolute.rdservice").equalsIgnoreCase("")) {
                            new RdServiceClient().checkRdService(this, "com.evolute.rdservice");
                        } else {
                            new DialogHelper().showSnackBar(parentLayout, evoluteData.getBankName() + " : Evolute " + evoluteData.getBranchName() + RdServiceClient.getPackageVersion(this, "com.evolute.rdservice"), AepsConstants.snackBarColor);
                        }
                    }
                } else {
                    return;
                }

                break;
            default:
                return;
        }

        // Reached after a bank pick and after any capture branch that breaks, to re-evaluate
        // whether submit should be enabled.
        refreshSubmitState();
    }

    /**
     * Builds the balance inquiry request in three parts: agent details, customer details with the
     * PID block, and UDF parameters. It sends the request asynchronously and, on success, opens
     * the receipt screen with the response fields. The caller's progress dialog is dismissed in
     * both callbacks.
     */
    public void submitAirtelBalanceInquiry(final Dialog progressDialog, ReceiptData data){

        AirtelAepsInitiateTransactionBody.AgentDetails agentDetails=new AirtelAepsInitiateTransactionBody.AgentDetails();
        // A new random 8-digit terminal id, between 10000000 and 99999999, is generated for each
        // request.
        agentDetails.setTerminalId(generateRandomId(8)+"");
        agentDetails.setAgentName("");
        agentDetails.setShopName("Demo Store");
        agentDetails.setLocalAddress("");
        agentDetails.setCity("");
        agentDetails.setState("");
        agentDetails.setCountryCode("IN");
        agentDetails.setPincode("");
        // Latitude and longitude take the values returned by TransactionData's getOtp and
        // getCaptcha as they are. Null values become the text "null" through concatenation.
        agentDetails.setLatitude(""+ TransactionData.getInstance().getOtp());
        agentDetails.setLongitude(""+ TransactionData.getInstance().getCaptcha());

        AirtelAepsInitiateTransactionBody.PidBlock pidBlock=new AirtelAepsInitiateTransactionBody.PidBlock();
        // Each PID block field is read from the ReceiptData getter that the capture parser packed
        // it into, so the mapping follows the parser's layout, not the getter names. Changing the
        // parser requires matching changes here and in submitMiniStatementRequest.
        pidBlock.setCi(data.getFullName());
        pidBlock.setHmac(data.getMobile());
        pidBlock.setPid(data.getIfscCode());
        pidBlock.setMc(data.getCity());
        pidBlock.setPidTs(data.getEmail());
        pidBlock.setRegisteredDeviceCode(data.getAccountNo());
        pidBlock.setRegisteredDeviceModelID(data.getState());
        pidBlock.setRegisteredDeviceProviderCode(data.getAddress());
        pidBlock.setRegisteredDevicePublicKeyCertificate(data.getCity());
        pidBlock.setRegisteredDeviceServiceID(data.getPincode());
        pidBlock.setRegisteredDeviceServiceVersion(data.getPan());
        pidBlock.setServiceType("abc");
        pidBlock.setSkey(data.getKycStatus());
        pidBlock.setSubType("1");
        pidBlock.setUdc("1234");

        AirtelAepsInitiateTransactionBody.CustomerDetails customerDetails=new AirtelAepsInitiateTransactionBody.CustomerDetails();
        // The customer mobile comes from the edit_mobile_verify extra, the Aadhaar number is sent
        // as 12 digits without spaces, and the IIN comes from the bank picker.
        customerDetails.setCustomerMobileNo(getIntent().getStringExtra("edit_mobile_verify")+"");
        customerDetails.setAadhaarId(aadharEditText.getText().toString().replace(" ",""));
        customerDetails.setCustomerBankIin(bankIin);
        customerDetails.setPidBlock(pidBlock);

        AirtelAepsInitiateTransactionBody body = new AirtelAepsInitiateTransactionBody();
        // Type BE with a zero amount marks this as a balance inquiry.
        body.setTranType("BE");
        body.setAmount("0.00");
        body.setAgentDetails(agentDetails);
        body.setCustomerDetails(customerDetails);

        // The UDF parameters are serialized to a JSON string with Gson and passed as a separate
        // call argument, not inside the body.
        UdfParamsAirtelAepsInitiateTxnBody body1 = new UdfParamsAirtelAepsInitiateTxnBody();
        body1.setBcId(""+ TransactionData.getInstance().getBankName());
        body1.setBcIP(""+new DialogHelper().getIpAddress(this));
        body1.setBcMobile(TransactionData.getInstance().getBcMobile());
        body1.setClientRefId("test123");
        body1.setDevice_sn(""+data.getDob());
        body1.setRouteType("APP");
        body1.setUserid(""+ TransactionData.getInstance().getUserId());
        Gson jsonSellerHelper=new Gson();
        String encParam = jsonSellerHelper.toJson(body1);

        // Sent to a fixed base URL. The call passes TransactionData's customerName and terminalId,
        // the JSON string, DashboardActivity's static access token, and the body.
        Call<AadhaarTransactionResponse> call= ApiClient.createService("https://203.0.113.10/Airtel/AePS_Gateway/").initiateAirtelNfbeTransaction(
                ""+ TransactionData.getInstance().getCustomerName(),
                        ""+ TransactionData.getInstance().getTerminalId(), encParam, DashboardActivity.accessToken,
                        body);
        call.enqueue(new Callback<AadhaarTransactionResponse>() {
            @Override
            public void onResponse(Call<AadhaarTransactionResponse> call, Response<AadhaarTransactionResponse> response) {
                // Dismissed first so that every outcome below, including the errors, clears the
                // progress dialog.
                progressDialog.dismiss();
                if (response.code() == 200) {
                    // A missing body or data list gives a generic message. An empty list shows the
                    // server's own message.
                    if(response.body() == null || response.body().getData() == null){
                        new DialogHelper().showSnackBar(parentLayout, "Something went wrong.Please try again later.",AepsConstants.snackBarColor);
                    }else if(response.body().getData().isEmpty()){
                        new DialogHelper().showSnackBar(parentLayout, response.body().getMessage(),AepsConstants.snackBarColor);
                    }else if(response.body().getStatusCode().equalsIgnoreCase("000")||response.body().getStatusCode().equalsIgnoreCase("001")||response.body().getStatusCode().equalsIgnoreCase("002")) {
                        // The receipt's extras come from the first data entry, this intent's
                        // extras and TransactionData. The + "" turns any null into the text "null"
                        // rather than leaving the extra null.
                        Intent in = new Intent(context, AirtelAepsReceipt.class);

                        in.putExtra("ActivityName", "AirtelBalanceInquiryActivity");
                        in.putExtra("StatusCode", response.body().getStatusCode()+"");
                        in.putExtra("BankStatusCode", response.body().getData().get(0).getStatus()+"");
                        in.putExtra("StanNo", response.body().getStanNo()+"");
                        in.putExtra("BankCode", response.body().getData().get(0).getCode()+"");
                        in.putExtra("RRN", response.body().getData().get(0).getRrn()+"");
                        in.putExtra("TerminalId", response.body().getData().get(0).getTerminalId()+"");
                        in.putExtra("Balance", response.body().getData().get(0).getAvailableBalance()+"");
                        in.putExtra("BCName", response.body().getData().get(0).getBcName()+"");
                        in.putExtra("BCLocation", response.body().getData().get(0).getBcLocation()+"");
                        in.putExtra("customerNo", getIntent().getStringExtra("edit_mobile_verify") + "");
                        in.putExtra("customerNamee", response.body().getData().get(0).getCustomerName() + "");
                        in.putExtra("bankName", bankNameText.getText().toString() + "");
                        in.putExtra("bcCode", "" + TransactionData.getInstance().getBankName()+"");
                        in.putExtra("bcMobile", "" +TransactionData.getInstance().getBcMobile() + "");
                        in.putExtra("bcEmail", "" + TransactionData.getInstance().getBcEmail() + "");
                        in.putExtra("TxnStatus", response.body().getMessage()+"");
                        in.putExtra("dateTime",  ""+response.body().getData().get(0).getTxnDate() + "");
                        in.putExtra("bankMessage", "" +  response.body().getData().get(0).getDescription() + "");

                        in.putExtra("customerName", "" + getIntent().getStringExtra("customerName") + "");
                        in.putExtra("customerAadharNo", "" + response.body().getData().get(0).getAadhaarId() + "");
                        in.putExtra("uidaiauthcode", "" + response.body().getData().get(0).getUidaiAuthCode() + "");
                        in.putExtra("IciciPidData", getIntent().getStringExtra("IciciPidData") + "");
                        in.putExtra("edit_mobile_verify", getIntent().getStringExtra("edit_mobile_verify") + "");
                        in.putExtra("AepsIntent", getIntent().getStringExtra("AepsIntent") + "");

                        // This activity finishes after opening the receipt, so it is no longer in
                        // the back stack behind the receipt.
                        startActivity(in);
                        finish();
                        new DialogHelper().closeActivity(Airtelbalanceinquiryactivity.this);
                    }else{
                        new DialogHelper().showSnackBar(parentLayout, response.body().getData().get(0).getDescription(),AepsConstants.snackBarColor);
                    }
                }else{
                    // Any HTTP status other than 200 shows a server error without reading the
                    // body.
                    new DialogHelper().showSnackBar(parentLayout, "Server Error.Please try again later",AepsConstants.snackBarColor);
                }

            }

            @Override
            public void onFailure(Call<AadhaarTransactionResponse> call, Throwable t) {
                progressDialog.dismiss();
                // A network failure only dismisses the dialog and tells the user. The entered
                // Aadhaar number and bank stay on screen.
                new DialogHelper().showSnackBar(parentLayout, "Connection Problem.Please try again later.",AepsConstants.snackBarColor);
            }
        });
    }
    /**
     * Builds a number of length decimal digits whose first digit is 1 to 9, so the value always
     * has exactly that many digits; for length 8 the range is 10000000 to 99999999. Length must be
     * at least 1, or digits[0] fails, and at most 18, since 19 digits can exceed Long.MAX_VALUE
     * and make parseLong throw.
     */
    public static long generateRandomId(int length) {
        Random random = new Random();
        char[] digits = new char[length];
        digits[0] = (char) (random.nextInt(9) + '1');
        for (int i = 1; i < length; i++) {
            digits[i] = (char) (random.nextInt(10) + '0');
        }
        return Long.parseLong(new String(digits));
    }
    /**
     * Builds the mini statement body from TransactionData, the picker's IIN, the entered Aadhaar
     * number and the capture fields packed in ReceiptData. It posts the body and, on status 000,
     * opens the mini statement screen.
     */
    private void submitMiniStatementRequest(final Dialog progressDialog, final ReceiptData data) {
        AepsMiniStatementBody body = new AepsMiniStatementBody();
        // Saltkey and secretkey are filled from TransactionData's getTerminalId and
        // getCustomerName, the same values the balance inquiry passes as its first two call
        // arguments.
        body.setSaltkey(TransactionData.getInstance().getTerminalId());
        body.setSecretkey(TransactionData.getInstance().getCustomerName());
        body.setIIN(bankIin);
        // The device and PID fields follow the same ReceiptData layout as the balance inquiry's
        // PID block; for example, fingerdata comes from getIfscCode and hmac from getMobile.
        body.setDpid(data.getAddress());
        body.setRdsid(data.getPincode());
        body.setRdVer(data.getPan());
        body.setMi(data.getState());
        body.setMc(data.getCity());
        body.setDc(data.getAccountNo());
        body.setDeviceSn(data.getDob());
        body.setTs(data.getEmail());
        body.setSysId(data.getGender());
        body.setHmac(data.getMobile());
        body.setSkey(data.getKycStatus());
        body.setCi(data.getFullName());
        body.setFingerdata(data.getIfscCode());
        body.setBcId(TransactionData.getInstance().getBankName());
        body.setIp(new DialogHelper().getIpAddress(context));
        body.setAadhar(aadharEditText.getText().toString().replace(" ", ""));
        body.setPhone1(TransactionData.getInstance().getBcMobile());
        body.setCustno(getIntent().getStringExtra("edit_mobile_verify") + "");
        body.setBnknme(bankNameText.getText().toString().trim() + "");
        body.setUserid(TransactionData.getInstance().getUserId());
        // Amount "0" and empty client reference and UDF fields are sent as fixed values.
        body.setAmount("0");
        body.setNmPoints(data.getRemarks());
        body.setClientRefId("");
        body.setUdf1("");
        body.setUdf2("");
        body.setUdf3("");
        body.setUdf4("");


        // Posted to a different fixed base URL from the one the balance inquiry uses.
        Call<MiniStatementResponse> call = ApiClient.createService("http://uat.aeps-gateway.example/AEPS/").miniStatement(body);
        call.enqueue(new Callback<MiniStatementResponse>() {
            @Override
            public void onResponse(Call<MiniStatementResponse> call, Response<MiniStatementResponse> response) {
                progressDialog.dismiss();
                // The body is read before the status check. For HTTP 200 its status code is read,
                // and for 000 its first data entry.
                MiniStatementResponse miniStatementResponse = response.body();
                if (response.code() == 200) {
                    // Only 000 counts as success here. Any other code shows the response message.
                    if (response.body().getStatusCode().equalsIgnoreCase("000")) {
                        Intent in = new Intent(context, AirtelMiniStatement.class);
                        // Besides the response fields, the result screen receives a fixed
                        // transaction type string and the bank image address from the picker.
                        in.putExtra("TransactionType", "IciciBalanceInquiryActivity");
                        in.putExtra("StanNo", miniStatementResponse.getData().get(0).getStanNo() + "");
                        in.putExtra("RRN", miniStatementResponse.getData().get(0).getRrn() + "");
                        in.putExtra("TxnStatus", miniStatementResponse.getData().get(0).getTxnStatus() + "");
                        in.putExtra("Balance", miniStatementResponse.getData().get(0).getBalanceDetails() + "");
                        in.putExtra("customerNo", miniStatementResponse.getData().get(0).getCustNo() + "");
                        in.putExtra("bcCode", TransactionData.getInstance().getBankName() + "");
                        in.putExtra("bcMobile", "" + miniStatementResponse.getData().get(0).getBcMobile() + "");
                        in.putExtra("bcEmail", miniStatementResponse.getData().get(0).getBcEmail() + "");
                        in.putExtra("BCName", "" + miniStatementResponse.getData().get(0).getBcName() + "");
                        in.putExtra("bankMessage", "" + miniStatementResponse.getData().get(0).getBankMessage() + "");
                        in.putExtra("bankName", bankNameText.getText().toString() + "");
                        in.putExtra("customerName", "" + getIntent().getStringExtra("customerName") + "");
                        in.putExtra("dateTime", miniStatementResponse.getData().get(0).getDate() + "");
                        in.putExtra("aadharNo", miniStatementResponse.getData().get(0).getCustomerAadharNo() + "");
                        in.putExtra("IciciPidData", getIntent().getStringExtra("IciciPidData") + "");
                        in.putExtra("edit_mobile_verify", getIntent().getStringExtra("edit_mobile_verify") + "");
                        in.putExtra("ministatement", "" + miniStatementResponse.getData().get(0).getMiniStatement() + "");
                        in.putExtra("BankImageUrl", "" + bankImageUrl + "");

                        // FLAG_ACTIVITY_FORWARD_RESULT hands any result the new screen sets to
                        // this activity's caller, since this activity finishes right after.
                        in.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                        startActivity(in);
                        finish();
                        new DialogHelper().closeActivity(Airtelbalanceinquiryactivity.this);
                    } else {
                        new DialogHelper().showSnackBar(parentLayout, miniStatementResponse.getMessage(), AepsConstants.snackBarColor);
                    }
                } else {
                    new DialogHelper().showSnackBar(parentLayout, "Something went wrong.Please try again later.", AepsConstants.snackBarColor);
                }
            }

            @Override
            public void onFailure(Call<MiniStatementResponse> call, Throwable t) {
                progressDialog.dismiss();
                new DialogHelper().showSnackBar(parentLayout, "Connection Problem.Please try again later.", AepsConstants.snackBarColor);
            }
        });
    }

    /**
     * Looks up every view once, so it must run after setContentView and before any listener is
     * attached. The button label follows the static transaction type, and Glide loads the header
     * logo from the value TransactionData.getAccountNumber returns, with aeps_logo as the
     * placeholder.
     */
    public void bindViews(){
        parentLayout=(RelativeLayout)findViewById(ViewIds.ParentLayout_BE);
        closeView=findViewById(ViewIds.cross);
        aadharEditText=(EditText) findViewById(ViewIds.AadharNumberEditText);
        submitLayout=(LinearLayout) findViewById(ViewIds.btn_inquiry_submit_airtel);
        customerNameText=(TextView)findViewById(ViewIds.tv_customerName);
        bankLayout=(LinearLayout)findViewById(ViewIds.BankLayout);
        bankNameText=(TextView)findViewById(ViewIds.BankNameTextView);
        submitButtonText=(TextView)findViewById(ViewIds.btn_airtel_text);
        headerLogo=(ImageView)findViewById(ViewIds.logo_appHeader);
        if(DashboardActivity.transactionType.equals("BE")){
            submitButtonText.setText("Balance Inquiry");
        }else{
            submitButtonText.setText("Mini Statement");
        }

        Glide.with(context).load(TransactionData.getInstance().getAccountNumber()).apply(new RequestOptions().placeholder(DrawableIds.aeps_logo)).into(headerLogo);

    }

    @Override
    public void onBackPressed() {
        // Back goes through the exit confirmation instead of closing the screen at once.
        new DialogHelper().showExitDialog(this);
    }
}
