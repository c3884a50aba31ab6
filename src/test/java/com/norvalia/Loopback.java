/*
 * Shared test support built around the stub server. A subclass gets one server per test class
 * through the JUnit hooks, or a test calls start() itself. start() binds a free port and publishes
 * the URL as the mrecharge.server system property. await pumps the main looper until a condition
 * holds, and login runs the app's login request to fill UserSession. A server must be running
 * before login or any request is sent.
 */
package com.norvalia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.norvalia.model.UserSession;

import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;

import stubserver.Server;

/** The in-process replacement server for a test class, a wait that runs the main looper, and a login. */
public class Loopback {
    protected static Server server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    public static Server start() throws Exception {
        // Port 0 lets the server bind any free port. The property is set right away so requests
        // built afterwards reach this server.
        Server server = Server.start(0);
        System.setProperty("mrecharge.server", server.url());
        return server;
    }

    /** Runs the main looper until done holds (the server's reply has been handled), at most 15 s. */
    public static void await(BooleanSupplier done) {
        // The 15000 ms deadline is wall-clock time. Once it passes with the condition still false,
        // the assertion fails the test.
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {   // asked once a round: a condition may take what it finds
            assertTrue("no reply in time", System.currentTimeMillis() < end);
            // Each round runs the work queued on the main looper, then sleeps 10 ms so the server
            // thread can reply.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Logs the user in as LoginActivity does (DoLogin), filling the session. */
    public static void login(String userId, String password) {
        // A plain Activity serves as host, since the login helper is built from an Activity.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The one-element array lets the callback lambda record the result code. null means no
        // reply has arrived yet.
        final String[] code = {null};
        new LoginRequestHelper(host).sendRequest("121", MrRequestBuilder.buildLoginRequest(userId, password, "test", "15", 22, 0),
                userId, password, "DoLogin", result -> code[0] = result);
        await(() -> code[0] != null);
        // Code "0" means success. Otherwise the session's status message becomes the failure text.
        assertEquals(UserSession.getStatusMessage(), "0", code[0]);
    }
}
