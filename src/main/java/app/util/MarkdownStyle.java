/*
 * Names four text styles, each with a display label; toString returns the constant name, such as
 * BOLD, not the label "Bold".
 */
package app.util;

public enum MarkdownStyle {
    BOLD("Bold"),
    ITALIC("Italic"),
    STRIKETHROUGH("Strikethrough"),
    MONOSPACE("Monospace");

    public String label;

    MarkdownStyle(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
