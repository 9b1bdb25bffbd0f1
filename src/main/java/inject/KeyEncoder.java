package inject;

/**
 * Turns a view model's class name into the key of the Hilt view-model map (DaggerAppComponent's
 * getHiltViewModelMap and getViewModelKeys, which Hilt's factory looks up by the class's name).
 * This build does not shrink names, so the key is the class name itself.
 */
public final class KeyEncoder {

    private KeyEncoder() {
    }

    public static String encode(String className) {
        return className;
    }
}
