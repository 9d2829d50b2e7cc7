/*
 * Logs feed video errors as warnings, showing the SDK's code and message, or an empty string when
 * the error is null.
 */
package com.aead.wsf;

import android.util.Log;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

public class FeedVideoListener implements MMFeedAd.FeedAdVideoListener {
    @Override
    public void onVideoError(MMFeedAd ad, MMAdError error) {
        Log.w("FeedVideoListener", ErrorFormatter.format(error, ""));
    }
}
