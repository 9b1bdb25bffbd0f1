/*
 * Subclasses pass in a table, and getInterpolation finds the segment around the input and blends
 * the two entries at its ends.
 */
package app.interpolation;

import android.view.animation.Interpolator;

/**
 * An interpolator that interpolates linearly between the evenly spaced values of a lookup table.
 */
abstract class TableInterpolator implements Interpolator {

    private final float[] values;
    private final float step;

    protected TableInterpolator(float[] values) {
        this.values = values;
        // step is the input distance between neighbouring entries, so the table needs at least two
        // values.
        step = 1f / (values.length - 1);
    }

    @Override
    public float getInterpolation(float input) {
        // Inputs at or past either end return exactly 1 or 0, whatever the table's last and first
        // entries hold.
        if (input >= 1.0f) {
            return 1.0f;
        }
        if (input <= 0f) {
            return 0f;
        }

        // Example with five values (step 0.25) and input 0.6: position is min(2, 3) = 2, diff is
        // 0.1 and weight is 0.4. The result is values[2] + 0.4 × (values[3] − values[2]). The min
        // keeps position + 1 inside the array.
        int position = Math.min((int) (input * (values.length - 1)), values.length - 2);

        float quantized = position * step;
        float diff = input - quantized;
        float weight = diff / step;
        return values[position] + weight * (values[position + 1] - values[position]);
    }
}
