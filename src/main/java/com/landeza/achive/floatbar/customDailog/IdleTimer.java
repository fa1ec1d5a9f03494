package com.landeza.achive.floatbar.customDailog;

import android.os.CountDownTimer;

class IdleTimer extends CountDownTimer {
	final BaseFloatDailog dialog;

	IdleTimer(BaseFloatDailog dialog, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.dialog = dialog;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// While isDragging is true, every tick cancels idleTimer.
		if (BaseFloatDailog.isDragging(this.dialog))
			BaseFloatDailog.idleTimer(this.dialog).cancel();
	}

	@Override
	public void onFinish() {
		// 结束时
		if (BaseFloatDailog.isDragging(this.dialog))
			BaseFloatDailog.idleTimer(this.dialog).cancel();
        else if (!BaseFloatDailog.isAnimating(this.dialog)) {
        	// Runs only when isAnimating is false, which SlideEndListener clears after each animation.
        	// An edge of 0 shrinks to the left and anything else to the right. A non-null viewCallback takes the
        	// call instead of this dialog.
        	if (BaseFloatDailog.edge(this.dialog) == 0) {// 吸附到左边
        		if ((BaseFloatDailog.viewCallback(this.dialog) == null)) {
        			this.dialog.shrinkLeftLogoView(BaseFloatDailog.logoView(this.dialog));
        		} else {
        			BaseFloatDailog.viewCallback(this.dialog).shrinkLeftLogoView(BaseFloatDailog.logoView(this.dialog));
        		}
        	} else {
        		if (BaseFloatDailog.viewCallback(this.dialog) == null) {
        			this.dialog.shrinkRightLogoView(BaseFloatDailog.logoView(this.dialog));// 隐藏到右边
        		} else {
        			BaseFloatDailog.viewCallback(this.dialog).shrinkRightLogoView(BaseFloatDailog.logoView(this.dialog));
        		}
        	}
        }
	}
}
