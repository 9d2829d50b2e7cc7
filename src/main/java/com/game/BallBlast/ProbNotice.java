package com.game.BallBlast;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Resources;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.allelor.gsycj.mi.StringFog;

public class ProbNotice {

    private final Activity context;

    private ViewGroup decorView;
    private FrameLayout container;
    private ImageView iconView;
    private ScrollView scrollView;
    private TextView infoView;
    private String infoText;

    public ProbNotice(final Activity context) {
        this(context, "");
    }

    public ProbNotice(final Activity context, String text) {
        this.context = context;
        this.infoText =text;
    }

    public void show() {
        show(null);
    }

    public void show(String text) {
        if (decorView == null) {
            decorView = (ViewGroup) context.getWindow().getDecorView();
            setupViews();
        }

        if(text != null && !text.isEmpty()){
            infoText = text;
            infoView.setText(infoText);
        }

        if(container.getParent() == null){
            decorView.post(this::addContainer);
        }
    }

    public void hide() {
        if(container.getParent() == null){
            return;
        }

        if(scrollView.getVisibility() == View.VISIBLE){
            // 隐藏详情框
            scrollView.animate()
                .alpha(0f)
                .setDuration(200)
                .withEndAction(() -> {
                    scrollView.setVisibility(View.GONE);
                })
                .start();
        }

        decorView.post(this::removeContainer);
    }

    private int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    private int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    private int dp2px(int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    private void setupViews(){
        container = new FrameLayout(context);
        FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        );
        container.setLayoutParams(containerParams);

        iconView = new ImageView(context);
        int iconResId = context.getResources().getIdentifier(
          StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}), context.getPackageName()
        );
        if (iconResId > 0) {
          iconView.setImageResource(iconResId);
        } else {
          iconView.setImageResource(android.R.drawable.ic_menu_report_image);
        }

        int size = dp2px(58);
        FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(size, size);
        iconParams.leftMargin = 0;
        iconParams.topMargin = (int) (getScreenHeight() * 0.7); 
        iconView.setLayoutParams(iconParams);
        container.addView(iconView);

        scrollView = new ScrollView(context);
        FrameLayout.LayoutParams scrollParams = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        );
        scrollView.setLayoutParams(scrollParams);

        infoView = new TextView(context);
        infoView.setBackgroundColor(0xCCFFFFFF);
        infoView.setTextColor(0xFF000000);
        infoView.setPadding(20, 20, 20, 20);
        infoView.setText(infoText);
        scrollView.addView(infoView);

        scrollView.setVisibility(View.GONE);
        container.addView(scrollView);

        iconView.setOnClickListener(this::onIconTap);
        setupDragLogic();
        container.setClipChildren(false);
        container.setClipToPadding(false);
    }

    private void onIconTap(View v) {
        toggleInfoBox();
    }

    private void addContainer(){
        if (container.getParent() != null) {
            return;
        }
        decorView.addView(container);
        container.bringToFront();
        iconView.bringToFront(); 
    }

    private void removeContainer() {
        decorView.removeView(container);
    }

    private void toggleInfoBox() {
        FrameLayout.LayoutParams iconParams = (FrameLayout.LayoutParams) iconView.getLayoutParams();

        FrameLayout.LayoutParams scrollParams =
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);

        infoView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        scrollParams.width = Math.min(
                infoView.getMeasuredWidth(),
                (int) (getScreenWidth() * 0.7)
        );

        scrollParams.topMargin = iconParams.topMargin;

        if (iconParams.leftMargin + iconView.getWidth() / 2 < getScreenWidth() / 2)
            scrollParams.leftMargin = iconParams.leftMargin + iconView.getWidth();
        else
            scrollParams.leftMargin = iconParams.leftMargin - scrollParams.width;

        scrollView.setLayoutParams(scrollParams);

        if (scrollView.getVisibility() == View.VISIBLE) {
            // 关闭扩展栏动画
            scrollView.animate()
                    .alpha(0f)
                    .setDuration(200)
                    .withEndAction(()-> scrollView.setVisibility(View.GONE))
                    .start();
        } else {
            // 打开扩展栏动画
            scrollView.setAlpha(0f);
            scrollView.setVisibility(View.VISIBLE);
            scrollView.animate().alpha(1f).setDuration(200).start();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupDragLogic() {
        iconView.setOnTouchListener(new View.OnTouchListener() {
            private float downX, downY;
            private int origLeft, origTop;
            private boolean isDragging = false;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) v.getLayoutParams();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getRawX();
                        downY = event.getRawY();
                        origLeft = lp.leftMargin;
                        origTop = lp.topMargin;
                        isDragging = false;
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        if(scrollView.getVisibility() == View.VISIBLE){
                            return true;
                        }

                        int dx = (int) (event.getRawX() - downX);
                        int dy = (int) (event.getRawY() - downY);
                        if (Math.abs(dx) > 5 || Math.abs(dy) > 5) {
                            isDragging = true;
                        }
                        if (isDragging) {
                            lp.leftMargin = Math.max(0, Math.min(origLeft + dx, getScreenWidth() - v.getWidth()));
                            lp.topMargin = Math.max(0, Math.min(origTop + dy, getScreenHeight() - v.getHeight()));
                            v.setLayoutParams(lp);
                        }
                        return true;
                    case MotionEvent.ACTION_UP:
                        if (!isDragging) {
                            iconView.performClick();
                        } else {
                            if (lp.leftMargin + v.getWidth() / 2 < getScreenWidth() / 2) {
                                lp.leftMargin = 0;
                            } else {
                                lp.leftMargin = getScreenWidth() - v.getWidth();
                            }
                            v.setLayoutParams(lp);
                            iconView.bringToFront();
                        }
                        return true;
                }
                return false;
            }
        });
    }

}
