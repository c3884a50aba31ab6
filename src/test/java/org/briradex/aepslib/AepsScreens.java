package org.briradex.aepslib;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.norvalia.Loopback;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rdservice.RdServiceDevice;
import stubserver.Server;

/**
 * What the AEPS screen tests share: the in-process server, the BC's RD service installed, the
 * dashboard started as the home page's AEPS tile starts it, and a way to follow the screens.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AepsScreens {
    protected Server server;
    protected org.robolectric.android.controller.ActivityController<DashboardActivity> dashboardScreen;

    @Before
    public void startServer() throws Exception {
        server = Loopback.start();
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo rd = new PackageInfo();
        rd.packageName = "com.mantra.rdservice";
        rd.versionName = "1.0.6";
        rd.applicationInfo = new ApplicationInfo();
        rd.applicationInfo.packageName = rd.packageName;
        shadowOf(app.getPackageManager()).installPackage(rd);
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("mrecharge.server");
    }

    /** The dashboard with the seeded BC's extras, its profile loaded. */
    protected DashboardActivity dashboard() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DashboardActivity.class)
                .putExtra("saltKey", "S4LT-10021").putExtra("secretKey", "S3CR-10021").putExtra("BcId", "BC10021")
                .putExtra("UserId", "RT1001").putExtra("bcEmailId", "bc10021@belletia.example").putExtra("Phone1", "9812345670")
                .putExtra("cpid", "CP501");
        org.briradex.aepslib.common.TransactionData.instance = new org.briradex.aepslib.common.TransactionData();
        dashboardScreen = Robolectric.buildActivity(DashboardActivity.class, intent).setup();
        DashboardActivity dashboard = dashboardScreen.get();
        Loopback.await(() -> "MANTRA.MSIPL".equals(org.briradex.aepslib.common.TransactionData.getInstance().getTransactionType()));
        return dashboard;
    }

    /** Starts the screen the given one has asked for, once it has (intents to other apps are passed over). */
    protected <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent[] started = new Intent[1];
        Loopback.await(() -> {
            Intent i;
            while ((i = shadowOf(from).getNextStartedActivity()) != null) {
                if (i.getComponent() != null && i.getComponent().getClassName().startsWith("org.briradex")) {
                    started[0] = i;
                    return true;
                }
            }
            return false;
        });
        if (!started[0].getComponent().getClassName().equals(screen.getName())) {
            fail("started " + started[0] + ", not " + screen.getName());
        }
        return Robolectric.buildActivity(screen, started[0]).setup().get();
    }

    /** Answers the RD capture the screen has asked for, as the fingerprint reader does. */
    protected void fingerprint(Activity screen) {
        org.robolectric.shadows.ShadowActivity.IntentForResult[] asked = new org.robolectric.shadows.ShadowActivity.IntentForResult[1];
        Loopback.await(() -> (asked[0] = shadowOf(screen).getNextStartedActivityForResult()) != null);
        shadowOf(screen).receiveResult(asked[0].intent, Activity.RESULT_OK, RdServiceDevice.answer(asked[0].intent));
        idle();
    }

    protected void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        idle();
    }

    protected void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
        idle();
    }

    /** Types into a field key by key, as a keyboard does at the end of the text; '<' is the backspace key. */
    protected void keys(Activity screen, int id, String keys) {
        TextView field = screen.findViewById(id);
        for (char key : keys.toCharArray()) {
            android.text.Editable text = field.getEditableText();
            if (key == '<') text.delete(text.length() - 1, text.length());
            else text.append(key);
        }
        idle();
    }

    protected String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The snackbar's message on the screen, waiting for one to show. */
    protected String snackbar(Activity screen) {
        String[] found = new String[1];
        Loopback.await(() -> (found[0] = find(screen.getWindow().getDecorView())) != null);
        return found[0];
    }

    private static String find(View view) {
        if (view.getId() == com.belletia.R.id.snackbar_text) return ((TextView) view).getText().toString();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String s = find(((ViewGroup) view).getChildAt(i));
                if (s != null) return s;
            }
        }
        return null;
    }

    /** The last row of one of the server's lists, e.g. the OTP it made for the last request. */
    protected JsonObject last(String list) {
        JsonArray rows = server.store.list(list);
        assertNotNull(rows);
        return rows.get(rows.size() - 1).getAsJsonObject();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
