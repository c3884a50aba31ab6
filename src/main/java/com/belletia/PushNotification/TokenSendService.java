/*
 * Runs on the IntentService worker thread after a token refresh and sends a local "token_send"
 * broadcast with both "success_dialog" and "progressNeed" set to false. If sending fails, it
 * records the token status as false in SessionManage.
 */
package com.belletia.PushNotification;

import android.app.IntentService;
import android.content.Intent;

import com.norvalia.HelperLib.SessionManage;

public class TokenSendService extends IntentService
{

    SessionManage sessionManager;

    public TokenSendService(){
        // The string only names the worker thread.
        super("RegIntentService");

    }


    @Override
    protected void onHandleIntent(Intent intent)
    {
        try {

            Intent registrationComplete = new Intent("token_send");
            registrationComplete.putExtra("success_dialog",false);
            registrationComplete.putExtra("progressNeed",false);

            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(registrationComplete);


        } catch (Exception ex) {

            ex.printStackTrace();

           e.d.a.a.a(ex);
            // Marks the token as not sent, so that flag stays false when the broadcast could not
            // be delivered.
            new SessionManage(getApplicationContext()).setTokenStatus(false);
        }

    }
}
