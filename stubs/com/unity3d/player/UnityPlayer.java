// Plain stand-in (not the vendor's code) for the game engine's player view; the engine is not rebuilt here.
// It renders nothing and only records what it was sent.
package com.unity3d.player;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.InputEvent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UnityPlayer extends FrameLayout {
    public static Activity currentActivity;
    public static final List<String> sentMessages = Collections.synchronizedList(new ArrayList<String>());

    public final List<String> log = Collections.synchronizedList(new ArrayList<String>());
    public boolean paused;
    public boolean destroyed;
    private final IUnityPlayerLifecycleEvents events;

    public UnityPlayer(Activity activity, IUnityPlayerLifecycleEvents events) {
        super(activity);
        currentActivity = activity;
        this.events = events;
    }

    public void pause() {
        paused = true;
        log.add("pause");
    }

    public void resume() {
        paused = false;
        log.add("resume");
    }

    public void destroy() {
        destroyed = true;
        log.add("destroy");
    }

    public void unload() {
        log.add("unload");
        if (events != null) events.onUnityPlayerUnloaded();
    }

    public void quit() {
        log.add("quit");
        if (events != null) events.onUnityPlayerQuitted();
    }

    public boolean injectEvent(InputEvent event) {
        if (event instanceof KeyEvent) {
            log.add("key:" + ((KeyEvent) event).getKeyCode());
        } else if (event instanceof MotionEvent) {
            log.add("touch:" + ((MotionEvent) event).getAction());
        }
        return true;
    }

    public void configurationChanged(Configuration c) {
        log.add("config");
    }

    public void lowMemory() {
        log.add("lowMemory");
    }

    public void windowFocusChanged(boolean hasFocus) {
        log.add("focus:" + hasFocus);
    }

    /**
     * This stub only appends "obj.method(arg)" to sentMessages; in Unity this call delivers the
     * message to the named GameObject's method in the running player.
     */
    public static void UnitySendMessage(String obj, String method, String arg) {
        sentMessages.add(obj + "." + method + "(" + arg + ")");
    }
}
