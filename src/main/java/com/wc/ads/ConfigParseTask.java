package com.wc.ads;

import android.text.TextUtils;

import com.aead.wsf.CommonUtils;

import org.json.JSONObject;

/**
 * 解析配置并将其存入缓存
 */
public class ConfigParseTask implements Runnable {
    public final ConfigResultCallback owner;
    public final String json;

    public ConfigParseTask(ConfigResultCallback owner, String json) {
        this.owner = owner;
        this.json = json;
    }

    @Override
    public void run() {
        try {
            if (!TextUtils.isEmpty(json)) {
                JSONObject topObject = new JSONObject(json);
                boolean showFlag = topObject.optInt(CommonUtils.decrypt(new byte[]{}, new byte[]{}), 0) == 1;
                showFlag = topObject.optInt(CommonUtils.decrypt(new byte[]{}, new byte[]{}), (showFlag ? 1 : 0)) == 1;

                if (showFlag) {
                    long duration = topObject.optLong(CommonUtils.decrypt(new byte[]{}, new byte[]{}), 0);
                    if (duration > 0) {
                        owner.adManager.timedConfigStore.setExpireTime(duration);
                    }
                    topObject.remove(CommonUtils.decrypt(new byte[]{}, new byte[]{}));
                    topObject.remove(CommonUtils.decrypt(new byte[]{}, new byte[]{}));
                    owner.adManager.timedConfigStore.put(owner.key, topObject.toString());
                } else {
                    owner.adManager.configStore.put(owner.key, json);
                }
            }
        } catch (Throwable ignore) {
            // 不要让Exception传递到下层
        }
    }
}
