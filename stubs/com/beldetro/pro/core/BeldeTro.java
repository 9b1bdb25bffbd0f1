// Stands in for com.beldetro.pro.core.BeldeTro, the entry point of the chat and call SDK (not served): users,
// login, the connection, messages and receipts, blocking and calls, kept in memory in this process. Sent messages are
// stored (with an id, the sender and the time) and can be fetched again through MessagesRequest; message listeners
// hear the messages addressed to the logged-in user. No other party is reachable, so no call can ring or connect
// here. Callbacks come on the main thread, as from the real SDK.
package com.beldetro.pro.core;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.beldetro.pro.constants.BeldeTroConstants;
import com.beldetro.pro.exceptions.BeldeTroException;
import com.beldetro.pro.models.Attachment;
import com.beldetro.pro.models.BaseMessage;
import com.beldetro.pro.models.MediaMessage;
import com.beldetro.pro.models.MessageReceipt;
import com.beldetro.pro.models.TextMessage;
import com.beldetro.pro.models.TransientMessage;
import com.beldetro.pro.models.AudioMode;
import com.beldetro.pro.models.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BeldeTro {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Map<String, User> USERS = new LinkedHashMap<>();
    private static final List<BaseMessage> MESSAGES = new ArrayList<>();
    private static final Map<String, MessageListener> MESSAGE_LISTENERS = new LinkedHashMap<>();
    private static final Map<String, ConnectionListener> CONNECTION_LISTENERS = new LinkedHashMap<>();
    private static final Set<String> BLOCKED = new HashSet<>();
    private static AppSettings settings;
    private static User loggedInUser;
    private static String connectionStatus = "disconnected";
    private static Call activeCall;

    public abstract static class CallbackListener<T> {
        public abstract void onSuccess(T result);

        public abstract void onError(BeldeTroException e);
    }

    public abstract static class MessageListener {
        public void onTextMessageReceived(TextMessage message) { }

        public void onMediaMessageReceived(MediaMessage message) { }

        public void onMessagesDelivered(MessageReceipt receipt) { }

        public void onMessagesRead(MessageReceipt receipt) { }

        public void onTransientMessageReceived(TransientMessage message) { }
    }

    /** What happens in a started call session. */
    public abstract static class OngoingCallListener {
        public abstract void onUserJoined(User user);

        public abstract void onUserLeft(User user);

        public abstract void onError(BeldeTroException e);

        public abstract void onCallEnded(Call call);

        public abstract void onUserListUpdated(List<User> userList);

        public abstract void onAudioModesUpdated(List<AudioMode> audioModes);

        public void onCallSwitchedToVideo(String sessionId, User initiator, User receiver) { }

        public void onRecordingStarted(User user) { }

        public void onRecordingStopped(User user) { }

        public void onUserMuted(User user, User mutedUser) { }
    }

    public interface ConnectionListener {
        void onConnected();

        void onConnecting();

        void onDisconnected();

        void onFeatureThrottled();
    }

    // ---- helpers for the request classes --------------------------------------------------------------------------

    static <T> void succeed(CallbackListener<T> l, T result) { MAIN.post(() -> l.onSuccess(result)); }

    static void fail(CallbackListener<?> l, BeldeTroException e) { MAIN.post(() -> l.onError(e)); }

    static BeldeTroException notLoggedIn() { return new BeldeTroException("ERR_NOT_LOGGED_IN", "No user is logged in"); }

    static synchronized List<BaseMessage> messages() { return new ArrayList<>(MESSAGES); }

    static synchronized List<User> users() { return new ArrayList<>(USERS.values()); }

    static synchronized User userOrNew(String uid) {
        User u = USERS.get(uid);
        return u != null ? u : new User(uid, uid);
    }

    /** Whether m is a one-to-one message between the logged-in user and uid. */
    static boolean isBetween(BaseMessage m, String uid) {
        User me = loggedInUser;
        if (me == null || uid == null || !BeldeTroConstants.RECEIVER_TYPE_USER.equals(m.getReceiverType())) return false;
        String from = m.getSender().getUid(), to = m.getReceiverUid();
        return (me.getUid().equals(from) && uid.equals(to)) || (uid.equals(from) && me.getUid().equals(to));
    }

    // ---- set-up, users and login --------------------------------------------------------------------------------

    public static void init(Context context, String appId, AppSettings appSettings, CallbackListener<String> listener) {
        settings = appSettings;
        succeed(listener, "Init completed");
    }

    public static synchronized void createUser(User user, String authKey, CallbackListener<User> listener) {
        if (USERS.containsKey(user.getUid())) {
            fail(listener, new BeldeTroException("ERR_UID_ALREADY_EXISTS", "The user " + user.getUid() + " already exists"));
            return;
        }
        USERS.put(user.getUid(), user);
        succeed(listener, user);
    }

    public static synchronized void login(String uid, String authKey, CallbackListener<User> listener) {
        User u = USERS.get(uid);
        if (u == null) {
            fail(listener, new BeldeTroException("ERR_UID_NOT_FOUND", "The user " + uid + " does not exist"));
            return;
        }
        loggedInUser = u;
        succeed(listener, u);
        if (settings == null || settings.autoConnect) connect();
    }

    public static synchronized User getLoggedInUser() { return loggedInUser; }

    /** As the SDK's own logout (a request to its server), the user is logged out when the logout completes. */
    public static void logout(CallbackListener<String> listener) {
        synchronized (BeldeTro.class) {
            if (loggedInUser == null) { fail(listener, notLoggedIn()); return; }
        }
        MAIN.post(() -> {
            synchronized (BeldeTro.class) { loggedInUser = null; }
            disconnect();
            listener.onSuccess("Logout completed");
        });
    }

    // ---- connection ---------------------------------------------------------------------------------------------

    public static synchronized String getConnectionStatus() { return connectionStatus; }

    public static synchronized void connect() {
        if (loggedInUser == null || "connected".equals(connectionStatus)) return;
        connectionStatus = "connected";
        for (ConnectionListener l : new ArrayList<>(CONNECTION_LISTENERS.values())) MAIN.post(l::onConnected);
    }

    public static synchronized void disconnect() {
        if ("disconnected".equals(connectionStatus)) return;
        connectionStatus = "disconnected";
        for (ConnectionListener l : new ArrayList<>(CONNECTION_LISTENERS.values())) MAIN.post(l::onDisconnected);
    }

    public static synchronized void addConnectionListener(String tag, ConnectionListener listener) { CONNECTION_LISTENERS.put(tag, listener); }

    public static synchronized void removeConnectionListener(String tag) { CONNECTION_LISTENERS.remove(tag); }

    // ---- messages -----------------------------------------------------------------------------------------------

    public static synchronized void addMessageListener(String tag, MessageListener listener) { MESSAGE_LISTENERS.put(tag, listener); }

    public static synchronized void removeMessageListener(String tag) { MESSAGE_LISTENERS.remove(tag); }

    private static synchronized BeldeTroException store(BaseMessage m) {
        if (loggedInUser == null) return notLoggedIn();
        if (BLOCKED.contains(m.getReceiverUid()) && BeldeTroConstants.RECEIVER_TYPE_USER.equals(m.getReceiverType())) {
            return new BeldeTroException("ERR_BLOCKED_BY_EXTENSION", "The receiver is blocked");
        }
        m.setId(MESSAGES.size() + 1);
        m.setSender(loggedInUser);
        if (m.getSentAt() == 0) m.setSentAt(System.currentTimeMillis() / 1000);
        MESSAGES.add(m);
        return null;
    }

    private static boolean toMe(BaseMessage m) {
        User me = loggedInUser;
        return me != null && me.getUid().equals(m.getReceiverUid()) && BeldeTroConstants.RECEIVER_TYPE_USER.equals(m.getReceiverType());
    }

    public static void sendMessage(TextMessage message, CallbackListener<TextMessage> listener) {
        BeldeTroException e = store(message);
        if (e != null) { fail(listener, e); return; }
        succeed(listener, message);
        if (toMe(message)) {
            for (MessageListener l : listeners()) MAIN.post(() -> l.onTextMessageReceived(message));
        }
    }

    /** The file stays where it is on this device; the attachment's URL points at it. */
    public static void sendMediaMessage(MediaMessage message, CallbackListener<MediaMessage> listener) {
        if (message.getFile() == null || !message.getFile().isFile()) {
            fail(listener, new BeldeTroException("ERR_FILE_NOT_FOUND", "No file at " + message.getFile()));
            return;
        }
        BeldeTroException e = store(message);
        if (e != null) { fail(listener, e); return; }
        message.setAttachment(new Attachment(Uri.fromFile(message.getFile()).toString()));
        succeed(listener, message);
        if (toMe(message)) {
            for (MessageListener l : listeners()) MAIN.post(() -> l.onMediaMessageReceived(message));
        }
    }

    private static synchronized List<MessageListener> listeners() { return new ArrayList<>(MESSAGE_LISTENERS.values()); }

    private static synchronized BaseMessage find(int id) {
        return id >= 1 && id <= MESSAGES.size() ? MESSAGES.get(id - 1) : null;
    }

    public static void markAsDelivered(int messageId, String receiverId, String receiverType, String senderId, CallbackListener<Void> listener) {
        BaseMessage m = find(messageId);
        if (m == null) { fail(listener, new BeldeTroException("ERR_MESSAGE_NOT_FOUND", "No message " + messageId)); return; }
        synchronized (BeldeTro.class) {
            if (m.getDeliveredAt() == 0) m.setDeliveredAt(System.currentTimeMillis() / 1000);
        }
        succeed(listener, null);
    }

    public static void markAsRead(int messageId, String receiverId, String receiverType, String senderId, CallbackListener<Void> listener) {
        BaseMessage m = find(messageId);
        if (m == null) { fail(listener, new BeldeTroException("ERR_MESSAGE_NOT_FOUND", "No message " + messageId)); return; }
        synchronized (BeldeTro.class) {
            long now = System.currentTimeMillis() / 1000;
            if (m.getDeliveredAt() == 0) m.setDeliveredAt(now);
            if (m.getReadAt() == 0) m.setReadAt(now);
        }
        succeed(listener, null);
    }

    // ---- blocking -----------------------------------------------------------------------------------------------

    public static void blockUsers(List<String> uids, CallbackListener<HashMap<String, String>> listener) {
        HashMap<String, String> result = new HashMap<>();
        synchronized (BeldeTro.class) {
            for (String uid : uids) { BLOCKED.add(uid); result.put(uid, "success"); }
        }
        succeed(listener, result);
    }

    public static void unblockUsers(List<String> uids, CallbackListener<HashMap<String, String>> listener) {
        HashMap<String, String> result = new HashMap<>();
        synchronized (BeldeTro.class) {
            for (String uid : uids) { BLOCKED.remove(uid); result.put(uid, "success"); }
        }
        succeed(listener, result);
    }

    // ---- calls --------------------------------------------------------------------------------------------------

    public static synchronized Call getActiveCall() { return activeCall; }

    private static synchronized Call callFor(String sessionId) {
        return activeCall != null && activeCall.getSessionId().equals(sessionId) ? activeCall : null;
    }

    private static BeldeTroException noCall(String sessionId) {
        return new BeldeTroException("ERR_CALL_NOT_FOUND", "No call with session " + sessionId);
    }

    public static void acceptCall(String sessionId, CallbackListener<Call> listener) {
        Call c = callFor(sessionId);
        if (c == null) { fail(listener, noCall(sessionId)); return; }
        c.setCallStatus("ongoing");
        succeed(listener, c);
    }

    public static void rejectCall(String sessionId, String status, CallbackListener<Call> listener) {
        Call c = callFor(sessionId);
        if (c == null) { fail(listener, noCall(sessionId)); return; }
        synchronized (BeldeTro.class) { activeCall = null; }
        c.setCallStatus(status);
        succeed(listener, c);
    }

    public static void endCall(String sessionId, CallbackListener<Call> listener) {
        Call c = callFor(sessionId);
        if (c == null) { fail(listener, noCall(sessionId)); return; }
        synchronized (BeldeTro.class) { activeCall = null; }
        c.setCallStatus("ended");
        succeed(listener, c);
    }

    /** Only this device takes part in a call here: 1 while the session is active, else 0. */
    public static void getCallParticipantCount(String sessionId, String type, CallbackListener<Integer> listener) {
        succeed(listener, callFor(sessionId) != null ? 1 : 0);
    }

    /** No call listener can be added to the stand-in, so there is none to remove. */
    public static void removeCallListener(String tag) { }

    /**
     * Places a call: it becomes the active call, from the logged-in user, and rings nowhere (there is no other party
     * here), so it stays "initiated" until it is cancelled or ended.
     */
    public static void initiateCall(Call call, CallbackListener<Call> listener) {
        synchronized (BeldeTro.class) {
            if (loggedInUser == null) { fail(listener, notLoggedIn()); return; }
            if (activeCall != null) {
                fail(listener, new BeldeTroException("ERR_CALL_IN_PROGRESS", "Another call is in progress"));
                return;
            }
            call.setSender(loggedInUser);
            call.setSentAt(System.currentTimeMillis() / 1000);
            call.setInitiatedAt(call.getSentAt());
            activeCall = call;
        }
        succeed(listener, call);
    }

    /**
     * Starts the media session of the active call. Only this device takes part, so the participant list is the
     * logged-in user alone and nobody else ever joins.
     */
    public static void startCall(CallSettings settings, OngoingCallListener listener) {
        Call c = callFor(settings.getSessionId());
        if (c == null) {
            MAIN.post(() -> listener.onError(noCall(settings.getSessionId())));
            return;
        }
        c.setCallStatus("ongoing");
        List<User> users = new ArrayList<>();
        User me = getLoggedInUser();
        if (me != null) users.add(me);
        MAIN.post(() -> listener.onUserListUpdated(users));
    }

    /** Sends a transient message; it reaches the logged-in user's own listeners only when addressed to that user. */
    public static void sendTransientMessage(TransientMessage message) {
        User me = getLoggedInUser();
        if (me == null) return;
        message.setSender(me);
        if (!me.getUid().equals(message.getReceiverId())) return;
        List<MessageListener> listeners;
        synchronized (BeldeTro.class) { listeners = new ArrayList<>(MESSAGE_LISTENERS.values()); }
        for (MessageListener l : listeners) MAIN.post(() -> l.onTransientMessageReceived(message));
    }

    /** Registers the device's push token; there is no push server here, so it is only accepted. */
    public static void registerTokenForPushNotification(String token, CallbackListener<String> listener) {
        if (getLoggedInUser() == null) { fail(listener, notLoggedIn()); return; }
        succeed(listener, "Token registered");
    }
}
