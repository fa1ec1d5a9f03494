package com.landeza.achive.floatbar.customDailog;

import android.view.MotionEvent;
import android.view.View;

/**
 * Sends each touch phase to BaseFloatDailog; CANCEL shares the UP path, and returning true keeps
 * later MOVE and UP events coming.
 */
class BaseFloatDailog$1 implements View.OnTouchListener {
	final BaseFloatDailog dialog;

	BaseFloatDailog$1(BaseFloatDailog dialog) {
		this.dialog = dialog;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: // 手指压下屏幕
			BaseFloatDailog.access$000(this.dialog, event);
			break;
		// 手指在屏幕上移动，改变悬浮球位置
		case MotionEvent.ACTION_MOVE:
			BaseFloatDailog.access$100(this.dialog, event);
			break;
		// 手指离开屏幕时
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			BaseFloatDailog.access$200(this.dialog);
			break;
		}
		return true;
	}
}
