/*
 * Checks that incrementProgress ends a spin by resetting progress before it adds its step, and
 * that the bar stops at the full circle.
 */
package sa.gov.talveza;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProgressWheelTest {

    @Test
    public void stepsEndTheSpinAndStopAtTheFullCircle() {
        ProgressWheel wheel = new ProgressWheel(RuntimeEnvironment.getApplication(), null);
        wheel.spin();
        // Whatever the spin angle, the first step resets progress to 0 and adds STEP, giving 5.
        wheel.progress = 200;
        wheel.incrementProgress();
        assertFalse(wheel.isSpinning);
        assertEquals(5, wheel.progress);
        // The loop makes 72 more calls: 5 + 72 × 5 = 365, which Math.min caps at 360.
        for (int i = 1; i < 73; i++)
            wheel.incrementProgress();
        assertEquals(360, wheel.progress);
    }
}
