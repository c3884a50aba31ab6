/*
 * Collects an Aadhaar number, PAN and mobile number for an eKYC step, spaces out each field as the
 * user types, and asks the AEPS service to send an OTP for them. Three text watchers reformat
 * their own field and then call updateVerifyButtonState, which makes the verify layout clickable
 * only when all three have the right length once spaces are removed. The verify click checks the
 * fields and the consent box again, opens a progress dialog and calls requestOtp. Its callback
 * dismisses that dialog and, on status "000", opens EnterekycOtpActivity with the returned ids and
 * closes this screen.
 */
package org.briradex.aepslib.aeps.Ekyc;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.briradex.aepslib.DrawableIds;
import org.briradex.aepslib.LayoutIds;
import org.briradex.aepslib.ViewIds;
import org.briradex.aepslib.aeps.AadhaarValidator;
import org.briradex.aepslib.api.ApiClient;
import org.briradex.aepslib.response.TxnIdResponse;
import org.briradex.aepslib.apiService.Body.GetAepsEkycOtp;
import org.briradex.aepslib.common.AepsConstants;
import org.briradex.aepslib.common.DialogHelper;
import org.briradex.aepslib.common.TransactionData;

public class AadhaarPanInput extends AppCompatActivity {

    /**
     * Taken from the activity when it is constructed; in this class only the Glide call in
     * bindViews uses it.
     */
    private Context context = this;
    private EditText aadharNumberInput,panNumberInput,mobileNumberInput;
    private View closeButton;
    private LinearLayout verifyButtonLayout;
    private RelativeLayout parentLayout;
    private ImageView logoImage;
    private CheckBox consentCheckBox;

    /**
     * Builds the request body from TransactionData and the current field text, with spaces
     * stripped, then sends it asynchronously. The caller must pass the progress dialog it opened,
     * because both callbacks dismiss it.
     */
    private void requestOtp(final Dialog dialog, final String mobileNumber) {

        final GetAepsEkycOtp getAepsEkycOtp = new GetAepsEkycOtp();

        // Concatenating with "" turns a null getter result into the text "null" instead of passing
        // null into the body.
        getAepsEkycOtp.setBcid("" + TransactionData.getInstance().getBankName());
        getAepsEkycOtp.setMobilenumber(mobileNumber);
        // Display spaces are removed, so "1234 5678 9012" is sent as "123456789012".
        getAepsEkycOtp.setAadharnumber("" + aadharNumberInput.getText().toString().replace(" ", ""));
        getAepsEkycOtp.setLatitude("" + TransactionData.getInstance().getOtp());
        getAepsEkycOtp.setLongitude("" + TransactionData.getInstance().getCaptcha());
        getAepsEkycOtp.setPannumber("" + panNumberInput.getText().toString().replace(" ", ""));

        ApiClient.createService("https://uat.aeps-api.example/aeps/").ekycSendOtp(getAepsEkycOtp).enqueue(new Callback<TxnIdResponse>() {

            @Override
            public void onResponse(Call<TxnIdResponse> call, Response<TxnIdResponse> response) {
                // The dialog is dismissed before any branch runs, so every outcome of a received
                // response closes it.
                dialog.dismiss();

                // Only exactly 200 is handled here; any other code, such as 201 or 500, falls to
                // the generic server-error snackbar.
                if (response.code() == 200) {

                    // An HTTP 200 with a null body or a missing data list shows a generic error;
                    // an empty data list is treated as a failure, and the server's message is
                    // shown. These checks must stay ahead of get(0) below.
                    if (response.body() == null || response.body().getData() == null) {
                        new DialogHelper().showSnackBar(parentLayout, "Something went wrong.Please try again later.", AepsConstants.snackBarColor);
                    } else if (response.body().getData().isEmpty()) {
                        DialogHelper dialogHelper = new DialogHelper();
                        dialogHelper.showSnackBar(parentLayout, (""+response.body().getMessage()), AepsConstants.snackBarColor);
                    } else {
                        // "000" is compared ignoring case; any other status shows the server's
                        // message and the user stays on this screen.
                        if (response.body().getStatusCode().equalsIgnoreCase("000")) {

                            Intent intent = new Intent(AadhaarPanInput.this, EnterekycOtpActivity.class);
                            // Only the first entry of the data list is read; any further entries
                            // are ignored.
                            intent.putExtra("PrimaryKeyId", (""+response.body().getData().get(0).getPrimaryKeyId()));
                            intent.putExtra("Encodefptxnid", (""+response.body().getData().get(0).getEncodeFpTxnId()));
                            intent.putExtra("aadharnumber", (""+aadharNumberInput.getText().toString().replace(" ", "")));
                            intent.putExtra("mobilenumber", mobileNumber);
                            // With FORWARD_RESULT, a result set by EnterekycOtpActivity goes to
                            // whichever activity started this one, and finish() then removes this
                            // screen from the back stack.
                            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                            startActivity(intent);
                            finish();

                        } else {
                            DialogHelper dialogHelper = new DialogHelper();
                            dialogHelper.showSnackBar(parentLayout, (""+response.body().getMessage()), AepsConstants.snackBarColor);
                        }
                    }
                } else {
                    DialogHelper dialogHelper = new DialogHelper();
                    dialogHelper.showSnackBar(parentLayout, ("Server Error.Please try again later"), AepsConstants.snackBarColor);
                }
            }

            @Override
            public void onFailure(Call<TxnIdResponse> call, Throwable t) {
                // Runs when no HTTP response arrived, for example on a network error, so only a
                // connection message is shown.
                dialog.dismiss();

                DialogHelper dialogHelper = new DialogHelper();
                dialogHelper.showSnackBar(parentLayout, ("Connection Problem.Please try again later."), AepsConstants.snackBarColor);
            }
        });
    }

    /**
     * Digits are counted without spaces: 12 for Aadhaar and 10 each for PAN and mobile, so "987
     * 65432 10" counts as 10. The result turns the verify layout on or off.
     */
    private void updateVerifyButtonState() {
        boolean isVerifyButtonEnabled = ((aadharNumberInput.getText().toString().replace(" ", "").length() == 12) &&
                (panNumberInput.getText().toString().replace(" ", "").length() == 10) &&
                (mobileNumberInput.getText().toString().replace(" ", "").length() == 10));
        // Fourteen characters is twelve digits plus two spaces, as in "1234 5678 9012". The
        // keyboard closes only if this field has focus.
        if (aadharNumberInput.getText().toString().length() == 14 && aadharNumberInput.isFocused())
            new DialogHelper().hideKeyboard(aadharNumberInput, this);

        if (isVerifyButtonEnabled) {
            // Clickability and background change together, so the gray look always matches a
            // layout that does not respond.
            verifyButtonLayout.setClickable(true);
            verifyButtonLayout.setBackgroundResource(DrawableIds.layout_button_bg);
        } else {
            verifyButtonLayout.setClickable(false);
            verifyButtonLayout.setBackgroundResource(DrawableIds.curve_rect_gray);
        }
    }


    @Override
    public void onBackPressed() {
        // Back does not close the activity directly; the exit dialog handles it, and the close
        // button does the same.
        new DialogHelper().showExitDialog(AadhaarPanInput.this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_aadhaar_pan_input);

        // The action bar is hidden, so exit is reached through the close button or Back.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().hide();
        }

        bindViews();

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogHelper dialogHelper = new DialogHelper();
                dialogHelper.showExitDialog(AadhaarPanInput.this);
            }
        });

        //mobile number
        mobileNumberInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                String mobileNumber = mobileNumberInput.getText().toString().trim();
                // Calling setText inside onTextChanged would run this watcher again. It is removed
                // here and added back after formatting to stop that recursion.
                mobileNumberInput.removeTextChangedListener(this);

                // A deletion (nothing added). A space left at the end is dropped too, so deleting
                // the digit after a space also removes that space.
                if (count == 0) {
                    if (mobileNumberInput.getText().toString().endsWith(" ")) {
                        mobileNumberInput.setText(mobileNumber);
                    }

                } else {

                    // Typing groups the mobile number as 3-5-2. At 3 characters a space is
                    // appended ("987" becomes "987 "), and at 9 ("987 65432") another is appended.
                    // Lengths 4 and 10 cover a fourth or tenth character that arrived without the space.
                    if (mobileNumber.length() >= 1 && mobileNumber.length() <= 10) {

                        if (mobileNumber.length() == 3 || mobileNumber.length() == 9) {

                            mobileNumberInput.setText(mobileNumber.substring(0, mobileNumber.length()) + " ");

                        } else if (mobileNumber.length() == 4 || mobileNumber.length() == 10) {

                            // A fourth or tenth character that arrived with no space before it
                            // gets one, for example "9876" becomes "987 6".
                            mobileNumberInput.setText(("" + mobileNumber.substring(0, mobileNumber.length() - 1) +
                                    " " + mobileNumber.charAt(mobileNumber.length() - 1)));
                        }

                    }
                }

                mobileNumberInput.addTextChangedListener(this);

                // Twelve characters is ten digits with two spaces, "987 65432 10", so the keyboard
                // closes once the number is complete.
                if (mobileNumberInput.getText().toString().length() == 12 && mobileNumberInput.isFocused())
                    new DialogHelper().hideKeyboard(mobileNumberInput, AadhaarPanInput.this);

                updateVerifyButtonState();
            }

            @Override
            public void afterTextChanged(Editable editable) {

                // setText leaves the cursor at the start, so after every change it is moved to the
                // end to let typing continue there.
                mobileNumberInput.setSelection(mobileNumberInput.getText().toString().length());

            }
        });

        //pan number
        panNumberInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                // PAN uses the same 3-5-2 grouping as the mobile field, so "ABCDE1234F" shows as
                // "ABC DE123 4F" and still gives 10 characters once spaces are removed.
                String panNumber = panNumberInput.getText().toString().trim();
                panNumberInput.removeTextChangedListener(this);

                // On a deletion, a trailing space is trimmed off together with the removed
                // character, as in the mobile field.
                if (count == 0) {
                    if (panNumberInput.getText().toString().endsWith(" ")) {
                        panNumberInput.setText(panNumber);
                    }

                } else {

                    if (panNumber.length() >= 1 && panNumber.length() <= 10) {

                        if (panNumber.length() == 3 || panNumber.length() == 9) {

                            panNumberInput.setText((panNumber.substring(0, panNumber.length()) + " "));

                        } else if (panNumber.length() == 4 || panNumber.length() == 10) {

                            panNumberInput.setText(("" + panNumber.substring(0, panNumber.length() - 1) +
                                    " " + panNumber.charAt(panNumber.length() - 1)));
                        }

                    }
                }

                panNumberInput.addTextChangedListener(this);

                // Twelve characters is a full 10-character PAN with its two spaces.
                if (panNumberInput.getText().toString().length() == 12 && panNumberInput.isFocused())
                    new DialogHelper().hideKeyboard(panNumberInput, AadhaarPanInput.this);

                updateVerifyButtonState();
            }

            @Override
            public void afterTextChanged(Editable editable) {

                panNumberInput.setSelection(panNumberInput.getText().toString().length());

            }
        });

        //aadharNumber
        aadharNumberInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
                aadharNumberInput.setSelection(aadharNumberInput.getText().length());
            }

            // Aadhaar is grouped 4-4-4. The raw text is used without trim, so the positions of the
            // spaces decide the lengths checked below.
            public void onTextChanged(CharSequence s, int start, int removed,
                                      int added) {
                try {
                    String aadharNumber = aadharNumberInput.getText().toString();
                    aadharNumberInput.removeTextChangedListener(this);

                    // After a deletion that leaves 5 or 10 characters, the last one is cut as
                    // well. Deleting "5" from "1234 5" leaves "1234 ", which becomes "1234".
                    if (added == 0) {
                        if (aadharNumber.length() == 5 || aadharNumber.length() == 10) {
                            aadharNumberInput.setText(aadharNumber.substring(0, aadharNumber.length() - 1));
                        }
                    } else {
                        if (aadharNumber.length() >= 1 && aadharNumber.length() <= 10) {
                            // After typing, a space is added at 4 and at 9 characters: "1234"
                            // becomes "1234 " and "1234 5678" becomes "1234 5678 ".
                            if (aadharNumber.length() == 4 || aadharNumber.length() == 9) {
                                aadharNumberInput.setText(aadharNumber.substring(0, aadharNumber.length()) + " ");
                            } else if (aadharNumber.length() == 5 || aadharNumber.length() == 10) {
                                aadharNumberInput.setText(aadharNumber.substring(0, aadharNumber.length() - 1) +
                                        ' ' + aadharNumber.charAt(aadharNumber.length() - 1));
                            }
                        }
                    }

                    aadharNumberInput.addTextChangedListener(this);
                    updateVerifyButtonState();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        // Sets the initial gray, non-clickable state before anything has been typed.
        updateVerifyButtonState();

        verifyButtonLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Spaces are stripped so the length check counts only characters, for example "987
                // 65432 10" gives 10.
                String mobileNumber = mobileNumberInput.getText().toString().replace(" ", "");
                DialogHelper dialogHelper = new DialogHelper();

                // Checks run in the order mobile, Aadhaar, PAN, consent, and only the first
                // failure is shown. An empty number and a wrong-length number give the same
                // message.
                if (TextUtils.isEmpty(mobileNumber)) {
                    dialogHelper.showSnackBar(parentLayout, "Please enter customer's 10 digit mobile number!", AepsConstants.snackBarColor);

                } else if (mobileNumber.length() != 10) {
                    dialogHelper.showSnackBar(parentLayout, "Please enter customer's 10 digit mobile number!", AepsConstants.snackBarColor);

                } else if (!AadhaarValidator.isValid(aadharNumberInput.getText().toString().replace(" ", ""))) {
                    dialogHelper.showSnackBar(parentLayout, "Please enter valid Aadhar Number!", AepsConstants.snackBarColor);

                } else if (!new DialogHelper().isValidPan(panNumberInput.getText().toString().replace(" ", ""))) {

                    dialogHelper.showSnackBar(parentLayout, "Please Enter Valid Pan Number", AepsConstants.snackBarColor);

                } else if (consentCheckBox.isChecked()) {

                    // The request starts only when every check passes and consent is ticked;
                    // requestOtp dismisses this dialog in both of its callbacks.
                    final Dialog dialog = new DialogHelper().showProgressDialog(AadhaarPanInput.this);
                    requestOtp(dialog, mobileNumber);

                } else {
                    dialogHelper.showSnackBar(parentLayout, "Please Enable the checkbox", AepsConstants.snackBarColor);
                }
            }
        });
    }

    /**
     * Must run before onCreate attaches any listener or calls updateVerifyButtonState, since every
     * view field is null until these lookups.
     */
    public void bindViews() {
        aadharNumberInput = findViewById(ViewIds.EditText_Aadhar_Number);
        panNumberInput = findViewById(ViewIds.EditText_Pan_Number);
        mobileNumberInput = findViewById(ViewIds.EditText_Mobile_Number);
        consentCheckBox = findViewById(ViewIds.consentPermission);
        verifyButtonLayout = (LinearLayout) findViewById(ViewIds.btn_scan_verify);
        parentLayout = (RelativeLayout) findViewById(ViewIds.Parentlayouts);
        closeButton = findViewById(ViewIds.cross);
        logoImage = (ImageView) findViewById(ViewIds.logo_appHeader);

        // Loads the header image from a TransactionData value into logoImage, showing aeps_logo as
        // the placeholder while the load is pending.
        Glide.with(context).load(TransactionData.getInstance().getAccountNumber()).apply(new RequestOptions().placeholder(DrawableIds.aeps_logo)).into(logoImage);
    }
}
