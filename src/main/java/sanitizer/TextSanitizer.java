package sanitizer;

/**
 * Cleans user-typed text before it is sent on (contact names, share titles): control characters
 * and unpaired surrogates are dropped, runs of white space become one space, and the ends are
 * trimmed. Null gives an empty string.
 */
public final class TextSanitizer {

    private TextSanitizer() {
    }

    public static String sanitize(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder out = new StringBuilder(text.length());
        boolean lastWasSpace = false;
        int i = 0;
        while (i < text.length()) {
            int cp = text.codePointAt(i);
            i += Character.charCount(cp);
            if (Character.isWhitespace(cp) || Character.isSpaceChar(cp)) {
                if (!lastWasSpace) {
                    out.append(' ');
                    lastWasSpace = true;
                }
                continue;
            }
            if (Character.isISOControl(cp) || Character.getType(cp) == Character.SURROGATE) {
                continue;
            }
            out.appendCodePoint(cp);
            lastWasSpace = false;
        }
        return out.toString().trim();
    }
}
