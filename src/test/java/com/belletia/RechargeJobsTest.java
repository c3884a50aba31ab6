/*
 * Drives prepaid recharge features under Robolectric: plan and offer lists shown in a dialog,
 * balance and validity lookup, the contact picker, credit recharge, operator check and DTH
 * activation. It checks the dialogs, the session balance and the server's records. awaitList waits
 * until the latest dialog shows its product list with a given count, and pick clicks the row that
 * shows a label there. row binds a RecyclerView row by hand so its text can be searched without a
 * layout pass. Payments go through RechargeScreensTest.pay, whose return value is compared with
 * the dialog message a payment attempt produces.
 */
package com.belletia;

import static com.belletia.RechargeScreensTest.pay;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.util.Base64;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.norvalia.Loopback;
import com.norvalia.model.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowDialog;

/** Prepaid's plans, offers, balance and validity and contact pick, check operator, DTH activation, mini statement. */
@RunWith(RobolectricTestRunner.class)
public class RechargeJobsTest extends ScreenTest {

    /** Picks the row showing this text in the list of the dialog shown last. */
    static void pick(String label) {
        // Only the dialog shown last is searched, and it must contain product_listview.
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.product_listview);
        for (int i = 0; i < list.getCount(); i++) {
            android.view.View row = list.getAdapter().getView(i, null, list);
            // Every row containing the label is clicked, so each label passed must match a single
            // row.
            if (find(row, label) != null) list.performItemClick(row, i, i);
        }
        // Idles the main looper so whatever the click starts, such as a new dialog or a filled
        // field, has happened before returning.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The list's row at this position, as its adapter shows it. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    static android.view.View row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // Creating and binding a holder directly through the adapter yields the row even though no
        // layout has made child views; raw types are used because the adapter's holder type is not
        // known here.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    static void awaitList(int count) throws Exception {
        // A dialog may exist but be closed, hold another view, or still show an earlier count, so
        // all four conditions must hold together.
        Loopback.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.product_listview) != null
                && ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.product_listview)).getCount() == count);
    }

    @Test
    public void prepaidPlansOffersBalanceValidityAndMiniStatementFromTheHomePage() throws Exception {
        login("retailer1", "Retail@123");
        HomePage home = home();
        Activity grid = tap(home, "Prepaid");
        Prepaid prepaid = (Prepaid) tap(grid, "BSNL");
        RecyclerView last = prepaid.findViewById(R.id.lasttrn);
        // The recent transactions list must have data before the recharge, so that its row 0 can
        // be checked for the new entry afterwards.
        Loopback.await(() -> last.getAdapter() != null && last.getAdapter().getItemCount() > 0);

        click(prepaid, R.id.viewPlans);
        // Three regions are offered; choosing one loads its plans into a web view in a new dialog.
        awaitList(3);
        pick("Gujarat");
        Loopback.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.webview) != null);
        WebView plans = ShadowDialog.getLatestDialog().findViewById(R.id.webview);
        // The web view was loaded with base64-encoded data, which is decoded here so the HTML can
        // be searched; the chosen region's heading and plans must appear, and Rs 199 must not.
        String html = new String(Base64.decode(shadowOf(plans).getLastLoadData().data, 0));
        assertTrue(html, html.contains("<h3>Gujarat</h3>") && html.contains("Rs 187") && html.contains("Rs 397") && !html.contains("Rs 199"));

        type(prepaid, R.id.pCustomermobile, "9812345678");
        click(prepaid, R.id.btnRoffer);
        awaitList(1);
        pick("147");
        // Choosing an offer copies its amount into the amount field.
        assertEquals("147", text(prepaid, R.id.pAmount));
        double before = Double.parseDouble(UserSession.getBalance());
        assertTrue(pay(prepaid, "9812345678", "147", "1234").startsWith("Recharge of Rs 147.00 to 9812345678 successful"));
        // The balance drops by the 147 paid and gains 3.68 back.
        assertEquals(before - 147 + 3.68, Double.parseDouble(UserSession.getBalance()), 0.001);
        // Row 0 of recent transactions must show the new amount with two decimals and the operator
        // name.
        Loopback.await(() -> find(row(last, 0), "147.00") != null && find(row(last, 0), "BSNL") != null);

        type(prepaid, R.id.pCustomermobile, "9812345678");
        click(prepaid, R.id.balancevalidity);
        awaitList(3);
        // The balance and validity lookup reports the last recharge of this number for the chosen
        // region, starting with its amount.
        assertTrue(dialogOf(() -> pick("Delhi NCR")).startsWith("Last recharge Rs 147.00 on "));

        // Mini Statement is reached from the reports tab.
        click(home, R.id.nav_reports);
        LastRecharge statement = (LastRecharge) tap(home, "Mini Statement");
        ListView rows = statement.findViewById(R.id.listLastRecharge);
        assertTrue(find(rows.getAdapter().getView(0, null, rows), "BSNL") != null);
    }

    /**
     * Offers depend on the number: one number has one offer and the other has two, and picking an
     * offer fills the amount that is then paid.
     */
    @Test
    public void rOfferRechargeFromTheHomePage() throws Exception {
        login("retailer1", "Retail@123");
        Activity offers = tap(home(), "R-Offer Recharge");
        Prepaid prepaid = (Prepaid) follow(tap(offers, "Airtel OFFER"));
        type(prepaid, R.id.pCustomermobile, "9198765432");   // another number has its own offers
        click(prepaid, R.id.btnRoffer);
        awaitList(1);
        pick("349");
        assertEquals("349", text(prepaid, R.id.pAmount));
        type(prepaid, R.id.pCustomermobile, "9812345678");
        click(prepaid, R.id.btnRoffer);
        awaitList(2);
        pick("265");
        double before = Double.parseDouble(UserSession.getBalance());
        assertTrue(pay(prepaid, "9812345678", text(prepaid, R.id.pAmount), "1234").startsWith("Recharge of Rs 265.00 to 9812345678 successful"));
        // The balance drops by the 265 paid and gains 6.63 back.
        assertEquals(before - 265 + 6.63, Double.parseDouble(UserSession.getBalance()), 0.001);
        // The screen's balance label follows the new session balance, shown as the rupee sign, a
        // tab and the value.
        assertEquals("\u20b9\t" + UserSession.getBalance(), text(prepaid, R.id.bal));
    }

    /**
     * Payment checks run in this order: number present, 10 digits, amount present, amount above
     * zero, PIN present, 4-digit PIN.
     */
    @Test
    public void prepaidChecksNumberAmountAndPinAndPicksAContact() throws Exception {
        login("retailer1", "Retail@123");
        Prepaid prepaid = open(Prepaid.class, "serid", "1000001", "oprCode", "RA", "serName", "Airtel", "oprid", "11");
        assertEquals("Please enter Mobile Number", pay(prepaid, "", "10", "1234"));
        assertEquals("Please enter 10 digit Mobile Number", pay(prepaid, "981234567", "10", "1234"));
        assertEquals("Please enter Amount", pay(prepaid, "9812345678", "", "1234"));
        assertEquals("Please enter correct Amount", pay(prepaid, "9812345678", "0", "1234"));
        assertEquals("Please enter SMS PIN", pay(prepaid, "9812345678", "10", ""));
        assertEquals("Please enter 4 digit SMS PIN", pay(prepaid, "9812345678", "10", "123"));
        click(prepaid, R.id.radio1);
        type(prepaid, R.id.pPin, "1234");
        // With radio1 selected the confirmation shows Type : Scheme, along with operator, number
        // and amount.
        assertEquals("Operator : Airtel\nType : Scheme\nMobile No : 9812345678\nAmount : 10", dialogOf(() -> click(prepaid, R.id.button4)));
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        type(prepaid, R.id.pCustomermobile, "");
        // The offer lookup has its own number checks; below, a 10-digit number starting with 5 is
        // refused as a mobile number.
        assertEquals("Please Enter Customer Number", dialogOf(() -> click(prepaid, R.id.btnRoffer)));
        type(prepaid, R.id.pCustomermobile, "5812345678");
        assertEquals("Please enter Mobile Number", dialogOf(() -> click(prepaid, R.id.btnRoffer)));

        // the contact icon at the field's right end opens the contact picker; the contact's last 10 digits fill the field
        shadowOf(prepaid.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // Laying out the screen gives the field real bounds, which the touch at its right end
        // needs.
        layout(prepaid);
        EditText mobile = prepaid.findViewById(R.id.pCustomermobile);
        // The touch point is 5 pixels inside the right edge, at half the height.
        float x = mobile.getRight() - 5, y = mobile.getHeight() / 2f;
        mobile.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        Intent picker = shadowOf(prepaid).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, picker.getAction());
        Uri contact = Uri.parse("content://com.android.contacts/data/7");
        // The cursor answers any query: column data1 maps to index 1 and returns the number with
        // +91, a space and a dash, and every other column returns the name.
        shadowOf(prepaid.getContentResolver()).setCursor(contact, new BaseCursor() {
            @Override public boolean moveToFirst() { return true; }
            @Override public int getColumnIndex(String column) { return column.equals("data1") ? 1 : 0; }
            @Override public String getString(int column) { return column == 1 ? "+91 98123-45679" : "Asha"; }
            @Override public void close() { }
        });
        shadowOf(prepaid).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(contact));
        // Non-digits are dropped and the last ten digits kept: +91 98123-45679 gives 919812345679,
        // whose last ten are 9812345679.
        assertEquals("9812345679", text(prepaid, R.id.pCustomermobile));
    }

    /**
     * With a balance of 100.00, a 500 credit recharge is refused while thresholdLimit is 25000 and
     * goes through once it is 1000, leaving the balance below zero.
     */
    @Test
    public void creditRechargeAboveTheThresholdGoesBelowZero() throws Exception {
        // The user record is changed in the server store before login, so the session starts from
        // these values.
        JsonObject user = server.store.find("users", "userId", "retailer1");
        user.addProperty("balance", "100.00");
        user.addProperty("creditRecharge", "1");
        user.addProperty("thresholdLimit", "25000");
        login("retailer1", "Retail@123");
        Prepaid atThreshold = open(Prepaid.class, "serid", "1000001", "oprCode", "RA", "serName", "Airtel", "oprid", "11");
        assertEquals("Insufficient balance", pay(atThreshold, "9812345678", "500", "1234"));
        user.addProperty("thresholdLimit", "1000");
        // Logging in again loads the lowered threshold into the session.
        login("retailer1", "Retail@123");
        Prepaid credit = open(Prepaid.class, "serid", "1000001", "oprCode", "RA", "serName", "Airtel", "oprid", "11");
        assertTrue(pay(credit, "9812345678", "500", "1234").startsWith("Recharge of Rs 500.00 to 9812345678 successful"));
        // -387.50 is 12.50 above 100.00 - 500.
        assertEquals("-387.50", UserSession.getBalance());
    }

    @Test
    public void checkOperatorAndDthActivationFromTheHomePage() throws Exception {
        login("retailer1", "Retail@123");
        HomePage home = home();
        Activity check = tap(home, "Check Operator");
        type(check, R.id.input1, "12345");
        // Five digits fail the mobile number check.
        assertEquals("Please enter Mobile Number", dialogOf(() -> click(check, R.id.submit)));

        // a first DTH activation on the device: the states arrive from the server while the screen is open
        Activity dth = tap(home, "DTH Activation");
        Spinner packages = dth.findViewById(R.id.dth_package), states = dth.findViewById(R.id.dth_state);
        // At first five states and one package are offered; choosing the box at index 1 reloads
        // the packages.
        Loopback.await(() -> states.getCount() == 5 && packages.getCount() == 1);
        ((Spinner) dth.findViewById(R.id.dth_box)).setSelection(1);
        // Waits until the package list holds the priced package for that box.
        Loopback.await(() -> packages.getItemAtPosition(0).equals("Hindi HD Plus - 2199"));
        states.setSelection(1);
        for (int id : new int[]{R.id.dth_fname, R.id.dth_lname, R.id.dth_address, R.id.dth_city}) type(dth, id, "Asha");
        type(dth, R.id.dth_mobile, "9812345670");
        double before = Double.parseDouble(UserSession.getBalance());
        // The success message ends with the customer's first and last name.
        assertTrue(dialogOf(() -> click(dth, R.id.dth_submit)).endsWith("booked for Asha Asha"));
        // The package's price of 2199 is taken off the balance.
        assertEquals(before - 2199, Double.parseDouble(UserSession.getBalance()), 0.001);
        assertEquals("\u20b9\t" + UserSession.getBalance(), text(dth, R.id.bal));
        // The stored activation's STID is 12, for the state chosen at index 1.
        assertEquals("12", server.store.list("dthActivations").get(0).getAsJsonObject().get("STID").getAsString());
    }
}
