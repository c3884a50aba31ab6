package com.norvalia.HelperLib;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SessionManageTest {

    @Test
    public void keepsTheRememberedLoginForTheNextStart() {
        Context context = RuntimeEnvironment.getApplication();
        SessionManage session = new SessionManage(context);
        session.setUserName("retailer1");
        session.setPassword("Retail@123");
        session.setPin("4321");

        SessionManage later = new SessionManage(context);
        assertEquals("retailer1", later.getUserName());
        assertEquals("Retail@123", later.getPassword());
        assertEquals("4321", later.getPin());
    }
}
