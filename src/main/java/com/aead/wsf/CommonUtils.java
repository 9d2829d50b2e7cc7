/*
 * Forwarders: decryption and number parsing go to AdUtils, and dp conversion goes to DisplayUtils
 * with the arguments swapped.
 */
package com.aead.wsf;

import android.content.Context;

public final class CommonUtils {
    private CommonUtils() {
    }

    public static String decrypt(byte[] bytes, byte[] key) {
        return AdUtils.decrypt(bytes, key);
    }

    public static long toLong(String text) {
        return AdUtils.convertWeight(text);
    }

    public static int dp2px(float dp, Context context) {
        return DisplayUtils.dpToPx(context, dp);
    }
}
