package text;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Escaped emoji and line breaks in message text become characters; script literals get escaped. */
public class TextFormatterTest {

    @Test
    public void formatTurnsEscapesIntoCharactersAndKeepsBrokenOnes() {
        assertEquals("Hi \uD83D\uDE00\nbye", TextFormatter.format("Hi \\uD83D\\uDE00\\nbye"));
        assertEquals("a\\u12", TextFormatter.format("a\\u12"));
        assertEquals("", TextFormatter.format(null));
    }

    @Test
    public void escapeThenFormatGivesTheTextBack() {
        String text = "say \"hi\"\n\tC:\\path";
        assertEquals("say \\\"hi\\\"\\n\\tC:\\\\path", TextFormatter.escape(text));
        assertEquals(text, TextFormatter.format(TextFormatter.escape(text)));
    }
}
