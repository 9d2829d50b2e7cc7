package com.aead.wsf;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/** The feed strategy: for the current key, the percentage of requests that show a new ad. */
public final class FeedConfig {
    public String strategy = "";
    public String currentKey = "";
    public final Map<String, Integer> ratioMap = new HashMap<>();
    private final Random random = new Random();

    public boolean matches(int percent) {
        return random.nextInt(100) < percent;
    }
}
