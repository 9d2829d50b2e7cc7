package com.game.BallBlast;

import com.allelor.gsycj.mi.StringFog;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class LimitCount {
    private final long limitTime;
    private final int limitCount;

    private final int limitDay;

    private final Map<String, Long> limits;
    private final Map<String, Integer> counts;

    public LimitCount(long limitTime, int limitCount, int limitDay) {
        this.limitTime = limitTime;
        this.limitCount = limitCount;
        this.limitDay = limitDay;

        this.limits = new HashMap<>();
        this.counts = new HashMap<>();
    }

    public boolean count(String key) {
        if (!counts.containsKey(key)) {
            counts.put(key, 1);
            return false;
        }

        int count = counts.get(key) + 1;
        if (count < limitCount) {
            counts.put(key, count);
            return false;
        }

        counts.put(key, 0);
        return true;
    }

    public boolean limit(String key) {
        if (!limits.containsKey(key)) {
            limits.put(key, System.currentTimeMillis());
            return false;
        }

        long currentTime = System.currentTimeMillis();
        if (currentTime - limitTime < limits.get(key)) {
            return false;
        }

        limits.put(key, currentTime);
        return true;
    }

    public boolean pass() {
        try {
            Class<?> clazz = Class.forName(UnityPlayer.currentActivity.getPackageName() + StringFog.decrypt(new byte[]{}, new byte[]{}));
            Field fieldTime =clazz.getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));

            long firstInstallTime = (Long)fieldTime.get(null);

            long currentTime = System.currentTimeMillis();
            long limitTime = (long)limitDay * 1000*60*60*24;
            // 安装时间+ limitTime > currentTime 则排除
            return currentTime > (firstInstallTime + limitTime);
        }catch (Exception e){
            return false;
        }
    }
}
