package com.aead.wsf;

/** Switches that AdManager takes from the config; each is off until a config turns it on. */
public final class AdSettings {
    private static final AdSettings INSTANCE = new AdSettings();

    public boolean enabled;
    public boolean compactClose;

    public static AdSettings getInstance() {
        return INSTANCE;
    }

    public static boolean isCompactClose() {
        return INSTANCE.compactClose;
    }
}
