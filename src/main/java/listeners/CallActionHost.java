package listeners;

/** A visitor list screen that can call a visitor: the list's call button hands it the number. */
public interface CallActionHost {

    void doCall(String phoneNumber);
}
