package stubserver;

import android.app.Application;
import android.os.Handler;
import android.view.Choreographer;
import androidx.compose.ui.platform.AndroidUiDispatcher;
import androidx.core.content.FileProvider;
import app.common.FeatureFlags;
import app.util.ApiUrls;
import app.util.ChatAuthManager;
import com.google.firebase.provider.FirebaseInitProvider;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import kotlin.Lazy;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The one stand-in backend of a test run. ApiUrls.BASE_URL is read once per JVM (and Robolectric keeps app classes
 * loaded across test classes), so the first test that needs the backend starts it here on a free port and points
 * the setting app.base.url at it before any app class reads ApiUrls; later calls answer the same server.
 */
public final class StubBackend {

    private static StubServer server;
    private static Application startedApp;

    private StubBackend() {
    }

    public static synchronized StubServer start() {
        forgetFileProviderRoots();
        resumeComposeDispatcher();
        startApp();
        if (server == null) {
            try {
                StubServer started = new StubServer(0);
                String base = "http://127.0.0.1:" + started.start() + "/";
                System.setProperty("app.base.url", base);
                if (!base.equals(ApiUrls.BASE_URL)) {
                    started.stop();
                    throw new IllegalStateException("ApiUrls was read before the stub backend started: " + ApiUrls.BASE_URL);
                }
                server = started;
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return server;
    }

    /**
     * Robolectric starts a new app for each test, where a phone would start a new process: the app's process-wide
     * singletons that keep the earlier app (the chat sign-in's context, the contacts-synced flag) start anew, and
     * Firebase's start-up provider is created, as Android creates the manifest's providers (messaging then hands its
     * token to the app).
     */
    private static void startApp() {
        Application app = RuntimeEnvironment.getApplication();
        if (app != startedApp) {
            startedApp = app;
            try {
                field(ChatAuthManager.class, "appContext").set(null, null);
                field(ChatAuthManager.class, "instance").set(null, null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            FeatureFlags.setContactsSynced(false);
            Robolectric.setupContentProvider(FirebaseInitProvider.class);
        }
    }

    /**
     * FileProvider keeps the folders of an authority in a static cache from its first use, but Robolectric gives each
     * test its own data folder: a later test's files would lie outside the cached ones.
     */
    private static void forgetFileProviderRoots() {
        try {
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Compose runs its coroutines (the snapshot's change notices, each window's recomposer, the screens' effects and
     * paged lists) on one AndroidUiDispatcher.Main for the whole JVM. It posts one message to the main looper and one
     * frame callback to the Choreographer, and posts neither again until that one ran. Robolectric empties both between
     * tests: a test that ends with one pending leaves the dispatcher waiting for good, and no later Compose screen
     * changes after its first composition. Posts again what was lost.
     */
    private static void resumeComposeDispatcher() {
        try {
            Lazy<?> main = (Lazy<?>) field(AndroidUiDispatcher.class, "Main$delegate").get(null);
            if (!main.isInitialized()) {
                return;
            }
            AndroidUiDispatcher dispatcher =
                    (AndroidUiDispatcher) ((CoroutineContext) main.getValue()).get(ContinuationInterceptor.Key);
            Handler handler = (Handler) field(AndroidUiDispatcher.class, "handler").get(dispatcher);
            Object callback = field(AndroidUiDispatcher.class, "dispatchCallback").get(dispatcher);
            if (field(AndroidUiDispatcher.class, "scheduledTrampolineDispatch").getBoolean(dispatcher)
                    && !handler.hasCallbacks((Runnable) callback)) {
                handler.post((Runnable) callback);
            }
            Choreographer choreographer = dispatcher.getChoreographer();
            if (field(AndroidUiDispatcher.class, "scheduledFrameDispatch").getBoolean(dispatcher)
                    && !field(Choreographer.class, "mFrameScheduled").getBoolean(choreographer)) {
                choreographer.postFrameCallback((Choreographer.FrameCallback) callback);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Field field(Class<?> owner, String name) throws NoSuchFieldException {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /** What the backend keeps. */
    public static Store store() {
        return start().store();
    }

    /** The OTP the backend last sent to phone (as an SMS would bring it), or null. */
    public static String otpSentTo(String phone) {
        return store().otpFor(StubServer.phone(phone));
    }

    /** Runs the main looper until done holds (Volley answers there), for at most ten seconds. */
    public static void idleUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no answer within 10 s");
            }
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }
}
