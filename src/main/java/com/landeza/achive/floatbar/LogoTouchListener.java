/*
 * Forwards touch events on the floating logo to FloatLogoMenu's static handlers: a press goes to
 * touchDown, movement to touchMove, and both lift and cancel to touchUp.
 */
package com.landeza.achive.floatbar;

import android.view.MotionEvent;
import android.view.View;

final class LogoTouchListener implements View.OnTouchListener{
	final FloatLogoMenu logoMenu;

	LogoTouchListener(FloatLogoMenu menu) {
		logoMenu = menu;
	}
	
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:// 手指压下屏幕
			FloatLogoMenu.touchDown(logoMenu, event);
			break;
		// 手指在屏幕上移动，改变悬浮球位置
		case MotionEvent.ACTION_MOVE:
			FloatLogoMenu.touchMove(logoMenu, event);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			FloatLogoMenu.touchUp(logoMenu);
			break;
		}
		// Returning true consumes every event, so this view keeps receiving the later MOVE and UP
		// events of each gesture.
		return true;
	}
}
