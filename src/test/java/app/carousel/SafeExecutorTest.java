/*
 * Checks that SafeExecutor.runSafely hands back whatever its block throws instead of letting it
 * escape, and returns null when the block finishes normally.
 */
package app.carousel;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SafeExecutorTest {

    @Test
    public void aFailingBlockHandsBackItsExceptionInsteadOfThrowing() {
        IllegalStateException failure = new IllegalStateException("image load failed");
        // assertSame needs the very exception object that was thrown, so a wrapped or copied
        // exception would fail here.
        assertSame(failure, SafeExecutor.INSTANCE.runSafely(() -> { throw failure; }));
        assertNull(SafeExecutor.INSTANCE.runSafely(() -> Unit.INSTANCE));
    }
}
