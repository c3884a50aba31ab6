// Stand-in for the device's other apps: answers for intents that no activity here handles (e.g. the RD
// fingerprint service's capture intent). When an activity calls startActivityForResult with such an intent,
// the device console (Device) hands it to the responder registered for its action and delivers the
// returned Intent to onActivityResult as RESULT_OK (RESULT_CANCELED when the responder returns null).
package devconsole;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public final class Responders {

    /** action -> the result Intent for a request with that action. */
    public static final Map<String, Function<Intent, Intent>> BY_ACTION = new HashMap<>();

    static {
        // Registration point: one line per action.
        BY_ACTION.put(android.content.Intent.ACTION_GET_CONTENT, Gallery::pick);
        // Any ACTION_PICK goes to Contacts by action alone, where Android would choose the app
        // from the Intent's data type.
        BY_ACTION.put(android.content.Intent.ACTION_PICK, Contacts::pick);
        BY_ACTION.put(rdservice.RdServiceDevice.CAPTURE, rdservice.RdServiceDevice::answer);
        BY_ACTION.put(rdservice.RdServiceDevice.INFO, rdservice.RdServiceDevice::answer);
    }

    private Responders() { }
}
