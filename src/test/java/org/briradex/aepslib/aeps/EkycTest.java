/*
 * Drives eKYC from the dashboard tile. The mobile, Aadhaar and PAN are entered with consent, then
 * an OTP whose code comes from the server's newest eKYC record. A fingerprint capture follows and
 * ends in a result dialog. One test follows the flow to success and back to the dashboard; the
 * other checks that a short OTP and a wrong OTP are refused.
 */
package org.briradex.aepslib.aeps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.TextView;

import com.norvalia.Loopback;

import org.briradex.aepslib.AepsScreens;
import org.briradex.aepslib.DashboardActivity;
import org.briradex.aepslib.ViewIds;
import org.briradex.aepslib.aeps.Ekyc.AadhaarPanInput;
import org.briradex.aepslib.aeps.Ekyc.CaptureEkycBIometric;
import org.briradex.aepslib.aeps.Ekyc.EnterekycOtpActivity;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class EkycTest extends AepsScreens {

    private EnterekycOtpActivity otpScreen() {
        DashboardActivity dashboard = dashboard();
        click(dashboard, ViewIds.tile_ekyc);
        AadhaarPanInput input = next(dashboard, AadhaarPanInput.class);
        keys(input, ViewIds.EditText_Mobile_Number, "98765<543210");   // a key typed twice, erased once
        // This screen groups the mobile 3-5-2, unlike the 3-3-4 of the Aadhaar Pay screen.
        assertEquals("987 65432 10", text(input, ViewIds.EditText_Mobile_Number));
        type(input, ViewIds.EditText_Aadhar_Number, "234123412346");
        type(input, ViewIds.EditText_Pan_Number, "ABCDE1234F");
        ((CheckBox) input.findViewById(ViewIds.consentPermission)).setChecked(true);
        click(input, ViewIds.btn_scan_verify);
        return next(input, EnterekycOtpActivity.class);
    }

    @Test
    public void ekycWithOtpAndFingerprintEndsInSuccess() {
        EnterekycOtpActivity otp = otpScreen();
        assertTrue(text(otp, ViewIds.text_no).endsWith("sent to 9876543210"));
        type(otp, ViewIds.otp_view_, last("aepsEkyc").get("otp").getAsString());
        click(otp, ViewIds.btn_submit);
        CaptureEkycBIometric capture = next(otp, CaptureEkycBIometric.class);
        click(capture, ViewIds.btn_submit_aadhar);
        fingerprint(capture);
        Dialog[] result = new Dialog[1];
        // Waits for a dialog that has a title view, passing over any dialog without one.
        Loopback.await(() -> (result[0] = ShadowDialog.getLatestDialog()) != null && result[0].findViewById(ViewIds.tv_title) != null);
        assertEquals("Success", ((TextView) result[0].findViewById(ViewIds.tv_title)).getText().toString());
        assertEquals("done", last("aepsEkyc").get("state").getAsString());
        // Confirming must start the dashboard again and finish the capture screen.
        result[0].findViewById(ViewIds.btn_verify).performClick();
        next(capture, DashboardActivity.class);
        assertTrue(capture.isFinishing());
    }

    @Test
    public void wrongOrShortOtpIsRefused() {
        EnterekycOtpActivity otp = otpScreen();
        type(otp, ViewIds.otp_view_, "123456");
        click(otp, ViewIds.btn_submit);
        // Six digits are refused as not entered; the wrong code below has seven.
        assertEquals("Please Enter Otp First", snackbar(otp));
        // Picks a seven-digit code that surely differs from the one the server issued.
        String wrong = last("aepsEkyc").get("otp").getAsString().equals("1234567") ? "7654321" : "1234567";
        type(otp, ViewIds.otp_view_, wrong);
        click(otp, ViewIds.btn_submit);
        Loopback.await(() -> snackbar(otp).equals("Invalid OTP"));
        // The record stays in "otp", unlike the "done" it reaches on success.
        assertEquals("otp", last("aepsEkyc").get("state").getAsString());
    }
}
