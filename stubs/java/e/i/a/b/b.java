// Stand-in for the runtime-permission helper the app calls as e.i.a.* (its real name is not known):
// b() -> a(activity) -> a(request code or timeout) -> a(listener) -> a(permission groups...) -> e_2,
// then e_2.a(rationale), e_2.a() builds the request, a() asks for the permissions not yet granted, and
// a(code, permissions, results) passes the activity's onRequestPermissionsResult on to the listener.
package e.i.a.b;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

public class b {
    private final Activity activity;
    private final int requestCode;
    private final e.i.a.c.a listener;
    private final ArrayList<String> permissions;
    private final String rationale;

    private b(e_2 builder) {
        activity = builder.activity;
        requestCode = builder.requestCode;
        listener = builder.listener;
        permissions = builder.permissions;
        rationale = builder.rationale;
    }

    public static c_2 b() {
        return new c_2();
    }

    /** Asks for the permissions not granted yet; when all are granted the listener hears so at once. */
    public void a() {
        ArrayList<String> missing = new ArrayList<>();
        boolean explain = false;
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                missing.add(p);
                explain |= ActivityCompat.shouldShowRequestPermissionRationale(activity, p);
            }
        }
        if (missing.isEmpty()) {
            listener.b(requestCode, new ArrayList<>(permissions));
            return;
        }
        if (explain && rationale != null) Toast.makeText(activity, rationale, Toast.LENGTH_LONG).show();
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
    }

    /** The answer to the request: the listener hears the granted and the refused permissions. */
    public void a(int code, String[] asked, int[] results) {
        if (code != requestCode) return;
        ArrayList<String> accepted = new ArrayList<>();
        ArrayList<String> rejected = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(activity, p) == PackageManager.PERMISSION_GRANTED) accepted.add(p);
        }
        for (int i = 0; i < asked.length && i < results.length; i++) {
            if (results[i] != PackageManager.PERMISSION_GRANTED) rejected.add(asked[i]);
        }
        if (!accepted.isEmpty()) listener.b(code, accepted);
        if (!rejected.isEmpty()) listener.a(code, rejected);
    }

    /** Step 1: the activity that asks. */
    public static class c_2 {
        public d_2 a(Activity activity) {
            e_2 req = new e_2();
            req.activity = activity;
            return new d_2(req);
        }
    }

    /** Step 2: the request code. */
    public static class d_2 {
        private final e_2 req;

        d_2(e_2 req) { this.req = req; }

        public f_2 a(int requestCode) {
            req.requestCode = requestCode;
            return new f_2(req);
        }
    }

    /** Step 3: the listener. */
    public static class f_2 {
        private final e_2 req;

        f_2(e_2 req) { this.req = req; }

        public g_2 a(e.i.a.c.a listener) {
            req.listener = listener;
            return new g_2(req);
        }
    }

    /** Step 4: the permission groups. */
    public static class g_2 {
        private final e_2 req;

        g_2(e_2 req) { this.req = req; }

        public e_2 a(e.i.a.a.a... groups) {
            for (e.i.a.a.a group : groups) {
                for (String p : group.permissions) req.permissions.add(p);
            }
            return req;
        }
    }

    /** The request being built: an optional rationale, then a() builds it. */
    public static class e_2 {
        Activity activity;
        int requestCode;
        e.i.a.c.a listener;
        final ArrayList<String> permissions = new ArrayList<>();
        String rationale;

        public void a(String rationale) {
            this.rationale = rationale;
        }

        public b a() {
            return new b(this);
        }
    }
}
