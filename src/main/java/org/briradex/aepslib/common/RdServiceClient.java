/*
 * Turns the XML replies of fingerprint RD service apps into ReceiptData objects, and launches
 * those apps for a capture. Every parse method runs the same pull-parser pass, which copies
 * attributes and element text into fixed ReceiptData fields. The device-info method and one PID
 * method then adjust that result. startCapture picks the service package and the request code from
 * the provider stored in TransactionData, and the caller matches that code when the capture result
 * comes back. Parse failures and launch failures both end in a snackbar on the given view, so
 * parent must belong to a visible screen.
 */
package org.briradex.aepslib.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Xml;
import android.view.View;

import org.briradex.aepslib.StyleIds;
import org.briradex.aepslib.response.ReceiptData;
import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;

/**
 * Reads what an RD service app answers (UIDAI RD spec XML) into a ReceiptData that the capture
 * screens send on: bankName = Resp errCode ("0" is a good capture), branchName = errInfo, remarks =
 * nmPoints, fullName = Skey ci, kycStatus = Skey, mobile = Hmac, ifscCode = Data, accountNo = dc,
 * address = dpId, pincode = rdsId, pan = rdsVer, state = mi, city = mc, and from additional_info
 * dob = srno, email = ts, gender = sysid. Never returns null.
 */
public class RdServiceClient {

    /**
     * Reads a DEVICE_INFO reply; a device that answers with its provider and code is ready, which
     * the screens know as errCode "919".
     */
    public ReceiptData parseDeviceInfo(View parent, String deviceInfo) {
        // Any errCode in the reply is overwritten below, so readiness rests only on dpId and dc. A
        // reply that failed to parse before its DeviceInfo tag has neither, so it ends as "" with
        // "Device not ready" in place of the parse error text.
        ReceiptData data = parse(parent, deviceInfo);
        boolean ready = data.getAddress() != null && data.getAccountNo() != null;
        data.setBankName(ready ? "919" : "");
        if (!ready) {
            data.setBranchName("Device not ready");
        }
        return data;
    }

    /**
     * Morpho's PID block, with what its device info gave where the PID leaves a field out.
     */
    public ReceiptData parseMorphoPidData(View parent, String pidData, ReceiptData deviceInfo) {
        // parse leaves absent attributes null; only bankName and branchName are forced to "". That
        // is what lets the null checks below tell a missing field from a present but empty one,
        // which is kept. Gender and email are never copied over, so they come from the PID block
        // alone.
        ReceiptData data = parse(parent, pidData);
        // With a null deviceInfo the PID data is returned exactly as parsed.
        if (deviceInfo != null) {
            if (data.getAccountNo() == null) data.setAccountNo(deviceInfo.getAccountNo());
            if (data.getAddress() == null) data.setAddress(deviceInfo.getAddress());
            if (data.getPincode() == null) data.setPincode(deviceInfo.getPincode());
            if (data.getPan() == null) data.setPan(deviceInfo.getPan());
            if (data.getState() == null) data.setState(deviceInfo.getState());
            if (data.getCity() == null) data.setCity(deviceInfo.getCity());
            if (data.getDob() == null) data.setDob(deviceInfo.getDob());
        }
        return data;
    }

    /**
     * These PID blocks need no merging, so each of these methods is the plain parse.
     */
    public ReceiptData parseMantraPidData(View parent, String pidData) {
        return parse(parent, pidData);
    }

    public ReceiptData parseSecugenPidData(View parent, String pidData) {
        return parse(parent, pidData);
    }

    public ReceiptData parseTatvikPidData(View parent, String pidData) {
        return parse(parent, pidData);
    }

    public ReceiptData parseStartekPidData(View parent, String pidData) {
        return parse(parent, pidData);
    }

    public ReceiptData parseEvolutePidData(View parent, String pidData) {
        return parse(parent, pidData);
    }

    /**
     * A single forward pass that acts only on START_TAG events. A later tag of the same name
     * overwrites earlier values, so when several Param entries share a name, the last srno, sysid
     * or ts wins.
     */
    private ReceiptData parse(View parent, String xml) {
        ReceiptData data = new ReceiptData();
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(xml));
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) continue;
                switch (parser.getName()) {
                    case "Resp":
                        data.setBankName(parser.getAttributeValue(null, "errCode"));
                        data.setBranchName(parser.getAttributeValue(null, "errInfo"));
                        data.setRemarks(parser.getAttributeValue(null, "nmPoints"));
                        break;
                    case "DeviceInfo":
                        data.setAddress(parser.getAttributeValue(null, "dpId"));
                        data.setPincode(parser.getAttributeValue(null, "rdsId"));
                        data.setPan(parser.getAttributeValue(null, "rdsVer"));
                        data.setState(parser.getAttributeValue(null, "mi"));
                        data.setCity(parser.getAttributeValue(null, "mc"));
                        data.setAccountNo(parser.getAttributeValue(null, "dc"));
                        break;
                    case "Param":
                        String name = parser.getAttributeValue(null, "name");
                        String value = parser.getAttributeValue(null, "value");
                        if ("srno".equals(name)) data.setDob(value);
                        else if ("sysid".equals(name)) data.setGender(value);
                        else if ("ts".equals(name)) data.setEmail(value);
                        break;
                    case "Skey":
                        data.setFullName(parser.getAttributeValue(null, "ci"));
                        // nextText reads the element's text and leaves the parser on its END_TAG,
                        // so the loop's next() carries on after Skey. It throws if the element
                        // holds child tags, and that ends in the catch.
                        data.setKycStatus(parser.nextText());
                        break;
                    case "Hmac":
                        data.setMobile(parser.nextText());
                        break;
                    case "Data":
                        data.setIfscCode(parser.nextText());
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            // "-1" marks a failed read. Fields read before the error stay set, so bankName, not
            // the other fields, is what tells a failed read.
            data.setBankName("-1");
            data.setBranchName("Invalid data from the RD service");
            new DialogHelper().showSnackBar(parent, "Invalid data from the RD service", AepsConstants.snackBarColor);
        }
        // bankName and branchName are never null on return; a reply with no Resp tag ends with
        // bankName "".
        if (data.getBankName() == null) data.setBankName("");
        if (data.getBranchName() == null) data.setBranchName("");
        return data;
    }

    /**
     * Starts the capture on the BC's registered RD service (TransactionData's device provider)
     * with the given PID options; answers the request code the result comes back with, or -1
     * after telling the agent why it could not start.
     */
    public static int startCapture(Activity activity, View parent, String pidOptions) {
        // Each row holds a provider id, a package, an activity and a request code. The code is
        // also the return value: for example, the third row starts its activity with 4 and returns
        // 4.
        String[][] services = {{"MANTRA.MSIPL", "com.mantra.rdservice", "com.mantra.rdservice.RDServiceActivity", "3"},
                {"Morpho.SmartChip", "com.scl.rdservice", "com.scl.rdservice.FingerCaptureActivity", "2"},
                {"SECUGEN.SGI", "com.secugen.rdservice", "com.secugen.rdservice.Capture", "4"},
                {"TATVIK.TATVIK", "com.tatvik.bio.tmf20", "com.tatvik.bio.tmf20.RDMainActivity", "5"},
                {"STARTEK.ACPL", "com.acpl.registersdk", "com.acpl.registersdk.MainActivity", "6"},
                {"EVOLUTE.EVOLUTE", "com.evolute.rdservice", "com.evolute.rdservice.RDserviceActivity", "7"}};
        // Concatenating with "" turns a null provider into "null". That matches no row, so it
        // falls through to the not-registered snackbar.
        String provider = "" + org.briradex.aepslib.common.TransactionData.getInstance().getTransactionType();
        for (String[] service : services) {
            if (service[0].equals(provider)) {
                // Checked before launching, because starting an explicit component that is not
                // installed would throw ActivityNotFoundException instead of showing a message.
                if (!DialogHelper.isPackageInstalled(service[1], activity.getPackageManager())) {
                    new DialogHelper().showSnackBar(parent, "RD Service " + service[1] + " not found. Please install it.", AepsConstants.snackBarColor);
                    return -1;
                }
                // The standard RD capture action with an explicit component, so only the chosen
                // service receives it. PID_OPTIONS carries the caller's options string.
                android.content.Intent intent = new android.content.Intent("in.gov.uidai.rdservice.fp.CAPTURE");
                intent.setComponent(new android.content.ComponentName(service[1], service[2]));
                intent.putExtra("PID_OPTIONS", pidOptions);
                activity.startActivityForResult(intent, Integer.parseInt(service[3]));
                return Integer.parseInt(service[3]);
            }
        }
        new DialogHelper().showSnackBar(parent, AepsConstants.errorDeviceNotRegistered, AepsConstants.snackBarColor);
        return -1;
    }

    /**
     * The installed RD service's version name, or "" when it is not installed.
     */
    public static String getPackageVersion(Context context, String packageName) {
        try {
            // versionName can be null, so both a null version and a missing package give "".
            String version = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
            return version == null ? "" : version;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Tells the agent that the installed RD service (its version or package given) did not
     * capture, so the device or the service needs a look before trying again.
     */
    public void checkRdService(Activity activity, String service) {
        // The dialog only informs: the OK button has no listener, so it just dismisses and nothing
        // retries.
        new AlertDialog.Builder(activity, StyleIds.alertDialog)
                .setTitle("RD Service")
                .setMessage("The RD service (" + service + ") could not capture the fingerprint. Check that the device is connected and the RD service is up to date, then try again.")
                .setPositiveButton("OK", null)
                .show();
    }
}
