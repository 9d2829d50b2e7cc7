/*
 * Keeps the app credentials and the current game activity, and turns each game-facing call into
 * one AdManager request. Each request carries an AdCallback whose result codes decide the next
 * step. initApp starts the config fetch, and init stores the activity and opens the floating
 * banner. showInsert needs that stored activity and is dropped without it. exit takes every ad
 * down in the hub and forgets the activity if it is the one leaving.
 */
package com.android.mi;

import android.app.Activity;
import android.app.Application;
import android.view.Gravity;
import android.view.ViewGroup;

import com.android.gs.mi.AdCallback;
import com.game.BallBlast.MiAdCallback;
import com.wc.ads.AdManager;
import com.wc.ads.OnceAdCallback;
import com.wc.ads.ResultCallbackWrapper;

/**
 * The game's bridge to the ad hub: splash, interstitial, reward and the floating feed banner go
 * through com.wc.ads; where a default position fails, its supply position is tried once.
 */
public class MiAdManager {
    private static final MiAdManager INSTANCE = new MiAdManager();
    public Application application;
    public String appId, appKey;
    public Activity activity;
    public int bannerWidth, bannerHeight;

    public static MiAdManager getInstance() {
        return INSTANCE;
    }

    public AdManager hub() {
        return AdManager.Holder.instance;
    }

    public void initApp(Application application, String appId, String appKey, String channel, String extra) {
        this.application = application;
        this.appId = appId;
        this.appKey = appKey;
        // No callback is passed, so the fetched config only reaches applyConfig, which sets the
        // hub's switches.
        hub().loadConfig(null);
    }

    /** Keeps the game activity and shows the floating feed banner of the given size (dp). */
    public void init(Activity activity, int width, int height) {
        this.activity = activity;
        this.bannerWidth = width;
        this.bannerHeight = height;
        // width and height go to the popup as its size in dp.
        hub().showFeedPopup(activity, Constans.DEFAULT_BANNER_POSITION_ID, new AdCallback() {
            @Override
            public void result(int code) {
                // Code 3 means the popup failed. The supply banner is then requested once as a
                // plain feed ad, in the bottom frame ContainerProvider keeps in the decor view.
                // Its callback is null, so a second failure stops there.
                if (code == 3) {
                    ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
                    hub().showFeed(activity, Constans.SUPPLY_BANNER_POSITION_ID, null,
                            com.aead.wsf.ContainerProvider.getInstance().obtain(activity, Gravity.BOTTOM, decor));
                }
            }
        }, width, height);
    }

    public void showAdSplash(Activity activity) {
        // The splash is a template ad rendered straight into the window's decor view, and no game
        // callback is given to it.
        hub().showTemplate(activity, Constans.SPLASH_POSITION_ID, new OnceAdCallback(null),
                (ViewGroup) activity.getWindow().getDecorView());
    }

    public void showInsert() {
        // Without the activity stored by init there is nothing to show over.
        if (activity == null) {
            return;
        }
        hub().showInterstitial(activity, Constans.DEFAULT_INTERSTIAL_POSITION_ID, new OnceAdCallback(new AdCallback() {
            @Override
            public void result(int code) {
                // When the default interstitial fails, the supply position is tried once with a
                // null callback, so a second failure is not retried.
                if (code == 3) {
                    hub().showInterstitial(activity, Constans.SUPPLY_INTERSTIAL_POSITION_ID, null, "interstitial");
                }
            }
        }), "interstitial");
    }

    /** A reward ad: the reward (6) reaches onSuccess, a failure (3) onFailed. */
    public void displayRewardVideoAd(Activity activity, MiAdCallback callback) {
        hub().showInterstitial(activity, Constans.DEFAULT_RewardVideo_POSITION_ID, new ResultCallbackWrapper(new AdCallback() {
            @Override
            public void result(int code) {
                // Only 6 and 3 reach the game; every other code is ignored here. An ad that ends
                // without code 6 or 3 calls neither method.
                if (code == 6) {
                    callback.onSuccess();
                } else if (code == 3) {
                    callback.onFailed();
                }
            }
        }), "reward");
    }

    public void exit(Activity activity) {
        hub().clearAll();
        // The field is cleared only when the leaving activity is the one kept, so an activity
        // stored by a later init stays.
        if (this.activity == activity) {
            this.activity = null;
        }
    }
}
