package com.aead.wsf;

import android.content.Context;

public final class AdSourceUtil {
    /** 1 when the last checked ad source's app was on the device, else 0. */
    public static int mode;

    private AdSourceUtil() {
    }

    /** An ad source counts as cached when its app is already on the device. */
    public static boolean isCached(Context context, String source) {
        boolean cached = AppUtils.isAppInstalled(context, source);
        mode = cached ? 1 : 0;
        return cached;
    }
}
