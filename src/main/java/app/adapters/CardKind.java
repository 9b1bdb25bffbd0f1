package app.adapters;

/**
 * The kinds of post-approval card, named by a card's cardType ("IMAGE", "GIF", "VIDEO", "LOTTIE",
 * "PERSONALIZED_IMAGE", "TEMPLATE", "TIMEOUT"); any other type is UNKNOWN.
 */
public enum CardKind {
    IMAGE,
    GIF,
    VIDEO,
    LOTTIE,
    PERSONALIZED_IMAGE,
    TEMPLATE,
    TIMEOUT,
    UNKNOWN;

    public static final Resolver resolver = new Resolver();

    public static final class Resolver {
        private Resolver() {
        }

        public CardKind fromType(String type) {
            if (type != null) {
                for (CardKind kind : values()) {
                    if (kind.name().equalsIgnoreCase(type.trim())) return kind;
                }
            }
            return UNKNOWN;
        }
    }
}
