package com.game.BallBlast;

import android.app.Application;

import com.android.mi.MiAdManager;
import com.android.mi.StartActivity;
import com.game.privacy.PrivacyManager;
import com.allelor.gsycj.mi.StringFog;

public class GameSdk {

    public static void initialization(Application application, Runnable initCallback) {
        StartActivity.sUserAgreedPrivacyCallback = () -> runTask(initCallback);

        StartActivity.onlineStartTimeCallback = () -> {
            long onlineTime =  1756483200000L;

            long nowTime = System.currentTimeMillis();

            return nowTime > onlineTime;
        };


        com.android.mi.Constans.SPLASH_POSITION_ID = Constans.SPLASH_POSITION_ID;
        com.android.mi.Constans.DEFAULT_BANNER_POSITION_ID = StringFog.decrypt(new byte[]{}, new byte[]{});

        com.android.mi.Constans.SUPPLY_BANNER_POSITION_ID = StringFog.decrypt(new byte[]{}, new byte[]{});

        com.android.mi.Constans.DEFAULT_INTERSTIAL_POSITION_ID = StringFog.decrypt(new byte[]{}, new byte[]{});

        com.android.mi.Constans.SUPPLY_INTERSTIAL_POSITION_ID = StringFog.decrypt(new byte[]{}, new byte[]{});

        com.android.mi.Constans.DEFAULT_RewardVideo_POSITION_ID = StringFog.decrypt(new byte[]{}, new byte[]{});

        MiAdManager.getInstance().initApp(application, Constans.AppId, Constans.AppKey, StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
    }

    private static void runTask(Runnable runnable) {
        runnable.run();
    }

    public static void showInterstitial() {
        MiAdManager.getInstance().showInsert();
    }

    public static void showRewardAd(GameActivity unityPlayer, MyAdCallback myAdCallback) {
        MiAdManager.getInstance().displayRewardVideoAd(unityPlayer, new MiAdCallback() {
            @Override
            public void onFailed() {
                myAdCallback.onFailed();
            }

            @Override
            public void onSuccess() {
                myAdCallback.onSuccess();
            }
        });
    }

    public static void activityOnCreate(GameActivity activity) {
        PrivacyManager.getInstance().showFloatPrivacy(activity);

        MiAdManager.getInstance().init(activity, 80, 75);
        MiAdManager.getInstance().showAdSplash(activity);
    }

    public static void exit(GameActivity activity) {
        MiAdManager.getInstance().exit(activity);
    }
}
