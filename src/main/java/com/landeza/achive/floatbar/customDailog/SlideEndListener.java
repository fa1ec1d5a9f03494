package com.landeza.achive.floatbar.customDailog;

import android.animation.Animator;

class SlideEndListener implements Animator.AnimatorListener {
	final BaseFloatDailog dialog;

	SlideEndListener(BaseFloatDailog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onAnimationStart(Animator animation) {
		
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		// End and cancel run the same steps, so a cancelled animation leaves the same state as a
		// finished one. x is kept between 0 and maxX.
		if (BaseFloatDailog.wmParams(this.dialog).x < 0) {
			BaseFloatDailog.wmParams(this.dialog).x = 0;
		} else if (Math.abs(BaseFloatDailog.wmParams(this.dialog).x) > BaseFloatDailog.maxX(this.dialog)) {
			BaseFloatDailog.wmParams(this.dialog).x = BaseFloatDailog.maxX(this.dialog);
		}

		BaseFloatDailog.updateLayout(this.dialog);

		// Clears the flag read by isAnimating, so IdleTimer.onFinish may shrink again.
		BaseFloatDailog.setAnimating(this.dialog, false);

		if ((BaseFloatDailog.viewCallback(this.dialog) == null)) {
			// A non-null viewCallback receives the offset call instead of this dialog.
			this.dialog.dragingLogoViewOffset(BaseFloatDailog.logoView(this.dialog), false, true, 0);
		} else {
			BaseFloatDailog.viewCallback(this.dialog).dragingLogoViewOffset(BaseFloatDailog.logoView(this.dialog), false, true, 0);
		}

		// Restarts idleTimer after each animation.
		BaseFloatDailog.idleTimer(this.dialog).start();
	}

	@Override
	public void onAnimationCancel(Animator animation) {
		if (BaseFloatDailog.wmParams(this.dialog).x < 0) {
			BaseFloatDailog.wmParams(this.dialog).x = 0;
		} else if (Math.abs(BaseFloatDailog.wmParams(this.dialog).x) > BaseFloatDailog.maxX(this.dialog)) {
			BaseFloatDailog.wmParams(this.dialog).x = BaseFloatDailog.maxX(this.dialog);
		}

		BaseFloatDailog.updateLayout(this.dialog);

		BaseFloatDailog.setAnimating(this.dialog, false);

		if ((BaseFloatDailog.viewCallback(this.dialog) == null)) {
			this.dialog.dragingLogoViewOffset(BaseFloatDailog.logoView(this.dialog), false, true, 0);
		} else {
			BaseFloatDailog.viewCallback(this.dialog).dragingLogoViewOffset(BaseFloatDailog.logoView(this.dialog), false, true, 0);
		}

		BaseFloatDailog.idleTimer(this.dialog).start();
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
		
	}
}
