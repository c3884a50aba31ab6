// Stand-in for the fingerprint reader: the RD service app (Mantra, Morpho, SecuGen, Tatvik, Startek,
// Evolute) that answers the AEPS screens' intents. answer(request) builds the reply Intent an RD service
// gives: to "in.gov.uidai.rdservice.fp.INFO" a DEVICE_INFO block, to "in.gov.uidai.rdservice.fp.CAPTURE" a
// PID_DATA block (UIDAI RD spec) made from the request's PID_OPTIONS; no sensor is read, the biometric
// parts are random bytes. A host (test or device console) installs the vendor's package (PACKAGES) and
// hands the reply to the activity that asked, as the result of its startActivityForResult.
package rdservice;

import android.content.Intent;
import android.util.Base64;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class RdServiceDevice {
    public static final String INFO = "in.gov.uidai.rdservice.fp.INFO";
    public static final String CAPTURE = "in.gov.uidai.rdservice.fp.CAPTURE";

    /** Each vendor's RD service package and the provider id (dpId) its device reports. */
    public static final Map<String, String> PACKAGES = new HashMap<>();
    static {
        PACKAGES.put("com.mantra.rdservice", "MANTRA.MSIPL");
        PACKAGES.put("com.scl.rdservice", "Morpho.SmartChip");
        PACKAGES.put("com.secugen.rdservice", "SECUGEN.SGI");
        PACKAGES.put("com.tatvik.bio.tmf20", "TATVIK.TATVIK");
        PACKAGES.put("com.acpl.registersdk", "STARTEK.ACPL");
        PACKAGES.put("com.evolute.rdservice", "EVOLUTE.EVOLUTE");
    }

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String SERIAL = "RD" + (100000 + RANDOM.nextInt(900000));
    private static final String DC = UUID.randomUUID().toString();

    /** Whether the intent is one an RD service answers. */
    public static boolean handles(Intent request) {
        return INFO.equals(request.getAction()) || CAPTURE.equals(request.getAction());
    }

    /** The reply Intent (to be returned with RESULT_OK) for an INFO or CAPTURE request. */
    public static Intent answer(Intent request) {
        String pkg = request.getComponent() != null ? request.getComponent().getPackageName() : request.getPackage();
        // A request naming no listed package is answered as the Mantra service.
        String dpId = PACKAGES.containsKey(pkg) ? PACKAGES.get(pkg) : "MANTRA.MSIPL";
        Intent reply = new Intent();
        if (INFO.equals(request.getAction())) {
            // Always reports READY, whereas a real RD service reports NOTREADY when no reader is
            // connected.
            reply.putExtra("RD_SERVICE_INFO", "<RDService status=\"READY\" info=\"" + dpId + " RD service\"><Interface id=\"CAPTURE\" path=\"" + CAPTURE + "\"/></RDService>");
            reply.putExtra("DEVICE_INFO", deviceInfo(dpId));
            return reply;
        }
        Map<String, String> opts = options(request.getStringExtra("PID_OPTIONS"));
        if (opts == null) {
            reply.putExtra("PID_DATA", "<PidData><Resp errCode=\"710\" errInfo=\"Missing or invalid PidOptions\" fCount=\"0\" fType=\"0\" iCount=\"0\" pCount=\"0\" nmPoints=\"0\" qScore=\"0\"/></PidData>");
            return reply;
        }
        // The reply copies the requested counts and types rather than measuring a capture, and
        // other Opts attributes such as timeout, env and wadh are ignored.
        String fCount = value(opts, "fCount", "1");
        String stamp = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date());
        // The Skey ci is today's date, where a real service gives the expiry date of the UIDAI
        // certificate it encrypted with.
        reply.putExtra("PID_DATA", "<PidData>"
                + "<Resp errCode=\"0\" errInfo=\"Capture Success\" fCount=\"" + fCount + "\" fType=\"" + value(opts, "fType", "0")
                + "\" iCount=\"" + value(opts, "iCount", "0") + "\" pCount=\"" + value(opts, "pCount", "0") + "\" nmPoints=\"" + (28 + RANDOM.nextInt(20))
                + "\" qScore=\"" + (60 + RANDOM.nextInt(35)) + "\"/>"
                + deviceInfo(dpId).replace("</additional_info>", "<Param name=\"ts\" value=\"" + stamp + "\"/></additional_info>")
                + "<Skey ci=\"" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + "\">" + random(256) + "</Skey>"
                + "<Hmac>" + random(48) + "</Hmac>"
                + "<Data type=\"" + ("1".equals(value(opts, "format", "0")) ? "P" : "X") + "\">" + random(512 * Integer.parseInt(fCount)) + "</Data>"
                + "</PidData>");
        return reply;
    }

    private static String deviceInfo(String dpId) {
        // mc is random bytes rather than the device certificate a real reader reports.
        return "<DeviceInfo dpId=\"" + dpId + "\" rdsId=\"" + dpId + ".AND.001\" rdsVer=\"1.0.6\" dc=\"" + DC + "\" mi=\"FP100\" mc=\"" + random(96) + "\">"
                + "<additional_info><Param name=\"srno\" value=\"" + SERIAL + "\"/><Param name=\"sysid\" value=\"" + DC.substring(0, 8) + "\"/></additional_info>"
                + "</DeviceInfo>";
    }

    /** The Opts attributes of a PidOptions block, or null when there is none. */
    private static Map<String, String> options(String pidOptions) {
        if (pidOptions == null) return null;
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(pidOptions.trim()));
            for (int e = parser.getEventType(); e != XmlPullParser.END_DOCUMENT; e = parser.next()) {
                if (e == XmlPullParser.START_TAG && "Opts".equals(parser.getName())) {
                    Map<String, String> opts = new HashMap<>();
                    for (int i = 0; i < parser.getAttributeCount(); i++) opts.put(parser.getAttributeName(i), parser.getAttributeValue(i));
                    return opts;
                }
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    private static String value(Map<String, String> opts, String key, String fallback) {
        String v = opts.get(key);
        return v == null || v.isEmpty() ? fallback : v;
    }

    private static String random(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        return Base64.encodeToString(b, Base64.NO_WRAP);
    }
}
