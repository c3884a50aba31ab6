/*
 * Base class of the app's screens, adding shared static flags and texts, the toolbar switch and
 * request helpers to BasePage. fetchRows wraps a list request with the network check and the
 * progress dialog, and calls back only on success. processRecharge and processCreditRecharge build
 * the same wallet request and differ only in the SOAP method; both go through sendRecharge, which
 * updates the balance, the header and the screen's ActionListener. logout and backToHome leave the
 * current screen for the login or home screen. A screen that implements ActionListener receives
 * wallet choices and recharge outcomes through onProgress and onCancel.
 */
package com.belletia;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;

import com.google.firebase.iid.FirebaseInstanceId;
import com.norvalia.BasePage;
import com.norvalia.HelperLib.SessionManage;
import com.norvalia.MrRequestBuilder;
import com.norvalia.SoapPost;
import com.belletia.callback.ActionListener;
import com.norvalia.listener.ChoiceListener;
import com.norvalia.model.UserSession;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;

/**
 * The app's screens' base: BasePage's frame and helpers, plus the state the screens share (what
 * to reload, the news text, the wallet picked) and a few actions of their own.
 */
public class BaseActivity extends BasePage implements ChoiceListener {

    public static String primaryConfig = "";
    public static String secondaryConfig = "";
    public static String websiteUrl = "https://www.pay-service.example/";
    /** The news text GetNewsList brought, shown in the home footer and the news screen. */
    public static String newsText = "";
    /**
     * These three flags start true, meaning the service list, the member list and the banners
     * still have to be loaded; handleCrash sets them back to true.
     */
    public static boolean serviceListPending = true;
    public static boolean memberListPending = true;
    public static boolean loadBanners = true;
    /** The wallet picked in the wallet choice dialog: 1 or 2. */
    public static int walletType;

    public String balanceMessage = "";
    /**
     * The selected operator's code that subclasses send with a recharge, as DTH.pay does.
     */
    protected String oprCode = "";
    /** The top-up/scheme choice is offered (Prepaid hides it for some operators); off, every recharge is a top-up. */
    protected boolean radioEnabled = true;
    protected String confirmMessage = "";

    /** After an uncaught exception: closes the progress dialog, and the next start reloads everything. */
    public static void handleCrash(Context context) {
        serviceListPending = true;
        memberListPending = true;
        loadBanners = true;
        // dismissProgress works on a dialog that belongs to the main thread, so the call is posted
        // to the main looper; this lets handleCrash be called from whichever thread caught the
        // exception.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                dismissProgress();
            }
        });
    }

    /** Shows the plain toolbar (back arrow and title) instead of the home toolbar. */
    public void setupToolbar() {
        findViewById(R.id.hometool).setVisibility(View.GONE);
        findViewById(R.id.toolbarhome).setVisibility(View.VISIBLE);
    }

    /** Sends a new push token to the server (MapDeviceID) when TokenSendService announces it. */
    static final BroadcastReceiver tokenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            SessionManage session = new SessionManage(context);
            // The token is fetched fresh from Firebase Instance ID rather than read from the
            // intent; the intent only supplies the "success_dialog" flag, which is false when
            // absent.
            session.setTokenKey(FirebaseInstanceId.getInstance().getToken());
            new BasePage().syncSession(context, session, intent.getBooleanExtra("success_dialog", false), false);
        }
    };

    /**
     * Shows the home toolbar with the balance and the notification bell; loads the state list the
     * profile and registration forms offer, and listens for new push tokens.
     */
    public void initHomeScreen(Context context) {
        showNotificationBar();
        refreshHeader();
        fetchStateList(context);
        unregisterReceiver(context, tokenReceiver);
        registerReceiver(context, tokenReceiver, "token_send");
    }

    /** Closes every screen of the app. */
    public void exitApp(Context context) {
        ((Activity) context).finishAffinity();
    }

    /** The wallet choice dialog's answer: the wallet (1 or 2); a screen that is an ActionListener hears it too. */
    @Override
    public void onChoiceSelected(int which) {
        // which is the dialog's zero-based choice: 0 gives wallet 1 and 1 gives wallet 2. The
        // ActionListener receives the raw index, not the wallet number.
        walletType = which + 1;
        if (this instanceof ActionListener) {
            ((ActionListener) this).onProgress(which);
        }
    }

    public void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Opens a saved file (a receipt) in the app that views its type. */
    public void openFile(File file, Context context) {
        String ext = MimeTypeMap.getFileExtensionFromUrl(file.getName());
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), type == null ? "*/*" : type);
        // NEW_TASK is needed because the context passed in need not be an Activity; the read grant
        // lets the viewing app open the file.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    /** Back to the home page's given tab ("home", "report", "support", "profile"), as the report screens go back. */
    protected void backToHome(String page) {
        // finish() runs first; CLEAR_TOP brings an existing HomePage to the top and closes the
        // screens above it.
        finish();
        Intent intent = new Intent(this, HomePage.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("backpage", page);
        startActivity(intent);
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    /** The rows of a list reply; a failed request has shown its message and gives none. */
    public interface RowsReply {
        void onRows(JSONArray rows);
    }

    /** Sends a list request with the network check and the progress dialog, and hands the reply's rows on. */
    protected void fetchRows(String method, String mrreq, String errPrefix, final RowsReply reply) {
        // With no network the alert is shown and reply is never called, so callers must not wait
        // on it for cleanup.
        if (!isNetworkConnected(this)) {
            showAlert(this, getString(R.string.checkinternet), R.drawable.error);
            return;
        }
        showProgress(this);
        SoapPost.send(this, method, mrreq, errPrefix, new SoapPost.Reply() {
            @Override
            public void onReply(JSONObject mrresp) {
                dismissProgress();
                // On a null reply or a non-zero status code the message is shown and reply is not
                // called either, so RowsReply only ever sees the rows of a successful reply.
                if (mrresp == null || !UserSession.getStatusCode().equals("0")) {
                    showAlert(BaseActivity.this, UserSession.getStatusMessage(), R.drawable.error);
                    return;
                }
                reply.onRows(SoapPost.rows(mrresp));
            }
        });
    }

    /** Ends the session on the server (LOGOUT), forgets it here and returns to the login screen. */
    public void logout(final Context context) {
        showProgress(context);
        // The reply is not checked: the local session is cleared and the login screen opened even
        // when the server call fails.
        SoapPost.send(context, "Logout", MrRequestBuilder.buildLogoutRequest(), "191", new SoapPost.Reply() {
            @Override
            public void onReply(JSONObject mrresp) {
                dismissProgress();
                UserSession.setMobileNo("");
                UserSession.setSmsPwd("");
                UserSession.setLoginLogId("");
                Intent intent = new Intent().setClassName(context, "com.belletia.LoginActivity");
                // NEW_TASK with CLEAR_TASK drops every screen of the app, so pressing back on the
                // login screen does not return to the logged-out session.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Sends a recharge (REQTYPE MRCH: operator code, customer number, amount, top-up "0" or scheme
     * "1") under the SOAP method given, shows the reply's message and refreshes the balance. A screen
     * that is an ActionListener hears onCancel when the recharge went through (it clears its form)
     * and onProgress(0) when it did not (it enables its button again).
     */
    public void processRecharge(Context context, String mobile, double amount, String stv, String method, String opCode) {
        sendRecharge(context, method, MrRequestBuilder.buildWalletRequest(mobile, amount, stv, opCode));
    }

    /** The same recharge on credit (SOAP Credit + method), for a member whose limit allows it. */
    public void processCreditRecharge(Context context, String mobile, double amount, String stv, String method, String opCode) {
        sendRecharge(context, "Credit" + method, MrRequestBuilder.buildWalletRequest(mobile, amount, stv, opCode));
    }

    protected void sendRecharge(final Context context, String method, String mrreq) {
        showProgress(context);
        SoapPost.send(context, method, mrreq, "561", new SoapPost.Reply() {
            @Override
            public void onReply(JSONObject mrresp) {
                // Success needs both a reply and status "0". The balance is taken only when the
                // reply carries BALANCE; otherwise the old balance stays.
                boolean ok = mrresp != null && "0".equals(UserSession.getStatusCode());
                if (ok && mrresp.has("BALANCE")) UserSession.setBalance(mrresp.optString("BALANCE"));
                showAlert(context, UserSession.getStatusMessage(), ok ? R.drawable.success : R.drawable.error);
                // The header refresh and sendBalanceUpdate run on success and failure alike.
                refreshHeader();
                sendBalanceUpdate(context);
                // The listener is the context passed in, not this activity, so a call made with
                // another screen's context informs that screen.
                if (context instanceof ActionListener) {
                    if (ok) ((ActionListener) context).onCancel();
                    else ((ActionListener) context).onProgress(0);
                }
            }
        });
    }
}
