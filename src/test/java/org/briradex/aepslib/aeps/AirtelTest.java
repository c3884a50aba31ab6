/*
 * Drives the Airtel AEPS screens end to end with Robolectric against the in-process server. Each
 * transaction test logs the agent in from a dashboard tile (OTP read from the server, Aadhaar,
 * consent dialog, fingerprint), enters the customer's mobile, picks a bank, enters the customer's
 * Aadhaar and checks the receipt or statement. The helpers must run in screen order, because each
 * `next` waits for the previous screen to start the one asked for. Two further tests check that
 * the dashboard drops its location listeners when destroyed and that a wrong agent OTP is refused.
 */
package org.briradex.aepslib.aeps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.ListView;

import com.norvalia.Loopback;

import org.briradex.aepslib.AepsScreens;
import org.briradex.aepslib.DashboardActivity;
import org.briradex.aepslib.ViewIds;
import org.briradex.aepslib.aeps.airtelaeps.AirtelAepsReceipt;
import org.briradex.aepslib.aeps.airtelaeps.AirtelMiniStatement;
import org.briradex.aepslib.aeps.airtelaeps.AirtelOtpscreenactivity;
import org.briradex.aepslib.aeps.airtelaeps.AirtelScanverifyactivity;
import org.briradex.aepslib.aeps.airtelaeps.Airtelbalanceinquiryactivity;
import org.briradex.aepslib.aeps.airtelaeps.Airtelcashwithdrawlactivity;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AirtelTest extends AepsScreens {

    /** The agent's Airtel login (OTP, then fingerprint) from the dashboard tile, up to the customer's mobile. */
    private <T extends Activity> T login(int tile, Class<T> screen) {
        DashboardActivity dashboard = dashboard();
        click(dashboard, tile);
        AirtelOtpscreenactivity otp = next(dashboard, AirtelOtpscreenactivity.class);
        // The OTP is the one the server stored for this login, taken from the last row of its
        // login list, so the tile click must have requested the login first.
        type(otp, ViewIds.otp_view, last("aepsAirtelLogins").get("otp").getAsString());
        click(otp, ViewIds.Next_btn);
        AirtelScanverifyactivity scan = next(otp, AirtelScanverifyactivity.class);
        type(scan, ViewIds.EditText_Aadhar_Number, "234123412346");
        click(scan, ViewIds.btn_scan_verify);
        // The consent dialog must be accepted before `fingerprint`, which waits for the capture
        // request that the accepted dialog leads to.
        consent();
        fingerprint(scan);
        MobileVerifyActivity mobile = next(scan, MobileVerifyActivity.class);
        // Once the fingerprint login succeeds, the dashboard's static access token must equal the
        // token the server recorded for this login.
        assertEquals(last("aepsAirtelLogins").get("accesstoken").getAsString(), DashboardActivity.accessToken);
        type(mobile, ViewIds.edit_mobile_verify, "9123456780");
        click(mobile, ViewIds.btn_proceed);
        return next(mobile, screen);
    }

    private void consent() {
        // Takes the most recent dialog, so this must be called right after the click that shows
        // the consent dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((CheckBox) dialog.findViewById(ViewIds.consentPermission)).setChecked(true);
        dialog.findViewById(ViewIds.consentSubmitButton).performClick();
        idle();
    }

    private void chooseBank(Activity screen, String name) {
        AirtelBankSelectionacitiy banks = next(screen, AirtelBankSelectionacitiy.class);
        ListView list = banks.findViewById(ViewIds.listView);
        Loopback.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // Every row whose bank name matches is clicked, so duplicate names would each be clicked.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((org.briradex.aepslib.response.BankListResponse.Bank) list.getAdapter().getItem(i)).getBankName().equals(name)) {
                list.performItemClick(null, i, i);
            }
        }
        // The two screens are built separately here, so the bank list's result code and intent are
        // handed back by hand to the screen that asked for them.
        ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).receiveResult(asked.intent, shadowOf(banks).getResultCode(), shadowOf(banks).getResultIntent());
        idle();
    }

    @Test
    public void balanceEnquiryAfterAgentLoginShowsTheAccountBalance() {
        Airtelbalanceinquiryactivity be = login(ViewIds.tile_airtel_be, Airtelbalanceinquiryactivity.class);
        click(be, ViewIds.BankLayout);
        // Backing out without choosing leaves no bank, giving a toast and a submit button that
        // cannot be clicked.
        next(be, AirtelBankSelectionacitiy.class).onBackPressed();
        assertEquals("Bank Not Selected", ShadowToast.getTextOfLatestToast());
        assertFalse(be.findViewById(ViewIds.btn_inquiry_submit_airtel).isClickable());
        // Discards the pending request from the aborted selection, so that `chooseBank` later
        // reads the new one.
        shadowOf(be).getNextStartedActivityForResult();
        click(be, ViewIds.BankLayout);
        chooseBank(be, "HDFC Bank");
        type(be, ViewIds.AadharNumberEditText, "234123412346");
        click(be, ViewIds.btn_inquiry_submit_airtel);
        consent();
        fingerprint(be);
        AirtelAepsReceipt receipt = next(be, AirtelAepsReceipt.class);
        assertEquals("₹8200.00", text(receipt, ViewIds.BalanceTextView));
        assertEquals("Sunita Devi", text(receipt, ViewIds.tv_custName));
    }

    @Test
    public void cashWithdrawalDebitsTheCustomerAndCreditsTheAgent() {
        Airtelcashwithdrawlactivity cw = login(ViewIds.tile_airtel_cw, Airtelcashwithdrawlactivity.class);
        // Submitting before choosing a bank shows a snackbar rather than a toast.
        click(cw, ViewIds.btn_inquiry_submit_airtel);
        assertEquals("Please select bank!", snackbar(cw));
        click(cw, ViewIds.BankLayout);
        chooseBank(cw, "HDFC Bank");
        type(cw, ViewIds.AadharNumberEditText, "234123412346");
        type(cw, ViewIds.ammount_edit, "1500");
        click(cw, ViewIds.btn_inquiry_submit_airtel);
        // This flow has no consent step, so the fingerprint is answered straight after submit.
        fingerprint(cw);
        AirtelAepsReceipt receipt = next(cw, AirtelAepsReceipt.class);
        // 8200.00 less the 1500 withdrawn gives the 6700.00 remaining, the same balance the
        // enquiry test shows before any withdrawal.
        assertEquals("₹6700.00", text(receipt, ViewIds.RemBalanceTextView));
        // The BC's row in the server store, looked up by `bcId`, must show the agent's balance
        // after the credit.
        assertEquals("51500.00", server.store.find("aepsBcs", "bcId", "BC10021").get("balance").getAsString());
    }

    @Test
    public void miniStatementListsTheLastTransactions() {
        // The mini statement reuses the balance-enquiry screen; only the button label tells the
        // two apart.
        Airtelbalanceinquiryactivity ms = login(ViewIds.tile_airtel_ms, Airtelbalanceinquiryactivity.class);
        assertEquals("Mini Statement", text(ms, ViewIds.btn_airtel_text));
        click(ms, ViewIds.BankLayout);
        chooseBank(ms, "HDFC Bank");
        type(ms, ViewIds.AadharNumberEditText, "234123412346");
        click(ms, ViewIds.btn_inquiry_submit_airtel);
        consent();
        fingerprint(ms);
        AirtelMiniStatement statement = next(ms, AirtelMiniStatement.class);
        androidx.recyclerview.widget.RecyclerView rows = statement.findViewById(ViewIds.rcministatement);
        assertEquals(2, rows.getAdapter().getItemCount());
        assertFalse(statement.findViewById(ViewIds.linear_no_transaction).isShown());
    }

    @Test
    public void closedDashboardStopsItsLocationUpdates() {
        DashboardActivity dashboard = dashboard();
        org.robolectric.shadows.ShadowLocationManager location = shadowOf((android.location.LocationManager) dashboard.getSystemService(android.content.Context.LOCATION_SERVICE));
        assertFalse(location.getLocationUpdateListeners().isEmpty());
        // Runs the dashboard through pause, stop and destroy, after which no location listener may
        // remain.
        dashboardScreen.pause().stop().destroy();
        assertTrue(location.getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void wrongAgentOtpIsRefused() {
        DashboardActivity dashboard = dashboard();
        click(dashboard, ViewIds.tile_airtel_be);
        AirtelOtpscreenactivity otp = next(dashboard, AirtelOtpscreenactivity.class);
        String right = last("aepsAirtelLogins").get("otp").getAsString();
        // Chooses a code that always differs from the right one.
        type(otp, ViewIds.otp_view, right.equals("111111") ? "222222" : "111111");
        click(otp, ViewIds.Next_btn);
        Loopback.await(() -> snackbar(otp).equals("Invalid OTP"));
        // After the refusal, the server's login row must still be in the `otp` state.
        assertEquals("otp", last("aepsAirtelLogins").get("state").getAsString());
    }
}
