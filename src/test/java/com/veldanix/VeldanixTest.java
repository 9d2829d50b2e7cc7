/*
 * Tests the Unity event types, the result object built from native ad data, and the utils that
 * read the current Unity activity and its screen.
 */
package com.veldanix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.game.BallBlast.GameActivity;
import com.veldanix.mayo.utils.VeldanixUtils;
import com.veldanix.promotion.Unity3d.EventResultCallback.EventResultData;
import com.veldanix.promotion.Unity3d.EventResultCallback.NativeData;
import com.veldanix.promotion.Unity3d.EventType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VeldanixTest {

    @Test
    public void eventTypesParseOnlyTheirOwnCodes() {
        for (EventType type : EventType.values()) {
            // Every constant's toString must parse back to that constant, so the string form and
            // the accepted codes have to stay in step.
            assertEquals(type, EventType.StrToEventType(type.toString()));
        }
        // Null and an unknown code such as "5" both map to Error rather than throwing.
        assertEquals(EventType.Error, EventType.StrToEventType(null));
        assertEquals(EventType.Error, EventType.StrToEventType("5"));
    }

    @Test
    public void nativeDataFillsTheResultUnderItsOwnNames() {
        // The first argument "3" parses to ClickSquare, the third becomes the source value and the
        // seventh the destination store id. The null ninth leaves the af id null.
        EventResultData data = new EventResultData(new NativeData("3", "ad", "app", "dest", "img", "day", "store", "fall", null));
        assertEquals(EventType.ClickSquare, data.GetEventType());
        assertEquals("app", data.GetSourceValue());
        assertEquals("store", data.GetDestinationStoreId());
        assertNull(data.GetAfId());
        // A result built with no data gives Error and an empty af id, unlike the null that comes
        // from NativeData.
        assertEquals(EventType.Error, new EventResultData().GetEventType());
        assertEquals("", new EventResultData().GetAfId());
    }

    @Test
    public void utilsReadTheUnityActivitysScreen() {
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        // The current activity is the started GameActivity, and the density must match its display
        // metrics exactly, with a delta of 0.
        assertEquals(game, VeldanixUtils.getCurrentActivity());
        assertEquals(game.getResources().getDisplayMetrics().density, VeldanixUtils.getScreenDensity(), 0f);
        assertFalse(VeldanixUtils.isTablet());
        // The default qualifiers describe a phone, and switching to 800 by 1280 dp makes isTablet
        // true. So isTablet reads the configuration at the time of the call.
        RuntimeEnvironment.setQualifiers("w800dp-h1280dp");
        assertTrue(VeldanixUtils.isTablet());
    }
}
