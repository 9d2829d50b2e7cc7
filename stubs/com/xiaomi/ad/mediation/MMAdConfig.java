// Plain stand-in (not the vendor's code) for the ad mediation SDK's request config; the SDK is not rebuilt here.
package com.xiaomi.ad.mediation;

import android.app.Activity;
import android.view.ViewGroup;

public class MMAdConfig {
    public String adPositionId;
    public int imageWidth;
    public int imageHeight;
    /** Feed ads need it. */
    public Activity activity;
    /** Template ads render into it. */
    public ViewGroup templateContainer;
}
