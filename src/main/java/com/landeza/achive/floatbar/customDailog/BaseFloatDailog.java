package com.landeza.achive.floatbar.customDailog;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

/**
 * Base of a floating logo shown in the activity's window. The logo can be dragged; when let go it
 * slides to the nearer side edge, and after a while without touches the subclass (or the view
 * callback, when one is set) is asked to shrink it against that edge. Subclasses supply the logo
 * view and the three hooks.
 */
public abstract class BaseFloatDailog {

    /** Takes the three hooks instead of the dialog when set. */
    public interface FloatViewCallback {
        void shrinkLeftLogoView(View logo);

        void shrinkRightLogoView(View logo);

        void dragingLogoViewOffset(View logo, boolean isDragging, boolean isResetPosition, float offset);
    }

    /** Idle time before the logo shrinks. */
    private static final long IDLE_MILLIS = 3000;

    private final Activity activity;
    private final WindowManager windowManager;
    private final WindowManager.LayoutParams wmParams;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final IdleTimer idleTimer = new IdleTimer(this, IDLE_MILLIS, 1000);
    private final Runnable updatePosition = this::applyAnimatedX;
    private View logoView;
    private FloatViewCallback viewCallback;
    private ValueAnimator slideAnimator;
    private boolean isDragging;
    private boolean isAnimating;
    /** 0 left edge, 1 right edge. */
    private int edge;
    private int animatedX;
    private float downRawX;
    private float downRawY;
    private int downX;
    private int downY;

    public BaseFloatDailog(Activity activity) {
        this.activity = activity;
        windowManager = activity.getWindowManager();
        wmParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        wmParams.gravity = Gravity.TOP | Gravity.LEFT;
        wmParams.y = activity.getResources().getDisplayMetrics().heightPixels / 3;
    }

    /** The view that floats; called once, on the first show(). */
    protected abstract View createLogoView(Activity activity);

    public abstract void shrinkLeftLogoView(View logo);

    public abstract void shrinkRightLogoView(View logo);

    /**
     * While dragging, offset is the horizontal distance from the touch down; after the slide to
     * the edge it is called with (false, true, 0) so the logo is restored.
     */
    public abstract void dragingLogoViewOffset(View logo, boolean isDragging, boolean isResetPosition, float offset);

    public void setViewCallback(FloatViewCallback callback) {
        viewCallback = callback;
    }

    /** Adds the logo at the left edge and starts the idle timer. */
    public void show() {
        if (logoView == null) {
            logoView = createLogoView(activity);
            logoView.setOnTouchListener(new FloatLogoTouchListener(this));
        }
        if (logoView.getParent() == null) {
            windowManager.addView(logoView, wmParams);
            idleTimer.start();
        }
    }

    public void dismiss() {
        if (slideAnimator != null) {
            slideAnimator.removeAllListeners();
            slideAnimator.cancel();
        }
        idleTimer.cancel();
        handler.removeCallbacksAndMessages(null);
        if (logoView != null && logoView.getParent() != null) {
            windowManager.removeViewImmediate(logoView);
        }
    }

    private int logoWidth() {
        int width = logoView.getWidth();
        if (width == 0) {
            logoView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            width = logoView.getMeasuredWidth();
        }
        return width;
    }

    private int maxX() {
        return activity.getResources().getDisplayMetrics().widthPixels - logoWidth();
    }

    private void updateLayout() {
        if (logoView.getParent() != null) {
            windowManager.updateViewLayout(logoView, wmParams);
        }
    }

    private void applyAnimatedX() {
        wmParams.x = animatedX;
        updateLayout();
    }

    private void hook(boolean dragging, boolean reset, float offset) {
        if (viewCallback == null) {
            dragingLogoViewOffset(logoView, dragging, reset, offset);
        } else {
            viewCallback.dragingLogoViewOffset(logoView, dragging, reset, offset);
        }
    }

    private void slideToEdge() {
        int target = wmParams.x + logoWidth() / 2 < activity.getResources().getDisplayMetrics().widthPixels / 2
                ? 0 : maxX();
        edge = target == 0 ? 0 : 1;
        slideAnimator = ValueAnimator.ofInt(wmParams.x, target);
        slideAnimator.setDuration(200);
        slideAnimator.addUpdateListener(new SlideUpdateListener(this));
        slideAnimator.addListener(new SlideEndListener(this));
        slideAnimator.start();
    }

    /** Touch down: stops the idle countdown and remembers where the drag starts. */
    static void touchDown(BaseFloatDailog d, MotionEvent event) {
        d.isDragging = true;
        d.idleTimer.cancel();
        d.downRawX = event.getRawX();
        d.downRawY = event.getRawY();
        d.downX = d.wmParams.x;
        d.downY = d.wmParams.y;
    }

    /** Move: the logo follows the finger, kept on the screen. */
    static void touchMove(BaseFloatDailog d, MotionEvent event) {
        float dx = event.getRawX() - d.downRawX;
        int maxY = d.activity.getResources().getDisplayMetrics().heightPixels - d.logoView.getHeight();
        d.wmParams.x = Math.max(0, Math.min(d.downX + (int) dx, d.maxX()));
        d.wmParams.y = Math.max(0, Math.min(d.downY + (int) (event.getRawY() - d.downRawY), maxY));
        d.updateLayout();
        d.hook(true, false, dx);
    }

    /** Up or cancel: slides to the nearer edge, which also restores a shrunk logo. */
    static void touchUp(BaseFloatDailog d) {
        d.isDragging = false;
        d.handler.post(new SlideToEdgeTask(d));
    }

    static boolean isDragging(BaseFloatDailog d) {
        return d.isDragging;
    }

    static IdleTimer idleTimer(BaseFloatDailog d) {
        return d.idleTimer;
    }

    static boolean isAnimating(BaseFloatDailog d) {
        return d.isAnimating;
    }

    static boolean setAnimating(BaseFloatDailog d, boolean animating) {
        return d.isAnimating = animating;
    }

    static int edge(BaseFloatDailog d) {
        return d.edge;
    }

    static FloatViewCallback viewCallback(BaseFloatDailog d) {
        return d.viewCallback;
    }

    static View logoView(BaseFloatDailog d) {
        return d.logoView;
    }

    static int setAnimatedX(BaseFloatDailog d, int x) {
        return d.animatedX = x;
    }

    static Runnable updatePosition(BaseFloatDailog d) {
        return d.updatePosition;
    }

    static Handler handler(BaseFloatDailog d) {
        return d.handler;
    }

    static WindowManager.LayoutParams wmParams(BaseFloatDailog d) {
        return d.wmParams;
    }

    static int maxX(BaseFloatDailog d) {
        return d.maxX();
    }

    static void updateLayout(BaseFloatDailog d) {
        d.updateLayout();
    }

    static void slideToEdge(BaseFloatDailog d) {
        d.slideToEdge();
    }
}
