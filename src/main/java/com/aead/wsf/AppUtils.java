package com.aead.wsf;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public final class AppUtils {
    /** The last answer of isAppInstalled: 1 installed, 0 not, -1 unknown. */
    public static int state = -1;

    private AppUtils() {
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            state = 1;
        } catch (PackageManager.NameNotFoundException e) {
            state = 0;
        }
        return state == 1;
    }
}
