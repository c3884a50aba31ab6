/*
 * Shows the signed-in user's profile for editing and sends the changes to the server, while also
 * letting the user replace the locally stored profile picture. onCreate copies UserSession values
 * into the fields and fills a state spinner from the local state table, preselecting the saved
 * state. The save button checks the required fields, turns the spinner position into a state id
 * and runs EditProfileTask. Only when the reply's status code is "0" are the edited values written
 * back into UserSession. The picture is read from a file named after the user id, and a one-image
 * picker started here returns to onActivityResult, which overwrites that same file; fName, path
 * and selectedPaths carry this state between the two methods.
 */
package com.belletia;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.norvalia.BasePage;
import com.norvalia.HelperLib.AppDatabaseHelper;
import com.norvalia.adapter.StateSpinnerAdapter;
import com.norvalia.listener.BalanceListener;
import com.norvalia.data.AppConfig;
import com.norvalia.model.StateInfo;
import com.norvalia.model.UserSession;
import com.norvalia.tasks.EditProfileTask;
import com.belletia.crash.CrashHandler;
import com.jaiselrahman.filepicker.activity.FilePickerActivity;
import com.jaiselrahman.filepicker.config.Configurations;
import com.jaiselrahman.filepicker.model.MediaFile;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.MemoryPolicy;

import java.io.File;
import java.util.ArrayList;

public class EditProfile extends BaseActivity {
    ArrayList<StateInfo> stateList;
    /**
     * Last picker result; fed back to the picker as the preselected files and replaced in
     * onActivityResult.
     */
    private ArrayList<MediaFile> selectedPaths;
    StateSpinnerAdapter stateAdapter;
    ImageView picture;
    /**
     * Request code that ties the startActivityForResult call to the check at the top of
     * onActivityResult.
     */
    private int PICK_IMAGE_REQUEST = 101;
    /**
     * Folder that holds the profile picture; set in onCreate before the picker can be opened.
     */
    private String path = "";
    /**
     * Picture file name built in onCreate as "p" + user id + ".png", e.g. user id 42 gives
     * "p42.png".
     */
    private String fName = "";

    private TextView txtFirmName;
    private TextView txtFirstName;
    private TextView txtLastName;
    private TextView txtAddress;
    private TextView txtPanNumber;
    private TextView txtAadharNumber;
    private TextView txtPinCode;
    private String sFirmName;
    private String sFirstName;
    private String sLastName;
    private String sAddress;
    private String sAadharNumber;
    private String sPanNumber;
    private String sPinCode;
    private Spinner dynamicSpinner;

    /**
     * Builds the adapter over stateList only when the list is non-null, so it must run after
     * stateList is loaded and dynamicSpinner is found, as onCreate does. Any exception is printed
     * and passed on rather than thrown, so the screen still opens with the spinner left without an
     * adapter.
     */
    public void populateStateSpinner() {

        try {
            if (stateList != null) {
                stateAdapter = new StateSpinnerAdapter(
                        this, R.layout.listview_raw, stateList);

                stateAdapter.notifyDataSetChanged();
                dynamicSpinner.setAdapter(stateAdapter);

            }
        } catch (Exception ex) {
            ex.printStackTrace();
            e.d.a.a.a(ex);
        }

    }

    @Override
    public void onBackPressed() {
        finish();
        Intent intent = new Intent(EditProfile.this, HomePage.class);
        intent.putExtra("backpage", "profile");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.editprofile);
        setupToolbar();
        showError(getResources().getString(R.string.editprofile));

        ImageView imgHead = (ImageView) findViewById(R.id.back);
        imgHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        picture = (ImageView) findViewById(R.id.profile_pic1);

        txtFirmName = (TextView) findViewById(R.id.editpro_firm);
        // All inputs except the firm name are cast to EditText, but the fields keep the TextView
        // type, which is enough for the setText and getText calls used here.
        txtFirstName = (EditText) findViewById(R.id.editpro_fname);
        txtLastName = (EditText) findViewById(R.id.editpro_lname);
        txtAddress = (EditText) findViewById(R.id.editpro_address1);
        txtPanNumber = (EditText) findViewById(R.id.pancard);
        txtAadharNumber = (EditText) findViewById(R.id.aadharno);
        txtPinCode = (EditText) findViewById(R.id.pincode);
        dynamicSpinner = (Spinner) findViewById(R.id.sState);
        Button btnEditMyProfile = (Button) findViewById(R.id.btn_editpro);
        // Snapshot of the session values for the form; the firm name goes into a plain TextView,
        // so it is sent back as loaded.
        sFirmName = UserSession.getFirmName();
        sFirstName = UserSession.getFirstName();
        sLastName = UserSession.getLastName();
        sAddress = UserSession.getAddress();
        sAadharNumber = UserSession.getAadharNo();
        sPanNumber = UserSession.getPanNo();
        sPinCode = UserSession.getPincode();


        txtFirmName.setText(sFirmName);
        txtFirstName.setText(sFirstName);
        txtLastName.setText(sLastName);
        txtAddress.setText(sAddress);

        txtAadharNumber.setText(sAadharNumber);
        txtPanNumber.setText(sPanNumber);
        txtPinCode.setText(sPinCode);

        stateList = new ArrayList<>();
        // Replaces the empty list with the states from the local table; the spinner adapter is
        // built over this same list object.
        stateList = loadStates(this, AppDatabaseHelper.stateInfoTable);
        populateStateSpinner();
        boolean loop1 = false;
        int pos = 0;

        // Preselect the user's saved state
        for (int i = 0; i < stateList.size(); i++) {
            if (stateList.get(i).getStateId() == UserSession.getStateId()) {
                loop1 = true;
                pos = i;
            }

            if (loop1) break;

        }
        dynamicSpinner.setSelection(pos);


        btnEditMyProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reads the current text at tap time, overwriting the snapshot; the result
                // listener below captures these same fields and writes them into UserSession.
                sFirmName = txtFirmName.getText().toString();
                sFirstName = txtFirstName.getText().toString();
                sLastName = txtLastName.getText().toString();
                sAddress = txtAddress.getText().toString();
                sAadharNumber = txtAadharNumber.getText().toString();
                sPanNumber = txtPanNumber.getText().toString();
                sPinCode = txtPinCode.getText().toString();

                // Validate
                if (sFirstName.length() == 0) {

                    BasePage.showAlert(EditProfile.this, getResources().getString(R.string.plsenterfname), R.drawable.error);
                    txtFirstName.requestFocus();
                } else if (sLastName.length() == 0) {

                    BasePage.showAlert(EditProfile.this, getResources().getString(R.string.plsenterlname), R.drawable.error);
                    txtLastName.requestFocus();
                } else if (sAddress.length() == 0) {

                    BasePage.showAlert(EditProfile.this, getResources().getString(R.string.plsenteradres), R.drawable.error);
                    txtAddress.requestFocus();
                } else {
                    int pos1;
                    // The spinner position indexes stateList directly because the adapter wraps
                    // that list, e.g. position 2 sends stateList.get(2).getStateId().
                    pos1 = dynamicSpinner.getSelectedItemPosition();
                    final int sState = stateList.get(pos1).getStateId();
                    try {

                        if (BasePage.isNetworkConnected(EditProfile.this)) {
                            // The callback argument is not used; success or failure is read from
                            // UserSession's status code and message.
                            EditProfileTask lr = new EditProfileTask(EditProfile.this, new BalanceListener() {
                                @Override
                                public void onResult(String balance) {

                                    if (UserSession.getStatusCode().equals("0")) {
                                        AlertDialog.Builder builder1 = new AlertDialog.Builder(EditProfile.this);
                                        builder1.setTitle(R.string.app_name);
                                        builder1.setMessage(UserSession.getStatusMessage());
                                        builder1.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialog, int id) {
                                                finish();
                                                Intent intent = new Intent(EditProfile.this, HomePage.class);
                                                intent.putExtra("backpage", "home");
                                                startActivity(intent);
                                                overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                                            }
                                        });

                                        // The session is updated before the dialog appears, so
                                        // HomePage sees the new values after OK; the firm name is
                                        // not written back.
                                        UserSession.setFirstName(sFirstName);
                                        UserSession.setLastName(sLastName);
                                        UserSession.setAddress(sAddress);
                                        UserSession.setAadharNo(sAadharNumber);
                                        UserSession.setPanNo(sPanNumber);
                                        UserSession.setStateId(sState);
                                        UserSession.setPincode(sPinCode);
                                        builder1.show();


                                    } else {
                                        BasePage.showAlert(EditProfile.this, UserSession.getStatusMessage(), R.drawable.error);
                                    }
                                }
                            }, sFirmName, sFirstName, sLastName, sAddress, sAadharNumber, sPanNumber, sPinCode, String.valueOf(sState));
                            // Starts the request under the operation name "EditMyProfile"; the
                            // outcome arrives in the listener above.
                            lr.sendRequest("EditMyProfile");
                        } else {
                            BasePage.showAlert(EditProfile.this, getResources().getString(R.string.checkinternet), R.drawable.error);
                        }
                    } catch (Exception e) {
                        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(EditProfile.this));
                    }


                }
            }
        });

        // The picture path is the external storage root when mounted, else the data directory,
        // plus the app folder, e.g. "<root>/<folder>/p42.png".
        fName = "p" + UserSession.getUserId() + ".png";
        String path1 = "";
        if (isStorageMounted()) {
            path1 = Environment.getExternalStorageDirectory().toString();
        } else {
            path1 = Environment.getDataDirectory().toString();
        }
        path = path1 + "/" + AppConfig.getFolderName();

        File f = new File(path + "/" + fName);
        // Both memory and network caching are turned off so a newly saved file is read again
        // instead of an older cached bitmap; the placeholder is shown while it loads.
        RequestCreator rq = Picasso.with(this).load(f);
        rq.memoryPolicy(MemoryPolicy.NO_CACHE);
        rq.networkPolicy(NetworkPolicy.NO_CACHE);
        rq.fit();
        rq.placeholder(R.drawable.profileimagenotavailable);
        rq.into(picture);
        picture.setOnClickListener(v -> {

        });
        picture.setOnClickListener(v -> {
            String errorMsg = "Minimum Android Version 7 (Nougat) is required for use edit profile";
            int APIVERSION = Build.VERSION.SDK_INT;
            // Below API level 24 an alert is shown and the picker is never opened.
            if(APIVERSION < 24){
                BasePage.showAlert(EditProfile.this, errorMsg, R.drawable.error);
                return;
            }

            Intent ImagePicker = new Intent(EditProfile.this, FilePickerActivity.class);
            // Picker settings: images only with camera capture allowed, at most one selection,
            // zero-size files skipped, permissions checked by the picker, and the previous choice
            // preselected; the built settings are passed under the "CONFIGS" extra.
            Configurations.Builder b1 = new Configurations.Builder();
            b1.setCheckPermission(true);
            b1.setSelectedMediaFiles(selectedPaths);
            b1.setShowFiles(false);
            b1.setShowImages(true);
            b1.setShowVideos(false);
            b1.enableImageCapture(true);
            b1.setImageSize(2048);
            b1.setMaxSelection(1);
            b1.setSkipZeroSizeFiles(true);
            ImagePicker.putExtra("CONFIGS", b1.build());
            startActivityForResult(ImagePicker, PICK_IMAGE_REQUEST);
        });


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picked picture becomes the profile picture, saved as fName in the app folder.
        if (requestCode != PICK_IMAGE_REQUEST || resultCode != RESULT_OK || data == null) return;
        // A null or empty selection leaves the current picture and file as they are.
        selectedPaths = data.getParcelableArrayListExtra(FilePickerActivity.MEDIA_FILES);
        if (selectedPaths == null || selectedPaths.isEmpty()) return;
        try {
            // Decodes the first picked image, re-encodes it as PNG (lossless, so the quality value
            // of 100 has no effect) and saves it under fName, so the next Picasso load of that
            // path finds it. The view is updated only after saving; any exception shows a generic
            // error and leaves the shown picture unchanged.
            android.graphics.Bitmap picked = android.graphics.BitmapFactory.decodeFile(selectedPaths.get(0).getPath());
            saveBase64Image(BasePage.encodeBitmap(picked, android.graphics.Bitmap.CompressFormat.PNG, 100), fName, ".png");
            picture.setImageBitmap(picked);
        } catch (Exception ex) {
            BasePage.showAlert(this, getResources().getString(R.string.error_occured), R.drawable.error);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes any progress dialog so it does not stay up once this screen is no longer in
        // front.
        BasePage.dismissProgress();
    }


}
