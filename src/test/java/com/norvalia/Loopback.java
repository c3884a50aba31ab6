package com.norvalia;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import stubserver.Server;

/** The in-process replacement server for a test class, and a wait that runs the main looper. */
public final class Loopback {
    private Loopback() {}

    public static Server start() throws Exception {
        Server server = Server.start(0);
        System.setProperty("mrecharge.server", server.url());
        return server;
    }

    /** Runs the main looper until done holds (the server's reply has been handled), at most 15 s. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no reply in time", done.getAsBoolean());
    }
}
