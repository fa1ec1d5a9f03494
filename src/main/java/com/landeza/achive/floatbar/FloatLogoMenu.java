package com.landeza.achive.floatbar;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * A float logo in the activity's window. It can be dragged and sticks to the nearer side edge when
 * let go; a tap swaps it for the open menu (logo plus items) on that side, and tapping the menu's
 * logo or an item swaps back. The windows are application windows of the activity, so no overlay
 * permission is needed, and they go away with the activity.
 */
public class FloatLogoMenu {

    public static class Builder {
        Activity activity;
        Bitmap logo;
        boolean drawCicleMenuBg;
        int backMenuColor;
        Drawable bgDrawable;
        ArrayList<FloatItem> items = new ArrayList<>();
        int defaultLocation;
        boolean drawRedPointNum;

        public Builder withActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder logo(Bitmap logo) {
            this.logo = logo;
            return this;
        }

        /** Rounds the ends of the menu background drawn from backMenuColor. */
        public Builder drawCicleMenuBg(boolean drawCicleMenuBg) {
            this.drawCicleMenuBg = drawCicleMenuBg;
            return this;
        }

        public Builder backMenuColor(int backMenuColor) {
            this.backMenuColor = backMenuColor;
            return this;
        }

        /** The menu background; when set it is used instead of backMenuColor. */
        public Builder setBgDrawable(Drawable bgDrawable) {
            this.bgDrawable = bgDrawable;
            return this;
        }

        public Builder setFloatItems(ArrayList<FloatItem> items) {
            this.items = items;
            return this;
        }

        /** 0 starts the logo at the left edge, anything else at the right edge. */
        public Builder defaultLocation(int defaultLocation) {
            this.defaultLocation = defaultLocation;
            return this;
        }

        /** Writes an item's dotNum inside its red point; without it the red point is a plain dot. */
        public Builder drawRedPointNum(boolean drawRedPointNum) {
            this.drawRedPointNum = drawRedPointNum;
            return this;
        }

        public FloatLogoMenu showWithListener(FloatMenuView.OnMenuClickListener listener) {
            FloatLogoMenu menu = new FloatLogoMenu(this, listener);
            menu.wManager.addView(menu.logoView, menu.wmParams);
            return menu;
        }
    }

    boolean isExpaned;
    WindowManager wManager;
    /** The open menu while the logo is at the left edge: logo first, then the items. */
    FloatMenuView mainMenuView;
    /** The open menu while the logo is at the right edge: the items, then the logo. */
    FloatMenuView subMenuView;
    ImageView logoView;
    /** The logo's window position; x runs from 0 to the screen width less the logo size. */
    WindowManager.LayoutParams wmParams;
    private final WindowManager.LayoutParams menuParams;
    private final Activity activity;
    private final FloatMenuView.OnMenuClickListener listener;
    private FloatMenuView openMenu;
    private final int logoSize;
    private final int touchSlop;
    private float downRawX;
    private float downRawY;
    private int downX;
    private int downY;
    private boolean moved;

    private FloatLogoMenu(Builder builder, FloatMenuView.OnMenuClickListener listener) {
        activity = builder.activity;
        this.listener = listener;
        wManager = activity.getWindowManager();
        logoSize = (int) (48 * activity.getResources().getDisplayMetrics().density + 0.5f);
        touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();

        logoView = logoImage(builder.logo);
        logoView.setOnTouchListener(new LogoTouchListener(this));
        wmParams = windowParams(logoSize);
        wmParams.x = builder.defaultLocation == 0 ? 0 : maxX();
        wmParams.y = screenHeight() / 3;
        menuParams = windowParams(WindowManager.LayoutParams.WRAP_CONTENT);

        FloatMenuView.OnMenuClickListener itemListener = new FloatMenuView.OnMenuClickListener() {
            @Override
            public void onItemClick(int position, String title) {
                closeMenu();
                FloatLogoMenu.this.listener.onItemClick(position, title);
            }

            @Override
            public void dismiss() {
                FloatLogoMenu.this.listener.dismiss();
            }
        };
        ImageView mainLogo = logoImage(builder.logo);
        mainLogo.setOnClickListener(new MainLogoClickListener(this));
        mainMenuView = new FloatMenuView(activity, builder, mainLogo, true, itemListener);
        ImageView subLogo = logoImage(builder.logo);
        subLogo.setOnClickListener(new SubLogoClickListener(this));
        subMenuView = new FloatMenuView(activity, builder, subLogo, false, itemListener);
        setFloatItemList(builder.items);
    }

    private ImageView logoImage(Bitmap logo) {
        ImageView image = new ImageView(activity);
        image.setImageBitmap(logo);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setLayoutParams(new LinearLayout.LayoutParams(logoSize, logoSize));
        return image;
    }

    private WindowManager.LayoutParams windowParams(int size) {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(size, size,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.LEFT;
        return params;
    }

    private int screenWidth() {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    private int screenHeight() {
        return activity.getResources().getDisplayMetrics().heightPixels;
    }

    private int maxX() {
        return screenWidth() - logoSize;
    }

    private boolean onLeftHalf() {
        return wmParams.x + logoSize / 2 < screenWidth() / 2;
    }

    /** Shows the new items and red points in both menus, open or not. */
    public void setFloatItemList(ArrayList<FloatItem> items) {
        mainMenuView.setItems(items);
        subMenuView.setItems(items);
    }

    private void openMenu() {
        boolean left = onLeftHalf();
        openMenu = left ? mainMenuView : subMenuView;
        menuParams.gravity = Gravity.TOP | (left ? Gravity.LEFT : Gravity.RIGHT);
        menuParams.y = wmParams.y;
        wManager.removeViewImmediate(logoView);
        wManager.addView(openMenu, menuParams);
        isExpaned = true;
    }

    private void closeMenu() {
        if (isExpaned) {
            wManager.removeViewImmediate(openMenu);
            wManager.addView(logoView, wmParams);
            menuClosed(this);
        }
    }

    private void remove(View view) {
        if (view.getParent() != null) {
            wManager.removeViewImmediate(view);
        }
    }

    /** Closes an open menu and takes the logo out of the window. */
    public void hide() {
        closeMenu();
        remove(logoView);
    }

    public void destoryFloat() {
        remove(logoView);
        remove(mainMenuView);
        remove(subMenuView);
        isExpaned = false;
    }

    /** Touch down on the logo: remembers where the drag starts. */
    static void touchDown(FloatLogoMenu menu, MotionEvent event) {
        menu.downRawX = event.getRawX();
        menu.downRawY = event.getRawY();
        menu.downX = menu.wmParams.x;
        menu.downY = menu.wmParams.y;
        menu.moved = false;
    }

    /** Move: once past the touch slop the logo follows the finger, kept on the screen. */
    static void touchMove(FloatLogoMenu menu, MotionEvent event) {
        float dx = event.getRawX() - menu.downRawX;
        float dy = event.getRawY() - menu.downRawY;
        if (!menu.moved && Math.abs(dx) < menu.touchSlop && Math.abs(dy) < menu.touchSlop) {
            return;
        }
        menu.moved = true;
        menu.wmParams.x = Math.max(0, Math.min(menu.downX + (int) dx, menu.maxX()));
        menu.wmParams.y = Math.max(0, Math.min(menu.downY + (int) dy, menu.screenHeight() - menu.logoSize));
        menu.wManager.updateViewLayout(menu.logoView, menu.wmParams);
    }

    /** Up or cancel: a drag sticks the logo to the nearer edge, a tap opens the menu. */
    static void touchUp(FloatLogoMenu menu) {
        if (!menu.moved) {
            menu.openMenu();
            return;
        }
        menu.wmParams.x = menu.onLeftHalf() ? 0 : menu.maxX();
        menu.wManager.updateViewLayout(menu.logoView, menu.wmParams);
    }

    /** The open menu was swapped back for the logo. */
    static void menuClosed(FloatLogoMenu menu) {
        menu.isExpaned = false;
        menu.listener.dismiss();
    }
}
