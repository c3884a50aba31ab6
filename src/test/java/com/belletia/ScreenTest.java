package com.belletia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.norvalia.AppLimits;
import com.norvalia.BasePage;
import com.norvalia.LoginRequestHelper;
import com.norvalia.Loopback;
import com.norvalia.MrRequestBuilder;
import com.norvalia.model.UserSession;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Server;

/** The screens' tests: the replacement server, a login through LoginRequestHelper, and screen helpers. */
abstract class ScreenTest {
    static Server server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = Loopback.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Logs the user in as LoginActivity does (DoLogin), filling the session. */
    static void login(String userId, String password) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        final String[] code = {null};
        new LoginRequestHelper(host).sendRequest("121", MrRequestBuilder.buildLoginRequest(userId, password, "test", "15", 22, 0),
                userId, password, "DoLogin", result -> code[0] = result);
        Loopback.await(() -> code[0] != null);
        assertEquals(UserSession.getStatusMessage(), "0", code[0]);
    }

    static <T extends Activity> T open(Class<T> screen, String... extras) {
        Intent intent = new Intent();
        for (int i = 0; i + 1 < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    static void click(Activity screen, int id) {
        View view = screen.findViewById(id);
        view.performClick();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Waits for a message dialog (not the progress dialog) shown after the first skip dialogs and gives its message. */
    static String dialogAfter(int skip) throws Exception {
        Loopback.await(() -> message(skip) != null);
        return message(skip);
    }

    static String message(int skip) {
        java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= skip; i--) {
            Dialog d = shown.get(i);
            TextView message = d.findViewById(android.R.id.message);
            if (d.isShowing() && !(d instanceof android.app.ProgressDialog) && message != null) return message.getText().toString();
        }
        return null;
    }

    @After
    public void closeProgress() {
        BasePage.dismissProgress();
        AppLimits.memberType = AppLimits.retailerType = 0;
    }

    /** Runs action and gives the message of the dialog it brings up. */
    static String dialogOf(Runnable action) throws Exception {
        int before = ShadowDialog.getShownDialogs().size();
        action.run();
        return dialogAfter(before);
    }

    /** Waits for the next screen the activity starts (permission requests skipped) and gives its intent. */
    static Intent nextScreen(Activity screen) throws Exception {
        final Intent[] next = {null};
        Loopback.await(() -> {
            Intent i;
            while (next[0] == null && (i = shadowOf(screen).getNextStartedActivity()) != null) {
                if (i.getComponent() != null || (i.getAction() != null && i.getAction().startsWith("com.belletia"))) next[0] = i;
            }
            return next[0] != null;
        });
        return next[0];
    }

    static String nextScreenName(Activity screen) throws Exception {
        Intent i = nextScreen(screen);
        return i.getComponent() == null ? i.getAction() : i.getComponent().getClassName();
    }
}
