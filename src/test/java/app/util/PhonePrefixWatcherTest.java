/*
 * Attaches PhonePrefixWatcher to an EditText and checks the text it leaves after each setText, so
 * every value the field ends with starts with "+91 ".
 */
package app.util;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import androidx.test.core.app.ApplicationProvider;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PhonePrefixWatcherTest {

    private EditText field;

    @Before
    public void setUp() {
        field = new EditText(ApplicationProvider.getApplicationContext());
        field.addTextChangedListener(new PhonePrefixWatcher(field));
    }

    @Test
    public void typedNumbersGetTheCountryPrefix() {
        field.setText("+");
        // A bare "+" is expanded to the full prefix with its space.
        assertEquals("+91 ", field.getText().toString());

        field.setText("9876543210");
        assertEquals("+91 9876543210", field.getText().toString());

        field.setText("+9 123");
        // A damaged prefix, "+9 ", is replaced by "+91 " and the digits after it are kept.
        assertEquals("+91 123", field.getText().toString());
    }

    @Test
    public void otherLongTextIsClearedToThePrefix() {
        field.setText("hello");
        // Text without digits, here "hello", is reset to just the prefix.
        assertEquals("+91 ", field.getText().toString());

        field.setText("12");
        assertEquals("+91 12", field.getText().toString());
    }
}
