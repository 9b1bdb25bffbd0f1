// Adapter for Hilt's dagger.hilt.internal.Preconditions with its minified member c = checkState.
package Di;

public class Preconditions {
    protected Preconditions() {}

    public static void c(boolean expression, String message) {
        dagger.hilt.internal.Preconditions.checkState(expression, message);
    }
}
