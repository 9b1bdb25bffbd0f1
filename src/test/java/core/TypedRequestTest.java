package core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.app.nobrokerhood.app.RequestManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.StubServer;

/** A request on the app's queue reaches the stand-in backend; its answer or its error comes back. */
@RunWith(RobolectricTestRunner.class)
public class TypedRequestTest {

    /** The app's answer envelope. */
    static class Envelope {
        int sts;
        String msg;
    }

    private static StubServer server;
    private static String base;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StubServer(0);
        base = "http://127.0.0.1:" + server.start() + "/";
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void answerIsParsedAndDelivered() {
        Outcome outcome = send(base + "api/v1/user/otp/request?phone=9845012345");
        assertNull(outcome.error.get());
        assertEquals(1, outcome.answer.get().sts);
        assertEquals("OTP sent to 9845012345", outcome.answer.get().msg);
    }

    @Test
    public void errorStatusReachesOnFailure() {
        Outcome outcome = send(base + "api/v1/no/such/endpoint");
        assertNull(outcome.answer.get());
        assertEquals(404, outcome.error.get().networkResponse.statusCode);
    }

    private static final class Outcome {
        final AtomicReference<Envelope> answer = new AtomicReference<>();
        final AtomicReference<VolleyError> error = new AtomicReference<>();
    }

    /** Sends a GET and runs the main looper, where Volley delivers, until an answer arrives. */
    private static Outcome send(final String url) {
        RequestManager.init(RuntimeEnvironment.getApplication());
        final Outcome outcome = new Outcome();
        new TypedRequest<Envelope>(new HashMap<String, String>()) {
            @Override
            public void deliverSuccess(Envelope response) {
                outcome.answer.set(response);
            }

            @Override
            public void onFailure(VolleyError error) {
                outcome.error.set(error);
            }

            @Override
            public String getRequestUrl() {
                return url;
            }
        }.run(Request.Method.GET, Envelope.class);
        long deadline = System.currentTimeMillis() + 10000;
        while (outcome.answer.get() == null && outcome.error.get() == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        return outcome;
    }
}
