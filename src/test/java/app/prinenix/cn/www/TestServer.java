package app.prinenix.cn.www;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.prinenix.cn.www.server.AppServer;

import java.util.function.BooleanSupplier;

/**
 * Test support: the server stand-in, started fresh for each test (a new store from its data file),
 * with AppConfig.apiBaseUrl pointed at it; and a wait that runs the main looper (where MemberApi posts its answers) until a condition
 * holds.
 */
public class TestServer {

    private static AppServer server;

    public static synchronized AppServer start() {
        if (server != null) {
            server.stop();
        }
        server = AppServer.start();
        AppConfig.apiBaseUrl = server.url();
        return server;
    }

    public static void waitFor(BooleanSupplier condition) {
        waitFor(condition, 15000);
    }

    public static void waitFor(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within " + timeoutMs + " ms");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
