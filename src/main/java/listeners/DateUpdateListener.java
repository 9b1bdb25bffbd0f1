package listeners;

/** The upcoming visitors screen, asked by its list to call a visitor's number. */
public interface DateUpdateListener {

    void doCall(String phoneNumber);
}
