/*
 * Wraps every subclass screen in a shared frame with two toolbars and a navigation header, fills
 * the balance and header texts from UserSession, and supplies helpers that screens call for
 * dialogs, progress, input checks, bitmaps, local database lists and server requests. A subclass
 * calls setContentView with its own layout, which nests that layout in the frame and then runs
 * initViews. initViews assigns the view fields, so showError, showNotificationBar, fetchBalance
 * and refreshHeader work only after that call. The header and balance TextViews and the progress
 * dialog are static, so they belong to whichever screen last ran setContentView or showProgress.
 * Network helpers wrap an inner request with buildSoapEnvelope, post it to the base URL plus
 * "service.asmx", cut the JSON between the first "{" and the last "}", and treat MRRESP.STCODE "0"
 * as success.
 */
package com.norvalia;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.util.Base64;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.norvalia.HelperLib.SessionManage;
import com.norvalia.requests.BalanceRequest;
import com.norvalia.request.LastRechargeRequest;
import com.norvalia.data.AppConfig;
import com.norvalia.model.FirmItem;
import com.norvalia.model.GroupPatternInfo;
import com.norvalia.model.MemberInfo;
import com.norvalia.model.RechargeInfo;
import com.norvalia.model.ServiceInfo;
import com.norvalia.model.StateInfo;
import com.norvalia.model.UserSession;
import com.norvalia.listener.BalanceListener;
import com.norvalia.listener.ChoiceListener;
import com.norvalia.callback.RechargeListener;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Base activity for the app's screens; subclasses inherit the wrapped layout and every helper,
 * while the static fields below are shared by all instances at once.
 */
public class BasePage extends AppCompatActivity {

    /**
     * Root view from basexml; the subclass layout is placed inside its activity_content frame, and
     * this root becomes the activity's content.
     */
    public RelativeLayout baseLayout;
    LinearLayout home_toolbar;
    Toolbar toolbar;
    Intent notificationIntent;
    ImageView notification;
    /**
     * Inflated with no parent and not attached, so the header TextViews exist and can be filled
     * even though this class never adds the header to the visible hierarchy.
     */
    View navHeader;
    /**
     * Set to a balance sentence after each successful balance fetch; this class never reads it
     * back.
     */
    String msg_bal;

    /**
     * Static header views are reassigned by every screen's initViews, so refreshHeader updates the
     * views of the most recently created screen.
     */
    static TextView userName;
    static TextView userBal;
    static TextView userDisc;
    /**
     * bal and homebal are the two tappable balance labels; both show the currency sign and both
     * start a balance fetch when tapped.
     */
    static TextView userOutstanding, bal, homebal, title,Maintitle;
    /**
     * Replaced with a fresh helper by most of the loader methods, each time bound to the context
     * passed to that method.
     */
    com.norvalia.HelperLib.AppDatabaseHelper dbHelper;
    public static int spinnerselected_index = 0;
    /**
     * Only one dialog is tracked; a second showProgress call overwrites the reference, and
     * dismissProgress can then close only the newer dialog.
     */
    static ProgressDialog mProgressDialog;
    /**
     * Written by validatePin only when a check fails and never cleared on success, so callers
     * should read it only right after validatePin has returned false.
     */
    public static String pinError = "";
    /**
     * Timeout in milliseconds (60000 ms is 60 s), applied to each attempt of the state list
     * request.
     */
    public static int reqTimeout = 60000;
    public static HashMap<String, Integer> stateIdMap;

    /** Each screen starts in the theme chosen in ChangeThemeDialog (AppLimits.themeName), the style of that name. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // getIdentifier returns 0 when no style with that name exists; for example themeName
        // "Dark" looks up the style "AppTheme.Dark".
        int theme = getResources().getIdentifier("AppTheme." + AppLimits.themeName, "style", getPackageName());
        // setTheme has to run before super.onCreate for the theme to reach views built during
        // creation; when the lookup returns 0 the manifest theme stays in place.
        if (theme != 0) setTheme(theme);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void setContentView(int layoutResID) {

        // Inflated without a parent because this frame itself becomes the content view a few lines
        // below.
        baseLayout = (RelativeLayout) getLayoutInflater().inflate(R.layout.basexml, null);
        navHeader = getLayoutInflater().inflate(R.layout.nav_header, null, false);

        FrameLayout activityContainer = (FrameLayout) baseLayout.findViewById(R.id.activity_content);

        // attachToRoot is true, so the subclass layout is added straight into the frame container
        // and the return value is not needed.
        getLayoutInflater().inflate(layoutResID, activityContainer, true);

        // The wrapped hierarchy must be attached before initViews, because initViews finds the
        // toolbar and balance views through the activity's findViewById.
        super.setContentView(baseLayout);
        initViews();

        UserSession.checkValues();
    }

    /**
     * Hides the home toolbar, shows the plain toolbar and puts the message in its title; this
     * needs the fields that initViews assigns.
     */
    public void showError(String mssg)
    {
        home_toolbar.setVisibility(View.GONE);
        toolbar.setVisibility(View.VISIBLE);
        title.setText(mssg);
    }
    /**
     * Reverses showError by bringing back the home toolbar, and sets the notification icon to open
     * the notification list.
     */
    public void showNotificationBar() {
        home_toolbar.setVisibility(View.VISIBLE);
        toolbar.setVisibility(View.GONE);
        notification.setOnClickListener(v -> {

            // The target is an implicit intent whose action is the package name plus
            // ".NotificationList", so it opens only if an activity declares that action.
            notificationIntent = new Intent(getPackageName() + ".NotificationList");
            startActivity(notificationIntent);
            overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);

        });
    }

    /**
     * Binds the toolbar, balance and header views and fills them from UserSession; the subclass
     * layout must already be inside baseLayout when this runs.
     */
    protected void initViews() {
        getResources().getString(R.string.home_page);
        getResources().getString(R.string.trnstatus);
        getResources().getString(R.string.balance);
        getResources().getString(R.string.contactus);
        getResources().getString(R.string.btn_logout);
        getResources().getString(R.string.syncuser);
        getResources().getString(R.string.ministatement);
        getResources().getString(R.string.comingsoon);
        getResources().getString(R.string.notification_txt);
        getResources().getString(R.string.ctc_tequest);

        // The session values are initialised before any of the getters below read them.
        UserSession.initValues();

        dbHelper = new com.norvalia.HelperLib.AppDatabaseHelper(this);
        Maintitle = (TextView) findViewById(R.id.maintitle);
        notification = (ImageView) findViewById(R.id.notification);
        toolbar = (Toolbar) findViewById(R.id.toolbarhome);
        home_toolbar = (LinearLayout) findViewById(R.id.hometool);
        // The header fields are looked up in navHeader and not in the activity, because navHeader
        // is a separate, unattached view tree.
        userName = (TextView) navHeader.findViewById(R.id.header_userName);
        userBal = (TextView) navHeader.findViewById(R.id.userBal);
        userDisc = (TextView) navHeader.findViewById(R.id.userDisc);
        userOutstanding = (TextView) navHeader.findViewById(R.id.userOutstanding);
        homebal = (TextView) findViewById(R.id.homebal);
        bal = (TextView) findViewById(R.id.bal);
        title = (TextView) findViewById(R.id.title);

        // The title text is built from HTML, using bold and font-color tags to give each part of
        // the word its own color.
        Maintitle.setText(Html.fromHtml("<b><font color='#46a0ca'>Quick</font><font color='#c82f05'>E</font><font color='#46a0ca'>Cash</font></b>"));
        // Parsed only when non-empty; a non-numeric value throws NumberFormatException here, and
        // nothing in this method catches it.
        if (!UserSession.getLimitMe().isEmpty()) {
            AppLimits.riLimitMe = Integer.parseInt(UserSession.getLimitMe());
        }

        if (!UserSession.getDefaultProj().isEmpty()) {
            AppLimits.riDefaultProj = Integer.parseInt(UserSession.getDefaultProj());
        }
        userName.setText(UserSession.getUserName());
        userBal.setText(UserSession.getBalance());
        userDisc.setText(UserSession.getDiscount());
        userOutstanding.setText(UserSession.getOutstanding());
        // Tapping either balance label (homebal or bal) starts the same fetchBalance refresh.
        homebal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetchBalance();
            }
        });
        bal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetchBalance();
            }
        });
        homebal.setText("\u20B9\t" + UserSession.getBalance());
        bal.setText("\u20B9\t" + UserSession.getBalance());
    }
    /**
     * Fetches the balance only when some network reports CONNECTED and does nothing when offline;
     * the callback ignores balStatus, reads the balance from UserSession, and calls
     * sendBalanceUpdate to refresh the header and notify listeners.
     */
    protected void fetchBalance() {
        try {
            if (isNetworkConnected(this)) {
                BalanceRequest jBalReq = new BalanceRequest(BasePage.this, new BalanceListener() {
                    @Override
                    public void onResult(String balStatus) {
                        msg_bal = "Your Current Balance is " + UserSession.getBalance();
                        sendBalanceUpdate(BasePage.this);
                    }
                }, "", 0.0, 0, "", "", "BALANCE", "DISCOUNT", "TRUE");
                // "GetBalance" is the method name passed to the request's send call.
                jBalReq.send("GetBalance");
            }
        } catch (Exception ex) {
            // Any exception raised while building or sending the request is printed and passed to
            // e.d.a.a.a, and nothing is shown to the user.
            ex.printStackTrace();
            e.d.a.a.a(ex);

        }
    }

    /**
     * Parses text in the same pattern that currentDateTime writes, so its output reads back in;
     * any failure, including null input, gives null instead of throwing.
     */
    public static Date parseDateTime(String sdtDate)
    {
        Date dtSync;

        try {
            SimpleDateFormat js = new SimpleDateFormat(
                    "dd-MM-yyyy HH:mm:ss", Locale.getDefault());
            dtSync = js.parse(sdtDate);

        } catch (Exception e) {

            e.printStackTrace();
            dtSync = null;

        }

        return dtSync;
    }
    /**
     * Checks the two dates only when flag is "validatebothFromToDate"; any other flag returns true
     * without any check.
     */
    public boolean validateDates(Context context, int monthFrom, int yearFrom, int dayFrom, int monthTo, int yearTo, int dayTo, String flag) {
        boolean result = true;
        try
        {
            SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
            DecimalFormat d=new DecimalFormat("00");
            // The "00" pattern pads each day and month to two digits, so day 5 becomes "05";
            // rounding DOWN only matters for fractions, and whole numbers never have any.
            d.setRoundingMode(RoundingMode.DOWN);
            Calendar calendar = Calendar.getInstance();
            Calendar calFrom = Calendar.getInstance();
            Calendar calTo = Calendar.getInstance();
            if ("validatebothFromToDate".equals(flag)) {
                // The month goes through format, parseInt and format again, which gives the same
                // two-digit string (7 gives "07", back to 7, then "07" again), joined as
                // day/month/year for dd/MM/yyyy.
                calFrom.setTime(formatter.parse(d.format((double) dayFrom) + "/" + d.format((double) Integer.parseInt(d.format((double) monthFrom))) + "/" + yearFrom));
                calTo.setTime(formatter.parse(d.format((double) dayTo) + "/" + d.format((double) Integer.parseInt(d.format((double) monthTo))) + "/" + yearTo));
            }
            if ("validatebothFromToDate".equals(flag)) {
                // Fails when the from date is after the to date, or when either date is after the
                // current moment; equal dates pass, and a parsed date of today passes because it
                // falls at midnight.
                if (calFrom.after(calTo) || calTo.before(calFrom) || calFrom.after(calendar) || calTo.after(calendar))
                {
                    showAlert(context, "Please enter proper date", ResIcons.error);
                    result = false;
                }
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            e.d.a.a.a(ex);
        }
        return result;
    }
    /**
     * Uses the current time in the default locale and the same pattern that parseDateTime reads.
     */
    public static String currentDateTime() {

        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.getDefault());
        String date = df.format(Calendar.getInstance().getTime());
        return date;
    }
    /**
     * Runs three checks in order and stops at the first failure: empty input, length other than 4,
     * and mismatch with the stored SMS PIN; for example "12" fails the length check. A null
     * pinnumber throws at isEmpty.
     */
    public boolean validatePin(Context context, String pinnumber) {
        String smspin = UserSession.getSmsPwd();
        boolean result = true;
        if (pinnumber.isEmpty()) {
            pinError = context.getResources().getString(R.string.plsentersmspin);
            result = false;
        } else if (pinnumber.length() != 4) {
            pinError = context.getResources().getString(R.string.plsdigitsmspin);
            result = false;
        } else if (!pinnumber.equals(smspin)) {
            pinError = context.getResources().getString(R.string.pinentercorrect);
            result = false;
        }

        return result;
    }
    /**
     * Builds a new full-screen spinner each time it is called; to close it, call dismissProgress
     * or showAlert, which calls dismissProgress first.
     */
    public static void showProgress(Context context) {

        try {
            mProgressDialog = new ProgressDialog(context);

            // show comes before setContentView because showing builds the dialog's default layout,
            // which the custom progress_dialog layout then replaces.
            mProgressDialog.show();
            if (mProgressDialog.getWindow() != null) {
                // A transparent window background leaves only the custom layout visible.
                mProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            mProgressDialog.setContentView(R.layout.progress_dialog);
            mProgressDialog.setIndeterminate(true);
            // The spinner cannot be closed by Back or by tapping outside, so code has to close it.
            mProgressDialog.setCancelable(false);
            mProgressDialog.setCanceledOnTouchOutside(false);

        } catch (ClassCastException e) {
            e.printStackTrace();
            BasePage.showAlert(context,
                    context.getResources().getString(R.string.error_occured), ResIcons.error);
        }
    }
    /**
     * Does nothing when no dialog exists or the current one is already closed.
     */
    public static void dismissProgress()
    {
        if (mProgressDialog != null && mProgressDialog.isShowing())
        {
            mProgressDialog.cancel();
        }
    }

    /**
     * Builds the message as the caller's prefix, two spaces, a text for the error type and, in
     * most branches, a try-again text; a TimeoutError with prefix "X" gives "X  <timeout>
     * <tryAgain>".
     */
    public String buildErrorMessage(Context contex, String strError, VolleyError error)
    {
        StringBuilder errMsg = new StringBuilder();
        if (error instanceof TimeoutError)
        {

                errMsg.append(strError)
                        .append("  ")
                        .append(contex.getResources().getString(R.string.timeout))
                        .append(" ")
                        .append(contex.getResources().getString(R.string.tryAgain));
        } else if (error instanceof NoConnectionError)
        {
            // A NoConnectionError gives the check-internet text when no network is connected, and
            // the connection-error text when the device is online.
            if (!isNetworkConnected(contex)) {

                errMsg.append(strError)
                        .append("  ")
                        .append(contex.getString(R.string.checkinternet));

            } else
                {
                    errMsg.append(strError)
                            .append("  ")
                            .append(contex.getResources().getString(R.string.connection_error))
                            .append(" ")
                            .append(contex.getResources().getString(R.string.tryAgain));
                }
        } else if (error instanceof AuthFailureError)
        {

            errMsg.append(strError)
                    .append("  ")
                    .append(contex.getResources().getString(R.string.networkAuth))
                    .append(" ")
                    .append(contex.getResources().getString(R.string.tryAgain));

        } else if (error instanceof ServerError)
        {

            errMsg.append(strError)
                    .append("  ")
                    .append(contex.getResources().getString(R.string.serverError))
                    .append(" ")
                    .append(contex.getResources().getString(R.string.tryAgain));
        } else if (error instanceof NetworkError)
        {

            errMsg.append(strError)
                    .append("  ")
                    .append(contex.getResources().getString(R.string.networkError))
                    .append(" ")
                    .append(contex.getResources().getString(R.string.tryAgain));


        } else
            {
                errMsg.append(strError)
                        .append("  ")
                        .append(contex.getResources().getString(R.string.error_occured))
                        .append(" ")
                        .append(contex.getResources().getString(R.string.tryAgain));
            }
        return errMsg.toString();
    }

    /**
     * The context must implement ChoiceListener; the cast happens only when an item is tapped, so
     * a wrong context fails at that moment and not when the dialog opens.
     */
    public static void showChoiceDialog(final Context context, final CharSequence[] items) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // -1 means no item starts selected, and which is the index into items of the row that was
        // tapped.
        builder.setSingleChoiceItems(items, -1,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        ChoiceListener mCallback = (ChoiceListener) context;
                        mCallback.onChoiceSelected(which);
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Closes any progress spinner first so the alert is not hidden behind it, then shows a message
     * with a single Ok button; the dialog is kept in AppLimits.mAlertDialog, which replaces any
     * earlier reference there.
     */
    public static void showAlert(Context context, String msg, int icon) {

        try {
            dismissProgress();
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(msg).setTitle(AppConfig.getAppName()).setIcon(icon)
                    .setCancelable(false)
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
            AppLimits.mAlertDialog = builder.create();
            AppLimits.mAlertDialog.setCancelable(false);
            AppLimits.mAlertDialog.show();
        } catch (NullPointerException e) {
            e.printStackTrace();

            throw new NullPointerException();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            throw new IllegalStateException();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns false for null and otherwise needs a full match of the platform email pattern.
     */
    public static boolean isValidEmail(CharSequence target) {
        return target != null && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    /**
     * Decodes the base64 text and writes the image to a folder named after the app, on external
     * storage when it is mounted and under the data directory otherwise; the compress call throws
     * if the text does not decode to a bitmap, because decodeBase64Bitmap then returns null.
     */
    public File saveBase64Image(String base64, String filename, String imgtype) throws IOException {
        Bitmap bitmap = decodeBase64Bitmap(base64);
        String fname = filename;

        File sdRoot;
        if (isStorageMounted())
            sdRoot = Environment.getExternalStorageDirectory();
        else
            sdRoot = Environment.getDataDirectory();
        File dir = new File(sdRoot.getAbsoluteFile() + "/" + AppConfig.getAppName());

        if (!dir.exists()) {
            // When the first mkdirs reports false it is called once more, and the result of the
            // second call is not checked.
            if (!dir.mkdirs())
                dir.mkdirs();
        }

        File fpimage = new File(sdRoot.getAbsoluteFile() + "/" + AppConfig.getAppName() + "/" + filename);
        // Any earlier file with the same name is deleted before the new one is written.
        if (fpimage.exists())
            fpimage.delete();

        FileOutputStream fos = null;
        // This path matches fpimage, because dir's path is the same root plus the app-name folder.
        fos = new FileOutputStream(dir.getAbsolutePath() + "/" + fname);

        // The type is compared with its leading dot and without regard to case, so ".JPG" matches;
        // any other type writes no image data and leaves an empty file, and quality 90 has no
        // effect for PNG.
        if (imgtype.equalsIgnoreCase(".jpeg") || imgtype.equalsIgnoreCase(".jpg"))
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
        else if (imgtype.equalsIgnoreCase(".png"))
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);


        fos.flush();
        fos.close();

        return fpimage;
    }

    /**
     * Refreshes the header from the session, then sends a local "home_bal_update" broadcast with
     * isBal true and isNews false; it reaches only receivers added through registerReceiver with
     * that action inside this app.
     */
    public static void sendBalanceUpdate(Context context)
    {
        refreshHeader();
        Intent intent = new Intent("home_bal_update");
        boolean isBal = true;
        //send data to broadcast receiver
        intent.putExtra("isBal", isBal);
        boolean isNews = false;
        intent.putExtra("isNews", isNews);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

    }

    /**
     * Writes through the static header views, so it needs at least one screen to have run
     * initViews first.
     */
    public static void refreshHeader() {
        userDisc.setText(UserSession.getDiscount());
        userOutstanding.setText(UserSession.getOutstanding());
        userBal.setText(UserSession.getBalance());
        homebal.setText("\u20B9\t" + UserSession.getBalance());
        bal.setText("\u20B9\t" + UserSession.getBalance());
    }

    /**
     * Returns null when the URI cannot be opened; decodeStream also gives null when the data is
     * not a readable image.
     */
    public static Bitmap loadBitmapFromUri(Context context, Uri uri) {
        Bitmap bitmap = null;
        InputStream imageStream;
        try {
            imageStream = context.getContentResolver().openInputStream(uri);
            bitmap = BitmapFactory.decodeStream(imageStream);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        return bitmap;
    }

    /**
     * Base64.decode throws IllegalArgumentException for malformed text, and decodeByteArray
     * returns null when the bytes are not an image.
     */
    public static Bitmap decodeBase64Bitmap(String base64) {
        byte[] imageByte = Base64.decode(base64, Base64.DEFAULT);
        Bitmap bitmap = BitmapFactory.decodeByteArray(imageByte, 0, imageByte.length);
        return bitmap;
    }

    /**
     * Fits the image inside a reqSize square and keeps its aspect ratio; a 400x200 image with
     * reqSize 100 has a ratio of 2 and becomes 100x50, while a 200x400 image becomes 50x100.
     */
    public static Bitmap scaleBitmap(Bitmap source, int reqSize) {
        float w = source.getWidth();
        float h = source.getHeight();
        int targetW = reqSize;
        int targetH = reqSize;

        float oribit = w / h;

        // A square image has a ratio of exactly 1 and takes the else branch, which keeps both
        // sides at reqSize.
        if (oribit > 1.0f) //width more than height
            targetH = (int) (targetW / oribit);
        else //height more than width
            targetW = (int) (targetH * oribit);

        // The int casts truncate, so a very thin image can get a side of 0, and createScaledBitmap
        // then throws IllegalArgumentException.
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(source, targetW, targetH, true);
        return scaledBitmap;
    }

    /**
     * Compresses in the given format and quality; Base64.DEFAULT breaks the output into lines, so
     * receivers must accept newlines inside the text.
     */
    public static String encodeBitmap(Bitmap bitmap, Bitmap.CompressFormat format, int quality) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(format, quality, stream);
        byte[] byteArray = stream.toByteArray();
        return Base64.encodeToString(byteArray, Base64.DEFAULT);
    }
    public boolean isStorageMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * The matching call to registerReceiver; it removes a receiver from the app-local broadcast
     * manager.
     */
    public static void unregisterReceiver(Context context, BroadcastReceiver broadcastReceiver) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(broadcastReceiver);
    }

    /**
     * Listens for one action string, for example "home_bal_update" to hear sendBalanceUpdate.
     */
    public static void registerReceiver(Context context, BroadcastReceiver broadcastReceiver, String action) {
        LocalBroadcastManager.getInstance(context)
                .registerReceiver(broadcastReceiver,
                        new IntentFilter(action));
    }


    /**
     * Returns true as soon as any network reports CONNECTED, and false when the manager or the
     * list is null or no network is connected; each state it checks is logged.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if(cm==null) return false;
        NetworkInfo[] netInfo = cm.getAllNetworkInfo();

        if(netInfo==null) return false;

        for (NetworkInfo ni : netInfo) {

            Log.i("Class", ni.getState().toString());

            if (ni.getState() == NetworkInfo.State.CONNECTED) {
                return true;
            }
        }
        return false;
    }

    // Returns the last 10 digits of the picked contact's number
    public String getContactNumber(Intent data) {
        // Reads from the URI returned by the contact picker; data1 holds the number and
        // display_name the name.
        Uri contactUri = data.getData();
        Pattern digitPattern = Pattern.compile("\\d+");
        String[] projection = {"display_name", "data1", "photo_thumb_uri"};
        Cursor cursor = getContentResolver().query(contactUri, projection, null, null, null);
        cursor.moveToFirst();
        int nameIndex = cursor.getColumnIndex("display_name");
        int numberIndex = cursor.getColumnIndex("data1");
        cursor.getString(nameIndex);
        String number = cursor.getString(numberIndex);
        String digits = "";
        if (number != null) {
            Matcher matcher = digitPattern.matcher(number);
            // Joins every run of digits; "(12) 345-67-890-1" gives the 12 digits "123456789012",
            // and the next step keeps the last 10, "3456789012"; a number with 10 digits or fewer
            // is kept whole.
            while (matcher.find()) {
                digits = digits + matcher.group(0);
            }
        }
        String contactNumber = digits.length() > 10 ? digits.substring(digits.length() - 10, digits.length()) : digits;
        cursor.close();
        return contactNumber;
    }

    /**
     * For content URIs it asks the provider for the display name; otherwise, or when that gives
     * nothing, it takes the last path segment, so "/docs/a/report.pdf" gives "report.pdf". A URI
     * without a scheme throws at the equals call.
     */
    public String getFileName(Uri uri, Context context) {
        String result = null;
        if (uri.getScheme().equals("content")) {
            Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
            try {
                if (cursor != null && cursor.moveToFirst()) {
                    result = cursor.getString(cursor.getColumnIndex("_display_name"));
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        if (result == null) {
            result = uri.getPath();
            int cut = result.lastIndexOf('/');
            if (cut != -1) {
                result = result.substring(cut + 1);
            }
        }
        return result;
    }

    /**
     * Turns every row of the child user table into a MemberInfo and returns them in cursor order;
     * with no rows or a null cursor the list is empty. It uses its own helper and leaves dbHelper
     * unchanged.
     */
    public ArrayList<MemberInfo> loadMembers(Context contex)
    {
        ArrayList<MemberInfo> spinnerarray = new ArrayList<>();
        Cursor cursor = null;
        cursor = new com.norvalia.HelperLib.AppDatabaseHelper(contex).queryAllRows(com.norvalia.HelperLib.AppDatabaseHelper.childUserTable);

        if (cursor != null) {
           if (cursor.moveToFirst()) {
                do {
                    String membername = cursor.getString(cursor.getColumnIndex("MemberName"));
                    String membercode = cursor.getString(cursor.getColumnIndex("MemberCode"));
                    String MemberId = cursor.getString(cursor.getColumnIndex("MemberId"));
                    String firmName = cursor.getString(cursor.getColumnIndex("FirmName"));
                    String mobileno = cursor.getString(cursor.getColumnIndex("MobileNumber"));
                    String commision = cursor.getString(cursor.getColumnIndex("Commision"));
                    String balance = cursor.getString(cursor.getColumnIndex("Balance"));
                    String dmrbal = cursor.getString(cursor.getColumnIndex("DMRBal"));

                    MemberInfo info = new MemberInfo();
                    info.setMemberName(membername);
                    info.setMemberCode(membercode);
                    info.setMemberId(MemberId);
                    info.setFirmName(firmName);
                    info.setMobileNumber(mobileno);
                    info.setCommission(commision);
                    info.setBalance(balance);
                    info.setDmrBalance(dmrbal);

                    spinnerarray.add(info);
                } while (cursor.moveToNext());
            }
        } else
        {
            Log.d("Cursor null", "Cursor null");
        }
        return spinnerarray;
    }
    /**
     * An empty search lists every child user and any other text goes through searchUsers; each row
     * keeps only the firm, mobile number, member code and balance.
     */
    public ArrayList<FirmItem> loadFirms(Context context, String firmSearch)
    {
        dbHelper = new com.norvalia.HelperLib.AppDatabaseHelper(context);
        ArrayList<FirmItem> spinFirmarray = new ArrayList<>();
        Cursor cursor = null;
        if (firmSearch.isEmpty())
        {
            cursor = dbHelper.queryAllRows(com.norvalia.HelperLib.AppDatabaseHelper.childUserTable);
        } else
            {
            cursor = dbHelper.searchUsers(firmSearch, com.norvalia.HelperLib.AppDatabaseHelper.childUserTable);
            }
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    String firmName = cursor.getString(cursor.getColumnIndex("FirmName"));
                    String mobileno = cursor.getString(cursor.getColumnIndex("MobileNumber"));
                    String memberid = cursor.getString(cursor.getColumnIndex("MemberCode"));
                    String memberbal = cursor.getString(cursor.getColumnIndex("Balance"));
                    FirmItem info = new FirmItem();
                    info.setFirmName(firmName);
                    info.setMobileNo(mobileno);
                    info.setMemberCode(memberid);
                    info.setBalance(memberbal);
                    spinFirmarray.add(info);
                } while (cursor.moveToNext());
            }
        }
        return spinFirmarray;
    }
    /**
     * Picks rows of strTable whose MobileNumber column equals the logged-in user's mobile number;
     * the caller chooses which columns supply the member name and the mobile number.
     */
    public ArrayList<GroupPatternInfo> loadMobileItems(Context contex, String strTable, String mobilemember, String mobilemobno)
    {
        ArrayList<GroupPatternInfo> saveMobilearray = new ArrayList<>();
        dbHelper = new com.norvalia.HelperLib.AppDatabaseHelper(contex);
        Cursor cursor = null;
        cursor = dbHelper.queryByColumn(strTable, "MobileNumber", UserSession.getMobileNo());
        if (cursor != null) {

            if (cursor.moveToFirst())
            {
                do {
                    String membername = cursor.getString(cursor.getColumnIndex(mobilemember));
                    String mobileno = cursor.getString(cursor.getColumnIndex(mobilemobno));

                    GroupPatternInfo info = new GroupPatternInfo();
                    info.setMemberName(membername);
                    info.setMobileNumber(mobileno);
                    saveMobilearray.add(info);
                } while (cursor.moveToNext());
            }
        }
        return saveMobilearray;
    }
    /**
     * Runs the same query as loadMobileItems but fills the contact name and contact number fields
     * of each item.
     */
    public ArrayList<GroupPatternInfo> loadContacts(Context contex, String strtable, String mobilename, String mobileno)
    {
        ArrayList<GroupPatternInfo> mylistarray = new ArrayList<>();
        dbHelper = new com.norvalia.HelperLib.AppDatabaseHelper(contex);
        Cursor cursor = null;
        cursor = dbHelper.queryByColumn(strtable, "MobileNumber", UserSession.getMobileNo());
        if(cursor!=null)
        {
            if (cursor.moveToFirst()) {
                do {
                    String membername = cursor.getString(cursor.getColumnIndex(mobilename));
                    String MemberId = cursor.getString(cursor.getColumnIndex(mobileno));

                    GroupPatternInfo patinfo = new GroupPatternInfo();
                    patinfo.setContactName(membername);
                    patinfo.setContactNumber(MemberId);
                    mylistarray.add(patinfo);
                }
                while (cursor.moveToNext());
            }
        }
        return mylistarray;
    }

    /**
     * Loads operators for service types "1,2,3" and puts an "All" entry with empty codes and image
     * 0 ahead of the first row, only when at least one row exists; for example 3 rows give 4
     * items.
     */
    public ArrayList<ServiceInfo> loadOperators(Context contex)
    {

        dbHelper = new com.norvalia.HelperLib.AppDatabaseHelper(contex);
        Cursor cursor;

        cursor = dbHelper.queryServicesByType(com.norvalia.HelperLib.AppDatabaseHelper.operatorListTable, "1,2,3");
        ArrayList<ServiceInfo> spinnerarray = new ArrayList<ServiceInfo>();
        if (cursor != null && cursor.getCount() > 0) {

            cursor.moveToFirst();
            int val = 0;
            do {
                if (val == 0)
                {
                    ServiceInfo serviceInfo = new ServiceInfo();
                    serviceInfo.setImageResource(0);
                    serviceInfo.setServiceName("All");
                    serviceInfo.setSmsCode("");
                    serviceInfo.setOperatorId("");
                    serviceInfo.setServiceId("");
                    spinnerarray.add(serviceInfo);
                }
                String temp_operid = cursor.getString(cursor.getColumnIndex("OperatorID"));
                String temp_operName = cursor.getString(cursor.getColumnIndex("ServiceName"));
                String temp_smscode = cursor.getString(cursor.getColumnIndex("SMSCode"));
                String temp_serviceid = cursor.getString(cursor.getColumnIndex("ServiceID"));


                ServiceInfo info = new ServiceInfo();
                info.setImageResource(ResIcons.imagenotavailable);
                info.setServiceName(temp_operName);
                info.setSmsCode(temp_smscode);
                info.setOperatorId(temp_operid);
                info.setServiceId(temp_serviceid);
                spinnerarray.add(info);
                val = val + 1;
            } while (cursor.moveToNext());

        }
        return spinnerarray;
    }

    /**
     * Returns true below Lollipop, for a null context or null array, and for an empty list;
     * otherwise it returns false at the first permission that is not granted.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Lists services whose UBServices column is "1"; when isAll is set and rows exist, an "All"
     * entry with SMS code "0" comes first.
     */
    public ArrayList<ServiceInfo> loadServices(Context context,boolean isAll)
    {
        dbHelper = new com.norvalia.HelperLib.AppDatabaseHelper(context);
        Cursor cursor;
        cursor = dbHelper.queryByColumn(com.norvalia.HelperLib.AppDatabaseHelper.operatorListTable, "UBServices", "1");
        ArrayList<ServiceInfo> arrayList = new ArrayList<ServiceInfo>();
        if(cursor != null && cursor.getCount() > 0)
        {
            if(isAll)
            {
                // Add ALl Service
                ServiceInfo allService = new ServiceInfo();
                allService.setServiceName("All");
                allService.setSmsCode("0");
                arrayList.add(allService);
            }

            cursor.moveToFirst();
            do {
                String tempserid = cursor.getString(cursor.getColumnIndex("ServiceID"));
                String serviceName = cursor.getString(cursor.getColumnIndex("ServiceName"));
                String smsCode = cursor.getString(cursor.getColumnIndex("SMSCode"));
                String serviceMode = cursor.getString(cursor.getColumnIndex("ServiceMode"));
                int UBServices = cursor.getInt(cursor.getColumnIndex("UBServices"));


                ServiceInfo info = new ServiceInfo();
                info.setServiceId(tempserid);
                info.setServiceName(serviceName);
                info.setSmsCode(smsCode);
                info.setServiceMode(serviceMode);
                info.setUbServices(UBServices);
                arrayList.add(info);
            } while (cursor.moveToNext());

        }
        return arrayList;
    }

    /**
     * The mandatory check wins over the plain update check; with a minimum of "2.0" and a latest
     * of "2.5", version 2.1 gets the plain alert and 1.9 gets the mandatory dialog. Both version
     * strings are parsed before the try block, so a bad value throws to the caller.
     */
    public void checkAppVersion(Context context, double tv) {
        boolean bupdateFlag = isUpdateRequired(tv);
        boolean bMandatoryFlag = isVersionOutdated(tv);
        getPackageName();
        if (bMandatoryFlag)
        {
            try
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("Please Update Application. It's Mandatory").setTitle(AppConfig.getAppName())
                        .setIcon(ResIcons.error)
                        .setCancelable(false)
                        .setPositiveButton("Ok",  new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                                // Ok opens the session's app URL with ACTION_VIEW, usually in a
                                // browser or store app.
                                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(UserSession.getAppUrl())));
                            }
                        });
                AlertDialog dialog = builder.create();
                dialog.show();
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }
        else if (bupdateFlag)
        {
            String alertMessage = "Please Update Application";
            showAlert(context, alertMessage, ResIcons.error);
        }
    }

    /**
     * Sends "MapDeviceID" with the Android id only when online; the callback marks the device as
     * mapped when the status code is "0", and shows the refresh dialog when withrefresh is set.
     */
    public void syncSession(Context context, SessionManage session, boolean withrefresh, boolean withdeviceid) {
        dbHelper = new com.norvalia.HelperLib.AppDatabaseHelper(context);

        try {
            if (isNetworkConnected(context)) {
                com.norvalia.b.SessionRequest jSesReq = new com.norvalia.b.SessionRequest(context, new BalanceListener() {
                    @Override
                    public void onResult(String balStatus) {

                        session.setDeviceMapped(UserSession.getStatusCode().equalsIgnoreCase("0") ? true : false);

                        if(withrefresh)
                            showRefreshDialog(context);

                    }
                }, session.getAndroidId());
                jSesReq.send("MapDeviceID", withdeviceid);
            }

        } catch (Exception ex)
        {
            ex.printStackTrace();
            e.d.a.a.a(ex);
        }
    }

    /**
     * Closes any spinner before showing; Ok opens the activity with the action package name plus
     * ".HomePage" and finishes the current one, so context must be an Activity.
     */
    public void showRefreshDialog(final Context context)
    {
        try
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(context.getResources().getString(R.string.refresh)).setCancelable(false).setTitle(AppConfig.getAppName())
                    .setIcon(ResIcons.success)
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            try
                            {
                                Intent intent = new Intent(context.getPackageName() + ".HomePage");
                                context.startActivity(intent);
                                ((Activity) context).finish();
                            } catch (ActivityNotFoundException e)
                            {
                                e.printStackTrace();
                                dismissProgress();
                                try
                                {
                                    showAlert(context, context.getResources().getString(R.string.error_occured), ResIcons.error);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }
                    });
            AlertDialog dialog = builder.create();
            dismissProgress();
            dialog.show();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            dismissProgress();
            showAlert(context, context.getResources().getString(R.string.error_occured), ResIcons.error);
        }
    }
    /**
     * Requests the last recharges when online; status "0" opens RechargeDialogFragment through the
     * framework FragmentManager, so context must be an Activity, and any other status shows the
     * session message.
     */
    public void fetchLastRecharge(Context context)
    {
        try {
            if (isNetworkConnected(context))
            {
                LastRechargeRequest jRechReq = new LastRechargeRequest(context, new RechargeListener() {

                    @Override
                    public void onResponse(ArrayList<RechargeInfo> rechargelist) {
                        if (UserSession.getStatusCode().equals("0")) {

                            FragmentManager fm = ((Activity)context).getFragmentManager();
                            DialogFragment editNameDialog = new RechargeDialogFragment();
                            editNameDialog.setCancelable(false);

                            editNameDialog.show(fm, "dialog");
                        } else
                            showAlert(context, UserSession.getStatusMessage(), ResIcons.error);
                    }
                }, "TRNNO", "SERNAME", "CUSTNO", "AMT", "STATUS", "TRNDATE", "OPRID", "STATUSMSG", "SERID", "SERTYPE");
                // The list of keys passed to the request, "TRNNO" to "SERTYPE", sets the fields it
                // reads for each recharge entry.
                jRechReq.send("GetLastRecharge");

            } else
            {
                showAlert(context,
                        context.getResources().getString(R.string.checkinternet),
                        ResIcons.error);
            }

        }
        catch (Exception ex)
        {
            // A failure is printed and passed to e.d.a.a.a, then reaches the caller as a
            // RuntimeException with no message.
            ex.printStackTrace();
            e.d.a.a.a(ex);
            throw new RuntimeException();
        }
    }
    /**
     * rtype "pr" lists services that are not offers and reads their PLANS_LINK, "roffer" lists
     * offer services, and any other value lists services by type; the first two tests match case
     * exactly, and every item without a plans link keeps an empty string.
     */
    public ArrayList<ServiceInfo> loadServicesByType(Context contex, String sertype,String rtype,String operid)
    {
        dbHelper = new com.norvalia.HelperLib.AppDatabaseHelper(contex);
        Cursor cursor = null;
        if(rtype.equals("pr")) {
            cursor = dbHelper.queryServicesExcludingOffers(com.norvalia.HelperLib.AppDatabaseHelper.operatorListTable, sertype);
        }
        else if(rtype.equals("roffer"))
        {
            cursor = dbHelper.queryOfferServices(com.norvalia.HelperLib.AppDatabaseHelper.operatorListTable, sertype);
        }
        else
        {
            cursor = dbHelper.queryServicesByType(com.norvalia.HelperLib.AppDatabaseHelper.operatorListTable, sertype);

        }
        ArrayList<ServiceInfo> spinnerarray = new ArrayList<ServiceInfo>();
        if (cursor != null && cursor.getCount() > 0) {

            cursor.moveToFirst();
            do {
                String temp_operid = cursor.getString(cursor.getColumnIndex("OperatorID"));
                String temp_operName = cursor.getString(cursor.getColumnIndex("ServiceName"));
                String temp_smscode = cursor.getString(cursor.getColumnIndex("SMSCode"));
                String temp_serviceid = cursor.getString(cursor.getColumnIndex("ServiceID"));
                String temp_planlink = "";
                if(rtype.equalsIgnoreCase("pr")) {
                    temp_planlink = cursor.getString(cursor.getColumnIndex("PLANS_LINK"));
                }
                ServiceInfo info = new ServiceInfo();
                info.setServiceName(temp_operName);
                info.setSmsCode(temp_smscode);
                info.setOperatorId(temp_operid);
                info.setServiceId(temp_serviceid);
                info.setPlansLink(temp_planlink);
                spinnerarray.add(info);
            } while (cursor.moveToNext());

        }
        return spinnerarray;
    }

    /**
     * Reads the state id from the MemberId column and the name from STATE_NAME; the list is empty
     * when the table has no rows.
     */
    public ArrayList<StateInfo> loadStates(Context context, String tblName)
    {
        dbHelper = new com.norvalia.HelperLib.AppDatabaseHelper(context);
        Cursor cursor = dbHelper.queryAllRows(tblName);
        ArrayList<StateInfo> spinnerarray = new ArrayList<StateInfo>();
        if (cursor != null && cursor.moveToFirst())
        {
            do
            {
                int intStateId = cursor.getInt(cursor.getColumnIndex("MemberId"));
                String strStateName = cursor.getString(cursor.getColumnIndex("STATE_NAME"));
                StateInfo info = new StateInfo();
                info.setStateId(intStateId);
                info.setStateName(strStateName);
                spinnerarray.add(info);
            } while (cursor.moveToNext());
        }
        return spinnerarray;
    }

    // Downloads the state list only when the local state table is empty
    public void fetchStateList(final Context context)
    {
        try
        {
            // A null cursor or a table that already has rows skips the download, so the state list
            // is fetched only once until the table is cleared.
            Cursor cursor = (dbHelper = new com.norvalia.HelperLib.AppDatabaseHelper(context))
                    .queryAllRows(com.norvalia.HelperLib.AppDatabaseHelper.stateInfoTable);
            if (cursor != null && cursor.getCount() <= 0)
            {
                // The GSTL request is wrapped in a GetStateList envelope and becomes the fixed
                // POST body in getBody.
                final String stateRequest = buildSoapEnvelope(MrRequestBuilder.buildTypedRequest("GSTL"), "GetStateList");
                String url = AppConfig.getBaseUrl() + "service.asmx";
                Request<String> stateReq = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (response != null && !response.isEmpty()) {
                            try {
                                // The server wraps its JSON in SOAP XML, so only the text from the
                                // first "{" to the last "}" is parsed; with no brace, substring
                                // throws and the catch below only logs it.
                                JSONObject object = new JSONObject(response.substring(response.indexOf("{"),
                                        response.lastIndexOf("}") + 1));
                                Log.d("jsonObject  group2", "" + object);
                                JSONObject obj = object.getJSONObject("MRRESP");
                                String Scode = obj.getString("STCODE");
                                UserSession.setStatusCode(Scode);
                                Object stmsg = obj.get("STMSG");
                                Toast toast;
                                if (Scode.equals("0")) {
                                    ArrayList<StateInfo> stateList = new ArrayList<>();
                                    // The table is cleared before STMSG is parsed, so a parse
                                    // error after this point leaves no states stored until the
                                    // next download.
                                    dbHelper.deleteAllRows(com.norvalia.HelperLib.AppDatabaseHelper.stateInfoTable);
                                    // STMSG may be an array when there are several states or a
                                    // single object when there is one, and both shapes produce the
                                    // same list.
                                    if (stmsg instanceof JSONArray) {
                                        JSONArray stateArray = obj.getJSONArray("STMSG");
                                        for (int i = 0; i < stateArray.length(); i++) {
                                            JSONObject stateObj = stateArray.getJSONObject(i);
                                            StateInfo info = new StateInfo();
                                            info.setStateId(stateObj.getInt("STID"));
                                            info.setStateName(stateObj.getString("STNM"));
                                            stateList.add(info);
                                        }
                                    } else if (stmsg instanceof JSONObject) {
                                        JSONObject stateObj = obj.getJSONObject("STMSG");
                                        StateInfo info = new StateInfo();
                                        info.setStateId(stateObj.getInt("STID"));
                                        info.setStateName(stateObj.getString("STNM"));
                                        stateList.add(info);
                                    }
                                    dbHelper.insertStates(com.norvalia.HelperLib.AppDatabaseHelper.stateInfoTable, stateList);
                                    toast = Toast.makeText(context, "561State Updated Successfully", Toast.LENGTH_LONG);
                                } else {
                                    UserSession.setStatusMessage(obj.getString("STMSG"));
                                    toast = Toast.makeText(context, "561 " + UserSession.getStatusMessage(), Toast.LENGTH_LONG);
                                }
                                toast.show();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        VolleyLog.e("561", "Error: " + error.getMessage());
                        e.d.a.a.a(error);
                        Toast.makeText(context, "561 " + buildErrorMessage(context, "561", error), Toast.LENGTH_LONG).show();
                    }
                }) {
                    @Override
                    public byte[] getBody() {
                        return stateRequest.getBytes();
                    }

                    @Override
                    public String getBodyContentType() {
                        return "application/soap+xml";
                    }
                };
                // One retry with a backoff multiplier of 1.0 allows up to two attempts, each with
                // the same 60000 ms timeout.
                stateReq.setRetryPolicy(new DefaultRetryPolicy(reqTimeout, 1, 1.0F));
                // The tag lets the queue cancel this request by name.
                AppController.getInstance().addToRequestQueue(stateReq, "StateList_Req");
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Asks the server for a service logo and saves it as a JPEG file; the inner request carries
     * the user's mobile number, SMS password and the service id.
     */
    public void fetchLogo(final Context context, final String serviceId, final String serviceType, final String servicename)
    {
        try
        {
            if (isNetworkConnected(context))
            {
                String strRequest = "";
                String LogoRequest = "";
                strRequest = "<MRREQ>" +
                        "<REQTYPE>GSLOGO</REQTYPE>" +
                            "<MOBILENO>" + UserSession.getMobileNo().trim() + "</MOBILENO>" +
                                "<SMSPWD>" + UserSession.getSmsPwd().trim() + "</SMSPWD>" +
                                    "<SID>" + serviceId + "</SID>" +
                                        "</MRREQ>";
                LogoRequest = buildSoapEnvelope(strRequest, "GetServiceLogo");

                // Uses the AndroidNetworking client rather than Volley, with HIGH priority and the
                // tag "GetServiceLogo".
                ANRequest.PostRequestBuilder jObjRequest = AndroidNetworking.post(AppConfig.getBaseUrl() + "service.asmx");

                jObjRequest.setContentType("application/soap+xml");
                jObjRequest.addByteBody(LogoRequest.getBytes());
                jObjRequest.setTag((Object) "GetServiceLogo");
                jObjRequest.setPriority(Priority.HIGH);

                jObjRequest.build().getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {

                        if (!(response.isEmpty())) {
                            try {
                                response = response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1);


                                JSONObject object = new JSONObject(response);
                                JSONObject obj = object.getJSONObject("MRRESP");

                                String Scode = obj.getString("STCODE");

                                UserSession.setStatusCode(Scode);

                                // On status "0" the base64 LOGO is saved as serviceId.jpg when
                                // serviceType is "0", or as serviceType.jpg otherwise; for example
                                // serviceType "0" with serviceId "17" gives "17.jpg". Any other
                                // status stores STMSG as the session message.
                                if (Scode.equals("0")) {
                                    JSONObject objDt = obj.getJSONObject("STMSG");

                                    String imgBytes = objDt.getString("LOGO");


                                    if (serviceType.equals("0"))
                                        saveBase64Image(imgBytes, serviceId + ".jpg", ".jpg");
                                    else
                                        saveBase64Image(imgBytes, serviceType + ".jpg", ".jpg");

                                } else {
                                    UserSession.setStatusMessage(obj.getString("STMSG"));

                                }
                            } catch (Exception ex) {
                                // A parse or file error shows an error alert that names the
                                // service.
                                ex.printStackTrace();
                                showAlert(context, servicename + "  " + context.getResources().getString(R.string.error_occured), ResIcons.error);
                            }
                        }
                    }

                    @Override
                    public void onError(ANError anError)
                    {

                        // Logs the code, body and detail when the error carries a nonzero code and
                        // only the detail otherwise, then shows the general error alert in both
                        // cases.
                        if (anError.getErrorCode() != 0) {

                            Log.d("Alex", "onError errorCode : " + anError.getErrorCode());
                            Log.d("Alex", "onError errorBody : " + anError.getErrorBody());
                            Log.d("Alex", "onError errorDetail : " + anError.getErrorDetail());
                        } else {
                            Log.d("Alex", "onError errorDetail : " + anError.getErrorDetail());
                        }

                        showAlert(context, context.getResources().getString(R.string.error_occured), ResIcons.error);
                    }
                });
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * URL-encodes the inner request, so "<A>" becomes "%3CA%3E", and places it in sRequest inside
     * a SOAP 1.2 envelope named after strMethod, with the session SOAP user id and password and
     * version 1.0 in the header; it returns null only if encoding throws.
     */
    public String buildSoapEnvelope(String strRequest, String strMethod) {
        String LogoRequest = null;
        try {
            strRequest = URLEncoder.encode(strRequest, "utf-8");
            LogoRequest = "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://www.w3.org/2003/05/soap-envelope\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"><soap:Header><NRSoapHeader xmlns=\"http://tempuri.org/\"><UserID>" + UserSession.getSoapUserId() + "</UserID><Password>" + UserSession.getSoapPassword() + "</Password><Version>1.0</Version></NRSoapHeader></soap:Header><soap:Body><" + strMethod + " xmlns=\"http://tempuri.org/\"><sRequest>" + strRequest + "</sRequest></" + strMethod + "></soap:Body></soap:Envelope>";
        } catch (Exception ex) {
            ex.printStackTrace();
            e.d.a.a.a(ex);
        }
        return LogoRequest;
    }
    /**
     * True when the app version is below the session's minimum; for example 1.9 against "2.0"
     * gives true, and an empty or non-numeric value throws NumberFormatException.
     */
    public boolean isVersionOutdated(double AppVerCode)
    {
        double dbVersion = Double.parseDouble(UserSession.getMinVersion());
        return !(AppVerCode >= dbVersion);
    }
    /**
     * True when the app version is below the session's latest version; an equal version counts as
     * current.
     */
    public boolean isUpdateRequired(double AppVerCode) {

        double dbVersion = Double.parseDouble(UserSession.getLatestVersion());
        return !(AppVerCode >= dbVersion);
    }
}
