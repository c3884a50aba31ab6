// Stand-in for the crash-reporting library the app calls as e.d.a.a.a(Throwable) (its real name is not
// known): there is no crash service here, so the exception is written to the log.
package e.d.a;

import android.util.Log;

public class a {
    /** Reports a caught exception. */
    public static void a(Throwable throwable) {
        Log.e("CrashReport", "caught exception", throwable);
    }
}
