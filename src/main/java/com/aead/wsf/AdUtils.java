package com.aead.wsf;

import android.app.Activity;

import com.allelor.gsycj.mi.StringFog;
import com.wc.ads.AdManager;

public final class AdUtils {
    /** Icon size of the popup feed ad, in dp (the popup keeps it within 60..150). */
    public static int iconSize = 60;
    /** Height of the container feed ad, in dp. */
    public static int feedAdHeight = 70;

    private AdUtils() {
    }

    /** Hidden strings go through the one routine that StringFog uses. */
    public static String decrypt(byte[] bytes, byte[] key) {
        return StringFog.decrypt(bytes, key);
    }

    public static String decode(byte[] bytes, byte[] key) {
        return decrypt(bytes, key);
    }

    /** An ad's weight as a number; 0 when it is missing or not a number. */
    public static long convertWeight(String weight) {
        try {
            return weight == null ? 0L : Long.parseLong(weight.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public static long formatWeight(String weight) {
        return convertWeight(weight);
    }

    public static int getFeedAdHeight() {
        return feedAdHeight;
    }

    /** The slot's request has been answered: it no longer counts as loading. */
    public static void prepareSlot(Activity activity, int slotType) {
        AdManager.Holder.instance.clearLoading(slotType);
    }
}
