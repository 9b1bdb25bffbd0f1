package stubserver;

/** What the backend keeps for the people part's screens, read by phone of the user. */
public final class PeopleBackend {

    private PeopleBackend() {
    }

    public static Store.User user(String phone) {
        return StubBackend.store().findByPhone(phone);
    }

    public static String password(String phone) {
        return user(phone).password;
    }

    /** A notification setting of the user, by its user-data name, or null while the user kept the defaults. */
    public static Boolean setting(String phone, String name) {
        java.util.Map<String, Boolean> settings = StubBackend.start().people.notificationSettings.get(user(phone).id);
        return settings == null ? null : settings.get(name);
    }

    /** The types of the files the user uploaded as documents, in the order uploaded. */
    public static java.util.List<String> documentTypes(String phone) {
        java.util.List<String> types = new java.util.ArrayList<>();
        synchronized (StubBackend.start().people) {
            StubBackend.start().people.documents.getOrDefault(user(phone).id, java.util.List.of()).forEach(d -> types.add(d.type));
        }
        return types;
    }
}
