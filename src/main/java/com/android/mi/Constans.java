/*
 * Mutable ids, all empty strings until assigned. MiAdManager reads each one at request time, so an
 * assignment takes effect on the next request.
 */
package com.android.mi;

/** Ad position ids; GameSdk fills them at start. */
public class Constans {
    public static String SPLASH_POSITION_ID = "";
    public static String DEFAULT_BANNER_POSITION_ID = "";
    public static String SUPPLY_BANNER_POSITION_ID = "";
    public static String DEFAULT_INTERSTIAL_POSITION_ID = "";
    public static String SUPPLY_INTERSTIAL_POSITION_ID = "";
    public static String DEFAULT_RewardVideo_POSITION_ID = "";
}
