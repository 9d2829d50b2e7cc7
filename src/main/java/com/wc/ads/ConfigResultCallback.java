package com.wc.ads;

import android.text.TextUtils;

import com.android.support.sdk.Gs;

/**
 * Gs 配置回调
 */
public class ConfigResultCallback implements Gs.ConfigCallback {

    public final AdManager adManager;
    public final Gs.ConfigCallback callback;
    public final String key;

    public ConfigResultCallback(AdManager adManager, Gs.ConfigCallback callback, String key) {
        this.adManager = adManager;
        this.callback = callback;
        this.key = key;
    }

    @Override
    public void onResult(String result) {
        if (callback != null) {
            String r = result;
            if (TextUtils.isEmpty(result)) {
                r = adManager.configStore.get(key);
            }
            callback.onResult(r);
        }
        // 存入缓存
        adManager.executor.execute(new ConfigParseTask(this, result));
    }
}
