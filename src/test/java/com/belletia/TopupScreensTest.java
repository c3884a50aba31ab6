/*
 * Robolectric tests of wallet top-ups from end to end against the test server. A retailer fills
 * and submits the request form; a distributor opens the pending list, downloads the slip, accepts
 * one request and rejects another; the retailer then filters the received report. Helpers fill
 * spinners, submit through the confirm dialog and act on a row through the remarks dialog. Results
 * are checked on screen and in the server's stored records, found by the order id, which is the
 * third word of the success message, as in "Topup request R12 of Rs 1000.00 sent".
 */
package com.belletia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.norvalia.Loopback;
import com.norvalia.model.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

/** Wallet top-ups: the member's request (with its slip), the parent's accept or reject, the member's received report. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)   // the slip's image view decodes the picked file
public class TopupScreensTest extends ScreenTest {

    /**
     * Waits until the spinner holds more than position items, since its list arrives from the
     * server.
     */
    static void select(Activity screen, int spinner, int position) throws Exception {
        Spinner s = screen.findViewById(spinner);
        Loopback.await(() -> s.getCount() > position);
        s.setSelection(position);
        idle();
    }

    /** Presses Submit and, when the form passes its checks, Confirm; gives the message shown last. */
    static String submit(TopupRequest form) throws Exception {
        // Dialogs shown so far are counted, so dialogAfter returns only one that appears later.
        int before = ShadowDialog.getShownDialogs().size();
        click(form, R.id.btnSubmit);
        idle();
        // Only a form that passes its checks shows the appcompat confirmation; a failed check's
        // alert is returned as it stands.
        if (ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog) {
            androidx.appcompat.app.AlertDialog confirm = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
            // Counted again, so the confirmation itself is not taken as the answer.
            before = ShadowDialog.getShownDialogs().size();
            confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        return dialogAfter(before);
    }

    /** The retailer's cash request to its parent, with or without a slip picked from the gallery. */
    static String request(String amount, boolean slip) throws Exception {
        TopupRequest form = open(TopupRequest.class);
        click(form, R.id.rd_parent);
        // Position 1 is Cash, which needs no bank.
        select(form, R.id.paymentOption, 1);
        type(form, R.id.et_amount, amount);
        type(form, R.id.et_smspin, "1234");
        if (slip) ProfileScreensTest.pick(form, R.id.receipt_image, 1, ProfileScreensTest.photo("slip.png"));
        return submit(form);
    }

    @Test
    public void requestFormChecksAndSendsTheSlipToTheParent() throws Exception {
        login("retailer1", "Retail@123");
        TopupRequest form = open(TopupRequest.class);
        // A retailer is offered the request to its parent.
        assertEquals(View.VISIBLE, form.findViewById(R.id.rd_parent).getVisibility());
        assertEquals("Select Payment Mode", submit(form));
        select(form, R.id.paymentOption, 2);
        // With position 2 chosen a bank list appears, and position 0 of it counts as no bank.
        select(form, R.id.bankOption, 0); // the parent's banks
        assertEquals("Select Bank", submit(form));
        select(form, R.id.paymentOption, 1);
        assertEquals("Enter Amount", submit(form));
        type(form, R.id.et_amount, "1000");
        assertEquals("Please enter SMS PIN", submit(form));
        type(form, R.id.et_smspin, "9999");
        assertEquals("Please enter correct SMS PIN", submit(form));
        android.net.Uri pdf = ProfileScreensTest.photo("slip.pdf");
        // A PDF is refused as soon as it is picked, before any submit.
        assertEquals("Support Only Image Formats(JPG,PNG)", dialogOf(() -> ProfileScreensTest.pick(form, R.id.receipt_image, 1, pdf)));
        // a bank picked, then Cash, which clears the bank list: no bank is sent
        TopupRequest noBank = open(TopupRequest.class);
        ((Spinner) noBank.findViewById(R.id.paymentOption)).setSelection(2, false); // one selection event: one bank list
        select(noBank, R.id.bankOption, 1);
        select(noBank, R.id.paymentOption, 1);
        type(noBank, R.id.et_amount, "100");
        type(noBank, R.id.et_smspin, "1234");
        // The stored BANKNAME must be empty, showing that the switch to Cash dropped the bank
        // picked before.
        assertEquals("", server.store.find("topupRequests", "ORDERID", submit(noBank).split(" ")[2]).get("BANKNAME").getAsString());
        // a Cash request after an NEFT one carries no bank
        TopupRequest again = open(TopupRequest.class);
        select(again, R.id.paymentOption, 2);
        select(again, R.id.bankOption, 1);
        type(again, R.id.et_amount, "400");
        type(again, R.id.et_smspin, "1234");
        // Keeps the NEFT request's order id.
        String neft = submit(again).split(" ")[2];
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(); // the form is reset for a new request
        select(again, R.id.paymentOption, 1);
        type(again, R.id.et_amount, "100");
        type(again, R.id.et_smspin, "1234");
        String afterNeft = submit(again).split(" ")[2];
        // The NEFT request kept its bank while the Cash one after it carries none, so nothing is
        // left over from the reset form.
        assertTrue(server.store.find("topupRequests", "ORDERID", neft).get("BANKNAME").getAsString().length() > 0);
        assertEquals("", server.store.find("topupRequests", "ORDERID", afterNeft).get("BANKNAME").getAsString());

        String sent = request("1000", true);
        assertTrue(sent, sent.matches("Topup request R\\d+ of Rs 1000.00 sent"));
        JsonObject stored = server.store.find("topupRequests", "ORDERID", sent.split(" ")[2]);
        // The request is addressed to the parent account DS201.
        assertEquals("DS201", stored.get("TO").getAsString());
        assertEquals("png", stored.get("FT").getAsString());
        // The slip is sent as base64 text, decoded again in the next test.
        assertTrue(stored.get("FI").getAsString().length() > 20);
        // A request of 1000 is stored with TOPUPAMT 1025.00, the figure the parent's accept moves
        // below.
        assertEquals("1025.00", stored.get("TOPUPAMT").getAsString());
        // without a slip nothing is attached
        String cash = request("200", false);
        assertEquals(0, server.store.find("topupRequests", "ORDERID", cash.split(" ")[2]).get("RECEIPT").getAsInt());
    }

    @Test
    public void parentAcceptsWithDiscountOrRejectsWithRemarksAndTheMemberSeesThem() throws Exception {
        login("retailer1", "Retail@123");
        String accepted = request("1000", true).split(" ")[2];
        String rejected = request("300", false).split(" ")[2];
        // The retailer's balance before any request is accepted.
        double retailer = Double.parseDouble(UserSession.getBalance());

        login("distributor1", "Dist@123");
        double before = Double.parseDouble(UserSession.getBalance());
        HomePage home = open(HomePage.class, "backpage", "home");
        RecyclerView tiles = home.findViewById(R.id.home_recycler_view);
        // Measuring and laying out with a tall size makes the RecyclerView create a child for
        // every tile, so the loop below can find the tile by title.
        tiles.measure(0, 0);
        tiles.layout(0, 0, 1000, 3000); // every tile on the screen
        for (int i = 0; i < tiles.getChildCount(); i++) {
            TextView title = tiles.getChildAt(i).findViewById(R.id.item_text);
            if (title.getText().toString().equals("Topup Request List")) tiles.getChildAt(i).performClick();
        }
        android.content.Intent next = nextScreen(home);
        assertEquals(TopupRequestList.class.getName(), next.getComponent().getClassName());
        // Built from the intent the home screen started, so the list gets the same extras.
        org.robolectric.android.controller.ActivityController<TopupRequestList> screen = Robolectric.buildActivity(TopupRequestList.class, next).setup();
        TopupRequestList list = screen.get();
        ExpandableListView requests = list.findViewById(R.id.exp_list);
        // A single group holds both pending requests; row searches group 0.
        assertEquals(1, requests.getExpandableListAdapter().getGroupCount());

        // the slip reaches the parent
        row(list, accepted).findViewById(R.id.download_receipt).performClick();
        // The downloaded slip is saved under the app's files at receipts/<order id>.png.
        File slip = new File(list.getFilesDir(), "receipts/" + accepted + ".png");
        Loopback.await(slip::exists);
        String sent = server.store.find("topupRequests", "ORDERID", accepted).get("FI").getAsString();
        // The saved bytes must equal the decoded base64 the retailer sent.
        assertArrayEquals(android.util.Base64.decode(sent, android.util.Base64.DEFAULT), Files.readAllBytes(slip.toPath()));
        android.content.Intent view = shadowOf(list).getNextStartedActivity();
        assertEquals(android.content.Intent.ACTION_VIEW, view.getAction());
        assertEquals(android.net.Uri.fromFile(slip), view.getData());

        // Accepting moves 1025: the distributor's balance falls by it and the retailer's stored
        // balance rises by it.
        assertEquals("Request " + accepted + " accepted, Rs 1025.00 sent", act(list, accepted, "received in bank", R.id.btnAccept));
        assertEquals(before - 1025, Double.parseDouble(UserSession.getBalance()), 0.001);
        assertEquals(retailer + 1025, Double.parseDouble(server.store.find("users", "userId", "retailer1").get("balance").getAsString()), 0.001);
        assertEquals("received in bank", server.store.find("topupRequests", "ORDERID", accepted).get("ACTIONREM").getAsString());
        row(list, rejected).findViewById(R.id.btntopup).performClick();
        idle();
        // The remarks dialog is opened, then the activity is rebuilt; press finds the dialog again
        // by its tag in the new list.
        list = screen.recreate().get(); // the screen turns with the remarks dialog open
        assertEquals("Request " + rejected + " rejected", press(list, "no such deposit", R.id.btnReject));
        assertEquals("no such deposit", server.store.find("topupRequests", "ORDERID", rejected).get("ACTIONREM").getAsString());
        // an action the server answers after the timeout is not sent a second time
        int[] calls = {0};
        // Replaces the server's handler with one that counts calls and answers only after 500 ms.
        server.method("TopupRequestAction", r -> {
            calls[0]++;
            try { Thread.sleep(500); } catch (InterruptedException e) { throw new RuntimeException(e); }
            return stubserver.Server.resp("1", "late");
        });
        // A 200 ms timeout is shorter than that 500 ms reply.
        com.norvalia.BasePage.reqTimeout = 200;
        try {
            act(list, rejected, "again", R.id.btnAccept);
            // Waits past the late reply, so a second call would be counted.
            Thread.sleep(800);
            assertEquals(1, calls[0]);
        } finally {
            // The default is restored even on failure, so later tests are not affected.
            com.norvalia.BasePage.reqTimeout = 60000;
        }

        login("retailer1", "Retail@123");
        TopupReceiveList received = open(TopupReceiveList.class);
        click(received, R.id.btn_ledgerSubmit);
        RecyclerView rows = received.findViewById(R.id.listTrnReport);
        Loopback.await(() -> rows.getAdapter() != null);
        // At least the two requests made above.
        assertTrue(rows.getAdapter().getItemCount() >= 2);
        // Position 2 of the status filter shows only rejected requests.
        select(received, R.id.trStatus, 2);
        click(received, R.id.btn_ledgerSubmit);
        Loopback.await(() -> rows.getAdapter().getItemCount() == 1);
        // Lays out the list so its first row view exists to be read.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        assertEquals("Rejected", ((TextView) rows.getChildAt(0).findViewById(R.id.tstatus)).getText().toString());
        // A range that ends before it starts fails the date check.
        received.onDateSet(null, 2024, 1, 10, 2024, 0, 1);
        assertEquals("Please enter proper date", dialogOf(() -> click(received, R.id.btn_ledgerSubmit)));
        // A valid January range that holds no top-ups.
        received.onDateSet(null, 2024, 0, 1, 2024, 0, 31);
        assertEquals("No Record Found", dialogOf(() -> click(received, R.id.btn_ledgerSubmit)));
    }

    /** The list row of the request with this order id. */
    static View row(TopupRequestList list, String orderId) {
        ExpandableListView requests = list.findViewById(R.id.exp_list);
        // Scans group 0's children until the order id matches; the id must be there.
        int child = 0;
        while (!((com.norvalia.data.TopupRequest) requests.getExpandableListAdapter().getChild(0, child)).getOrderId().equals(orderId)) child++;
        // Asks the adapter for a new child view, so no layout pass is needed to reach the row's
        // buttons.
        return requests.getExpandableListAdapter().getChildView(0, child, false, null, requests);
    }

    /** Opens the remarks dialog of the request, types the remarks, presses the button; gives the result shown. */
    static String act(TopupRequestList list, String orderId, String remarks, int button) throws Exception {
        row(list, orderId).findViewById(R.id.btntopup).performClick();
        return press(list, remarks, button);
    }

    static String press(TopupRequestList list, String remarks, int button) throws Exception {
        idle();
        // Found by its "dialog" tag, so this also works on a list rebuilt by recreate.
        View dialog = ((TopupRemarksDialog) list.getFragmentManager().findFragmentByTag("dialog")).getView();
        ((TextView) dialog.findViewById(R.id.remarks)).setText(remarks);
        // Returns the result the button's reply shows.
        return dialogOf(() -> dialog.findViewById(button).performClick());
    }
}
