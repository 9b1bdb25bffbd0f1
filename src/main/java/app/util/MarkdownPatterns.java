package app.util;

import java.util.regex.Pattern;

public class MarkdownPatterns {
    /*stars at the beginning ( \*) followed by zero or more occurrences ( *) of one character
    that is not a star ( [^\*]) and a star at the end ( \*).*/
    public static final Pattern boldPattern = Pattern.compile("\\*([^\\*]*)\\*");

    //same as bold pattern to match with underscore character
    public static final Pattern italicPattern = Pattern.compile("\\_([^\\_]*)\\_");

    //same as bold pattern to match with tilde character
    public static final Pattern strikethroughPattern = Pattern.compile("\\~([^\\~]*)\\~");

    //same as bold pattern to match with backtick character.
    public static final Pattern monospacePattern = Pattern.compile("\\`([^\\`]*)\\`");
}
