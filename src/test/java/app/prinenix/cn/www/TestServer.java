package app.prinenix.cn.www;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.prinenix.cn.www.callback.OnResultListener;
import app.prinenix.cn.www.entity.Result;
import app.prinenix.cn.www.server.AppServer;

import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/**
 * Test support: the server stand-in, started fresh for each test (a new store from its data file),
 * with AppConfig.apiBaseUrl pointed at it; a wait that runs the main looper (where MemberApi posts its answers) until a condition
 * holds; and a MemberApi call that waits for its answer.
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

    /** Records the one answer MemberApi gives a call. */
    public static class Answer implements OnResultListener {
        public volatile boolean done;
        public Result result;
        public String error;

        @Override
        public void onResult(Result result) {
            this.result = result;
            done = true;
        }

        @Override
        public void onError(String message) {
            error = message;
            done = true;
        }

        /** The result of a call that must succeed: an error answer fails the test with its message. */
        public Result ok() {
            if (error != null) {
                throw new AssertionError(error);
            }
            return result;
        }
    }

    /** Makes a MemberApi call with an Answer as its listener and waits for the answer. */
    public static Answer call(Consumer<OnResultListener> request) {
        Answer answer = new Answer();
        request.accept(answer);
        waitFor(() -> answer.done);
        return answer;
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
