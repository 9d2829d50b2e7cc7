/*
 * Reads the compactClose switch, which AdManager.applyConfig writes into AdSettings.
 */
package com.aead.wsf;

public final class DeviceUtils {
    private DeviceUtils() {
    }

    public static boolean isCompactMode() {
        return AdSettings.isCompactClose();
    }
}
