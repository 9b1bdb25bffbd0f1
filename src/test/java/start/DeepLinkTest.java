package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.ImageView;
import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;
import app.util.ApiUrls;
import app.util.DoorUtilities;
import com.app.nobrokerhood.R;
import com.app.nobrokerhood.activities.ActivityNotificationTroubleshoot;
import com.app.nobrokerhood.activities.HomeActivity;
import com.app.nobrokerhood.activities.HybridDeeplinkActivity;
import com.app.nobrokerhood.activities.HybridGenericActivity;
import com.app.nobrokerhood.activities.SupportActivity;
import com.app.nobrokerhood.activities.VisitorsActivity;
import com.app.nobrokerhood.facilities.ui.FacilitiesActivity;
import com.app.nobrokerhood.features.profile.ProfileComposeActivity;
import com.app.nobrokerhood.fragments.HybridWebFragment;
import com.app.nobrokerhood.models.TokenData;
import com.app.nobrokerhood.notifications.DoorFirebaseMessagingService;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.messaging.FirebaseMessaging;
import com.selrezo.chatSdk.ui.main.NbChatMainActivity;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import prefs.PrefsManager;
import stubserver.ChatBackend;
import stubserver.OnScreen;
import stubserver.PlayServicesPhone;
import stubserver.Resident;
import stubserver.StubBackend;

/** Job 9: a link or a push's deeplink reaches the screen it names; web pages open in their screens, a token page with its token. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {

    @Test
    public void viewLinkReachesTheScreenItNames() {
        Resident.signUp("9000000090", "Tara Sen");
        Context context = ApplicationProvider.getApplicationContext();

        List<String> screens = names(follow(link("visitor/current"), VisitorsActivity.class));
        assertEquals(VisitorsActivity.class.getName(), screens.get(screens.size() - 1));
        assertTrue(screens.contains(HomeActivity.class.getName()));
        // The start also asked the backend which countries it serves.
        assertTrue(PrefsManager.getInstance().getString(context, "country_code_list", "").contains("\"IN\""));
        // A link that holds only its target_url parameter still starts the app.
        assertTrue(names(follow(link("target_url=https://example.org/offers"), HomeActivity.class)).contains(HomeActivity.class.getName()));
    }

    @Test
    public void pushDeeplinkReachesTheScreenItNames() {
        Resident.signUp("9000000091", "Imran Qureshi");
        Intent push = new Intent().putExtra("messageType", "GENERAL").putExtra("title", "Visitor at the gate")
                .putExtra("bigMessage", "A visitor is waiting").putExtra("deepLink", "com.app.nobrokerhood://visitor/current");
        Robolectric.buildService(DoorFirebaseMessagingService.class, push).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) ApplicationProvider.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification[] posted = new Notification[1];
        StubBackend.idleUntil(() -> {
            for (Notification notification : shadowOf(manager).getAllNotifications()) {
                if ("Visitor at the gate".contentEquals(shadowOf(notification).getContentTitle())) {
                    posted[0] = notification;
                }
            }
            return posted[0] != null;
        });
        Notification notification = posted[0];

        List<String> screens = names(follow(shadowOf(notification.contentIntent).getSavedIntent(), VisitorsActivity.class));
        assertEquals(VisitorsActivity.class.getName(), screens.get(screens.size() - 1));
    }

    /**
     * Links that name no society, flat or person open their screens for the resident's stored flat and person: the
     * amenities (the facilities of the flat's society), notification troubleshooting (whose test notification comes),
     * the profile page (the home screen's profile tab) and the profile details. The phone has Play services.
     */
    @Test
    @Config(shadows = PlayServicesPhone.class)
    public void linksOpenTheirScreensForTheStoredFlat() {
        Resident.signUp("9000000093", "Nisha Menon");
        Intent amenities = last(follow(link("amenities"), FacilitiesActivity.class));
        assertEquals(FacilitiesActivity.class.getName(), amenities.getComponent().getClassName());
        FacilitiesActivity facilities = Robolectric.buildActivity(FacilitiesActivity.class, amenities).setup().get();
        StubBackend.idleUntil(() -> OnScreen.texts(facilities).containsAll(List.of("Clubhouse", "Tennis Court")));

        Intent troubleshoot = last(follow(link("troubleshoot"), ActivityNotificationTroubleshoot.class));
        assertEquals(ActivityNotificationTroubleshoot.class.getName(), troubleshoot.getComponent().getClassName());
        // Its checks run a second apart; the last asks the backend for a test notification to this phone, and the push
        // that brings it passes the row.
        ActivityNotificationTroubleshoot checks = Robolectric.buildActivity(ActivityNotificationTroubleshoot.class, troubleshoot).setup().get();
        String token = FirebaseMessaging.getInstance().getToken().getResult();
        StubBackend.idleUntil(() -> {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            return ChatBackend.testNotificationAskedFor(token);
        });
        Robolectric.buildService(DoorFirebaseMessagingService.class, new Intent().putExtra("messageType", "GENERAL")
                .putExtra("title", "Test notification").putExtra("bigMessage", "Notifications reach this phone")).create().startCommand(0, 1);
        ImageView status = checks.getTestNotificationView().findViewById(R.id.statusImageView);
        StubBackend.idleUntil(() -> status.getDrawable() != null);
        assertEquals(R.drawable.success, shadowOf(status.getDrawable()).getCreatedFromResId());
        assertFalse(checks.getTestNotificationView().findViewById(R.id.progressBar).isShown());
        assertEquals(ProfileComposeActivity.class.getName(), last(follow(link("profile"), ProfileComposeActivity.class)).getComponent().getClassName());
        Intent details = last(follow(link("ProfileDetails"), ProfileComposeActivity.class));
        assertEquals(ProfileComposeActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(DoorUtilities.getInstance2().getPersonId(ApplicationProvider.getApplicationContext()), details.getStringExtra("personId"));
    }

    /** With links routed at the start (a remote setting), a chat message's link opens the chat screen, not the home screen's chats. */
    @Test
    public void chatMessageLinkOpensTheChat() {
        Resident.signUp("9000000095", "Arjun Bose");
        DatabaseReference setting = FirebaseDatabase.getInstance().getReference("secured_configuration/residentAndroid/enable_notification_redirection_v2");
        setting.setValue(true);
        try {
            // A start reads the settings; the link after it is routed at the start.
            follow(link("chat_message"), NbChatMainActivity.class);
            StubBackend.idleUntil(DoorUtilities::isNotificationRedirectionEnabled);
            assertEquals(NbChatMainActivity.class.getName(), last(follow(link("chat_message"), NbChatMainActivity.class)).getComponent().getClassName());
        } finally {
            setting.removeValue(); // the tree is the whole run's
        }
    }

    /** A page opens in the web screen; a page that needs a token fetches one first and hands it to the page. */
    @Test
    public void webPagesOpenInTheirScreens() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, Resident.signUp("9000000092", "Leela Das")).setup().get();
        HybridDeeplinkActivity.openUrl(home, ApiUrls.BASE_URL + "hood-webview/offers?openInHybrid=true");
        assertEquals(ApiUrls.BASE_URL + "hood-webview/offers?openInHybrid=true", page(Resident.next(home, HybridDeeplinkActivity.class)));

        String tokenPage = ApiUrls.BASE_URL + "hood-webview/rent?isTokenRequired=true";
        // No token yet: the backend hands one out, kept where the page screens read it; with it the page opens.
        HybridGenericActivity.open(home, tokenPage);
        StubBackend.idleUntil(() -> token(home) != null && !token(home).getToken().isEmpty());
        assertTrue(token(home).getExpTime() > System.currentTimeMillis());
        HybridGenericActivity.open(home, tokenPage);
        Activity page = Resident.next(home, HybridGenericActivity.class);
        assertEquals(tokenPage, page(page));

        Activity support = Robolectric.buildActivity(SupportActivity.class).setup().get();
        assertEquals(ApiUrls.BASE_URL + "support", page(support));
    }

    /** A page that needs a token, opened before the phone holds one, opens once the token has come. */
    @Test
    public void tokenPageOpensOnceItsTokenHasCome() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, Resident.signUp("9000000094", "Kavya Iyer")).setup().get();
        String tokenPage = ApiUrls.BASE_URL + "hood-webview/rent?isTokenRequired=true";
        HybridGenericActivity.open(home, tokenPage);
        assertEquals(tokenPage, page(Resident.next(home, HybridGenericActivity.class)));
    }

    /** The session's cookies go to the app's own pages only: a page of another site opens without them. */
    @Test
    public void otherSitesPageOpensWithoutTheSession() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, Resident.signUp("9000000096", "Meera Pillai")).setup().get();
        HybridDeeplinkActivity.openUrl(home, "https://example.org/offers?openInHybrid=true");
        assertEquals("https://example.org/offers?openInHybrid=true", page(Resident.next(home, HybridDeeplinkActivity.class)));
        assertFalse(String.valueOf(CookieManager.getInstance().getCookie("https://example.org/offers")).contains("JSESSIONID"));

        HybridDeeplinkActivity.openUrl(home, ApiUrls.BASE_URL + "hood-webview/offers?openInHybrid=true");
        Resident.next(home, HybridDeeplinkActivity.class);
        assertTrue(CookieManager.getInstance().getCookie(ApiUrls.BASE_URL + "hood-webview/offers").contains("JSESSIONID"));
    }

    /** A page of the app's own site opens an app screen through the bridge; a page of another site that the user went on to does not. */
    @Test
    public void onlyTheAppsOwnPagesOpenAppScreens() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, Resident.signUp("9000000097", "Rohan Gupta")).setup().get();
        HybridDeeplinkActivity.openUrl(home, ApiUrls.BASE_URL + "hood-webview/offers?openInHybrid=true");
        Activity screen = Resident.next(home, HybridDeeplinkActivity.class);
        HybridWebFragment fragment = (HybridWebFragment) ((FragmentActivity) screen).getSupportFragmentManager().findFragmentById(R.id.webContainer);
        WebView view = web(screen);
        // The web view starts each page it shows so.
        shadowOf(view).getWebViewClient().onPageStarted(view, ApiUrls.BASE_URL + "hood-webview/offers?openInHybrid=true", null);
        fragment.openNativeActivity(SupportActivity.class.getName());
        assertEquals(SupportActivity.class.getName(), Resident.started(screen).getComponent().getClassName());

        shadowOf(view).getWebViewClient().onPageStarted(view, "https://example.org/offers", null);
        fragment.openNativeActivity(SupportActivity.class.getName());
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    /** Builds each screen that the one before started, as Android would, until the last one; answers their Intents in order. */
    private static List<Intent> follow(Intent intent, Class<? extends Activity> last) {
        List<Intent> screens = new ArrayList<>();
        for (int hop = 0; hop < 6 && intent != null && intent.getComponent() != null; hop++) {
            screens.add(intent);
            if (intent.getComponent().getClassName().equals(last.getName())) {
                break;
            }
            try {
                Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
                intent = Resident.started(activity);
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
        }
        return screens;
    }

    /** A VIEW link of the app's scheme to path, as the phone hands it to the screen that takes such links. */
    private static Intent link(String path) {
        Context context = ApplicationProvider.getApplicationContext();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("com.app.nobrokerhood://" + path)).setPackage(context.getPackageName());
        return link.setClassName(context, context.getPackageManager().queryIntentActivities(link, 0).get(0).activityInfo.name);
    }

    private static Intent last(List<Intent> screens) {
        return screens.get(screens.size() - 1);
    }

    private static List<String> names(List<Intent> screens) {
        List<String> names = new ArrayList<>();
        screens.forEach(screen -> names.add(screen.getComponent().getClassName()));
        return names;
    }

    private static TokenData token(Context context) {
        return PrefsManager.getInstance().getObject(context, "token_data", "", TokenData.class);
    }

    private static WebView web(Activity screen) {
        return ((FragmentActivity) screen).getSupportFragmentManager().findFragmentById(R.id.webContainer).getView().findViewById(R.id.wv);
    }

    /** The address of the page the screen's web fragment shows. */
    private static String page(Activity screen) {
        return ((HybridWebFragment) ((FragmentActivity) screen).getSupportFragmentManager().findFragmentById(R.id.webContainer)).getUrl();
    }
}
