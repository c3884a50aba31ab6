package com.norvalia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import androidx.appcompat.app.AppCompatActivity;

import com.norvalia.model.UserSession;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Calendar;

import stubserver.Server;

@RunWith(RobolectricTestRunner.class)
public class BasePageTest {
    private static Server server;
    private final AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

    @BeforeClass
    public static void startServer() throws Exception {
        server = Loopback.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void lastRechargesShowInTheRechargeDialog() throws Exception {
        UserSession.setMobileNo("9876543210");
        UserSession.setSmsPwd("1234");
        new BasePage().fetchLastRecharge(activity);
        Loopback.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(2, dialog.getListView().getAdapter().getCount());
        assertTrue(dialog.getListView().getAdapter().getItem(0).toString().startsWith("Tata Play  1023456789"));
    }

    @Test
    public void stateListFillsTheStateTableThatLoadStatesReads() throws Exception {
        UserSession.setMobileNo("9876543210");
        UserSession.setSmsPwd("1234");
        new BasePage().fetchStateList(activity);
        Loopback.await(() -> new BasePage().loadStates(activity, "StateInfo").size() == 5);
        assertEquals(21, new BasePage().loadStates(activity, "StateInfo").get(3).getStateId());
        assertEquals("Maharashtra", new BasePage().loadStates(activity, "StateInfo").get(3).getStateName());
    }

    @Test
    public void pinRules() {
        UserSession.setSmsPwd("1234");
        BasePage page = new BasePage();
        assertFalse(page.validatePin(activity, ""));
        assertEquals("Please enter SMS PIN", BasePage.pinError);
        assertFalse(page.validatePin(activity, "123"));
        assertEquals("Please enter 4 digit SMS PIN", BasePage.pinError);
        assertFalse(page.validatePin(activity, "4321"));
        assertEquals("Please enter correct SMS PIN", BasePage.pinError);
        assertTrue(page.validatePin(activity, "1234"));
    }

    @Test
    public void dateRules() {
        BasePage page = new BasePage();
        Calendar today = Calendar.getInstance();
        int d = today.get(Calendar.DAY_OF_MONTH), m = today.get(Calendar.MONTH) + 1, y = today.get(Calendar.YEAR);
        String both = "validatebothFromToDate";
        // months are 1-based
        assertTrue(page.validateDates(activity, 1, y - 1, 5, m, y, d, both));
        assertTrue(page.validateDates(activity, 12, y + 1, 1, 1, y + 2, 1, "other"));

        assertFalse(page.validateDates(activity, 3, y - 1, 10, 2, y - 1, 10, both));
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Please enter proper date", org.robolectric.Shadows.shadowOf(alert).getMessage().toString());
        assertFalse(page.validateDates(activity, m, y, d, 1, y + 1, 1, both));
    }
}
