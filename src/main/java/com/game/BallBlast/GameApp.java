package com.game.BallBlast;

import android.app.Application;
import android.content.Context;

import com.zenveza.test.Helper;

public class GameApp extends Application {
    private void initHelper() {
        Helper.init(this);
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();


        GameSdk.initialization(this, this::initHelper);
    }

    public boolean isVideoReady(){
        return true;
    }
}
