/*
 * Routes touch events on a floating dialog's logo to BaseFloatDailog's static handlers, sending
 * presses to touchDown, drags to touchMove, and a lift or cancel to touchUp.
 */
package com.landeza.achive.floatbar.customDailog;

import android.view.MotionEvent;
import android.view.View;

class FloatLogoTouchListener implements View.OnTouchListener {
	final BaseFloatDailog dialog;

	FloatLogoTouchListener(BaseFloatDailog dialog) {
		this.dialog = dialog;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: // 手指压下屏幕
			BaseFloatDailog.touchDown(this.dialog, event);
			break;
		// 手指在屏幕上移动，改变悬浮球位置
		case MotionEvent.ACTION_MOVE:
			BaseFloatDailog.touchMove(this.dialog, event);
			break;
		// 手指离开屏幕时
		case MotionEvent.ACTION_UP:
		// CANCEL shares the UP path, so a gesture the system interrupts still reaches touchUp.
		case MotionEvent.ACTION_CANCEL:
			BaseFloatDailog.touchUp(this.dialog);
			break;
		}
		// Always true, so this view consumes the gesture and keeps getting its later events.
		return true;
	}
}
