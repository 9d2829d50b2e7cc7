package com.wc.ads;

import android.view.View;

import com.aead.wsf.AdUtils;

public class CloseClickListener implements View.OnClickListener {
    public final FeedAdLoader2 loader;

    @Override
    public void onClick(View view) {
        loader.adManager.recordClick(1);
        loader.adManager.recordShow(1);
        loader.adManager.reportEvent(loader.activity, loader.positionId, loader.title, loader.adSource, AdUtils.decode(new byte[]{}, new byte[]{}), loader.scene, 2, "");
        AdManager.reportFeedEvent(loader.adManager, loader.callback, 2);
    }

    public CloseClickListener(FeedAdLoader2 loader) {
        this.loader = loader;
    }
}
