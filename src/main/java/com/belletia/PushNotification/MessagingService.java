/*
 * Turns incoming push messages into system notifications and, when a notification title carries a
 * balance tag, updates the stored user balance. onMessageReceived is the entry point: it clears
 * the shared static balance, pulls the tag out of the title with balanceRegex, and, if a value was
 * found, posts work to the main thread that stores it in UserSession and tells BasePage to
 * broadcast the change. showNotification builds and posts the visible notification. onNewToken
 * starts TokenSendService.
 */
package com.belletia.PushNotification;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.core.app.NotificationCompat;

import com.norvalia.BasePage;
import com.norvalia.model.UserSession;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.belletia.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MessagingService extends FirebaseMessagingService
{
    /**
     * Holds the pattern compiled from balanceRegex; it is recompiled on every message that carries
     * a notification.
     */
    Pattern p;
    /**
     * Matches a tag such as "(BAL: 150.25)" or "(BAL:100|20.5)": one number with an optional
     * decimal part, then an optional second number that may be preceded by a pipe, all inside
     * "(BAL:" and ")".
     */
    static String balanceRegex = "\\(BAL:\\s?(([0-9]+)(\\.\\d+)?)(?:\\|?([0-9]+)(\\.\\d+)?)?\\)";
    /** The balance carried by the current message's title, empty when it has none. */
    static String balance = "";

    private void showNotification(String title, String message)
    {

        // Builds and posts a high-priority, auto-cancelling notification with the app icon, the
        // default notification sound and an expanded-text style.
        Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notification;
        NotificationCompat.BigTextStyle bigStyle;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            notification = new NotificationCompat.Builder(this);
            notification.setSmallIcon(R.drawable.icon);
            notification.setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.icon));
            notification.setContentText(message);
            notification.setContentTitle(title);
            notification.setAutoCancel(true);
            notification.setPriority(Notification.PRIORITY_HIGH);
            notification.setSound(sound);
            bigStyle = new NotificationCompat.BigTextStyle();
            bigStyle.setBigContentTitle(title);
            notification.setStyle(bigStyle);
        } else {
            notification = new NotificationCompat.Builder(this);
            notification.setSmallIcon(R.drawable.icon);
            notification.setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.icon));
            notification.setContentText(message);
            notification.setContentTitle(title);
            notification.setAutoCancel(true);
            notification.setPriority(Notification.PRIORITY_HIGH);
            notification.setSound(sound);
            bigStyle = new NotificationCompat.BigTextStyle();
            bigStyle.setBigContentTitle(title);
            notification.setStyle(bigStyle);
        }


        NotificationManager notificationManager = (NotificationManager) this
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The fixed id 1 makes each new notification replace the previous one instead of stacking.
        notificationManager.notify(1, notification.build());

    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage)
    {

        if (remoteMessage.getData().size() > 0 && remoteMessage.getNotification() != null) {


            showNotification(remoteMessage.getNotification().getTitle(), remoteMessage.getNotification().getBody());

        }

        try {

            if (remoteMessage.getNotification() != null) {

                // Reset for each message, so a title without a tag leaves the balance empty and
                // the main-thread update below is skipped.
                balance = "";
                p = Pattern.compile(balanceRegex);
                // A null title is matched as an empty string, which cannot match, so no balance is
                // taken.
                Matcher m = p.matcher(remoteMessage.getNotification().getTitle() != null ? remoteMessage.getNotification().getTitle() : "");

                if (m.find()) { // match a decimal number
                    // Strips only the tag's wrapper, e.g. "(BAL: 150.25)" becomes " 150.25" and
                    // "(BAL:100|20.5)" becomes "100|20.5"; the leading space is removed by trim()
                    // when stored.
                    balance = m.group().replace("(BAL:", "").replace(")", "");

                }

                if (balance != null && !balance.isEmpty()) {

                    // Bound to the main looper so the UserSession update and the balance broadcast
                    // run on the UI thread, not on the messaging service's thread; handleMessage
                    // reads the static balance field at the moment it runs.
                    Handler handler = new Handler(Looper.getMainLooper()) {
                        @Override
                        public void handleMessage(Message msg) {
                            UserSession.initValues();
                            UserSession.setBalance(balance.trim());
                            UserSession.setBalance(balance.trim());
                            BasePage.sendBalanceUpdate(getBaseContext());

                        }
                    };

                    // The message code is ignored by handleMessage; sending any message triggers
                    // the update once.
                    handler.sendEmptyMessage(1);

                }
                showNotification(remoteMessage.getNotification().getTitle(), remoteMessage.getNotification().getBody());
            }

        }catch (IndexOutOfBoundsException ex){
            // Only IndexOutOfBoundsException is caught here; any other exception from the code
            // above propagates.
            ex.printStackTrace();

           e.d.a.a.a(ex);
        }

    }


    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        // The new token string is not put into the intent; TokenSendService is only started.
        Intent intent = new Intent(this, TokenSendService.class);
        startService(intent);
    }



}
