package app.adapters;

/** Where a template card's text sits ("TOP", "CENTER", "BOTTOM"); null for any other value. */
public enum TextPosition {
    TOP,
    CENTER,
    BOTTOM;

    public static final Resolver resolver = new Resolver();

    public static final class Resolver {
        private Resolver() {
        }

        public TextPosition fromString(String position) {
            if (position != null) {
                for (TextPosition value : values()) {
                    if (value.name().equalsIgnoreCase(position.trim())) return value;
                }
            }
            return null;
        }
    }
}
