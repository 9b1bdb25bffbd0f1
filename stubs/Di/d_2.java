// Adapter for the minified name of Hilt's dagger.hilt.internal.Preconditions (c = checkState).
package Di;

public final class d_2 extends Preconditions {
    private d_2() {}
}
