/*
 * Shows a bold red label in the top-left of the activity's decor view during the last ten seconds
 * of a timed wait. When time runs out it calls TimerCallback. countdown builds an Android
 * CountDownTimer that ticks once a second. onTick attaches the label once and rewrites its text,
 * and onFinish detaches the label before calling back. The timer and isAdded fields are shared by
 * all three paths. Both countdown and cancel stop any running timer and detach the label first, so
 * only one countdown drives the label at a time.
 */
package com.zenveza.test;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 一个通用的倒计时器组件。
 * 每次开始新的倒计时前，会自动取消之前的倒计时。
 */
public class CountdownTimer {

    private final Activity activity;
    private final TimerCallback callback;
    /**
     * The window's decor view, cast to ViewGroup so the label can be added on top of the existing
     * content.
     */
    private final ViewGroup unityLayout;
    private final TextView overlayTextView;
    private final FrameLayout.LayoutParams params;
    
    private CountDownTimer timer; // 持有定时器实例
    // 定义一个回调接口，用于通知计时结束
    public interface TimerCallback {
        void onTimerFinish();
    }

    /**
     * Builds a resource name from the key, so "ad countdown" becomes ss_ad_countdown, and looks it
     * up as a string in the app's package. If no such string exists, getIdentifier gives 0 and the
     * key itself is returned.
     */
    public String i18n(String key) {
        Resources resources = this.activity.getResources();
        final String resourceName = new StringBuilder("ss_").append(key.toLowerCase().replace(" ", "_")).toString();
        final int resId = resources.getIdentifier(
                resourceName,
                "string",
                activity.getPackageName()
        );

        return resId > 0 ? resources.getString(resId) : key;
    }
    
    /**
     * True while the label is attached. Every add and remove checks it, because adding a view that
     * already has a parent throws.
     */
    private boolean isAdded = false;

    public CountdownTimer(Activity activity, TimerCallback callback) {
        this.activity = activity;
        this.callback = callback;
        this.unityLayout = (ViewGroup) activity.getWindow().getDecorView();

        // 1. 初始化覆盖层TextView
        this.overlayTextView = new TextView(activity);
        // This setTextSize overload takes scaled pixels.
        overlayTextView.setTextSize(14);
        overlayTextView.setTypeface(null, Typeface.BOLD);
        overlayTextView.setTextColor(Color.RED);
        overlayTextView.setGravity(Gravity.START | Gravity.TOP);
        
        // 2. 初始化LayoutParams
        this.params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.START | Gravity.TOP; // 左上角
        // Margins are raw pixels, not density-independent units.
        params.leftMargin = 20;
        params.topMargin = 20;
    }

    /**
     * 开始倒计时。
     * 如果已有计时器在运行，它会先被取消。
     *
     * @param seconds 倒计时的总秒数
     */
    public void countdown(int seconds) {
        // 步骤 1: 在启动新计时器前，务必取消已有的计时器，避免多个计时器同时运行
        if (this.timer != null) {
            this.timer.cancel();
        }
        // Detaches a label left showing by the cancelled timer, so a new countdown longer than ten
        // seconds starts with no stale text on screen.
        if(isAdded) {
            unityLayout.removeView(overlayTextView);
            isAdded = false;
        }

        // 步骤 2: 创建并启动新的 CountDownTimer
        this.timer = new CountDownTimer(seconds * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division rounds down, so 10,400 ms left reads as 10.
                int secondsLeft = (int) (millisUntilFinished / 1000);
                
                // The label appears only near the end. With countdown(30), ticks with more than 10
                // seconds left change nothing.
                if (secondsLeft <= 10) {
                    if(!isAdded){
                        unityLayout.addView(overlayTextView, params);
                        isAdded = true;
                    }
                    // Reads the localized prefix on every tick, falling back to the raw "ad
                    // countdown" key, then appends the count, for example "7s".
                    String text = i18n("ad countdown") + secondsLeft + "s";
                    overlayTextView.setText(text);
                }
            }

            @Override
            public void onFinish() {
                // 倒计时结束，通过回调通知外部
                if(isAdded) {
                    unityLayout.removeView(overlayTextView);
                    isAdded = false;
                }
                // Only reached when the time runs out, never after a cancel.
                callback.onTimerFinish();
            }
        };

        // 步骤 3: 立即启动新的倒计时
        this.timer.start();
    }

    /** Stops the countdown and takes its overlay down; the finish callback does not run. */
    public void cancel() {
        if (this.timer != null) {
            this.timer.cancel();
        }
        // Does nothing extra when no countdown has started or the label is not showing, so
        // repeated calls are harmless.
        if(isAdded) {
            unityLayout.removeView(overlayTextView);
            isAdded = false;
        }
    }

}
