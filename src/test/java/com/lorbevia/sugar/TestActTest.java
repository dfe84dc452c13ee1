/*
 * Opens TestAct directly and taps both of its click targets three times each, interleaved, then
 * checks the screen is still alive with its pipv view shown.
 */
package com.lorbevia.sugar;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** S1: the developer click-test screen (reached by nothing; opened directly, as a developer does). */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppHost.Device.class)
public class TestActTest {

    @Test
    public void bothClickTargetsTakeRepeatedTaps() {
        Activity test = Robolectric.buildActivity(TestAct.class).setup().get();
        // Both taps happen in one loop with no time between them, so each target gets rapid
        // repeated clicks.
        for (int i = 0; i < 3; i++) {
            test.findViewById(R.id.btn_fast_ignore).performClick();
            test.findViewById(R.id.cant_fast_click).performClick();
        }
        AppHost.settle(test, 200);
        assertTrue(test.findViewById(R.id.pipv).isShown());
        assertFalse(test.isFinishing());
    }
}
