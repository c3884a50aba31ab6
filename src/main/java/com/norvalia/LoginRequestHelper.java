/*
 * sendRequest shows the progress dialog and posts the request through SoapPost. In the reply, the
 * session is filled and the login stored only when a reply object came back with STCODE "0". The
 * listener is called afterwards in every case, so it reads an up-to-date UserSession.
 * rememberLogin then replaces the stored login row with the one just used.
 */
package com.norvalia;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.norvalia.HelperLib.AppDatabaseHelper;
import com.norvalia.listener.BalanceListener;
import com.norvalia.model.UserSession;

import org.json.JSONObject;

/**
 * Sends the LOGIN request (SOAP DoLogin) with a progress dialog. On STCODE "0" it fills UserSession
 * from the reply and remembers the user id and password in the UserInfo table; then the listener
 * gets the STCODE ("0" logged in, "2" the app must be updated, else failed: the reason is
 * UserSession.getStatusMessage()). The caller dismisses the progress dialog.
 */
public class LoginRequestHelper {

    private final Context context;

    public LoginRequestHelper(Context context) {
        this.context = context;
    }

    /**
     * errPrefix starts any failure message SoapPost writes; method is the SOAP method name and
     * mrreq the request body, already built.
     */
    public void sendRequest(String errPrefix, String mrreq, final String userId, final String password, String method,
                            final BalanceListener listener) {
        BasePage.showProgress(context);
        SoapPost.send(context, method, mrreq, errPrefix, new SoapPost.Reply() {
            @Override
            public void onReply(JSONObject mrresp) {
                // A null mrresp means SoapPost failed and has already set STCODE to "-1", so both
                // checks together keep the session from being filled from nothing.
                if (mrresp != null && UserSession.getStatusCode().equals("0")) {
                    fillSession(mrresp);
                    rememberLogin(userId, password);
                }
                // STCODE is read after SoapPost wrote it, so the listener gets "-1" on a failed
                // call and the server's own code otherwise.
                listener.onResult(UserSession.getStatusCode());
            }
        });
    }

    /**
     * optString and optInt never throw. A missing key becomes an empty string or 0, so a partial
     * reply leaves those session values blank instead of failing the login.
     */
    private static void fillSession(JSONObject r) {
        UserSession.setMobileNo(r.optString("MOBILENO"));
        UserSession.setSmsPwd(r.optString("SMSPWD"));
        UserSession.setUserId(r.optString("USERID"));
        UserSession.setUserName(r.optString("USERNAME"));
        UserSession.setMemberId(r.optString("MEMBERID"));
        UserSession.setMemberType(r.optString("MEMBERTYPE"));
        UserSession.setMemberLevel(r.optString("MEMBERLEVEL"));
        UserSession.setRetailerLevel(r.optString("RETAILERLEVEL"));
        UserSession.setUserLevel(r.optString("USERLEVEL"));
        UserSession.setMinLevel(r.optString("MINLEVEL"));
        UserSession.setAccountFlag(r.optString("ACCFLAG"));
        UserSession.setBalance(r.optString("BALANCE"));
        UserSession.setDiscount(r.optString("DISCOUNT"));
        UserSession.setOutstanding(r.optString("OS"));
        UserSession.setLimitMe(r.optString("LIMITME"));
        UserSession.setDefaultProj(r.optString("DEFPROJ"));
        UserSession.setMinVersion(r.optString("MINVER"));
        UserSession.setLatestVersion(r.optString("LATESTVER"));
        UserSession.setAppUrl(r.optString("APPURL"));
        UserSession.setSoapUserId(r.optString("SOAPUID"));
        UserSession.setSoapPassword(r.optString("SOAPPWD"));
        UserSession.setOtpFlag(r.optInt("OTPFLAG"));
        UserSession.setServerToken(r.optString("TOKEN"));
        UserSession.setLoginLogId(r.optString("LOGINLOGID"));
        // Only the value 1 turns the SMS PIN on; 0, a missing key or any other number leaves it
        // off.
        UserSession.setSmsPinEnabled(r.optInt("SMSPINREQ") == 1);
        UserSession.setWalletCount(r.optInt("WALLETCOUNT"));
        UserSession.setDmrMode(r.optInt("DMRMODE"));
        UserSession.setFirmName(r.optString("FIRMNAME"));
        UserSession.setFirstName(r.optString("FNAME"));
        UserSession.setLastName(r.optString("LNAME"));
        UserSession.setEmail(r.optString("EMAIL"));
        UserSession.setAddress(r.optString("ADDRESS"));
        UserSession.setPincode(r.optString("PINCODE"));
        UserSession.setStateId(r.optInt("STATEID"));
        UserSession.setPanNo(r.optString("PANNO"));
        UserSession.setAadharNo(r.optString("AADHARNO"));
        UserSession.setRetailerType(r.optString("RETAILERTYPE"));
        UserSession.setHierarchyLevel(r.optInt("HLEVEL"));
        UserSession.setSupportMobile(r.optString("SUPMOBILE"));
        UserSession.setSupportEmail(r.optString("SUPEMAIL"));
        UserSession.setSupportWebsite(r.optString("SUPSITE"));
        UserSession.setSupportAddress(r.optString("SUPADD1"), r.optString("SUPADD2"), r.optString("SUPADD3"), r.optString("SUPADD4"), r.optString("SUPADD5"));
        UserSession.setCurrentLimit(r.optString("CURLIMIT"));
        UserSession.setThresholdLimit(r.optString("THRLIMIT"));
        UserSession.setCreditRechargeFlag(r.optString("CRFLAG"));
    }

    /** Keeps the last good login in UserInfo, which LoginActivity reads to fill in the form. */
    private void rememberLogin(String userId, String password) {
        // A new helper and connection are opened for each login and closed at the end.
        SQLiteDatabase db = new AppDatabaseHelper(context).getWritableDatabase();
        // Deleting every row first leaves only the login inserted just below.
        db.delete(AppDatabaseHelper.userInfoTable, null, null);
        ContentValues values = new ContentValues();
        values.put("UserID", userId);
        values.put("Password", password);
        db.insert(AppDatabaseHelper.userInfoTable, null, values);
        db.close();
    }
}
