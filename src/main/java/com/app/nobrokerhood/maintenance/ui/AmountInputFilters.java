package com.app.nobrokerhood.maintenance.ui;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/**
 * Input filters for amount fields.
 */
public final class AmountInputFilters {

    private AmountInputFilters() {
    }

    /**
     * Lets through only what keeps the field a plain decimal amount with at most the given number
     * of digits before and after the point: with (6, 2), "123456.78" is accepted and "1234567" or
     * "1.234" are not.
     */
    public static class DecimalDigitsFilter implements InputFilter {

        private final Pattern pattern;

        public DecimalDigitsFilter(int digitsBeforePoint, int digitsAfterPoint) {
            pattern = Pattern.compile("[0-9]{0," + digitsBeforePoint + "}(\\.[0-9]{0," + digitsAfterPoint + "})?");
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            String result = dest.subSequence(0, dstart).toString()
                    + source.subSequence(start, end)
                    + dest.subSequence(dend, dest.length());
            // An empty string blocks the edit; null keeps it as typed.
            return pattern.matcher(result).matches() ? null : "";
        }
    }
}
