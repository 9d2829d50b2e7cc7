/*
 * The game's view of a reward ad: MiAdManager calls onSuccess on code 6 and onFailed on code 3.
 */
package com.game.BallBlast;

public interface MiAdCallback {
    void onFailed();

    void onSuccess();
}
