package com.android.gs.mi;

/** Receives an ad's results: 1 shown, 2 closed, 3 failed, 4 clicked, 6 reward, 7 skipped, 8 final. */
public abstract class AdCallback {
    public abstract void result(int code);
}
