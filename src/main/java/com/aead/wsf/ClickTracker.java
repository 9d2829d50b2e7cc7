/*
 * Counts clicks in one shared map keyed "source:event" and logs each click at debug level. Holder
 * gives the single instance.
 */
package com.aead.wsf;

import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Counts ad clicks by source and event. */
public final class ClickTracker {
    public static final String TAG = "ClickTracker";

    public static final class Holder {
        public static final ClickTracker INSTANCE = new ClickTracker();
    }

    public final Map<String, Integer> counts = new ConcurrentHashMap<>();

    public void track(Object where, int source, int event) {
        // merge starts a new key at 1 and adds 1 to an existing one, atomically on the concurrent
        // map. Two clicks with source 3 and event 1 leave "3:1" at 2.
        counts.merge(source + ":" + event, 1, Integer::sum);
        Log.d(TAG, "click " + source + ":" + event + " at " + where);
    }
}
