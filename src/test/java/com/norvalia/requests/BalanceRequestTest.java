package com.norvalia.requests;

import static org.junit.Assert.assertEquals;

import com.norvalia.Loopback;
import com.norvalia.model.UserSession;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import stubserver.Server;

@RunWith(RobolectricTestRunner.class)
public class BalanceRequestTest {
    private static Server server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = Loopback.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void getBalanceRefreshesTheSession() throws Exception {
        UserSession.setMobileNo("9123456780");
        UserSession.setSmsPwd("4321");
        UserSession.setBalance("0");
        server.store.find("users", "mobile", "9123456780").addProperty("balance", "24750.50");

        AtomicReference<String> code = new AtomicReference<>();
        new BalanceRequest(RuntimeEnvironment.getApplication(), code::set, "", 0.0, 0, "", "", "BALANCE", "DISCOUNT", "FALSE")
                .send("GetBalance");
        Loopback.await(() -> code.get() != null);

        assertEquals("0", code.get());
        assertEquals("24750.50", UserSession.getBalance());
        assertEquals("1.75", UserSession.getDiscount());
        assertEquals("1200.00", UserSession.getOutstanding());
    }
}
