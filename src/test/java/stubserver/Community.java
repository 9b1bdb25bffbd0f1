package stubserver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.SemanticsConfigurationKt;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;
import androidx.fragment.app.DialogFragment;
import app.util.ApiUrls;
import com.app.nobrokerhood.R;
import com.app.nobrokerhood.activities.HomeActivity;
import com.app.nobrokerhood.admin.ui.AdminActivity;
import com.app.nobrokerhood.features.profile.ProfileComposeActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.DatabaseError;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import prefs.PrefsManager;

/** The helpdesk and community part's view of the stand-in backend, and the home screen's tiles as a user taps them. */
public final class Community {

    private Community() {
    }

    /** A helpdesk ticket as the backend keeps it. */
    public static final class Ticket {
        public final String ticketId;
        public final String category;
        public final String subCategory;
        public final String placeId;
        public final String description;
        public final boolean visibilityAll;
        public final List<String> imageUrls;
        public final List<String> voiceNotes;
        /** Its videos and documents. */
        public final List<String> attachmentUrls = new ArrayList<>();
        public final List<String> comments = new ArrayList<>();
        public final String state;
        public final int rating;
        public final String feedback;

        Ticket(CommunityRoutes.Ticket kept) {
            synchronized (kept) {
                state = kept.state;
                rating = kept.rating;
                feedback = kept.feedback;
                ticketId = kept.ticketId;
                category = kept.category;
                subCategory = kept.subCategory;
                placeId = kept.placeId;
                description = kept.description;
                visibilityAll = kept.visibilityAll;
                imageUrls = new ArrayList<>(kept.imageUrls);
                voiceNotes = new ArrayList<>(kept.voiceNotes);
                kept.attachments.forEach(attachment -> attachmentUrls.add(attachment.getAsJsonObject().get("fileUrl").getAsString()));
                kept.comments.forEach(comment -> comments.add(comment.description));
            }
        }
    }

    /** The helpdesk ticket raised last, or null. */
    public static Ticket lastTicket() {
        List<CommunityRoutes.Ticket> tickets = StubBackend.start().part(CommunityRoutes.class).tickets();
        return tickets.isEmpty() ? null : new Ticket(tickets.get(tickets.size() - 1));
    }

    /** The helpdesk ticket the app shows as shownId (like HD1001), or null. */
    public static Ticket ticket(String shownId) {
        for (CommunityRoutes.Ticket ticket : StubBackend.start().part(CommunityRoutes.class).tickets()) {
            if (ticket.ticketId.equals(shownId)) {
                return new Ticket(ticket);
            }
        }
        return null;
    }

    /**
     * A ticket the resident of phone raised earlier for their flat (for everyone to see, or personal), with one photo,
     * one voice note and one video uploaded with it; answers the id the app shows.
     */
    public static String raisedTicket(String phone, String category, String description, boolean forEveryone) {
        Store store = StubBackend.store();
        Store.User user = store.findByPhone(StubServer.phone(phone));
        CommunityRoutes routes = StubBackend.start().part(CommunityRoutes.class);
        String apartmentId;
        String societyId;
        synchronized (store) {
            apartmentId = user.apartments.keySet().iterator().next();
            societyId = store.apartments.get(apartmentId).block.society.id;
        }
        CommunityRoutes.Ticket ticket = routes.newTicket(societyId, user);
        synchronized (ticket) {
            ticket.category = category;
            ticket.description = description;
            ticket.placeType = "APARTMENT";
            ticket.placeId = apartmentId;
            ticket.visibilityAll = forEveryone;
            ticket.imageUrls.add(uploaded(store, "leak.jpg", "image/jpeg"));
            ticket.voiceNotes.add(uploaded(store, "leak.mp3", "audio/mpeg"));
            com.google.gson.JsonObject video = new com.google.gson.JsonObject();
            video.addProperty("fileUrl", uploaded(store, "leak.mp4", "video/mp4"));
            video.addProperty("fileType", "mp4");
            ticket.attachments.add(video);
        }
        return ticket.ticketId;
    }

    /** The society's helpdesk marks the ticket the app shows as shownId resolved (it awaits its creator's closing). */
    public static void resolved(String shownId) {
        for (CommunityRoutes.Ticket ticket : StubBackend.start().part(CommunityRoutes.class).tickets()) {
            synchronized (ticket) {
                if (ticket.ticketId.equals(shownId)) {
                    ticket.state = "RESOLVED";
                }
            }
        }
    }

    /**
     * The admin screen of a resident of phone (signed up already) whom the society's office registers as tenant of flat
     * (its id) and names on its committee: the resident signs in again, switches to that flat on the profile page (the
     * app then treats the user as the society's admin) and taps the home screen's Admin tile.
     */
    public static AdminActivity committeeAdmin(String phone, String flatId) {
        HomeActivity home = committeeHome(phone, flatId);
        StubBackend.idleUntil(() -> OnScreen.find(home, "Admin") != null);
        OnScreen.tap(home, "Admin");
        return Resident.next(home, AdminActivity.class);
    }

    /** The home screen of that committee member, once switched to the flat, as committeeAdmin reaches it. */
    public static HomeActivity committeeHome(String phone, String flatId) {
        PeopleBackend.joinsCommittee(phone, flatId, "Secretary");
        Intent signedIn = Resident.signInAgain(phone);
        ProfileComposeActivity profile = Robolectric.buildActivity(ProfileComposeActivity.class).setup().get();
        StubBackend.idleUntil(() -> OnScreen.texts(profile).contains("Tenant"));
        OnScreen.tap(profile, "Tenant");
        StubBackend.idleUntil(() -> profile.getSupportFragmentManager().findFragmentByTag("ChangeSocietyDialog") != null);
        DialogFragment change = (DialogFragment) profile.getSupportFragmentManager().findFragmentByTag("ChangeSocietyDialog");
        OnScreen.tap(change.getDialog().getWindow().getDecorView(), "Continue");
        StubBackend.idleUntil(() -> PrefsManager.getInstance().getBoolean(profile, "is_admin", false));
        return Robolectric.buildActivity(HomeActivity.class, signedIn).setup().get();
    }

    /** The notice the backend keeps under subject: its id, text, type, recipient and the blocks it went to; or null. */
    public static String[] notice(String subject) {
        CommunityRoutes routes = StubBackend.start().part(CommunityRoutes.class);
        synchronized (routes) {
            for (CommunityRoutes.Notice notice : routes.notices()) {
                if (notice.subject.equals(subject)) {
                    return new String[] {notice.id, notice.text, notice.noticeType, notice.recipient, notice.blocks.toString()};
                }
            }
        }
        return null;
    }

    /** Whether the resident of phone has read the notice, and whether they saved it, as the backend keeps it. */
    public static boolean[] noticeReadAndSaved(String noticeId, String phone) {
        Store.User user = StubBackend.store().findByPhone(StubServer.phone(phone));
        for (CommunityRoutes.Notice notice : StubBackend.start().part(CommunityRoutes.class).notices()) {
            if (notice.id.equals(noticeId)) {
                return new boolean[] {notice.readBy.contains(user.id), notice.savedBy.contains(user.id)};
            }
        }
        return null;
    }

    /** A poll the resident of phone created earlier, with two options; answers its id. */
    public static String pollBy(String phone, String title) {
        Store store = StubBackend.store();
        Store.User user = store.findByPhone(StubServer.phone(phone));
        String apartmentId;
        synchronized (store) {
            apartmentId = user.apartments.keySet().iterator().next();
        }
        Store.Poll poll = store.addPoll(societyOf(phone), apartmentId, user);
        synchronized (poll) {
            poll.title = title;
            poll.description = title;
            poll.options = "[{\"count\":\"0\",\"optionType\":\"Yes\"},{\"count\":\"1\",\"optionType\":\"No\"}]";
            poll.expireDate = String.valueOf(System.currentTimeMillis() / 1000 + 86400);
        }
        return poll.id;
    }

    /** The title of the poll the backend keeps under id. */
    public static String pollTitle(String id) {
        Store.Poll poll = StubBackend.store().poll(id);
        synchronized (poll) {
            return poll.title;
        }
    }

    /** The last poll created, as the backend keeps it: its id, title, description and options (JSON text). */
    public static String[] lastPoll() {
        Store store = StubBackend.store();
        synchronized (store) {
            Store.Poll poll = null;
            for (Store.Poll each : store.polls.values()) {
                poll = each;
            }
            if (poll == null) {
                return null;
            }
            synchronized (poll) {
                return new String[] {poll.id, poll.title, poll.description, poll.options, poll.expireDate};
            }
        }
    }

    /** The web page at url as the app's web view loads it, with the cookies the app set for its address. */
    public static String webPage(String url) {
        try {
            java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
            connection.setRequestProperty("Cookie", android.webkit.CookieManager.getInstance().getCookie(url));
            try (java.io.InputStream in = connection.getInputStream()) {
                return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The polls a polls page hands to its edit buttons (its script's polls). */
    public static com.google.gson.JsonArray pagePolls(String page) {
        java.util.regex.Matcher polls = java.util.regex.Pattern.compile("<script>var polls = (.*);</script>").matcher(page);
        assertEquals(true, polls.find());
        return com.google.gson.JsonParser.parseString(polls.group(1)).getAsJsonArray();
    }

    private static String uploaded(Store store, String name, String type) {
        return ApiUrls.BASE_URL + "files/" + store.addUpload(name, type, new byte[] {1, 2, 3}).id;
    }

    /** The forum post titled title under chat/<society>/forum of the database stand-in, as its fields, or null. */
    public static Map<String, Object> forumPost(String title) {
        return chatNode("forum", "title", title);
    }

    /** The chat group named name under chat/<society>/threads of the database stand-in, as its fields, or null. */
    public static Map<String, Object> chatGroup(String name) {
        return chatNode("threads", "details/name", name);
    }

    /** The child of chat/<society>/<list> whose field at path (one or two keys) is value, or null. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> chatNode(String list, String path, String value) {
        Object[] chat = new Object[1];
        FirebaseDatabase.getInstance().getReference("chat").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                chat[0] = snapshot.getValue();
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        ShadowLooper.idleMainLooper();
        if (chat[0] instanceof Map) {
            for (Object society : ((Map<String, Object>) chat[0]).values()) {
                Object children = society instanceof Map ? ((Map<String, Object>) society).get(list) : null;
                if (children instanceof Map) {
                    for (Object child : ((Map<String, Object>) children).values()) {
                        Object field = child;
                        for (String key : path.split("/")) {
                            field = field instanceof Map ? ((Map<String, Object>) field).get(key) : null;
                        }
                        if (value.equals(field)) {
                            return (Map<String, Object>) child;
                        }
                    }
                }
            }
        }
        return null;
    }

    /** A public group that the neighbour chatId created in the society of phone's resident (as the app writes one). */
    public static String publicGroup(String phone, String chatId, String name, String description) {
        Map<String, Object> group = new java.util.HashMap<>();
        group.put("details/name", name);
        group.put("details/groupDescription", description);
        group.put("details/type", 1);
        group.put("details/type_v4", 3);
        group.put("details/creator-entity-id", chatId);
        group.put("users/" + chatId + "/status", "owner");
        long now = System.currentTimeMillis();
        group.put("updated/details", now);
        group.put("updated/users", now);
        group.put("lastMessage/date", now);
        group.put("lastMessage/payload", "Welcome to " + name);
        group.put("lastMessage/type", 6);
        group.put("lastMessage/user-firebase-id", chatId);
        String key = FirebaseDatabase.getInstance().getReference("chat/" + societyOf(phone) + "/threads").push().getKey();
        FirebaseDatabase.getInstance().getReference("chat/" + societyOf(phone) + "/threads/" + key).updateChildren(group);
        return key;
    }

    private static String societyOf(String phone) {
        Store store = StubBackend.store();
        Store.User user = store.findByPhone(StubServer.phone(phone));
        synchronized (store) {
            return store.apartments.get(user.apartments.keySet().iterator().next()).block.society.id;
        }
    }

    /** Switches a feature of the residents' society on or off, as its settings console does (null: the society names it no more). */
    public static void societyFeature(String feature, Boolean enabled) {
        Store store = StubBackend.store();
        synchronized (store) {
            for (Store.Society society : store.societies.values()) {
                if (society.name.equals(Resident.SOCIETY)) {
                    if (enabled == null) society.features.remove(feature); else society.features.put(feature, enabled);
                }
            }
        }
    }

    /** How many files were uploaded to the backend. */
    public static int uploadCount() {
        synchronized (StubBackend.store()) {
            return StubBackend.store().uploads.size();
        }
    }

    /** The home screen's chat page (forum, society chat, polls), on its chats tab. */
    public static void chats(Activity home) {
        OnScreen.tab(home, "Forum");
        StubBackend.idleUntil(() -> home.findViewById(R.id.tab_layout) != null);
        ((TabLayout) home.findViewById(R.id.tab_layout)).getTabAt(1).select();
    }

    /** Taps the home-screen tile titled title and answers the Intent of the screen it opened. */
    public static Intent openTile(Activity home, String title) {
        View[] tile = new View[1];
        StubBackend.idleUntil(() -> (tile[0] = clickableWithText(laidOut(home), title)) != null);
        tile[0].performClick();
        return Resident.started(home);
    }

    /** Taps the home-screen tile titled title and builds the screen it opened, which must be screen. */
    public static <T extends Activity> T openFromTile(Activity home, String title, Class<T> screen) {
        Intent intent = openTile(home, title);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Whether the activity's Compose content shows text (in its semantics, as a test of Compose reads it). */
    public static boolean composeShows(Activity activity, String text) {
        ShadowLooper.idleMainLooper();
        return composeShows(laidOut(activity), text);
    }

    private static boolean composeShows(View view, String text) {
        if (view instanceof ViewRootForTest) {
            return semanticsShow(((ViewRootForTest) view).getSemanticsOwner().getUnmergedRootSemanticsNode(), text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (composeShows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean semanticsShow(SemanticsNode node, String text) {
        List<AnnotatedString> texts = SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsProperties.INSTANCE.getText());
        if (texts != null) {
            for (AnnotatedString shown : texts) {
                if (text.equals(shown.getText())) {
                    return true;
                }
            }
        }
        for (SemanticsNode child : node.getChildren()) {
            if (semanticsShow(child, text)) {
                return true;
            }
        }
        return false;
    }

    /** The first visible clickable view (or the one holding it) under root that shows text, or null. */
    public static View clickableWithText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            for (View view = root; view != null; view = view.getParent() instanceof View ? (View) view.getParent() : null) {
                if (view.isClickable()) {
                    return view;
                }
            }
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = clickableWithText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Picks the neighbour named name in the contact picker: types the name into its search (the society holds many) and
     * taps the row that a search found. The picker fills its rows on a worker thread while they load, so a search may
     * find none at first; it is typed again until one finds the neighbour.
     */
    public static void pickContact(Activity pick, String name) {
        EditText search = pick.findViewById(R.id.search_contact_input);
        View[] row = new View[1];
        StubBackend.idleUntil(() -> {
            search.setText(name);
            View root = laidOut(pick);
            row[0] = shows(root, "no results found for '" + name + " '") ? null : clickableWithText(root, name);
            return row[0] != null;
        });
        row[0].performClick();
    }

    /** The phone has a camera app that records videos (a video capture Intent finds it). */
    public static void videoCamera(Activity activity) {
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Camera");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter records = new IntentFilter(MediaStore.ACTION_VIDEO_CAPTURE);
        records.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(camera, records);
    }

    /** Whether a visible view of the activity's window shows text. */
    public static boolean shows(Activity activity, String text) {
        return shows(laidOut(activity), text);
    }

    private static boolean shows(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The activity's window, measured and laid out as on a phone screen (lists bind their rows then). */
    public static View laidOut(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        return decor;
    }

    /** The result screen gave back to from, delivered as Android does once screen finished. */
    public static void returnResult(Activity from, Intent startedIntent, Activity screen) {
        shadowOf(from).receiveResult(startedIntent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }
}
