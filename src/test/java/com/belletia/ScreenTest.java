/*
 * Helpers shared by the screen tests, built on the Loopback base, which supplies the login and the
 * replacement server. Screens are built with Robolectric from string extras. Forms are filled and
 * clicked directly, and asynchronous results are waited for by polling with Loopback.await. Dialog
 * helpers count the dialogs shown before an action and return the newest showing message dialog
 * after it. Navigation helpers drain the started-intent queue, and the tap helpers lay a screen
 * out tall enough that every list row exists before a view is searched for by its text.
 */
package com.belletia;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvalia.AppLimits;
import com.norvalia.BasePage;
import com.norvalia.Loopback;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The screens' tests: the replacement server and a login (Loopback), and screen helpers. */
abstract class ScreenTest extends Loopback {

    static <T extends Activity> T open(Class<T> screen, String... extras) {
        Intent intent = new Intent();
        // Extras come in key, value pairs. With an odd count, the last key has no value and is
        // ignored.
        for (int i = 0; i + 1 < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        // setup() takes the activity through creation to a resumed, visible state, so its start-up
        // requests have already been sent when this returns.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    static void click(Activity screen, int id) {
        View view = screen.findViewById(id);
        view.performClick();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Waits for a message dialog (not the progress dialog) shown after the first skip dialogs and gives its message. */
    static String dialogAfter(int skip) throws Exception {
        // Polls until a qualifying dialog shows, then reads it again to return the same message.
        Loopback.await(() -> message(skip) != null);
        return message(skip);
    }

    static String message(int skip) {
        java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Walks from the newest dialog back to index skip. Dialogs shown before the action
        // (indices below skip) never count, and the newest showing match wins. For example, with
        // skip 3 and five dialogs shown, only indices 4 and 3 are checked.
        for (int i = shown.size() - 1; i >= skip; i--) {
            Dialog d = shown.get(i);
            TextView message = d.findViewById(android.R.id.message);
            // Progress dialogs and dialogs without a standard message view are passed over, so a
            // spinner still open during a request is never returned.
            if (d.isShowing() && !(d instanceof android.app.ProgressDialog) && message != null) return message.getText().toString();
        }
        return null;
    }

    @After
    public void closeProgress() {
        // The progress dialog and the two member-type fields are static, so each test resets them
        // for the next one.
        BasePage.dismissProgress();
        AppLimits.memberType = AppLimits.retailerType = 0;
    }

    /** Runs action and gives the message of the dialog it brings up. */
    static String dialogOf(Runnable action) throws Exception {
        // Taken before the action, so dialogs left over from earlier steps are excluded.
        int before = ShadowDialog.getShownDialogs().size();
        action.run();
        return dialogAfter(before);
    }

    /** Waits for the next screen the activity starts (permission requests skipped) and gives its intent. */
    static Intent nextScreen(Activity screen) throws Exception {
        final Intent[] next = {null};
        Loopback.await(() -> {
            Intent i;
            // Drains the queue until one intent names a component or carries an action starting
            // "com.belletia". Others are discarded, and intents queued after the match stay for
            // the next call.
            while (next[0] == null && (i = shadowOf(screen).getNextStartedActivity()) != null) {
                if (i.getComponent() != null || (i.getAction() != null && i.getAction().startsWith("com.belletia"))) next[0] = i;
            }
            return next[0] != null;
        });
        return next[0];
    }

    static String nextScreenName(Activity screen) throws Exception {
        Intent i = nextScreen(screen);
        // An implicit intent has no component, so its action is returned in place of a class name.
        return i.getComponent() == null ? i.getAction() : i.getComponent().getClassName();
    }

    /** Opens the home page, which loads a retailer's operators into the local table (the user logged in first). */
    static HomePage home() {
        BaseActivity.serviceListPending = true; // a new run of the app: the home page loads the operators
        HomePage home = open(HomePage.class, "backpage", "home");
        // Reloads the services locally until they are non-empty, or stops at once for a member
        // below retailer level.
        Loopback.await(() -> AppLimits.memberLevel < AppLimits.retailerLevel   // a distributor's page loads its members instead
                || !new BasePage().loadServices(home, false).isEmpty());
        return home;
    }

    /** Taps the view showing this text (a tile, a grid row) and opens the screen it starts. */
    static Activity tap(Activity screen, String label) throws Exception {
        tap(layout(screen), label);
        return follow(screen);
    }

    /** Clicks the row (or view) under root that shows text, as a finger would: its nearest clickable view. */
    static void tap(View root, String text) {
        idle();
        if (root instanceof RecyclerView) {   // every row laid out, as if the list were scrolled to it
            // The RecyclerView is given a 5000-pixel height, so rows that would sit off-screen are
            // laid out and can be found.
            root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
            root.layout(root.getLeft(), root.getTop(), root.getRight(), root.getTop() + 5000);
        }
        View v = find(root, text);
        // Fails with the searched text as the message when no view shows it.
        assertNotNull(text, v);
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
        // Runs what the click posted, such as a started activity or an opened dialog.
        idle();
    }

    /** Lays the screen out (a tall one, so every row of its lists is there) and gives its root. */
    static View layout(Activity screen) {
        idle();
        View root = screen.getWindow().getDecorView();
        // A 1080 by 6000 layout gives lists room to create all their rows.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 6000);
        return root;
    }

    /** Opens the screen the activity started, resolving an action to its activity. */
    static Activity follow(Activity screen) throws Exception {
        Intent next = nextScreen(screen);
        String name = next.getComponent() != null ? next.getComponent().getClassName()
                : screen.getPackageManager().resolveActivity(next, 0).activityInfo.name;
        // Builds the started screen from the same intent, so it receives the extras its caller
        // set.
        return Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), next).setup().get();
    }

    static View find(View v, String text) {
        // Depth-first in child order, so the first view whose whole text equals the label wins. A
        // partial match never counts.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}
