// Stands in for the minified androidx.compose.ui.unit TextUnitKt (Z0.y_2, also imported as Z0.TextUnitKt: Int.sp and
// Double.sp, giving the packed TextUnit value); hands on to the real function.
package Z0;

public final class y_2 {
    private y_2() {}

    /** sp of a fractional value (letter spacing such as 0.3.sp). */
    public static long d(double value) {
        return androidx.compose.ui.unit.TextUnitKt.getSp(value);
    }

    public static long getSp(int value) {
        return androidx.compose.ui.unit.TextUnitKt.getSp(value);
    }
}
