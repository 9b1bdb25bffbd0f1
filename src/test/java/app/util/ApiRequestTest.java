/*
 * Starts a local HTTP server once for the class and sends GET requests through ApiRequest,
 * collecting whichever callback fires. A known endpoint must arrive at onSuccess as a parsed
 * Response; an unknown path must arrive at onError carrying its HTTP status.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.app.nobrokerhood.models.Response;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import network.ResponseListener;
import stubserver.StubServer;

/** A request made through ApiRequest reaches the stand-in backend and its answer comes back. */
@RunWith(RobolectricTestRunner.class)
public class ApiRequestTest {

    private static StubServer server;
    private static String base;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the OS choose a free port; start returns the port actually bound, which
        // builds the base URL.
        server = new StubServer(0);
        base = "http://127.0.0.1:" + server.start() + "/";
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void answerReachesOnSuccess() {
        Outcome outcome = send(base + "api/v1/user/otp/request?phone=9845012345");
        assertNull(outcome.error.get());
        // An sts of 1 with the server's message shows the body was parsed into Response.
        assertEquals(1, outcome.response.get().getSts());
        assertEquals("OTP sent to 9845012345", outcome.response.get().getMsg());
    }

    @Test
    public void errorAnswerReachesOnError() {
        Outcome outcome = send(base + "api/v1/no/such/endpoint");
        assertNull(outcome.response.get());
        // A 404 comes back as a VolleyError that keeps the network response, so its status code
        // can be read.
        assertNotNull(outcome.error.get().networkResponse);
        assertEquals(404, outcome.error.get().networkResponse.statusCode);
    }

    private static final class Outcome {
        /**
         * The holders are set from inside the anonymous listener, which cannot assign to the
         * captured local outcome.
         */
        final AtomicReference<Response> response = new AtomicReference<>();
        final AtomicReference<VolleyError> error = new AtomicReference<>();
    }

    /** Sends a GET and runs the main looper, where Volley delivers, until an answer arrives. */
    private static Outcome send(String url) {
        final Outcome outcome = new Outcome();
        new ApiRequest<>(url, null, Request.Method.GET, new ResponseListener<Response>() {
            @Override
            public void onSuccess(Response response) {
                outcome.response.set(response);
            }

            @Override
            public void onError(VolleyError error) {
                outcome.error.set(error);
            }
        }, Response.class).execute();
        // A 10-second deadline ends the wait if no answer arrives, so the test's asserts fail
        // instead of hanging.
        long deadline = System.currentTimeMillis() + 10000;
        while (outcome.response.get() == null && outcome.error.get() == null && System.currentTimeMillis() < deadline) {
            // Volley posts its delivery to the main looper, which Robolectric runs only when it is
            // idled here.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // A short sleep between idles gives the network thread time to finish the request.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // The interrupt flag is restored and the wait stops, returning whatever has
                // arrived.
                Thread.currentThread().interrupt();
                break;
            }
        }
        return outcome;
    }
}
