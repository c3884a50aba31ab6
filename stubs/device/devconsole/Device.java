// Stand-in for the device and its host: the device console that the README's start command runs
// (stubs/device/start.sh). It starts the replacement server (stubs/server) in-process, sets mrecharge.server,
// launches the manifest's LAUNCHER activity (or, like `am start`, the activity and string extras key=value
// named on its command line) in Robolectric (the app's permissions granted, a GPS fix at each command; a view
// with no id is named by its text tag), prints the screen and reads commands from standard input:
//   type <id> <text> | click <id|text> | icon <id> | back | screen | shot <file.png> | quit
// main() runs this class through JUnitCore; its name keeps surefire from taking it for a test.
package devconsole;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.*;
import android.webkit.WebView;
import android.widget.*;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.io.*;
import java.time.Duration;
import java.util.*;
import java.util.function.Function;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class Device {

    static final long QUIET_MS = 300, MAX_MS = 30000;

    public static void main(String[] args) throws Exception {
        System.setProperty("device.args", String.join("\u0001", args));
        Result r = JUnitCore.runClasses(Device.class);
        r.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    /** One activity of the back stack, with who started it and how. */
    record Entry(ActivityController<? extends Activity> ctl, Activity caller, Intent request, int code) {
        Activity activity() { return ctl.get(); }
    }

    private final List<Entry> stack = new ArrayList<>();
    private final Application app = RuntimeEnvironment.getApplication();
    private int toasts;
    private String shown = "";
    private stubserver.Server server;

    @Test
    public void run() throws Exception {
        server = stubserver.Server.start(0);   // here, so that settle() sees its open requests
        System.setProperty("mrecharge.server", server.url());
        out("server: " + server.url());
        String[] args = System.getProperty("device.args", "").split("\u0001");
        Intent start = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (!args[0].isEmpty()) {
            start = new Intent().setClassName(app, args[0].startsWith(".") ? app.getPackageName() + args[0] : args[0]);
            for (int i = 1; i < args.length; i++) {
                String[] kv = args[i].split("=", 2);
                start.putExtra(kv[0], kv.length > 1 ? kv[1] : "");
            }
        }
        // The device: the app's permissions allowed, as when installed with them granted.
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        for (String rd : rdservice.RdServiceDevice.PACKAGES.keySet()) {   // the fingerprint readers' RD service apps
            android.content.pm.PackageInfo pi = new android.content.pm.PackageInfo();
            pi.packageName = rd;
            pi.versionName = "1.0";
            pi.applicationInfo = new android.content.pm.ApplicationInfo();
            pi.applicationInfo.packageName = rd;
            shadowOf(app.getPackageManager()).installPackage(pi);
        }
        if (start == null || !launch(start, -1)) {
            out("no activity to start: no LAUNCHER activity in the manifest, or no such activity class");
            return;
        }
        settle();
        screen();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        boolean prompt = System.console() != null;
        while (!stack.isEmpty()) {
            if (prompt) System.out.print("> ");
            String line = in.readLine();
            if (line == null || line.trim().equals("quit")) return;
            String[] w = line.trim().split("\\s+", 2);
            String arg = w.length > 1 ? w[1] : "";
            if (w[0].isEmpty()) continue;
            if (!prompt) out("> " + line.trim());
            try {
                switch (w[0]) {
                    case "screen": screen(); continue;
                    case "shot": shot(arg); continue;
                    case "type": type(arg); break;
                    case "click": click(arg); break;
                    case "icon": icon(arg); break;
                    case "back": back(); break;
                    default: out("commands: type <id> <text> | click <id|text> | icon <id> | back | screen | shot <file.png> | quit");
                }
            } catch (Throwable t) {
                error(t);
            }
            try {
                settle();   // after a failed command too: it may have sent a request
            } catch (Throwable t) {
                error(t);
            }
            if (!stack.isEmpty() && !shown.equals(key(windows()))) screen(); // a new activity or dialog: show it
        }
        out("(the app has finished)");
    }

    private static void error(Throwable t) {
        for (Throwable c = t; c != null; c = c.getCause()) {
            out((c == t ? "error: " : "caused by: ") + c);
            for (StackTraceElement el : c.getStackTrace()) {
                if (el.getClassName().startsWith("devconsole.")) break;
                out("\tat " + el);
            }
        }
    }

    // ---- the main looper and the activity stack ----

    /** Lets the main looper run, its clock following real time, until nothing runs for a short quiet period. */
    private void settle() throws InterruptedException {
        long begin = System.currentTimeMillis(), last = begin, quiet = begin;
        Location here = new Location(LocationManager.GPS_PROVIDER); // the device's GPS fix (Pune)
        here.setLatitude(18.5204);
        here.setLongitude(73.8567);
        here.setAccuracy(12);
        here.setTime(begin);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        for (long t = begin; t - quiet < QUIET_MS; t = System.currentTimeMillis()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(t - last, 100)));
            last = t;
            if (follow() || !busy().isEmpty()) quiet = t;
            if (t - begin > MAX_MS) { out("still busy: " + busy()); break; }
            Thread.sleep(20);
        }
        List<Toast> ts = ((ShadowApplication) shadowOf(app)).getShownToasts();
        for (; toasts < ts.size(); toasts++) {
            Toast t = ts.get(toasts);
            Object text = ReflectionHelpers.getField(Shadow.extract(t), "text");
            out("toast: " + (text != null ? text : t.getView() != null ? firstText(t.getView()) : ""));
        }
    }

    /** App threads at work (a request on its way, a reply being read, a sleep), the server's own threads aside; open requests. */
    private List<String> busy() {
        List<String> names = new ArrayList<>();
        for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
            Thread t = e.getKey();
            StackTraceElement[] st = e.getValue();
            boolean sleeping = st.length > 0 && st[0].getClassName().equals("java.lang.Thread") && st[0].getMethodName().startsWith("sleep");
            if (t != Thread.currentThread() && (t.getState() == Thread.State.RUNNABLE || sleeping) && t.getThreadGroup() != null
                    && !t.getThreadGroup().getName().equals("system") && !t.getName().startsWith("HTTP-Dispatcher")
                    && !t.getName().equals("RenderThread")) names.add(t.getName());
        }
        if (!shadowOf(Looper.getMainLooper()).isIdle()) names.add("main looper");
        if (openRequests() > 0) names.add("open requests");
        return names;
    }

    /** Requests sent and not yet answered: those the server is answering, and those still held (queued, on their way, their
     *  reply not yet handed over) by the app's Volley queue and by the okhttp clients of the networking stand-in and the AEPS library. */
    private int openRequests() {
        Object volley = ReflectionHelpers.getField(com.norvalia.AppController.getInstance(), "mRequestQueue");
        int n = server.open() + (volley == null ? 0 : ReflectionHelpers.<Set<?>>getField(volley, "mCurrentRequests").size());
        retrofit2.Retrofit aeps = ReflectionHelpers.getStaticField(org.briradex.aepslib.api.ApiClient.class, "retrofit");
        for (Object c : new Object[]{ReflectionHelpers.getStaticField(com.androidnetworking.common.ANRequest.class, "CLIENT"), aeps == null ? null : aeps.callFactory()}) {
            if (c instanceof okhttp3.OkHttpClient) n += ((okhttp3.OkHttpClient) c).dispatcher().runningCallsCount() + ((okhttp3.OkHttpClient) c).dispatcher().queuedCallsCount();
        }
        return n;
    }

    /** Follows the activities started and finished; true when the stack changed. */
    private boolean follow() {
        boolean changed = false;
        ShadowApplication sa = shadowOf(app);
        for (ShadowActivity.IntentForResult s; (s = sa.getNextStartedActivityForResult()) != null; ) {
            sa.getNextStartedActivity();
            changed |= launch(s.intent, s.requestCode);
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (i < stack.size() && stack.get(i).activity().isFinishing()) { finish(stack.get(i)); changed = true; }
        }
        return changed;
    }

    private Entry topEntry() { return stack.isEmpty() ? null : stack.get(stack.size() - 1); }

    private Activity top() { return stack.isEmpty() ? null : topEntry().activity(); }

    /** Starts the activity the intent names or resolves to; else hands a request for a result to its responder. */
    private boolean launch(Intent intent, int code) {
        Entry from = topEntry();
        ComponentName cn = intent.getComponent();
        ResolveInfo ri = cn == null ? app.getPackageManager().resolveActivity(intent, 0) : null;
        if (ri != null) cn = new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name);
        Class<? extends Activity> cls = null;
        try {
            if (cn != null) cls = Class.forName(cn.getClassName(), false, Device.class.getClassLoader()).asSubclass(Activity.class);
        } catch (ClassNotFoundException | ClassCastException e) { /* not an activity here */ }
        if (cls == null) {
            Function<Intent, Intent> r = Responders.BY_ACTION.get(intent.getAction());
            if (r == null || from == null || code < 0) {
                out("started, not handled here: " + intent + (intent.getExtras() != null ? " " + intent.getExtras() : ""));
                return false;
            }
            out("answered by the responder for " + intent.getAction());
            Intent data = r.apply(intent);
            from.ctl().pause();
            shadowOf(from.activity()).receiveResult(intent, data == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, data);
            from.ctl().resume();
            return false;
        }
        int f = intent.getFlags();
        if ((f & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) stack.forEach(e -> e.activity().finish());
        for (int k = stack.size() - 1; k >= 0 && (f & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0; k--) {
            if (stack.get(k).activity().getClass() != cls) continue;
            stack.subList(k + 1, stack.size()).forEach(e -> e.activity().finish());
            if ((f & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0) { stack.get(k).ctl().newIntent(intent); return true; }
            stack.get(k).activity().finish();
            break;
        }
        if (from != null) from.ctl().pause();
        stack.add(new Entry(Robolectric.buildActivity(cls, intent).setup().windowFocusChanged(true),
                from == null ? null : from.activity(), intent, code));
        if (from != null) from.ctl().stop();
        return true;
    }

    /** Takes a finished activity off the stack; its result goes to its caller, the one below comes back. */
    private void finish(Entry e) {
        boolean wasTop = e == topEntry();
        stack.remove(e);
        Entry below = wasTop ? topEntry() : null;
        if (wasTop) e.ctl().pause();
        if (below != null) below.ctl().restart();
        if (e.code() >= 0 && e.caller() != null && !e.caller().isFinishing()) {
            ShadowActivity s = shadowOf(e.activity());
            shadowOf(e.caller()).receiveResult(e.request(), s.getResultCode(), s.getResultIntent());
        }
        if (below != null) below.ctl().resume();
        if (wasTop) e.ctl().stop();
        e.ctl().destroy();
    }

    // ---- the screen ----

    /** The windows shown, bottom first: the top activity's, then its dialogs and popups. */
    private List<View> windows() {
        List<View> ws = new ArrayList<>(), decors = new ArrayList<>();
        if (stack.isEmpty()) return ws;
        stack.forEach(e -> decors.add(e.activity().getWindow().getDecorView()));
        ws.add(top().getWindow().getDecorView());
        WindowManagerGlobal g = WindowManagerGlobal.getInstance();
        for (String n : g.getViewRootNames()) {
            View r = g.getRootView(n);
            if (r == null || decors.contains(r) || r.getVisibility() != View.VISIBLE) continue;
            Context c = r.getContext();
            while (!(c instanceof Activity) && c instanceof ContextWrapper) c = ((ContextWrapper) c).getBaseContext();
            if (!(c instanceof Activity) || c == top()) ws.add(r);
        }
        return ws;
    }

    private static String key(List<View> ws) {
        StringBuilder b = new StringBuilder();
        ws.forEach(v -> b.append(System.identityHashCode(v)).append(','));
        return b.toString();
    }

    private void screen() {
        List<View> ws = windows();
        shown = key(ws);
        if (ws.isEmpty()) return;
        out("== " + top().getTitle() + " (" + top().getClass().getName() + ") ==");
        for (int i = 0; i < ws.size(); i++) {
            if (i > 0) out(ws.get(i).getClass().getName().contains("Popup") ? "-- popup --" : "-- dialog --");
            for (View v : collect(ws.get(i), new ArrayList<>())) {
                boolean leaf = !(v instanceof ViewGroup);
                if (leaf && (text(v) != null || hint(v) != null || v.isClickable()
                        || v.getId() != View.NO_ID && v.getClass() != View.class && !(v instanceof Space))
                        || v instanceof AdapterView || v instanceof WebView || !leaf && v.isClickable() && v.getId() != View.NO_ID) out(line(v));
            }
        }
    }

    /** The views shown under v, depth first. */
    private static List<View> collect(View v, List<View> out) {
        if (v.getVisibility() != View.VISIBLE) return out;
        out.add(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            collect(((ViewGroup) v).getChildAt(i), out);
        }
        return out;
    }

    /** id name, type, text or hint, state. */
    private static String line(View v) {
        Class<?> c = v.getClass();
        while (c.getSimpleName().isEmpty()) c = c.getSuperclass();
        StringBuilder b = new StringBuilder("  " + idName(v) + "  " + c.getSimpleName().replaceFirst("^AppCompat", ""));
        CharSequence text = text(v), hint = hint(v);
        if (text != null) b.append("  \"").append(flat(text)).append('"');
        if (hint != null && (text == null || v instanceof EditText)) b.append("  hint \"").append(flat(hint)).append('"');
        if (v instanceof Checkable) b.append(((Checkable) v).isChecked() ? "  checked" : "  unchecked");
        if (v instanceof AbsSpinner) {
            AdapterView<?> a = (AdapterView<?>) v;
            b.append("  items [");
            for (int i = 0; i < a.getCount(); i++) b.append(i > 0 ? " | " : "").append(flat(itemText(a, i)));
            b.append(']');
        }
        return b.append(v.isEnabled() ? "  enabled" : "  disabled").toString();
    }

    private static String idName(View v) {
        if (v.getId() == View.NO_ID) return v.getTag() instanceof String ? (String) v.getTag() : "-";
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return "#" + Integer.toHexString(v.getId());
        }
    }

    private static CharSequence text(View v) {
        CharSequence t = v instanceof TextView ? ((TextView) v).getText() : v instanceof WebView ? pageText((WebView) v) : null;
        if (t == null || t.length() == 0) t = v.getContentDescription();
        return t == null || t.length() == 0 ? null : t;
    }

    /** The text of the page a WebView shows (the HTML it was given, less its tags). */
    private static String pageText(WebView w) {
        ShadowWebView.LoadData d = shadowOf(w).getLastLoadData();
        ShadowWebView.LoadDataWithBaseURL b = shadowOf(w).getLastLoadDataWithBaseURL();
        String html = d == null ? (b == null ? "" : b.data) : "base64".equals(d.encoding) ? new String(Base64.decode(d.data, 0)) : d.data;
        return html.replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ").trim();
    }

    /** The hint of a text field, or of the TextInputLayout around it. */
    private static CharSequence hint(View v) {
        if (!(v instanceof TextView)) return null;
        CharSequence h = ((TextView) v).getHint();
        for (Object p = v.getParent(); (h == null || h.length() == 0) && p instanceof View; p = ((View) p).getParent()) {
            if (p.getClass().getName().endsWith("TextInputLayout")) h = ReflectionHelpers.callInstanceMethod(p, "getHint");
        }
        return h == null || h.length() == 0 ? null : h;
    }

    private static String flat(CharSequence s) { return s.toString().replace("\n", "\\n"); }

    private static CharSequence firstText(View v) {
        for (View c : collect(v, new ArrayList<>())) if (text(c) != null) return text(c);
        return "";
    }

    /** An adapter item as its row shows it. */
    private static String itemText(AdapterView<?> a, int i) {
        try {
            CharSequence t = firstText(a.getAdapter().getView(i, null, a));
            if (t.length() > 0) return t.toString();
        } catch (RuntimeException e) { /* the item's own text below */ }
        return String.valueOf(a.getItemAtPosition(i));
    }

    // ---- the commands ----

    /** The view with this id name, else with this text, in the topmost window holding one. */
    private View find(String arg) {
        List<View> ws = windows();
        for (int i = ws.size() - 1; i >= 0; i--) {
            List<View> all = collect(ws.get(i), new ArrayList<>());
            for (View v : all) if (idName(v).equals(arg)) return v;
            for (View v : all) if (text(v) != null && text(v).toString().trim().equalsIgnoreCase(arg)) return v;
        }
        throw new IllegalArgumentException("no view " + arg + " on the screen");
    }

    /** Sets a field's text, or selects the spinner/list item showing that text. */
    private void type(String arg) {
        String[] p = arg.split("\\s+", 2);
        String text = p.length > 1 ? p[1] : "";
        View v = find(p[0]);
        if (v instanceof AdapterView) {
            AdapterView<?> a = (AdapterView<?>) v;
            for (int i = 0; i < a.getCount(); i++) {
                if (itemText(a, i).trim().equalsIgnoreCase(text)) { a.setSelection(i); return; }
            }
            out("no item \"" + text + "\" in " + p[0]);
        } else if (v instanceof TextView) {
            v.requestFocus();
            ((TextView) v).setText(text);
            if (v instanceof EditText) ((EditText) v).setSelection(((EditText) v).length());
        } else {
            out(p[0] + " takes no text");
        }
    }

    /** Clicks the view, or the nearest clickable view around it, or its row in a list. */
    private void click(String arg) {
        View v = find(arg);
        if (!v.isEnabled()) { out(arg + " is disabled"); return; }
        for (View c = v; c.getParent() instanceof View; c = (View) c.getParent()) {
            if (c.isClickable()) { c.performClick(); return; }
            if (c.getParent() instanceof AdapterView) {
                AdapterView<?> a = (AdapterView<?>) c.getParent();
                int pos = a.getPositionForView(c);
                a.performItemClick(c, pos, a.getItemIdAtPosition(pos));
                return;
            }
        }
        v.performClick();
    }

    /** Touches the icon at the view's right end (a text field's right-hand drawable), as a finger lifted over it. */
    private void icon(String arg) {
        View v = find(arg);
        int[] at = new int[2];
        v.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            v.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, action, at[0] + v.getWidth() - 1, at[1] + v.getHeight() / 2f, 0));
        }
    }

    /** The back key: to the topmost dialog or popup, else to the activity. */
    private void back() {
        List<View> ws = windows();
        if (ws.size() == 1) { top().onBackPressed(); return; }
        View r = ws.get(ws.size() - 1);
        r.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        r.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /** Draws the windows shown (dialogs over the activity, dimmed where they dim) into a PNG. */
    private void shot(String file) throws IOException {
        DisplayMetrics dm = app.getResources().getDisplayMetrics();
        int w = dm.widthPixels, h = dm.heightPixels;
        Bitmap bm = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bm);
        List<View> ws = windows();
        for (int i = 0; i < ws.size(); i++) {
            View r = ws.get(i);
            int save = canvas.save();
            if (i == 0) {
                r.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
                r.layout(0, 0, w, h);
            } else {
                WindowManager.LayoutParams lp = (WindowManager.LayoutParams) r.getLayoutParams();
                if ((lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) canvas.drawColor((int) (lp.dimAmount * 255) << 24);
                if (r.getWidth() == 0) {
                    r.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.AT_MOST),
                            View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.AT_MOST));
                    r.layout(0, 0, r.getMeasuredWidth(), r.getMeasuredHeight());
                }
                if (r.getClass().getName().contains("Popup")) canvas.translate(lp.x, lp.y);
                else canvas.translate((w - r.getWidth()) / 2f, (h - r.getHeight()) / 2f);
            }
            r.draw(canvas);
            canvas.restoreToCount(save);
        }
        try (OutputStream o = new FileOutputStream(file)) {
            bm.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        out("shot: " + new File(file).getAbsolutePath() + " (" + w + "x" + h + ")");
    }

    private static void out(Object s) {
        System.out.println(s);
        System.out.flush();
    }
}
