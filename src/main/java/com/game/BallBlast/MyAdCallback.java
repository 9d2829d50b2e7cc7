/*
 * Declares the same two outcomes as MiAdCallback in a separate interface.
 */
package com.game.BallBlast;

public interface MyAdCallback {
    void onFailed();

    void onSuccess();
}
