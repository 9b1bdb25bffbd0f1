package app.util;

import java.util.List;

/** Small text helpers for names shown on facility and class screens. */
public final class StringUtils {

    private StringUtils() {
    }

    public static String nullToEmpty(String text) {
        return text == null ? "" : text;
    }

    /** Trims and collapses runs of blanks to one space; null gives "". */
    public static String normalize(String text) {
        if (text == null) return "";
        return text.trim().replaceAll("\\s+", " ");
    }

    /** A display name: normalized, underscores as spaces, each word with a capital first letter. */
    public static String formatName(String name) {
        String text = normalize(name == null ? null : name.replace('_', ' '));
        StringBuilder out = new StringBuilder(text.length());
        boolean wordStart = true;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            out.append(wordStart ? Character.toUpperCase(c) : c);
            wordStart = c == ' ';
        }
        return out.toString();
    }

    /** The non-blank items joined with ", "; null or empty gives "". */
    public static String join(List<String> items) {
        if (items == null) return "";
        StringBuilder out = new StringBuilder();
        for (String item : items) {
            if (item == null || item.trim().isEmpty()) continue;
            if (out.length() > 0) out.append(", ");
            out.append(item.trim());
        }
        return out.toString();
    }
}
