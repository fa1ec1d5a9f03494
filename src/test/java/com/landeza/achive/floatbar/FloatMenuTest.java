/*
 * Robolectric tests of the floating logo and menu windows: one drives them through SDKZY after
 * init, one builds a FloatLogoMenu directly, and one subclasses BaseFloatDailog to watch it slide
 * to an edge and shrink. Views are looked up among the shadow window manager's views by class, or
 * in a view tree by TextView text, and a window's position is read from its
 * WindowManager.LayoutParams.x. Touches are synthesised MotionEvents dispatched straight to the
 * view, and time moves only when idle advances the paused main looper's clock.
 */
package com.landeza.achive.floatbar;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.landeza.achive.SimulateSDK;
import com.landeza.achive.floatbar.customDailog.BaseFloatDailog;
import com.landeza.integrate.api.SDKZY;
import com.landeza.integrate.callback.GameInitCallBack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FloatMenuTest {

    private Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * idleFor moves the looper's clock forward, so delayed posts such as the shrink timer run;
     * idle(0) runs only what is already due.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Returns the first window view of the type, or null, which lets a test check that a window
     * was removed.
     */
    private <T extends View> T inWindow(Class<T> type) {
        ShadowWindowManagerImpl wm = Shadow.extract(activity.getWindowManager());
        for (View v : wm.getViews()) {
            if (type.isInstance(v)) return type.cast(v);
        }
        return null;
    }

    private static void touch(View v, int action, float x, float y) {
        // Down and event times and meta state are 0; x and y are the raw coordinates the view
        // receives.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /**
     * The window's horizontal position as last laid out by the window manager.
     */
    private static int x(View v) {
        return ((WindowManager.LayoutParams) v.getLayoutParams()).x;
    }

    /**
     * Depth-first search returning the first TextView whose text has the same characters, or null.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void floatMenuFromTheSimulatedChannel() throws Exception {
        // Removes any float still held by the SimulateSDK singleton from an earlier test before a
        // new one is built.
        SimulateSDK.getInstance().destroyFloat();
        final boolean[] inited = {false};
        SDKZY.getInstance().initSDK(activity, "1", new GameInitCallBack() {
            public void initSuccess() { inited[0] = true; }
            public void initFail() { }
        });
        // Polls for up to 5 s; idle(0) on each pass runs the main-looper posts init depends on.
        for (long end = System.currentTimeMillis() + 5000; !inited[0] && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            idle(0);
        }
        assertTrue(inited[0]);
        final List<String> switched = new ArrayList<>();
        SDKZY.getInstance().changeAccListener(activity, () -> switched.add("switch"));
        // onResume puts the logo window up.
        SDKZY.getInstance().onResume();

        ImageView logo = inWindow(ImageView.class);
        assertNotNull(logo);
        // The logo starts at a positive x, recorded as maxX.
        int maxX = x(logo);
        assertTrue(maxX > 0);
        touch(logo, MotionEvent.ACTION_DOWN, maxX + 10, 200);
        touch(logo, MotionEvent.ACTION_MOVE, 80, 220);
        // The down at maxX + 10 puts the finger 10 px right of the logo's x, and the move keeps
        // that gap: 80 - 10 = 70.
        assertEquals(70, x(logo));
        touch(logo, MotionEvent.ACTION_UP, 80, 220);
        // Released at 70, the logo ends at x 0.
        assertEquals(0, x(logo));

        touch(logo, MotionEvent.ACTION_DOWN, 10, 230);
        // A down and up at the same point with no move counts as a tap: it swaps the logo window
        // for the menu window.
        touch(logo, MotionEvent.ACTION_UP, 10, 230);
        FloatMenuView menu = inWindow(FloatMenuView.class);
        assertNull(inWindow(ImageView.class));
        assertNotNull(find(menu, "首页"));
        ((View) find(menu, "切换账号").getParent().getParent()).performClick();
        assertEquals("切换账号 is clicked.", ShadowToast.getTextOfLatestToast());
        assertEquals(1, switched.size());
        assertNull(inWindow(FloatMenuView.class));
        // Clicking the item calls the switch listener once, closes the menu and brings back the
        // same logo view.
        assertSame(logo, inWindow(ImageView.class));

        touch(logo, MotionEvent.ACTION_DOWN, 10, 230);
        touch(logo, MotionEvent.ACTION_UP, 10, 230);
        // Clicking the menu's first child also closes it and restores the logo.
        inWindow(FloatMenuView.class).getChildAt(0).performClick();
        assertNull(inWindow(FloatMenuView.class));
        assertSame(logo, inWindow(ImageView.class));

        // onDestroy takes the logo window away.
        SDKZY.getInstance().onDestroy();
        assertNull(inWindow(ImageView.class));
    }

    @Test
    public void menuItemShowsItsWholeTitle() {
        String title = "切换账号".repeat(10); // Robolectric measures a pixel a character: wider than the 28dp icon
        ArrayList<FloatItem> items = new ArrayList<>();
        items.add(new FloatItem(title, 0x99000000, 0x99000000, Bitmap.createBitmap(28, 28, Bitmap.Config.ARGB_8888), "1"));
        // Builds and shows the menu with no listener.
        FloatLogoMenu menu = new FloatLogoMenu.Builder().withActivity(activity).setFloatItems(items).showWithListener(null);
        // A 0 MeasureSpec is UNSPECIFIED, so the title may ask for its full width.
        menu.mainMenuView.measure(0, 0);
        TextView shown = (TextView) find(menu.mainMenuView, title);
        // The title's view must be at least as wide as its text, so it is not cut to the icon's
        // width.
        assertTrue(shown.getMeasuredWidth() >= shown.getPaint().measureText(title));
        // Removes the menu's windows so they do not remain in later tests.
        menu.destoryFloat();
    }

    /**
     * Records which hooks the base dialog calls; its 40 x 40 logo sets the 40 px used in the edge
     * arithmetic below.
     */
    static class Dialog extends BaseFloatDailog {
        final List<String> calls = new ArrayList<>();

        Dialog(Activity activity) {
            super(activity);
        }

        protected View createLogoView(Activity activity) {
            ImageView logo = new ImageView(activity);
            logo.setImageBitmap(Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888));
            return logo;
        }

        public void shrinkLeftLogoView(View logo) { calls.add("left"); }

        public void shrinkRightLogoView(View logo) { calls.add("right"); }

        public void dragingLogoViewOffset(View logo, boolean dragging, boolean reset, float offset) {
            // Only resets are recorded; drag offsets are ignored.
            if (reset) calls.add("reset");
        }
    }

    @Test
    public void floatDialogSlidesToTheNearerEdgeAndShrinksWhenIdle() {
        Dialog dialog = new Dialog(activity);
        dialog.show();
        ImageView logo = inWindow(ImageView.class);
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        touch(logo, MotionEvent.ACTION_DOWN, 20, 200);
        // Five seconds pass with the finger down and no shrink is recorded.
        idle(5000); // held down: no shrink
        touch(logo, MotionEvent.ACTION_MOVE, width / 2 + 20, 200);
        touch(logo, MotionEvent.ACTION_UP, width / 2 + 20, 200);
        idle(1000);
        // Released right of centre, the logo slides to the right edge less its width, e.g. width
        // 480 gives x 440.
        assertEquals(width - 40, x(logo));
        // The slide reports one reset and no shrink yet.
        assertEquals("[reset]", dialog.calls.toString());
        idle(3500);
        // After 4.5 s in all since release, the logo shrinks to the right.
        assertEquals("[reset, right]", dialog.calls.toString());

        touch(logo, MotionEvent.ACTION_DOWN, width - 20, 200);
        touch(logo, MotionEvent.ACTION_MOVE, width / 2 - 30, 200);
        touch(logo, MotionEvent.ACTION_UP, width / 2 - 30, 200);
        idle(4500);
        // Released left of centre, it slides to x 0, then after 4.5 s it resets and shrinks to the
        // left.
        assertEquals(0, x(logo));
        assertEquals("[reset, right, reset, left]", dialog.calls.toString());

        dialog.dismiss();
        // Dismissing removes the logo window.
        assertNull(inWindow(ImageView.class));
    }
}
