// Stands in for the mentions library's query token (not served): the text typed after the
// explicit mention character ("@"), which suggestions are matched against.
package tokenization;

public class MentionQuery {

    private final String queryText;
    private final char explicitChar;

    public MentionQuery(String queryText) {
        this(queryText, (char) 0);
    }

    public MentionQuery(String queryText, char explicitChar) {
        this.queryText = queryText == null ? "" : queryText;
        this.explicitChar = explicitChar;
    }

    /** The typed text, without the explicit mention character. */
    public String getQueryText() {
        return queryText;
    }

    public boolean isExplicit() {
        return explicitChar != 0;
    }

    public char getExplicitChar() {
        return explicitChar;
    }
}
