/*
 * Robolectric tests that drive the bill payment and toll-free screens end to end against the test
 * server held by ScreenTest. form() opens an operator's form and waits until its built fields and
 * spinners are ready and a location fix has arrived; every payment path needs this first. The
 * tests check the form's validation messages and the balance, toast and recent list after a
 * payment. They also check the field values the server records, and that an HTML reply to the
 * field-list request does not leave the progress dialog open.
 */
package com.belletia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import com.norvalia.Loopback;
import com.norvalia.OSerDynamicDetail;
import com.norvalia.model.UserSession;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonArray;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Bill payments from the home page's Offline Services tile, and the toll-free numbers, through the screens. */
@RunWith(RobolectricTestRunner.class)
public class BillPaymentTest extends ScreenTest {

    /** The bill form once its fields and spinner options have arrived, with a location fix. */
    static OSerDynamicDetail form(Activity grid, String operator) throws Exception {
        // Granted before the tap, so the permission is already in place when the form starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        OSerDynamicDetail form = (OSerDynamicDetail) tap(grid, operator);
        ViewGroup fields = form.findViewById(R.id.detail_container);
        // The PIN field appearing marks that the field list arrived and the inputs were built.
        Loopback.await(() -> fields.findViewWithTag("FIELDPIN") != null);
        // Spinners fill separately, and a spinner with zero items has not received its options
        // yet.
        Loopback.await(() -> {
            for (int i = 0; i < fields.getChildCount(); i++) {
                if (fields.getChildAt(i) instanceof Spinner && ((Spinner) fields.getChildAt(i)).getCount() == 0) return false;
            }
            return true;
        });
        // Both the wall-clock time and the elapsed-realtime stamp are set to now, so the fix reads
        // as current.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(18.52);
        here.setLongitude(73.85);
        here.setAccuracy(12);
        here.setTime(System.currentTimeMillis());
        here.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) form.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        // Idling the main looper delivers the simulated fix to the form before the form is
        // returned.
        shadowOf(Looper.getMainLooper()).idle();
        return form;
    }

    /**
     * Inputs are found by their tag inside detail_container, such as FIELD111 or FIELDPIN.
     */
    static void field(Activity form, String tag, String value) {
        ((EditText) form.findViewById(R.id.detail_container).findViewWithTag(tag)).setText(value);
    }

    static String fieldText(Activity form, String tag) {
        return ((EditText) form.findViewById(R.id.detail_container).findViewWithTag(tag)).getText().toString();
    }

    @Test
    public void eachBillCategoryIsVerifiedAndPaidFromTheHomePage() throws Exception {
        login("retailer1", "Retail@123");
        Activity categories = tap(home(), "Offline Services");
        // Pairs of a category tile and an operator tile. All seven are paid in this one test, and
        // the count at the end checks that.
        String[][] bills = {{"Electricity Bill", "MSEDCL Electricity"}, {"Gas Bill", "Mahanagar Gas"}, {"EMI Collection", "Bajaj Finance EMI"},
                {"Internet Bill", "ACT Fibernet"}, {"Insurance", "LIC Premium"}, {"Water", "Pune Municipal Water"}, {"Landline", "BSNL Landline"}};
        for (String[] bill : bills) {
            Activity grid = tap(categories, bill[0]);
            assertEquals(bill[0], text(grid, R.id.title));
            OSerDynamicDetail form = form(grid, bill[1]);
            ViewGroup fields = form.findViewById(R.id.detail_container);
            String amountTag = null;
            // Every spinner gets its last option and the field hinted "Amount" is remembered by
            // its tag. Every other text input except the PIN gets the same consumer number.
            for (int i = 0; i < fields.getChildCount(); i++) {
                View v = fields.getChildAt(i);
                EditText input = v instanceof TextInputLayout ? ((TextInputLayout) v).getEditText() : null;
                if (v instanceof Spinner) ((Spinner) v).setSelection(((Spinner) v).getCount() - 1);
                else if (input != null && ((TextInputLayout) v).getHint().toString().equals("Amount")) amountTag = (String) input.getTag();
                else if (input != null && !input.getTag().equals("FIELDPIN")) input.setText("223344556");
            }
            // Only the Internet Bill operator hides the verify button; the assert message names
            // the operator that failed.
            boolean verify = form.findViewById(R.id.btninfo).getVisibility() == View.VISIBLE;
            assertEquals(bill[1], !bill[0].equals("Internet Bill"), verify);
            if (verify) {
                // The amount field is read after this branch, so a verified bill's amount comes
                // from the form itself, while an unverified bill gets 640 typed in.
                String shown = dialogOf(() -> click(form, R.id.btninfo));
                assertTrue(shown, shown.startsWith("Consumer No : 223344556\nBill Amount : "));
            } else {
                field(form, amountTag, "640");
            }
            String amount = fieldText(form, amountTag);
            double before = Double.parseDouble(UserSession.getBalance());
            field(form, "FIELDPIN", "1234");
            click(form, R.id.btnSubmit);
            // The payment answer arrives asynchronously, so this waits until the stored balance
            // has changed and the balance view shows it.
            Loopback.await(() -> Double.parseDouble(UserSession.getBalance()) != before && text(form, R.id.bal).contains(UserSession.getBalance()));
            // A successful payment leaves the amount field empty.
            assertEquals("", fieldText(form, amountTag));
            assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("Bill of Rs " + amount + ".00 paid"));
            // The 0.001 tolerance absorbs double rounding; for example, a balance of 5000.00 less
            // 640 must read 4360.00.
            assertEquals(before - Double.parseDouble(amount), Double.parseDouble(UserSession.getBalance()), 0.001);
            androidx.recyclerview.widget.RecyclerView recent = form.findViewById(R.id.lasttrn);   // the bill just paid heads the recent list
            Loopback.await(() -> find(RechargeJobsTest.row(recent, 0), bill[1]) != null && find(RechargeJobsTest.row(recent, 0), amount + ".00") != null);
            // Back from the form returns to the operator grid with the category's title, and back
            // again leads to Utility_operator. The next pass then taps its category from the
            // categories screen.
            form.onBackPressed();
            Activity back = follow(form);
            assertEquals(bill[0], text(back, R.id.title));
            back.onBackPressed();
            assertEquals(Utility_operator.class.getName(), nextScreenName(back));
        }
        // One offline transaction is stored for each bill paid in the loop.
        assertEquals(7, server.store.list("offlineTransactions").size());
    }

    @Test
    public void billFormChecksItsFieldsAndSendsEachSpinnersOwnValue() throws Exception {
        login("retailer1", "Retail@123");
        Activity grid = tap(tap(home(), "Offline Services"), "Water");
        OSerDynamicDetail form = form(grid, "Pune Municipal Water");
        ViewGroup fields = form.findViewById(R.id.detail_container);
        // The steps below show the validation order: the consumer number for verify, then the ward
        // spinner, then an empty PIN, then a wrong PIN.
        assertEquals("Enter Consumer Number", dialogOf(() -> click(form, R.id.btninfo)));
        field(form, "FIELD111", "4455667788");
        field(form, "FIELD114", "300");
        // With the consumer number and amount filled, the first complaint is the unselected ward
        // spinner.
        assertEquals("Select Ward", dialogOf(() -> click(form, R.id.btnSubmit)));
        ((Spinner) fields.findViewWithTag("spinner112")).setSelection(2);
        ((Spinner) fields.findViewWithTag("spinner113")).setSelection(2);
        // Index 2 is chosen in both spinners.
        assertEquals("Please enter SMS PIN", dialogOf(() -> click(form, R.id.btnSubmit)));
        field(form, "FIELDPIN", "4321");
        assertEquals("Please enter correct SMS PIN", dialogOf(() -> click(form, R.id.btnSubmit)));
        field(form, "FIELDPIN", "1234");
        click(form, R.id.btnSubmit);
        // The progress dialog is already showing right after the click, before the payment reply
        // arrives.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing());
        Loopback.await(() -> ShadowToast.getTextOfLatestToast().startsWith("Bill of Rs 300.00 paid"));
        JsonArray paid = server.store.list("offlineTransactions");
        // DATA maps each field id to its value. The two spinners contribute the option values WB
        // and C.
        assertEquals("{\"111\":\"4455667788\",\"112\":\"WB\",\"113\":\"C\",\"114\":\"300\"}",
                paid.get(paid.size() - 1).getAsJsonObject().get("DATA").toString());
    }

    @Test
    public void tollFreeNumbersThroughTheOperatorGrid() throws Exception {
        login("retailer1", "Retail@123");
        home();
        Utility_operator tollFree = open(Utility_operator.class, "TAG", "Toll Free");
        Activity mobile = tap(tollFree, "Mobile Rechargetollfree");
        assertEquals("1503", dialogOf(() -> tap(layout(mobile), "BSNL")));
        mobile.onBackPressed();
        assertEquals(Utility_operator.class.getName(), nextScreenName(mobile));
        Activity dth = tap(tollFree, "DTHtollfree");
        assertEquals("198", dialogOf(() -> tap(layout(dth), "Tata Play")));
        Activity water = tap(tollFree, "Watertollfree");
        tap(layout(water), "Pune Municipal Water");
        assertEquals("ComingSoon", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void billFormClosesItsProgressWhenTheFieldListComesAsAnErrorPage() throws Exception {
        login("retailer1", "Retail@123");
        Activity grid = tap(tap(home(), "Offline Services"), "Water");
        // Port 0 takes any free port. The proxy answers 200 either way, so only the body differs.
        HttpServer proxy = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        proxy.createContext("/", ex -> {   // a proxy's error page for the field list; no recent recharges
            // Requests carrying UB_GetFieldList get an HTML error page and the rest get a JSON
            // reply with no recharges, so only the field-list parse fails.
            byte[] reply = (new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).contains("UB_GetFieldList")
                    ? "<html><body>502 Bad Gateway</body></html>" : "{\"MRRESP\":{\"STCODE\":\"1\",\"STMSG\":\"No recharges\"}}")
                    .getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, reply.length);
            ex.getResponseBody().write(reply);
            ex.close();
        });
        proxy.start();
        // Points the app at the proxy for this test. The finally block restores it, so later tests
        // reach the normal server even when the await fails.
        System.setProperty("mrecharge.server", "http://127.0.0.1:" + proxy.getAddress().getPort());
        try {
            // Counting the dialogs first lets the check below look only at those this tap opens.
            int before = ShadowDialog.getShownDialogs().size();
            tap(grid, "Pune Municipal Water");
            Loopback.await(() -> ShadowDialog.getShownDialogs().stream().skip(before).noneMatch(Dialog::isShowing));   // the form's progress closed
        } finally {
            System.setProperty("mrecharge.server", server.url());
            proxy.stop(0);
        }
    }
}
