/*
 * Plain JUnit tests feed scripted result sequences into OnceAdCallback and ResultCallbackWrapper
 * and compare what reaches the recorder.
 */
package com.wc.ads;

import static org.junit.Assert.assertEquals;

import com.android.gs.mi.AdCallback;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class CallbackRulesTest {
    private final List<Integer> codes = new ArrayList<>();
    private final AdCallback recorder = new AdCallback() {
        @Override
        public void result(int code) {
            codes.add(code);
        }
    };

    /**
     * Returns the shared list, so codes pile up across calls until a test clears them.
     */
    private List<Integer> send(AdCallback callback, int... results) {
        for (int code : results) {
            callback.result(code);
        }
        return codes;
    }

    @Test
    public void onceCallbackPassesTheRewardOnceAndEndsAFailureOnce() {
        // With 6, 6, 2 the repeated 6 is dropped; with 3, 7 the output becomes 3, 8, 7.
        assertEquals(List.of(6, 2), send(new OnceAdCallback(recorder), 6, 6, 2));
        codes.clear();
        assertEquals(List.of(3, 8, 7), send(new OnceAdCallback(recorder), 3, 7));
    }

    @Test
    public void wrapperRewardsAShownAdOnceAndEndsASkipOnce() {
        // With 1, 6, 3 everything passes unchanged; with 4, 7, 3 an 8 is added before the 3.
        assertEquals(List.of(1, 6, 3), send(new ResultCallbackWrapper(recorder), 1, 6, 3));
        codes.clear();
        assertEquals(List.of(4, 7, 8, 3), send(new ResultCallbackWrapper(recorder), 4, 7, 3));
    }
}
