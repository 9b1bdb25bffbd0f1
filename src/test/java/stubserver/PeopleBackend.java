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

    /** The daily helps whose entries the user muted, and those the user removed from the flat (their ids). */
    public static java.util.Set<String> mutedHelps(String phone) {
        synchronized (StubBackend.store()) {
            return new java.util.HashSet<>(user(phone).mutedHelps);
        }
    }

    public static java.util.Set<String> removedHelps(String phone) {
        synchronized (StubBackend.store()) {
            return new java.util.HashSet<>(user(phone).removedHelps);
        }
    }

    /** The chef's answer to a food order (Accepted or Declined), or null. */
    public static String foodOrderState(String orderId) {
        synchronized (StubBackend.start().people) {
            return StubBackend.start().people.foodOrderStates.get(orderId);
        }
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

    /** The NPS answers the user gave. */
    public static java.util.List<java.util.Map<String, String>> npsAnswers(String phone) {
        return answersOf(StubBackend.start().people.npsAnswers, phone);
    }

    /** The reviews of the app the user gave. */
    public static java.util.List<java.util.Map<String, String>> appReviews(String phone) {
        return answersOf(StubBackend.start().people.appReviews, phone);
    }

    private static java.util.List<java.util.Map<String, String>> answersOf(java.util.List<java.util.Map<String, String>> all, String phone) {
        java.util.List<java.util.Map<String, String>> list = new java.util.ArrayList<>();
        synchronized (StubBackend.start().people) {
            for (java.util.Map<String, String> answer : all) {
                if (user(phone).id.equals(answer.get("userId"))) {
                    list.add(answer);
                }
            }
        }
        return list;
    }

    /** The feedback the user gave on the training of a validation code, or null. */
    public static java.util.Map<String, String> trainingFeedback(String code, String phone) {
        Store store = StubBackend.store();
        synchronized (store) {
            for (java.util.Map<String, String> feedback : store.trainings.get(code).feedback) {
                if (user(phone).id.equals(feedback.get("personId"))) {
                    return feedback;
                }
            }
        }
        return null;
    }

    /** What the user told about themselves on the profile (age, location, occupation, linkedin, bio). */
    public static java.util.Map<String, String> profile(String phone) {
        synchronized (StubBackend.start().people) {
            return new java.util.HashMap<>(StubBackend.start().people.profiles.getOrDefault(user(phone).id, java.util.Map.of()));
        }
    }

    /** Holds the backend's answers about people, as a slow network would, until the latch is let go (at most 3 s). */
    public static java.util.concurrent.CountDownLatch holdAnswers() throws InterruptedException {
        java.util.concurrent.CountDownLatch held = new java.util.concurrent.CountDownLatch(1);
        java.util.concurrent.CountDownLatch release = new java.util.concurrent.CountDownLatch(1);
        PeopleRoutes people = StubBackend.start().people;
        new Thread(() -> {
            synchronized (people) {
                held.countDown();
                try {
                    release.await(3, java.util.concurrent.TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }).start();
        held.await();
        return release;
    }

    /** The society's office registers the user as tenant of a flat (its id), residing, and names the user on its committee. */
    public static void joinsCommittee(String phone, String apartmentId, String title) {
        Store store = StubBackend.store();
        Store.Apartment flat = store.apartments.get(apartmentId);
        store.joinApartment(user(phone), flat, "TENANT", null);
        PeopleRoutes people = StubBackend.start().people;
        synchronized (people) {
            java.util.List<PeopleRoutes.Contact> members = people.committee.get(flat.block.society.id);
            members.add(new PeopleRoutes.Contact(flat.block.society.id + "-m" + (members.size() + 1), user(phone).name,
                    phone, title, flat.name));
        }
    }

    /** The societies the user (or, from sign-in, the referrer of that number) referred, as the backend keeps them (the form's fields). */
    public static java.util.List<java.util.Map<String, String>> referrals(String phone) {
        AdminRoutes admin = StubBackend.start().part(AdminRoutes.class);
        java.util.List<java.util.Map<String, String>> list = new java.util.ArrayList<>();
        synchronized (admin) {
            for (java.util.Map<String, String> referral : admin.referrals) {
                if (StubServer.phone(phone).equals(StubServer.phone(referral.get("referrerNumber")))) {
                    list.add(new java.util.HashMap<>(referral));
                }
            }
        }
        return list;
    }

    /** The requests the user wrote to us from the admin screen, in the order written. */
    public static java.util.List<java.util.Map<String, String>> adminFeedback(String phone) {
        AdminRoutes admin = StubBackend.start().part(AdminRoutes.class);
        synchronized (admin) {
            return admin.feedback.stream().filter(f -> user(phone).id.equals(f.get("userId"))).toList();
        }
    }

    /** A society's approval request of that name as the backend keeps it: the decision (null while waiting), the note and the gate code. */
    public static java.util.Map<String, String> approval(String societyId, String name) {
        AdminRoutes admin = StubBackend.start().part(AdminRoutes.class);
        synchronized (admin) {
            for (AdminRoutes.Approval approval : admin.approvals.getOrDefault(societyId, java.util.List.of())) {
                if (approval.name.equals(name)) {
                    java.util.Map<String, String> kept = new java.util.HashMap<>();
                    kept.put("decision", approval.decision);
                    kept.put("note", approval.note);
                    kept.put("code", approval.code);
                    return kept;
                }
            }
        }
        return null;
    }
}
