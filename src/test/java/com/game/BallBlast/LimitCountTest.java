/*
 * Tests LimitCount's per-key counting, its time gate for each key and its pass check, each through
 * the public calls alone.
 */
package com.game.BallBlast;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LimitCountTest {

    @Test
    public void countFiresOnEachThirdCallPerKey() {
        // With 3 as the second argument, count turns true on a key's third call and then starts
        // over. Calls for "b" keep their own count and do not move "a" forward.
        LimitCount limit = new LimitCount(0, 3, 0);
        assertFalse(limit.count("a"));
        assertFalse(limit.count("a"));
        assertFalse(limit.count("b"));
        assertTrue(limit.count("a"));
        assertFalse(limit.count("a"));
    }

    @Test
    public void limitFiresOnlyAfterItsTime() {
        // With a first argument of 60000 or 3600000, limit stays false on a first call and on a
        // repeat right after it. With 0, the repeat call is already true.
        assertFalse(new LimitCount(60_000, 1, 0).limit("a"));
        LimitCount hour = new LimitCount(3_600_000, 1, 0);
        hour.limit("a");
        assertFalse(hour.limit("a"));
        LimitCount none = new LimitCount(0, 1, 0);
        none.limit("a");
        assertTrue(none.limit("a"));
    }

    @Test
    public void passNeedsTheHiddenInstallTime() {
        Robolectric.buildActivity(GameActivity.class).setup();
        // Even with zero for every argument, pass is false once the game has been set up.
        assertFalse(new LimitCount(0, 1, 0).pass());
    }
}
