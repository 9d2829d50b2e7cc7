/*
 * Hands creation to GameSdk after the Unity base setup. It calls GameSdk.exit before the base
 * teardown, while the activity is still usable.
 */
package com.game.BallBlast;

import android.os.Bundle;

public class GameActivity extends UnityPlayerActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GameSdk.activityOnCreate(this);
    }

    @Override
    public void onDestroy() {
        GameSdk.exit(this);
        super.onDestroy();
    }
}
