package com.aead.wsf;

import android.content.Context;

public final class AdSourceUtil {
    private AdSourceUtil() {
    }

    /** An ad source counts as cached when its app is already on the device. */
    public static boolean isCached(Context context, String source) {
        return AppUtils.isAppInstalled(context, source);
    }
}
