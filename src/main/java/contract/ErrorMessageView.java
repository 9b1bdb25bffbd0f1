package contract;

/**
 * The error message the class screens share: a presenter's showError lands on the screen's
 * showErrorMessage.
 */
public interface ErrorMessageView {
    void showErrorMessage(String message);

    default void showError(String message) {
        showErrorMessage(message);
    }
}
