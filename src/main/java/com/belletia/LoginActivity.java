/*
 * Drives the login screen and the first request after it. onCreate fills the static AppConfig,
 * reads the saved user row and the theme row from AppDatabaseHelper, starts the permission check
 * and picks one of two layouts: the full credential form, or a pin-only form when SessionManage
 * already holds a user name, password and pin. The login button checks the input, builds the
 * request with MrRequestBuilder and hands it to requestLogin. requestLogin's listener saves the
 * credentials on a "0" result, re-syncs the push token when needed, and then opens OtpDialog or
 * HomePage. checkPermissions is re-entered from the permission callbacks and reaches
 * locationProvider only once BasePage.hasPermissions reports every permission held.
 */
package com.belletia;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.norvalia.AppLimits;
import com.norvalia.BasePage;
import com.norvalia.HelperLib.AppDatabaseHelper;
import com.norvalia.HelperLib.SessionManage;
import com.norvalia.LoginRequestHelper;
import com.norvalia.MrRequestBuilder;
import com.norvalia.listener.BalanceListener;
import com.norvalia.data.AppConfig;
import com.norvalia.model.UserSession;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.iid.FirebaseInstanceId;
import com.belletia.crash.CrashHandler;

import java.io.File;
import java.util.ArrayList;

/**
 * The activity passes itself twice into the permission builder in checkPermissions, so it is the
 * object that receives the a and b callbacks overridden below.
 */
public class LoginActivity extends AppCompatActivity
        implements e.i.a.c.a {

    AppDatabaseHelper databaseHelper = null;

    /**
     * The login click listener fills these from the session or from the form, and requestLogin
     * reads them again when it saves the session, so they must be set before requestLogin runs.
     */
    String userId, password, pin;
    Button loginButton, smsButton;
    TextView forgotPasswordView, footerView;

    String deviceModel, osVersion;
    int versionCode;

    EditText userNameInput, passwordInput, pinInput;
    Switch rememberSwitch;

    private long lastBackPressTime;
    /**
     * These are the characters a password may not contain: single quote (39), double quote (34)
     * and space. The password is checked against them while it is typed and again when the form is
     * submitted.
     */
    char[] forbiddenChars = {(char) 39, (char) 34, ' '};

    private TextInputLayout userNameLayout, passwordLayout, pinLayout;

    private e.e.a.b.a locationProvider;
    private e.i.a.b.b permissionRequest;
    /**
     * Handed to the permission builder on every call to checkPermissions.
     */
    private int permissionTimeout = 5000;

    SessionManage session;

    private String[] requiredPermissions;

    BaseActivity baseActivity;

    /**
     * Both stay empty until the first location callback. After that they hold String.valueOf of
     * the doubles, so 77.2090 is stored as "77.209".
     */
    private String longitude = "";
    private String latitude = "";
    File storageDir;

    /**
     * These are public and static, but onCreate closes both after reading their first row. Any
     * later reader gets a closed cursor.
     */
    public static Cursor savedLoginCursor = null;
    public static Cursor themeCursor = null;

    /**
     * If any requested permission is missing, a fresh permission request is built and started. It
     * is kept in permissionRequest so that onRequestPermissionsResult can forward results to it.
     * If all permissions are held, and only when locationProvider.a() returns true,
     * locationProvider is configured and the location callback below is attached.
     */
    private void checkPermissions(String[] requestedPermissions) {
        if (!BasePage.hasPermissions(this, requestedPermissions)) {
            e.i.a.b.b.e_2 builder = e.i.a.b.b.b()
                    .a(this)
                    .a(permissionTimeout)
                    .a(this)
                    .a(e.i.a.a.a.LOCATION,e.i.a.a.a.STORAGE);

            builder.a("Permissions are required for app to work properly");

            // Each call replaces permissionRequest, so results are always forwarded to the request
            // built most recently.
            permissionRequest = builder.a();
            permissionRequest.a();
        } else {
            if (locationProvider.a()){
                locationProvider.a(10000, 5000, 100);
                locationProvider.a(1);

                locationProvider.a(new e.e.a.b.b() {
                    @Override
                    public void a(String reason) {
                    }

                    @Override
                    public void a(Location location) {
                        // Each fix is stored as strings in two places, this activity and the
                        // UserSession statics. locationProvider.b() is called right after the
                        // values are stored.
                        Double lng = location.getLongitude();
                        Double lat = location.getLatitude();
                        longitude = String.valueOf(lng);
                        latitude = String.valueOf(lat);
                        locationProvider.b();
                        UserSession.setLatitude(latitude);
                        UserSession.setLongitude(longitude);
                    }
                });
            }
        }
    }

    /**
     * Re-runs checkPermissions with the full list. While permissions are still missing, each call
     * builds and starts a new request.
     */
    @Override
    public void a(int requestCode, ArrayList<String> rejectedPermissions) {
        checkPermissions(requiredPermissions);
    }

    @Override
    public void b(int requestCode, ArrayList<String> acceptedPermissions) {
        // Re-enters checkPermissions only when the accepted list is as long as
        // requiredPermissions, for example 3 of 3, so that the granted branch runs. A partial
        // result such as 2 of 3 does nothing here.
        if (requiredPermissions.length == acceptedPermissions.size()){
            checkPermissions(requiredPermissions);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Passes the platform's result on to the request stored by checkPermissions.
        permissionRequest.a(requestCode, permissions, grantResults);
    }

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);

        // The instanceof check installs CrashHandler only once, so a recreated activity does not
        // replace a handler that is already in place.
        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this,"LoginActivity"));
        }

        // AppConfig is filled before anything below reads it. The footer text uses getVersion()
        // and the storage folder path uses getFolderName().
        AppConfig.setTimeout(20);
        AppConfig.setPrimaryConfig(BaseActivity.primaryConfig);
        AppConfig.setSecondaryConfig(BaseActivity.secondaryConfig);
        AppConfig.setPackageName("com.belletia");
        AppConfig.setAppName(getResources().getString(R.string.app_name));
        AppConfig.setServiceUrl("https://www.pay-service.example/mRechargeWSA/");
        AppConfig.setAppIcon(R.drawable.icon);
        AppConfig.setVersion("3.3(22)");

        databaseHelper = new AppDatabaseHelper(this);

        databaseHelper.deleteOldMessages(AppDatabaseHelper.oldChatTable, -24);

        savedLoginCursor = databaseHelper.queryAllRows(AppDatabaseHelper.userInfoTable);

        themeCursor = databaseHelper.queryAllRows(AppDatabaseHelper.themeTable);

        baseActivity = new BaseActivity();

        deviceModel = Build.MODEL;
        osVersion = Build.VERSION.RELEASE;
        // A fixed value passed to buildLoginRequest. It matches the number in parentheses of the
        // version string set above.
        versionCode = 22;

        loginButton = (Button) findViewById(R.id.btn);
        smsButton = (Button) findViewById(R.id.btn_sms);
        userNameInput = (EditText) findViewById(R.id.username);
        passwordInput = (EditText) findViewById(R.id.password);
        forgotPasswordView = (TextView) findViewById(R.id.forgot_password);
        pinInput = (EditText) findViewById(R.id.pin);
        rememberSwitch = (Switch) findViewById(R.id.chkRem);
        userNameLayout = (TextInputLayout) findViewById(R.id.txtiluname);
        passwordLayout = (TextInputLayout) findViewById(R.id.txtilpwd);
        pinLayout = (TextInputLayout) findViewById(R.id.txtilpin);
        footerView = (TextView) findViewById(R.id.footer_login);

        // The same array serves the first check and every re-check from the callbacks. Its length,
        // 3, is what b compares the accepted list against.
        requiredPermissions = new String[]{
                "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE"
        };
        // Must be created before checkPermissions runs, because the granted branch dereferences
        // locationProvider.
        locationProvider = new e.e.a.b.a(this);

        checkPermissions(requiredPermissions);

        footerView.setText("Version: " + AppConfig.getVersion());

        if ("https://www.pay-service.example/mRechargeWSA/".toLowerCase().contains("www.recharge-one.example") || "https://www.pay-service.example/mRechargeWSA/".toLowerCase().contains("www.recharge-two.example") || "https://www.pay-service.example/mRechargeWSA/".toLowerCase().contains("www.recharge-three.example"))
            smsButton.setVisibility(View.GONE);

        BaseActivity.serviceListPending = true;
        BaseActivity.memberListPending = true;
        BaseActivity.loadBanners = true;


        session = new SessionManage(this);
        // The choice rests on all three session values being non-empty. If they are, only the MPin
        // field is shown and the link offers MPin recovery. Otherwise the full form is shown and
        // the pin field sets a new MPin. The link text chosen here later decides what the link's
        // click listener does.
        if (!session.getUserName().isEmpty() && !session.getPassword().isEmpty() && !session.getPin().isEmpty()) {
            userNameInput.setVisibility(View.GONE);
            passwordInput.setVisibility(View.GONE);
            userNameLayout.setVisibility(View.GONE);
            passwordLayout.setVisibility(View.GONE);
            pinInput.setVisibility(View.VISIBLE);
            forgotPasswordView.setVisibility(View.VISIBLE);
            rememberSwitch.setVisibility(View.GONE);
            forgotPasswordView.setText("Forgot MPin");
            pinLayout.setHint("Enter MPin");
        } else {
            userNameInput.setVisibility(View.VISIBLE);
            passwordInput.setVisibility(View.VISIBLE);
            userNameLayout.setVisibility(View.VISIBLE);
            passwordLayout.setVisibility(View.VISIBLE);
            pinInput.setVisibility(View.VISIBLE);
            pinLayout.setVisibility(View.VISIBLE);
            forgotPasswordView.setVisibility(View.VISIBLE);
            rememberSwitch.setVisibility(View.GONE);
            pinLayout.setHint("Enter New MPin");
            forgotPasswordView.setText("Forgot Password");
        }

        // Shows an alert as soon as the typed password holds a forbidden character. The text
        // itself is kept; submission is blocked separately by the login listener.
        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                Boolean isForbiddenCharacter = false;

                String password = charSequence.toString();
                for (char item : forbiddenChars) {
                    if (password.contains(Character.toString(item))) {
                        isForbiddenCharacter = true;
                    }
                }
                if (isForbiddenCharacter) {
                    BasePage.showAlert(LoginActivity.this, getResources().getString(R.string.pwd_errormsg), R.drawable.error);
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // When external storage is not mounted, the data directory is used instead. The folder
        // named by AppConfig.getFolderName() is created under whichever root was chosen.
        if (baseActivity.isStorageMounted()) {
            storageDir = Environment.getExternalStorageDirectory();
        } else {
            storageDir = Environment.getDataDirectory();
        }

        File appcontext = new File(storageDir.getAbsoluteFile() + "/" + AppConfig.getFolderName());
        if (!appcontext.exists()) {
            if (!appcontext.mkdirs()) {
                appcontext.mkdirs();
            }
        }

        // Fills the form from the first saved row and checks rememberSwitch, although the switch
        // is hidden in both layouts.
        if (savedLoginCursor != null && savedLoginCursor.getCount() > 0) {
            savedLoginCursor.moveToFirst();
            userId = savedLoginCursor.getString(savedLoginCursor.getColumnIndex("UserID"));
            password = savedLoginCursor.getString(savedLoginCursor.getColumnIndex("Password"));
            userNameInput.setText(userId);
            passwordInput.setText(password);
            rememberSwitch.setChecked(true);
        }
        savedLoginCursor.close();

        // Only the first theme row is read. If the table is empty, AppLimits.themeName keeps its
        // previous value.
        if (themeCursor != null && themeCursor.moveToFirst()) {
            AppLimits.themeName = themeCursor.getString(themeCursor.getColumnIndex("Themename"));
        }

        themeCursor.close();

        // touching the end drawable toggles password visibility
        passwordInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Press-and-hold on the end drawable shows the password. ACTION_DOWN inside the
                // drawable's width switches the field to plain text, and ACTION_UP switches it
                // back to a masked password. The hit test compares raw X with the right edge minus
                // the drawable width: with a right edge of 1000 and a 60-pixel drawable, touches
                // from 940 onward count.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (event.getRawX() >= (passwordInput.getRight() - passwordInput.getCompoundDrawables()[2].getBounds().width())) {
                        passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        return true;
                    }
                } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (event.getRawX() >= (passwordInput.getRight() - passwordInput.getCompoundDrawables()[2].getBounds().width())) {
                        passwordInput.setInputType(InputType.TYPE_CLASS_TEXT);
                        return true;
                    }
                }
                // Returning false for every other touch leaves normal cursor placement to the
                // EditText.
                return false;
            }
        });

        loginButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {

                // In the MPin path the credentials come from the session, and only the typed pin
                // is checked against the stored one, ignoring case. In the full-form path the
                // fields are checked in order and the first failure stops the click.
                if (!session.getUserName().isEmpty() && !session.getPassword().isEmpty() && !session.getPin().isEmpty()) {

                    userId = session.getUserName();
                    password = session.getPassword();
                    pin = session.getPin();

                    // The empty check comes first, so an empty field gets "Enter Pin" rather than
                    // "Enter Correct Pin".
                    if (LoginActivity.this.pinInput.getText().toString().length() == 0) {
                        BasePage.showAlert(LoginActivity.this, "Enter Pin", R.drawable.error);
                        LoginActivity.this.pinInput.requestFocus();
                        return;
                    }

                    if (!LoginActivity.this.pinInput.getText().toString().equalsIgnoreCase(session.getPin())) {
                        BasePage.showAlert(LoginActivity.this, "Enter Correct Pin", R.drawable.error);
                        LoginActivity.this.pinInput.requestFocus();
                        return;
                    }

                } else {

                    userId = userNameInput.getText().toString();
                    password = passwordInput.getText().toString();
                    pin = pinInput.getText().toString();

                    if (userNameInput.getText().toString().length() == 0) {
                        BasePage.showAlert(LoginActivity.this, getResources().getString(R.string.plsenteruseid), R.drawable.error);
                        userNameInput.requestFocus();
                        return;
                    }
                    if (passwordInput.getText().toString().length() == 0) {
                        BasePage.showAlert(LoginActivity.this, getResources().getString(R.string.plsenterpassword), R.drawable.error);
                        passwordInput.requestFocus();
                        return;
                    }
                    // Repeats the forbidden-character rule from the TextWatcher. This check blocks
                    // the request, while the one in the watcher only alerts.
                    if (passwordInput.getText().toString().length() > 0) {
                        Boolean isForbiddenCharacter = false;
                        for (char item : forbiddenChars) {
                            if (passwordInput.getText().toString().contains(Character.toString(item))) {
                                isForbiddenCharacter = true;
                            }
                        }
                        if (isForbiddenCharacter) {
                            BasePage.showAlert(LoginActivity.this, getResources().getString(R.string.pwd_errormsg), R.drawable.error);
                            return;
                        }
                    }
                    // isAlphanumeric becomes true when any character is neither a letter nor a
                    // digit. For example, "ab_12" is rejected because of '_'.
                    if (userNameInput.getText().toString().length() != 0) {
                        Boolean isAlphanumeric = false;
                        for (int i = 0; i < userNameInput.getText().toString().length(); i++) {
                            Character c = userNameInput.getText().toString().charAt(i);
                            if (!Character.isLetterOrDigit(c)) {
                                isAlphanumeric = true;
                            }
                        }
                        if (isAlphanumeric) {
                            BasePage.showAlert(LoginActivity.this, getResources().getString(R.string.uid_error), R.drawable.error);
                            userNameInput.requestFocus();
                            return;
                        }
                    }
                    // In the full form the pin is only required to be non-empty. After a "0"
                    // result it becomes the stored session pin.
                    if (pinInput.getText().toString().length() == 0) {
                        BasePage.showAlert(LoginActivity.this, "Enter Pin", R.drawable.error);
                        pinInput.requestFocus();
                        return;
                    }
                }

                if (BasePage.isNetworkConnected(LoginActivity.this)) {
                    String buildRequest;
                    // The last argument of buildLoginRequest is set by one lookup. A row for this
                    // user id in the OTP status table gives 0, and no row gives 1.
                    Cursor callCursor = databaseHelper.queryByColumn(AppDatabaseHelper.otpStatusTable, "MobileNumber", userId);
                    if (callCursor != null && callCursor.getCount() > 0) {
                        buildRequest = MrRequestBuilder.buildLoginRequest(userId, password, deviceModel, osVersion, versionCode, 0);
                    } else {
                        buildRequest = MrRequestBuilder.buildLoginRequest(userId, password, deviceModel, osVersion, versionCode, 1);
                    }
                    callCursor.close();
                    // The type "DoLogin" is passed unchanged to LoginRequestHelper.sendRequest.
                    requestLogin(LoginActivity.this, buildRequest, "DoLogin");
                } else {
                    BasePage.showAlert(LoginActivity.this, getResources().getString(R.string.checkinternet), R.drawable.error);
                }
            }
        });

        smsButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(LoginActivity.this, SMSActivityList.class);
                startActivity(intent);
                overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                // The login screen is finished, so going back from the SMS list does not return
                // here.
                finish();
            }
        });

        forgotPasswordView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                // The label set in onCreate decides what a click does. "Forgot Password" finishes
                // this screen and opens ForgetPwd. The MPin label instead clears the stored user
                // name, password and pin and shows the full form, so the next login takes the
                // full-form path.
                if (forgotPasswordView.getText().toString().equalsIgnoreCase("Forgot Password")) {
                    LoginActivity.this.finish();
                    Intent intent = new Intent(LoginActivity.this, ForgetPwd.class);
                    startActivityForResult(intent, 1);
                    overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                }else {

                    userNameInput.setVisibility(View.VISIBLE);
                    passwordInput.setVisibility(View.VISIBLE);
                    pinInput.setVisibility(View.VISIBLE);
                    forgotPasswordView.setVisibility(View.VISIBLE);
                    rememberSwitch.setVisibility(View.GONE);
                    pinLayout.setVisibility(View.VISIBLE);
                    userNameLayout.setVisibility(View.VISIBLE);
                    passwordLayout.setVisibility(View.VISIBLE);
                    forgotPasswordView.setText("Forgot Password");
                    session.setUserName("");
                    session.setPassword("");
                    session.setPin("");
                }
            }
        });

        footerView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Opens BaseActivity.websiteUrl with ACTION_VIEW, using the same slide animation
                // as the other screens.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(BaseActivity.websiteUrl));
                startActivity(intent);
                overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);

            }
        });


    }

    /**
     * Has the signature of a layout onClick handler. It only opens Enquiry with the shared
     * animation.
     */
    public void openEnquiry(View view) {
        Intent intent = new Intent(this, Enquiry.class);
        startActivity(intent);
        overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Any progress shown by BasePage is dismissed whenever the activity leaves the foreground,
        // including when login opens HomePage or the store page.
        BasePage.dismissProgress();
    }

    @Override
    public void onBackPressed() {

        // Two presses within 2000 ms exit. The first press records the time and shows the toast.
        // Presses at t=0 and t=1500 exit, while presses at t=0 and t=2500 only show the toast
        // again. Because lastBackPressTime starts at 0, the very first press always shows the
        // toast.
        if (this.lastBackPressTime + 2000L > System.currentTimeMillis()) {
            super.onBackPressed();
        } else {
            Toast.makeText(getBaseContext(), "Please Press Back Again To Exit", Toast.LENGTH_SHORT)
                    .show();
            this.lastBackPressTime = System.currentTimeMillis();
        }
    }

    /**
     * Sends the request through LoginRequestHelper with the userId and password fields. The
     * listener branches on the returned string: "0" saves the session and continues, "2" opens the
     * store page for this package, and anything else shows UserSession's status message.
     */
    public void requestLogin(Context context, String provResponse, String type) {
        final LoginRequestHelper helperLib = new LoginRequestHelper(this);
        helperLib.sendRequest("121", provResponse, this.userId, this.password, type, new BalanceListener() {
            @Override
            public void onResult(String callBackBalMethod) {

                try {
                    if (callBackBalMethod.equalsIgnoreCase("0")) {

                        // Credentials are saved only here, after a "0" result. The pin-only layout
                        // therefore appears on a later launch only after a full-form login has
                        // succeeded.
                        session.setUserName(userId);
                        session.setPassword(password);
                        session.setPin(pin);

                        // the push token is only re-registered when it is new or has changed
                        if(session.getTokenStatus()) {
                            // When getTokenStatus() is true, the stored key is refreshed only if
                            // it differs from UserSession.getServerToken(). When it is false, the
                            // key is always refreshed. In both cases syncSession runs only for a
                            // non-empty key, and its failure shows an alert without stopping
                            // navigation.
                            if(!session.getTokenKey().equals(UserSession.getServerToken())) {
                                session.setTokenKey(FirebaseInstanceId.getInstance().getToken());
                                if(!session.getTokenKey().isEmpty()){
                                    try {
                                        new BasePage().syncSession(LoginActivity.this, session, false, false);
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                        e.d.a.a.a(ex);
                                        BasePage.showAlert(LoginActivity.this, getResources().getString(R.string.error_occured), R.drawable.error);
                                    }
                                }
                            }
                        } else {
                            session.setTokenKey(FirebaseInstanceId.getInstance().getToken());
                            if(!session.getTokenKey().isEmpty()){
                                try {
                                    new BasePage().syncSession(LoginActivity.this, session, false, false);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    e.d.a.a.a(ex);
                                    BasePage.showAlert(LoginActivity.this, getResources().getString(R.string.error_occured), R.drawable.error);
                                }
                            }
                        }
                        // Progress is dismissed before either the dialog or the navigation. On "2"
                        // it is left to onPause, which runs when the store page takes over.
                        BasePage.dismissProgress();

                        // When UserSession.getOtpFlag() is 1, a non-cancelable OtpDialog is shown.
                        // Otherwise HomePage opens with the extra backpage set to "home".
                        if (UserSession.getOtpFlag() == 1) {
                            FragmentManager fm = getFragmentManager();
                            DialogFragment otpDialog = new OtpDialog();
                            otpDialog.setCancelable(false);
                            otpDialog.show(fm, "dialog");
                        } else {
                            Intent intent = new Intent(LoginActivity.this, HomePage.class);
                            intent.putExtra("backpage", "home");
                            startActivity(intent);
                            overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                        }
                    } else if (callBackBalMethod.equalsIgnoreCase("2")) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));

                    } else {
                        BasePage.dismissProgress();
                        BasePage.showAlert(LoginActivity.this, UserSession.getStatusMessage(), R.drawable.error);
                    }
                } catch (NullPointerException ex) {
                    e.d.a.a.a(ex);
                    ex.printStackTrace();
                    BasePage.showAlert(LoginActivity.this, getResources().getString(R.string.error_occured), R.drawable.error);
                } catch (ArithmeticException ex) {
                    e.d.a.a.a(ex);
                    ex.printStackTrace();
                    BasePage.showAlert(LoginActivity.this, getResources().getString(R.string.error_occured), R.drawable.error);
                } catch (Exception ex) {
                    e.d.a.a.a(ex);
                    ex.printStackTrace();
                    BasePage.showAlert(LoginActivity.this, getResources().getString(R.string.error_occured), R.drawable.error);
                }
            }
        });

    }
}
