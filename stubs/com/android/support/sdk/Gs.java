// Plain stand-in (not the vendor's code) for a remote-config client; the config server is not used here.
// Values come from a local in-memory map.
package com.android.support.sdk;

import java.util.concurrent.ConcurrentHashMap;

public class Gs {
    public interface ConfigCallback {
        void onResult(String result);
    }

    private static final ConcurrentHashMap<String, String> VALUES = new ConcurrentHashMap<String, String>();

    /** Answers synchronously with the stored value, or "" when none. */
    public static void getConfig(String key, ConfigCallback callback) {
        String v = key == null ? null : VALUES.get(key);
        if (callback != null) callback.onResult(v == null ? "" : v);
    }

    /** For runs/tests: stores a value (null removes it). */
    public static void putConfig(String key, String value) {
        if (key == null) return;
        if (value == null) VALUES.remove(key); else VALUES.put(key, value);
    }
}
