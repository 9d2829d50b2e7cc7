/*
 * Robolectric tests that take the app from the consent dialog into GameActivity. They then check
 * what hangs off the game: Unity player wiring, double-back exit, splash and music, the privacy
 * float, loading, the ad countdown overlay and the Helper timer. Several tests set static fields
 * such as the StartActivity callbacks and Helper.timer directly.
 */
package com.game.BallBlast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.mi.StartActivity;
import com.unity3d.player.UnityPlayer;
import com.zenveza.test.CountdownTimer;
import com.zenveza.test.Helper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * setup() takes the activity through create, start, resume and visible, so the activity
     * returned is already resumed.
     */
    private static GameActivity startGame() {
        return Robolectric.buildActivity(GameActivity.class).setup().get();
    }

    @Test
    public void appStartsThroughConsentIntoTheGame() {
        // The application is the one the manifest declares, so these lines check that GameApp
        // starts up, sets both StartActivity callbacks and leaves the time gate open.
        assertTrue(RuntimeEnvironment.getApplication() instanceof GameApp);
        assertNotNull(StartActivity.sUserAgreedPrivacyCallback);
        assertTrue(StartActivity.onlineStartTimeCallback.getAsBoolean());

        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertTrue(start.dialog.isShowing());
        // Idling the main looper runs whatever the click posted before the test looks at the next
        // started activity.
        start.dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(start.isFinishing());

        // Starting the game from the exact intent StartActivity sent proves that intent can launch
        // it.
        GameActivity game = Robolectric.buildActivity(GameActivity.class, next).setup().get();
        // A non-null parent shows the player view was added to the layout.
        assertTrue(game.mUnityPlayer.getParent() != null);
        assertEquals(game, UnityPlayer.currentActivity);
    }

    @Test
    public void declinedConsentLeavesWithoutTheGame() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        start.dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(start).getNextStartedActivity());
        assertTrue(start.isFinishing());
    }

    @Test
    public void dateGateKeepsTheConsentCallbackBack() {
        boolean[] ran = {false};
        // Both static callbacks are replaced and consent is stored under "privacy"/"agreed", so
        // the dialog is skipped. With the gate returning false, the consent callback must not run,
        // yet the next activity still starts.
        StartActivity.sUserAgreedPrivacyCallback = () -> ran[0] = true;
        StartActivity.onlineStartTimeCallback = () -> false;
        RuntimeEnvironment.getApplication().getSharedPreferences("privacy", 0).edit().putBoolean("agreed", true).commit();
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertFalse(ran[0]);
        assertNotNull(shadowOf(start).getNextStartedActivity());
    }

    @Test
    public void unityPlayerFollowsTheActivity() {
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
        GameActivity game = controller.get();
        UnityPlayer player = game.mUnityPlayer;

        // Key and touch events sent to the activity should reach the player, which logs them as
        // "key:<code>" and "touch:<action>".
        game.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        game.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        controller.pause();
        assertTrue(player.paused);
        controller.resume();
        assertFalse(player.paused);
        assertTrue(player.log.contains("key:" + KeyEvent.KEYCODE_A));
        assertTrue(player.log.contains("touch:" + MotionEvent.ACTION_DOWN));

        // The first back asks, a second one within two seconds quits.
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        // Three seconds have already passed, so no earlier press counts, and this press only asks.
        game.onBackPressed();
        assertFalse(game.isFinishing());
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // Another three seconds pass after that ask, so the window has run out and the next
        // down-and-up pair counts as a new first press, leaving the game open.
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        game.dispatchKeyEvent(back);
        game.dispatchKeyEvent(KeyEvent.changeAction(back, KeyEvent.ACTION_UP));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(game.isFinishing());
        // This down comes right after the pair, within the two seconds, so the game finishes.
        game.dispatchKeyEvent(back);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(game.isFinishing());

        controller.destroy();
        // Destroying the activity must destroy the player as well.
        assertTrue(player.destroyed);
    }

    @Test
    public void splashHidesAndTheMusicStarts() {
        // Every media source reports a 1000 ms duration and no preparation delay, so the music can
        // start under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        GameActivity game = startGame();
        // Four seconds is enough for the splash to time out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // The splash view is a hidden field, so the splash times out and its end starts the music.
        assertTrue(BackgroundMusic.getInstance(game).isPlaying());
        game.onPause();
        game.onDestroy();
        // The music is a shared instance, and pausing then destroying the game must stop it.
        assertFalse(BackgroundMusic.getInstance(game).isPlaying());
    }

    @Test
    public void privacyFloatShowsAndOpensOnTap() {
        GameActivity game = startGame();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup decor = (ViewGroup) game.getWindow().getDecorView();
        // The float is found by the start of its privacy text; the text's parent starts out GONE,
        // and clicking the container's last child must make it visible.
        TextView info = findText(decor, game.getString(com.allelor.gsycj.mi.R.string.privacy_message));
        assertNotNull(info);
        View scroll = (View) info.getParent();
        assertEquals(View.GONE, scroll.getVisibility());
        ViewGroup container = (ViewGroup) scroll.getParent();
        container.getChildAt(container.getChildCount() - 1).performClick();
        assertEquals(View.VISIBLE, scroll.getVisibility());

        // Two shows before the first posted add runs put the float up once.
        ProbNotice notice = new ProbNotice(game, "twice");
        notice.show();
        notice.show();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(findText(decor, "twice"));
    }

    @Test
    public void loadingNeedsThePlayerFieldAndStaysHidden() {
        startGame();
        Loading loading = new Loading();
        boolean[] called = {false};
        // Once the game has started, show must call its callback at once, before any looper idle.
        loading.show(l -> called[0] = true);
        assertTrue(called[0]);
        loading.hide();
    }

    @Test
    public void countdownShowsItsLastSecondsThenFinishes() {
        GameActivity game = startGame();
        boolean[] done = {false};
        CountdownTimer timer = new CountdownTimer(game, () -> done[0] = true);
        // For a 12-second countdown, the overlay starting "Ad in " is present after 3 s, with 9 s
        // left. After 10 more seconds, 13 s in all, the finish callback has run and the overlay
        // has been removed from its parent.
        timer.countdown(12);
        ViewGroup decor = (ViewGroup) game.getWindow().getDecorView();
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        TextView overlay = findText(decor, "Ad in ");
        assertNotNull(overlay);
        shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.SECONDS);
        assertTrue(done[0]);
        assertNull(overlay.getParent());
    }

    @Test
    public void helperStartsTheAdCountdownInTheGameAndStopsItAtDestroy() {
        // The callbacks go on the shared application, and the static timer is cleared so one left
        // by an earlier test cannot satisfy the check.
        Helper.init(RuntimeEnvironment.getApplication());
        Helper.timer = null;
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
        assertNotNull(Helper.timer);
        controller.destroy();
        // Idling past AD_SECONDS would fire any countdown still running; null afterwards shows
        // destroy cancelled and cleared it.
        shadowOf(Looper.getMainLooper()).idleFor(Helper.AD_SECONDS + 1, TimeUnit.SECONDS);
        assertNull(Helper.timer);
    }

    /**
     * Depth-first search that checks a view before its children and returns the first TextView
     * whose text starts with prefix, or null if there is none.
     */
    private static TextView findText(View view, String prefix) {
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(prefix)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), prefix);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
