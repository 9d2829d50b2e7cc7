/*
 * Reads the Unity player's current activity and derives display facts from its metrics: the
 * density scale, and whether the physical screen diagonal is at least 7 inches.
 */
package com.veldanix.mayo.utils;

import android.app.Activity;
import android.util.DisplayMetrics;

import com.unity3d.player.UnityPlayer;

public class VeldanixUtils {

	public static Activity getCurrentActivity()
	{
		Activity activity = UnityPlayer.currentActivity;

		return activity;
	}
    
    public static float getScreenDensity()
    {
    	return getCurrentActivity().getResources().getDisplayMetrics().density;
    }
    
    public static boolean isTablet()
    {
        DisplayMetrics metrics = getCurrentActivity().getResources().getDisplayMetrics();

        // Pixels divided by dots per inch give inches. For a 6 by 8 inch screen, x is 36 and y is
        // 64, so s is 10 and the device counts as a tablet.
        double x = Math.pow(metrics.widthPixels/metrics.xdpi,2);

        double y = Math.pow(metrics.heightPixels/metrics.ydpi,2);

        double s = Math.sqrt(x + y);

        return s >= 7.0;
    }
}
