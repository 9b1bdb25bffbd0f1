/*
 * Every overload widens its number to double and passes it to format(double, boolean). That method
 * builds a fresh en-IN number format on each call and picks zero or two decimals for each amount.
 */
package app.util;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * Money amounts as shown on bills and receipts: Indian digit grouping, paise shown only when
 * there are any ("1,25,000" and "1,250.50"), with the rupee sign in front when asked for.
 */
public final class AmountFormatter {

    private static final String RUPEE = "\u20B9";

    private AmountFormatter() {
    }

    public static String format(double amount, boolean withSymbol) {
        NumberFormat nf = NumberFormat.getNumberInstance(new Locale("en", "IN"));
        // Amounts within 0.005 of a whole number print without decimals. For example, 1250.004
        // gives "1,250", while 1250.5 gives "1,250.50".
        boolean whole = Math.abs(amount - Math.rint(amount)) < 0.005;
        nf.setMinimumFractionDigits(whole ? 0 : 2);
        nf.setMaximumFractionDigits(whole ? 0 : 2);
        String text = nf.format(amount);
        // The symbol and a space go in front of any minus sign: -1250 with the symbol gives "₹
        // -1,250".
        return withSymbol ? RUPEE + " " + text : text;
    }

    /**
     * A float widens exactly, so its binary rounding carries over. For example, 0.1f reaches
     * format as 0.10000000149..., which still prints "0.10".
     */
    public static String format(float amount, boolean withSymbol) {
        return format((double) amount, withSymbol);
    }

    public static String format(long amount, boolean withSymbol) {
        return format((double) amount, withSymbol);
    }

    public static String format(int amount, boolean withSymbol) {
        return format((double) amount, withSymbol);
    }

    public static String formatAmount(double amount, boolean withSymbol) {
        return format(amount, withSymbol);
    }

    public static String formatFloatAmount(float amount, boolean withSymbol) {
        return format(amount, withSymbol);
    }

    public static String formatValue(double amount, boolean withSymbol) {
        return format(amount, withSymbol);
    }
}
