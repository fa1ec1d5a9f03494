package com.landeza.achive.floatbar.customDailog;

import android.animation.ValueAnimator;

class BaseFloatDailog$3 implements ValueAnimator.AnimatorUpdateListener {
	final BaseFloatDailog dialog;

	BaseFloatDailog$3(BaseFloatDailog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		// getAnimatedValue must be an Integer, or this cast throws. The value is stored, then
		// access$1000 is posted to apply it.
		BaseFloatDailog.access$902(this.dialog, (Integer) animation.getAnimatedValue());
		BaseFloatDailog.access$1100(this.dialog).post(BaseFloatDailog.access$1000(this.dialog));

	}
}
