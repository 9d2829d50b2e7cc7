package com.game.BallBlast;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.allelor.gsycj.mi.StringFog;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Field;
import java.util.Locale;
import java.util.Objects;

public class Loading {
    private static final Object LOCKER = new Object();
    @SuppressLint("StaticFieldLeak")
    private static Loading instance;
    private boolean isLoading = false;
    private FrameLayout loadingView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable delayTask = new Runnable() {
        @Override
        public void run() {
            hideLoadingView(true);
        }
    };

    private UnityPlayer mUnityPlayer;


    public interface LoadingCallback {
        void onLoading(Loading loading);
    }

    public Loading() {

        final String fieldName = StringFog.decrypt(new byte[]{}, new byte[]{});
        
        
        Class<?> activityClass = UnityPlayer.currentActivity.getClass();
        
        try {
            while (activityClass != null && !activityClass.getName().equals(StringFog.decrypt(new byte[]{}, new byte[]{}))) {
                activityClass = activityClass.getSuperclass();
            }
            if (activityClass == null) {
                return;
            }
            Field field = activityClass.getDeclaredField(fieldName);
            field.setAccessible(true);
            mUnityPlayer = (UnityPlayer)field.get(UnityPlayer.currentActivity);
        } catch (NoSuchFieldException | IllegalAccessException e) {
        }
    }

    private void createLoadingView() {
        mUnityPlayer.pause();

        loadingView = new FrameLayout(UnityPlayer.currentActivity);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        loadingView.setLayoutParams(layoutParams);
        loadingView.setBackgroundColor(UnityPlayer.currentActivity.getResources().getColor(android.R.color.transparent));


        // 添加旋转菊花进度条
        ProgressBar progressBar = new ProgressBar(UnityPlayer.currentActivity , null, android.R.attr.progressBarStyle);
        progressBar.setIndeterminate(true);
        
        // 获取进度条图片资源ID
        int progressBarResId = UnityPlayer.currentActivity.getResources().getIdentifier(
                StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}), UnityPlayer.currentActivity.getPackageName());
        if (progressBarResId > 0) {
            progressBar.setIndeterminateDrawable(UnityPlayer.currentActivity.getResources().getDrawable(progressBarResId));
        }
        
        FrameLayout.LayoutParams progressParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        progressParams.gravity = Gravity.CENTER;
        progressBar.setLayoutParams(progressParams);
        loadingView.addView(progressBar);

        // 添加提示文字
        TextView loadingText = new TextView(UnityPlayer.currentActivity);
        if(Locale.ENGLISH.getLanguage().equals(UnityPlayer.currentActivity.getResources().getConfiguration().getLocales().get(0).getLanguage())){
            loadingText.setText(StringFog.decrypt(new byte[]{}, new byte[]{}));
        }else{
            loadingText.setText(StringFog.decrypt(new byte[]{}, new byte[]{}));
        }
        loadingText.setTextColor(UnityPlayer.currentActivity.getResources().getColor(android.R.color.white));
        loadingText.setTextSize(18);
        FrameLayout.LayoutParams textParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        textParams.gravity = Gravity.CENTER;
        textParams.setMargins(0, 80, 0, 0);
        loadingText.setLayoutParams(textParams);
        loadingView.addView(loadingText);

        loadingView.setClickable(true);
        decorView().addView(loadingView);

        loadingView.setVisibility(View.VISIBLE);
    }

    private ViewGroup decorView() {
        Window window = UnityPlayer.currentActivity.getWindow();
        return (ViewGroup) window.getDecorView();
    }

    public static Loading getInstance() {
        if (Objects.isNull(instance)) {
            synchronized (LOCKER) {
                if (Objects.isNull(instance)) {
                    instance = new Loading();
                }
            }
        }
        return instance;

    }

    private synchronized void hideLoadingView(boolean resume) {
        if (loadingView == null) {
            return;
        }
        loadingView.setVisibility(View.GONE);
        if (mUnityPlayer != null) {
            if (resume) {
                mUnityPlayer.resume();
            }
            decorView().removeView(loadingView);
        }
        loadingView = null;
    }

    public Loading show() {
        if(mUnityPlayer == null){
            return this;
        }

        if (loadingView != null) {
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hideLoadingView(false); // 隐藏旧的
                    createLoadingView(); // 创建新的
                }
            });

            return this;
        }

        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                createLoadingView(); // 创建新的

            }
        });

        timeout(5000);

        return this;
    }

    public Loading timeout(int delay) {
        handler.removeCallbacks(delayTask);
        handler.postDelayed(delayTask, delay);
        return this;
    }

    public void hide() {
        hide(true);
    }

    public void hide(boolean resume) {
        isLoading = false;

        if (mUnityPlayer == null) {
            return;
        }

        handler.removeCallbacks(delayTask);

        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoadingView(resume);
            }
        });
    }

    public void show(LoadingCallback loader) {
        if (isLoading) {
            return;
        }

        synchronized (LOCKER) {
            if (isLoading) {
                return;
            }

            isLoading = true;
            show();
            loader.onLoading(this);
        }
    }

    public boolean observe() {
            
        ViewGroup rootView = (ViewGroup) UnityPlayer.currentActivity.getWindow().getDecorView();
        if (rootView == null){
            return  false;
        }

        rootView.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                StringFog.decrypt(new byte[]{}, new byte[]{});
                new StringBuilder().append(StringFog.decrypt(new byte[]{}, new byte[]{})).append(child.getClass());
                rootView.setOnHierarchyChangeListener(null);
                hide();
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
                StringFog.decrypt(new byte[]{}, new byte[]{});
                new StringBuilder().append(StringFog.decrypt(new byte[]{}, new byte[]{})).append(child.getClass());
            }
        });

        return true;
    }

    public String i18n(String text) {
        Resources res = UnityPlayer.currentActivity.getResources();

        int nameId = res.getIdentifier(StringFog.decrypt(new byte[]{}, new byte[]{}) + text.toLowerCase().replace(" ", StringFog.decrypt(new byte[]{}, new byte[]{})), StringFog.decrypt(new byte[]{}, new byte[]{}), UnityPlayer.currentActivity.getPackageName());

        if (nameId > 0) {
            return res.getString(nameId);
        }

        return text;
    }
}
