package com.norvalia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import androidx.appcompat.app.AppCompatActivity;

import com.norvalia.HelperLib.AppDatabaseHelper;
import com.norvalia.model.UserSession;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import stubserver.Server;

@RunWith(RobolectricTestRunner.class)
public class LoginRequestHelperTest {
    private static Server server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = Loopback.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private String login(AppCompatActivity activity, String user, String password) throws Exception {
        AtomicReference<String> code = new AtomicReference<>();
        new LoginRequestHelper(activity).sendRequest("121",
                MrRequestBuilder.buildLoginRequest(user, password, "Pixel", "14", 22, 1), user, password, "DoLogin", code::set);
        Loopback.await(() -> code.get() != null);
        return code.get();
    }

    @Test
    public void rightPasswordFillsTheSessionAndRemembersTheLogin() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        assertEquals("0", login(activity, "retailer1", "Retail@123"));

        assertEquals("9876543210", UserSession.getMobileNo());
        assertEquals("1234", UserSession.getSmsPwd());
        assertEquals("5000.00", UserSession.getBalance());
        assertEquals("Ravi Kumar", UserSession.getUserName());
        assertTrue(UserSession.isSmsPinEnabled());
        Cursor saved = new AppDatabaseHelper(activity).queryAllRows(AppDatabaseHelper.userInfoTable);
        saved.moveToFirst();
        assertEquals("retailer1", saved.getString(saved.getColumnIndex("UserID")));
    }

    @Test
    public void wrongPasswordGivesTheServersMessage() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        assertEquals("1", login(activity, "retailer1", "wrong"));
        assertEquals("Invalid User ID or Password", UserSession.getStatusMessage());
    }
}
