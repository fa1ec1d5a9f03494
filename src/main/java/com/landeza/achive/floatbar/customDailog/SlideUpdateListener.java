package com.landeza.achive.floatbar.customDailog;

import android.animation.ValueAnimator;

class SlideUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	final BaseFloatDailog dialog;

	SlideUpdateListener(BaseFloatDailog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		// getAnimatedValue must be an Integer, or this cast throws. The value is stored, then
		// updatePosition is posted to apply it.
		BaseFloatDailog.setAnimatedX(this.dialog, (Integer) animation.getAnimatedValue());
		BaseFloatDailog.handler(this.dialog).post(BaseFloatDailog.updatePosition(this.dialog));

	}
}
