/*
 * Exercises the profile, KYC, own-bank, AEPS settlement, settings, payment and logout screens,
 * plus the push, token and crash-handler code, under Robolectric. It checks both the dialogs shown
 * and the records the in-process server keeps. Image-picking screens are driven through pick,
 * which taps an image, chooses camera or gallery in the chooser dialog and answers the started
 * picker with a file made by photo. pickerRequest finds that picker by skipping permission
 * requests. Graphics run in native mode so image views can decode the written PNGs. last reads the
 * newest record of a server list, so a test can check what a submit stored.
 */
package com.belletia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.belletia.PushNotification.MessagingService;
import com.belletia.PushNotification.TokenSendService;
import com.belletia.crash.CrashHandler;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jaiselrahman.filepicker.activity.FilePickerActivity;
import com.jaiselrahman.filepicker.model.MediaFile;
import com.norvalia.BasePage;
import com.norvalia.Loopback;
import com.norvalia.model.UserSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)   // image views decode the picked files
public class ProfileScreensTest extends ScreenTest {

    /** FileProvider keeps its roots from the first test's files folder; each test has its own. */
    @Before
    public void forgetFileProviderRoots() {
        // The cache is a private static map reached by reflection; once it is empty, the next
        // FileProvider lookup builds its roots again for the current application.
        ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(androidx.core.content.FileProvider.class, "sCache").clear();
    }

    /** A small image file (or a file of another type) as the gallery would hand it over. */
    static Uri photo(String name) throws Exception {
        // The file goes into the application's cache folder; the name only sets the extension,
        // since the content written is always PNG.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // An 8x8 PNG is enough for image views to decode; given a .gif name, this same content
            // lets a test reach the format check.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A file URI, which is the form a gallery result carries as its data.
        return Uri.fromFile(file);
    }

    /** The picker (camera or gallery) the screen started last; permission requests skipped. */
    static Intent pickerRequest(Activity screen) {
        // Consumes the queue of activities started for a result in order, dropping permission
        // requests, and returns the first other intent; null means nothing but permission
        // requests, or nothing at all, was started.
        for (ShadowActivity.IntentForResult r; (r = shadowOf(screen).getNextStartedActivityForResult()) != null; ) {
            if (!r.intent.getAction().endsWith("REQUEST_PERMISSIONS")) return r.intent;
        }
        return null;
    }

    /** Taps an image, chooses Camera (0) or Image (1), and answers the picker with picked (null: leaves it open). */
    static Intent pick(Activity screen, int image, int choice, Uri picked) {
        // The tap opens the camera-or-gallery chooser, and idling lets it show before it is read.
        click(screen, image);
        idle();
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        // The chooser may be either the platform AlertDialog or the AppCompat one, so both are
        // handled to reach its list.
        ListView items = d instanceof AlertDialog ? ((AlertDialog) d).getListView() : ((androidx.appcompat.app.AlertDialog) d).getListView();
        // A freshly made row view, with choice as both position and id, is enough to fire the
        // dialog's item listener for that entry.
        items.performItemClick(items.getAdapter().getView(choice, null, items), choice, choice);
        idle();
        Intent request = pickerRequest(screen);
        // When picked is null no result is sent, so the screen keeps waiting for the picker; this
        // lets a test read the camera's requested output or answer it itself.
        if (picked != null) shadowOf(screen).receiveResult(request, Activity.RESULT_OK, new Intent().setData(picked));
        idle();
        return request;
    }

    static JsonObject last(String list) {
        JsonArray rows = server.store.list(list);
        // The newest record is the last one; an empty list throws here because the index becomes
        // -1.
        return rows.get(rows.size() - 1).getAsJsonObject();
    }

    /**
     * The state spinner preselects the user's state, an empty address is refused, and a saved
     * address updates both the server record and the session; a picked picture is then written to
     * external storage.
     */
    @Test
    public void editProfileSavesTheFormAndThePickedPicture() throws Exception {
        login("retailer1", "Retail@123");
        HomePage home = home();   // loads the state list
        // The wait makes sure the states are stored locally before EditProfile reads them for its
        // spinner.
        Loopback.await(() -> new BasePage().loadStates(home, "StateInfo").size() > 0);
        EditProfile edit = open(EditProfile.class);
        assertEquals("Maharashtra", ((com.norvalia.model.StateInfo) ((Spinner) edit.findViewById(R.id.sState)).getSelectedItem()).getStateName());
        type(edit, R.id.editpro_address1, "");
        assertEquals("Please enter Address", dialogOf(() -> click(edit, R.id.btn_editpro)));
        type(edit, R.id.editpro_address1, "14 Market Road, Pune");
        assertEquals("Profile updated successfully", dialogOf(() -> click(edit, R.id.btn_editpro)));
        assertEquals("14 Market Road, Pune", server.store.find("users", "userId", "retailer1").get("address").getAsString());
        assertEquals("14 Market Road, Pune", UserSession.getAddress());

        // External storage is reported as mounted before the picture is picked, because the saved
        // file is expected there.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File saved = new File(Environment.getExternalStorageDirectory(), "QuickECash/p" + UserSession.getUserId() + ".png");
        click(edit, R.id.profile_pic1);
        // The profile picture goes through FilePickerActivity rather than the camera-or-gallery
        // chooser that pick drives, so its result is a list of MediaFile under MEDIA_FILES.
        Intent picker = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(FilePickerActivity.class.getName(), picker.getComponent().getClassName());
        ArrayList<MediaFile> picked = new ArrayList<>();
        picked.add(new MediaFile(photo("me.png").getPath()));
        shadowOf(edit).receiveResult(picker, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra(FilePickerActivity.MEDIA_FILES, picked));
        // A non-empty file at the expected path shows the picked image was written out.
        assertTrue(saved.length() > 0);
    }

    /**
     * Each required image and number is checked in order, a non-image file is refused, and the
     * stored record holds the numbers and image extensions; camera shots get separate files, and a
     * distributor can upload for one of its members.
     */
    @Test
    public void kycUploadStoresTheNumbersAndImages() throws Exception {
        login("retailer1", "Retail@123");
        KYCUpload kyc = open(KYCUpload.class);
        // The shop image is the first thing checked, before any number.
        assertEquals("Please Select Shop Image", dialogOf(() -> click(kyc, R.id.submitBtn)));
        Uri png = photo("shop.png"), gif = photo("shop.gif");
        // The .gif file is refused even though its content is PNG, so the format check goes by the
        // file name's extension.
        assertEquals("Support Only Image Formats(JPG,PNG)", dialogOf(() -> pick(kyc, R.id.proof_shop_image, 1, gif)));
        pick(kyc, R.id.proof_shop_image, 1, png);
        assertEquals("Please Select Member Image", dialogOf(() -> click(kyc, R.id.submitBtn)));
        pick(kyc, R.id.proof_user_image, 1, png);
        pick(kyc, R.id.proof_pancard_image, 1, png);
        type(kyc, R.id.proof_pancard_no, "ABCPK1234F");
        // A PAN number alone is not enough; one of the other document numbers is also required.
        assertEquals("Please Enter Details Of Aadhaar Card OR Driving License OR Election Card OR GST No.", dialogOf(() -> click(kyc, R.id.submitBtn)));
        type(kyc, R.id.proof_aadhaarcard_no, "123456789012");
        // Three images were picked (shop, member and PAN), and the message names the logged-in
        // member's code.
        assertEquals("KYC documents of RT101 uploaded (3 images). Verification pending", dialogOf(() -> click(kyc, R.id.submitBtn)));
        JsonObject stored = last("kyc");
        assertEquals("123456789012", stored.get("ACN").getAsString());
        assertEquals("png", stored.get("SHE").getAsString());
        assertTrue(stored.has("MI") && stored.has("PANI") && !stored.has("ACI"));

        // with the camera, the shop photo and the member photo are two files
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // No result is sent for either shot; only the output URI each camera request asks for is
        // read.
        Uri shop = pick(kyc, R.id.proof_shop_image, 0, null).getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Uri member = pick(kyc, R.id.proof_user_image, 0, null).getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("ShopCard.jpg", shop.getLastPathSegment());
        assertEquals("MemberCard.jpg", member.getLastPathSegment());

        MemberScreensTest.distributor();   // a distributor uploads for one of its members
        ReportScreensTest.home();
        KYCUpload forMember = open(KYCUpload.class);
        AutoCompleteTextView firm = forMember.findViewById(R.id.autoCompleteMember);
        ((android.widget.Filterable) firm.getAdapter()).getFilter().filter("Ravi");
        // The wait for exactly one match makes the click at position 0 pick that member.
        Loopback.await(() -> firm.getAdapter().getCount() == 1);
        firm.getOnItemClickListener().onItemClick(null, null, 0, 0);
        // All three required images are picked from the gallery using the same PNG.
        for (int image : new int[]{R.id.proof_shop_image, R.id.proof_user_image, R.id.proof_pancard_image}) pick(forMember, image, 1, png);
        type(forMember, R.id.proof_pancard_no, "ABCPK1234F");
        type(forMember, R.id.proof_aadhaarcard_no, "123456789012");
        assertEquals("KYC documents of RT101 uploaded (3 images). Verification pending", dialogOf(() -> click(forMember, R.id.submitBtn)));
        // The stored record carries the chosen member's code, so the upload was made for the
        // member and not for the distributor.
        assertEquals("RT101", last("kyc").get("MEMBERCODE").getAsString());
    }

    /**
     * Covers the bank choice, a camera cheque after a permission grant, a gallery passbook and the
     * IFSC check, then an AEPS settlement to the new account with its checks in order and a
     * confirmation step.
     */
    @Test
    public void ownBankWithItsDocumentsThenAepsSettlementToIt() throws Exception {
        login("retailer1", "Retail@123");
        SelfBankMaster bank = open(SelfBankMaster.class);
        AutoCompleteTextView banks = bank.findViewById(R.id.bankList);
        Loopback.await(() -> banks.getAdapter() != null);
        assertEquals("Please Select Bank", dialogOf(() -> click(bank, R.id.btnSubmit)));
        banks.setText("State");
        // Typing filters the bank list; waiting for exactly one match makes position 0 that bank.
        Loopback.await(() -> banks.getAdapter().getCount() == 1);
        banks.getOnItemClickListener().onItemClick(null, null, 0, 0);   // the dropdown's row
        assertEquals("State Bank of India", banks.getText().toString());
        // the cheque, taken with the camera once the permission is given, fills the cheque's slot
        Intent ask = pick(bank, R.id.imgcancelled, 0, null);
        // Without the camera permission the screen only requests it, so pickerRequest finds no
        // picker and returns null.
        assertEquals(null, ask);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Granting the permission does not by itself resume anything, so the screen's result
        // callback is called by hand with request code 5000 and a granted result, after which it
        // starts the camera.
        bank.onRequestPermissionsResult(5000, new String[]{Manifest.permission.CAMERA}, new int[]{0});
        idle();
        Intent camera = pickerRequest(bank);
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera's output URI path starts with /picked/; the rest of that path is placed under
        // the screen's files folder, which is where the screen reads the shot from.
        File shot = new File(bank.getFilesDir(), output.getPath().substring("/picked/".length()));
        // The PNG is moved to where the camera would have written its photo.
        new File(photo("cheque.png").getPath()).renameTo(shot);
        // A camera result carries no data intent; the screen reads the file from its own output
        // URI.
        shadowOf(bank).receiveResult(camera, Activity.RESULT_OK, null);
        idle();
        pick(bank, R.id.imgbankpass, 1, photo("passbook.png"));
        type(bank, R.id.branchName, "MG Road");
        type(bank, R.id.AccountNo, "123456789012");
        type(bank, R.id.AccountName, "Ravi Kumar");
        assertEquals("Please Enter IFSC Code", dialogOf(() -> click(bank, R.id.btnSubmit)));
        type(bank, R.id.ifscCode, "sbin0000456");
        assertEquals("Bank account 123456789012 added", dialogOf(() -> click(bank, R.id.btnSubmit)));
        JsonObject account = last("selfBanks");
        assertEquals("State Bank of India", account.get("BankName").getAsString());
        // The two stored extensions differ: png for the gallery file and jpg for the camera shot.
        assertEquals("png", account.get("BPE").getAsString());
        assertEquals("jpg", account.get("CCE").getAsString());
        assertFalse(account.has("BSI"));

        AEPSSettlement settle = open(AEPSSettlement.class);
        Spinner accounts = settle.findViewById(R.id.bankOption);
        // The account spinner is ready at two entries, and index 1 is later selected as the
        // account.
        Loopback.await(() -> accounts.getCount() == 2);
        double available = Double.parseDouble(text(settle, R.id.avamount));
        assertEquals("Please Enter Settlement Amount", dialogOf(() -> click(settle, R.id.buttonSubmit)));
        // A lone dot is text but not a number, so it gets its own invalid-amount message rather
        // than the empty one.
        type(settle, R.id.samount, ".");
        assertEquals("Please Enter Valid Settlement Amount", dialogOf(() -> click(settle, R.id.buttonSubmit)));
        // One rupee more than the shown available amount is refused.
        type(settle, R.id.samount, String.valueOf(available + 1));
        assertEquals("Insufficient Available Amount for Settlement", dialogOf(() -> click(settle, R.id.buttonSubmit)));
        type(settle, R.id.samount, "1000");
        // Choosing the bank option makes a bank account and a payment mode required.
        click(settle, R.id.rd_bank);
        assertEquals("Please Select Bank", dialogOf(() -> click(settle, R.id.buttonSubmit)));
        accounts.setSelection(1);
        idle();
        assertEquals("Please Payment Mode", dialogOf(() -> click(settle, R.id.buttonSubmit)));
        ((Spinner) settle.findViewById(R.id.paymentmode)).setSelection(1);
        click(settle, R.id.rd_bank);   // the bank option tapped again: the account is to be picked again
        assertEquals("Please Select Bank", dialogOf(() -> click(settle, R.id.buttonSubmit)));
        accounts.setSelection(1);
        idle();
        // The first valid submit only shows a quote; the settlement happens on the confirm
        // dialog's positive button.
        String quote = dialogOf(() -> click(settle, R.id.buttonSubmit));
        // For 1000 requested, the quote shows 995.00 as the transfer amount, together with the
        // chosen account number.
        assertTrue(quote, quote.contains("Transfer Amount : 995.00") && quote.contains("Account No : 123456789012"));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Settlement of Rs 1000.00 done", dialogOf(() -> confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick()));
        // After settling, the mode radios return to wallet.
        assertTrue(((RadioButton) settle.findViewById(R.id.rd_wallet)).isChecked());
        assertFalse(((RadioButton) settle.findViewById(R.id.rd_bank)).isChecked());
        assertEquals("5", last("settlements").get("PAYMODE").getAsString());
        // The balance update reaches the session after the dialog, so it is awaited rather than
        // read at once.
        Loopback.await(() -> Double.parseDouble(UserSession.getBalance()) == available - 1000);
    }

    /**
     * The settings list has four rows; the third opens ChangeMobNo and the second opens the SMS
     * PIN form, whose checks run in order: length, match, then the server's check of the current
     * PIN.
     */
    @Test
    public void settingsChangeTheSmsPin() throws Exception {
        login("retailer1", "Retail@123");
        HomePage home = home();
        click(home, R.id.nav_profile);
        idle();
        tap(home.findViewById(R.id.manu_list), "Settings");
        settingList settings = Robolectric.buildActivity(settingList.class, nextScreen(home)).setup().get();
        ListView rows = settings.findViewById(R.id.list_report);
        assertEquals(4, rows.getAdapter().getCount());
        rows.performItemClick(rows.getAdapter().getView(2, null, rows), 2, 2);
        // Only the started screen's name is checked; it is not opened.
        assertEquals(ChangeMobNo.class.getName(), nextScreenName(settings));
        rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 1);
        ChangePwd pin = Robolectric.buildActivity(ChangePwd.class, nextScreen(settings)).setup().get();
        assertEquals("Change SMS PIN", text(pin, R.id.title));
        type(pin, R.id.input1, "1234");
        type(pin, R.id.input2, "56");
        type(pin, R.id.input3, "56");
        assertEquals("Please enter 4 digit SMS PIN", dialogOf(() -> click(pin, R.id.submit)));
        type(pin, R.id.input2, "5678");
        assertEquals("New SMS PIN and Confirm SMS PIN do not match", dialogOf(() -> click(pin, R.id.submit)));
        type(pin, R.id.input3, "5678");
        // Both new fields match now, so the wrong current PIN gets as far as the server check.
        type(pin, R.id.input1, "9999");
        assertEquals("Invalid mobile number or SMS PIN", dialogOf(() -> click(pin, R.id.submit)));
        type(pin, R.id.input1, "1234");
        assertEquals("SMS PIN changed successfully", dialogOf(() -> click(pin, R.id.submit)));
        assertEquals("5678", UserSession.getSmsPwd());
        assertEquals("5678", server.store.find("users", "userId", "retailer1").get("smsPin").getAsString());
        // The server PIN is set back to 1234 so later logins and payments that use 1234 still
        // succeed.
        server.store.find("users", "userId", "retailer1").addProperty("smsPin", "1234");
    }

    /**
     * Add Money and QR Add Money both start a UPI chooser with the same link; logout then opens
     * login in a cleared task, ends the server session and empties the session.
     */
    @Test
    public void addMoneyTilesOpenTheUpiPaymentAndLogoutEndsTheSession() throws Exception {
        login("retailer1", "Retail@123");
        HomePage home = home();
        tap(home.findViewById(R.id.home_recycler_view), "Add Money");
        String upi = "upi://pay?pa=quickecash.rt101@upi&pn=Ravi+Telecom&cu=INR";
        // The same exact link is expected from both tiles.
        assertEquals(upi, paymentAsked(home));
        tap(home.findViewById(R.id.home_recycler_view), "QR Add Money");
        IcIcIUPI qr = Robolectric.buildActivity(IcIcIUPI.class, nextScreen(home)).setup().get();
        assertEquals(upi, paymentAsked(qr));

        click(home, R.id.nav_profile);
        idle();
        click(home, R.id.logout);
        Intent login = nextScreen(home);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK removes the logged-in screens from the task, so back cannot
        // return to them.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // Logout removes loginLogId from the user on the server.
        assertFalse(server.store.find("users", "userId", "retailer1").has("loginLogId"));
        assertEquals("", UserSession.getMobileNo());
    }

    /** The UPI link of the "Pay with..." chooser the screen started. */
    static String paymentAsked(Activity screen) throws Exception {
        final Intent[] chooser = {null};
        // Polls the started-activity queue and consumes entries until a chooser appears; any other
        // intents started before it are discarded.
        Loopback.await(() -> {
            for (Intent i; chooser[0] == null && (i = shadowOf(screen).getNextStartedActivity()) != null; ) {
                if (Intent.ACTION_CHOOSER.equals(i.getAction())) chooser[0] = i;
            }
            return chooser[0] != null;
        });
        // The UPI link is the data string of the intent wrapped in the chooser's EXTRA_INTENT.
        return ((Intent) chooser[0].getParcelableExtra(Intent.EXTRA_INTENT)).getDataString();
    }

    /**
     * Push messages set the balance from the BAL: value in their title, a new token is sent to the
     * server through TokenSendService, and the installed crash handler marks the service list as
     * pending and passes the crash on to the earlier default handler.
     */
    @Test
    public void pushBalanceTokenAndCrashHandler() throws Exception {
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        final Throwable[] passedOn = {null};
        // The recorder is set before the app starts, so a handler the app installs can pass
        // crashes on to it; the finally block restores the original for other tests.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> passedOn[0] = e);
        try {
            login("retailer1", "Retail@123");
            HomePage home = home();
            MessagingService push = Robolectric.buildService(MessagingService.class).create().get();
            // The balance comes from the BAL: value in the title and not from the body: the next
            // message's body says 6245.75 was debited, yet the balance becomes 5, as written in
            // its title.
            push.onMessageReceived(new RemoteMessage(new HashMap<>(), new RemoteMessage.Notification("Wallet credited (BAL:6250.75)", "Rs 1250.75 added")));
            idle();
            assertEquals("6250.75", UserSession.getBalance());
            // The home screen shows the rupee sign, a tab, then the value.
            assertEquals("\u20b9\t6250.75", text(home, R.id.homebal));
            push.onMessageReceived(new RemoteMessage(new HashMap<>(), new RemoteMessage.Notification("Wallet debited (BAL:5)", "Rs 6245.75 debited")));
            idle();
            assertEquals("5", UserSession.getBalance());
            // A notification with no title changes nothing here; with no assertion after it, it
            // only has to pass without an exception.
            push.onMessageReceived(new RemoteMessage(new HashMap<>(), new RemoteMessage.Notification(null, "New offers today")));

            // onNewToken starts TokenSendService, and the next started service is checked to be
            // that one.
            push.onNewToken("new");
            Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertEquals(TokenSendService.class.getName(), start.getComponent().getClassName());
            TokenSendService tokens = Robolectric.buildService(TokenSendService.class, start).create().get();
            // The service is built from the same intent, and its protected onHandleIntent is
            // called through reflection so the work runs on the test thread.
            ReflectionHelpers.callInstanceMethod(tokens, "onHandleIntent", ReflectionHelpers.ClassParameter.from(Intent.class, start));
            JsonObject user = server.store.find("users", "userId", "retailer1");
            // The token stored must be the one FirebaseInstanceId reports, not the string handed
            // to onNewToken.
            Loopback.await(() -> user.has("token") && user.get("token").getAsString().equals(FirebaseInstanceId.getInstance().getToken()));

            Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
            assertTrue(handler instanceof CrashHandler);
            // The flag is cleared first, so finding it set afterwards shows the handler set it.
            BaseActivity.serviceListPending = false;
            RuntimeException crash = new RuntimeException("crash");
            handler.uncaughtException(Thread.currentThread(), crash);
            assertTrue(BaseActivity.serviceListPending);
            assertSame(crash, passedOn[0]);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }
}
