package stubserver;

/** What the society's gate records in the backend for these tests: a daily help working there and the days it came. */
public final class Gate {

    private Gate() {
    }

    /** A daily help of the sign-up society, with the phone it uses the app with; answers its id. */
    public static String dailyHelp(String phone, String name) {
        Store store = StubBackend.store();
        Store.Society society = store.societies.get("s1");
        Store.DailyHelp help = new Store.DailyHelp("s1-dh" + phone, name, phone, "MAID", society);
        synchronized (store) {
            society.dailyHelps.add(help);
            store.dailyHelps.put(help.id, help);
        }
        return help.id;
    }

    /** The help's entry (PRESENT) or absence (ABSENT) on a date given as the app gives it, d/M/yyyy. */
    public static void mark(String helpId, String date, String status) {
        Store store = StubBackend.store();
        store.markAttendance(store.dailyHelps.get(helpId), date, status);
    }
}
