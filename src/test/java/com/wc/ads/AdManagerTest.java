/*
 * Robolectric tests drive the shared AdManager singleton through the feed, popup, template,
 * reward/interstitial and failed-load paths against the stubbed ad SDK. Each test records the
 * result codes reaching `callback` in `codes`: 1 once an ad shows, 2 once it closes, 3 on a failed
 * load. The stub loaders post their answers to the main looper, so every test calls idle() before
 * asserting. The singleton's ads and event log are reset after each test.
 */
package com.wc.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.gs.mi.AdCallback;
import com.game.BallBlast.GameActivity;
import com.game.BallBlast.GameSdk;
import com.game.BallBlast.MyAdCallback;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    /**
     * The same process-wide instance is used by every test, so its state outlives each test object
     * unless takeAdsDown clears it.
     */
    private final AdManager hub = AdManager.Holder.instance;
    private final List<Integer> codes = new ArrayList<>();
    /**
     * Records every code in arrival order, so asserts can check either plain membership or an
     * exact sequence.
     */
    private final AdCallback callback = new AdCallback() {
        @Override
        public void result(int code) {
            codes.add(code);
        }
    };

    /**
     * Without this, a leftover currentAd, popup or logged event from one test would break the
     * asserts of the next, because hub is shared.
     */
    @After
    public void takeAdsDown() {
        hub.clearAll();
        hub.events.clear();
    }

    /**
     * Runs every task queued on the main looper, including the load answers the stubs post there;
     * before this, no ad has loaded yet.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Activity activity() {
        // setup() takes the activity through create, start and resume, so content views are
        // attached to a window, which is when the stubs report a show.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static FrameLayout container(Activity activity) {
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        return container;
    }

    @Test
    public void feedAdShowsInItsContainerAndCloses() {
        Activity activity = activity();
        FrameLayout container = container(activity);
        hub.showFeed(activity, "feed-1", callback, container);
        idle();
        assertEquals(1, container.getChildCount());
        assertTrue(codes.contains(1));
        // Clicking the close icon must give exactly one code 2, empty the container and clear
        // currentAd.
        find(container, CloseIconView.class).performClick();
        idle();
        assertEquals(1, codes.stream().filter(code -> code == 2).count());
        assertEquals(0, container.getChildCount());
        assertNull(hub.currentAd);
    }

    @Test
    public void feedPopupShowsAndCloses() {
        Activity activity = activity();
        hub.showFeedPopup(activity, "popup-1", callback, 80, 75);
        idle();
        // The window is captured before closing because the close nulls hub.popupWindow, as the
        // last assert checks.
        PopupAdWindow popup = hub.popupWindow;
        assertTrue(popup.isShowing());
        assertTrue(codes.contains(1));
        find(popup.getContentView(), CloseIconView.class).performClick();
        idle();
        assertEquals(1, codes.stream().filter(code -> code == 2).count());
        assertFalse(popup.isShowing());
        assertNull(hub.popupWindow);
    }

    @Test
    public void templateAdShowsAndIsDismissedByItsClose() {
        Activity activity = activity();
        FrameLayout container = container(activity);
        hub.showTemplate(activity, "splash-1", callback, container);
        idle();
        // The template stub draws its close button as a TextView reading "X", so the search is by
        // text.
        TextView close = findText(container, "X");
        assertNotNull(close);
        assertEquals(List.of(1), codes);
        // No idle() follows: the stub removes the ad and calls onAdDismissed inside the click
        // itself, so code 2 is already recorded.
        close.performClick();
        assertEquals(List.of(1, 2), codes);
        assertNull(findText(container, "X"));
    }

    @Test
    public void rewardAndInterstitialReachTheGame() {
        // Idling after setup lets anything the game posts at startup run before the reward ad is
        // requested.
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        idle();
        // One-element arrays let the anonymous callback count, since captured locals must be
        // effectively final.
        int[] success = {0}, failed = {0};
        GameSdk.showRewardAd(game, new MyAdCallback() {
            @Override
            public void onFailed() {
                failed[0]++;
            }

            @Override
            public void onSuccess() {
                success[0]++;
            }
        });
        idle();
        assertEquals(1, success[0]);
        assertEquals(0, failed[0]);
        // After clearing, index 1 refers to the interstitial call's own events; the assert message
        // prints the whole log on failure.
        hub.events.clear();
        GameSdk.showInterstitial();
        idle();
        assertTrue(hub.events.toString(), hub.events.get(1).startsWith("interstitial"));
    }

    @Test
    public void failedRequestReportsTheError() {
        Activity activity = activity();
        // A finishing activity makes the feed stub answer with error -100, which must become code
        // 3, an "error -100" event and no currentAd.
        activity.finish();
        hub.showFeed(activity, "feed-2", callback, new FrameLayout(activity));
        idle();
        assertEquals(List.of(3), codes);
        assertTrue(hub.events.contains("error -100"));
        assertNull(hub.currentAd);
    }

    /**
     * Returns the first match found depth first, counting the root; casting a null result gives
     * null.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        return type.cast(find(view, type::isInstance));
    }

    private static TextView findText(View view, String text) {
        return (TextView) find(view, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
    }

    /**
     * Checks the view itself, then searches each child in order and returns the first hit, or
     * null.
     */
    private static View find(View view, Predicate<View> wanted) {
        if (wanted.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), wanted);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
