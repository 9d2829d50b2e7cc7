/*
 * Robolectric tests cover AdManager's config path: the remote value is read through the Gs stub,
 * cached in configStore, and parsed into switches by applyConfig.
 */
package com.wc.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.support.sdk.Gs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConfigTest {
    private static final String CONFIG = "{\"enabled\":1,\"slot_1\":1,\"auto_refresh\":1}";
    private final AdManager hub = AdManager.Holder.instance;
    /**
     * A one-element array captures the value handed to the loadConfig callback.
     */
    private final String[] answer = {null};

    /**
     * Running the executor inline makes loadConfig finish on the calling thread, so answer is set
     * as soon as load() returns.
     */
    @Before
    public void clearConfig() {
        hub.configStore.values.clear();
        Gs.putConfig(AdManager.CONFIG_KEY, null);
        hub.executor = Runnable::run;
    }

    @After
    public void switchesOff() {
        // Applying "" turns every switch off, so the singleton does not carry enabled state into
        // other tests.
        hub.applyConfig("");
    }

    private void load() {
        hub.loadConfig(result -> answer[0] = result);
    }

    @Test
    public void remoteConfigTurnsSwitchesOnAndIsCached() {
        Gs.putConfig(AdManager.CONFIG_KEY, CONFIG);
        load();
        assertEquals(CONFIG, answer[0]);
        assertTrue(hub.isEnabled() && hub.canShowFeed(1) && hub.autoRefresh);
        // CONFIG has no slot_2 key, so feed slot 2 stays off.
        assertFalse(hub.canShowFeed(2));
        assertEquals(CONFIG, hub.configStore.get(AdManager.CONFIG_KEY));
    }

    @Test
    public void emptyConfigFallsBackToTheCacheOrAllOff() {
        // With no remote value and no cache the answer is "" and all is off; with a cached value
        // the second load returns it instead.
        load();
        assertEquals("", answer[0]);
        assertFalse(hub.isEnabled() || hub.autoRefresh);

        hub.configStore.put(AdManager.CONFIG_KEY, CONFIG);
        load();
        assertEquals(CONFIG, answer[0]);
        assertTrue(hub.isEnabled());
    }

    @Test
    public void badConfigTurnsAllOffAndIsNotCached() {
        hub.applyConfig(CONFIG);
        // Truncated JSON: every switch must go off and the cache must hold "" rather than the bad
        // text.
        Gs.putConfig(AdManager.CONFIG_KEY, "{enabled:");
        load();
        assertFalse(hub.isEnabled() || hub.canShowFeed(1) || hub.autoRefresh);
        assertEquals("", hub.configStore.get(AdManager.CONFIG_KEY));
    }
}
