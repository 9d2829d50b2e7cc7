/*
 * Registers lifecycle callbacks that start one shared countdown when a GameActivity resumes and
 * cancel it when a GameActivity is destroyed. Each time the countdown ends, it shows an
 * interstitial through GameSdk and restarts for another AD_SECONDS, so ads repeat for as long as
 * the game lives. The static timer field is the only state, and it keeps a second countdown from
 * starting.
 */
package com.zenveza.test;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.game.BallBlast.GameActivity;
import com.game.BallBlast.GameSdk;

/** After consent: once the game shows, an interstitial comes every AD_SECONDS, counted down on screen. */
public class Helper {
    public static final int AD_SECONDS = 60;
    /**
     * Null while no countdown runs; it is set on a GameActivity's first resume and cleared when
     * that activity is destroyed.
     */
    public static CountdownTimer timer;

    public static void init(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                // Resuming again, for example after a pause, leaves the running countdown alone
                // because timer is already set.
                if (activity instanceof GameActivity && timer == null) {
                    timer = new CountdownTimer(activity, new CountdownTimer.TimerCallback() {
                        @Override
                        public void onTimerFinish() {
                            GameSdk.showInterstitial();
                            // The restart reads the static field, so it reuses the same timer
                            // object for the next cycle.
                            timer.countdown(AD_SECONDS);
                        }
                    });
                    timer.countdown(AD_SECONDS);
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Clearing the field lets the next GameActivity resume start a fresh countdown.
                if (activity instanceof GameActivity && timer != null) {
                    timer.cancel();
                    timer = null;
                }
            }

            @Override public void onActivityCreated(Activity activity, Bundle state) { }
            @Override public void onActivityStarted(Activity activity) { }
            @Override public void onActivityPaused(Activity activity) { }
            @Override public void onActivityStopped(Activity activity) { }
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
        });
    }
}
