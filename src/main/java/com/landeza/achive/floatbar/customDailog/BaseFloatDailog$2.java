package com.landeza.achive.floatbar.customDailog;

import android.os.CountDownTimer;

class BaseFloatDailog$2 extends CountDownTimer {
	final BaseFloatDailog dialog;

	BaseFloatDailog$2(BaseFloatDailog dialog, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.dialog = dialog;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// While access$300 is true, every tick cancels access$400.
		if (BaseFloatDailog.access$300(this.dialog))
			BaseFloatDailog.access$400(this.dialog).cancel();
	}

	@Override
	public void onFinish() {
		// 结束时
		if (BaseFloatDailog.access$300(this.dialog))
			BaseFloatDailog.access$400(this.dialog).cancel();
        else if (!BaseFloatDailog.access$500(this.dialog)) {
        	// Runs only when access$500 is false, which $4 sets after each animation. A value of 0
        	// shrinks to the left and anything else to the right. A non-null access$700 takes the
        	// call instead of this dialog.
        	if (BaseFloatDailog.access$600(this.dialog) == 0) {// 吸附到左边
        		if ((BaseFloatDailog.access$700(this.dialog) == null)) {
        			this.dialog.shrinkLeftLogoView(BaseFloatDailog.access$800(this.dialog));
        		} else {
        			BaseFloatDailog.access$700(this.dialog).shrinkLeftLogoView(BaseFloatDailog.access$800(this.dialog));
        		}
        	} else {
        		if (BaseFloatDailog.access$700(this.dialog) == null) {
        			this.dialog.shrinkRightLogoView(BaseFloatDailog.access$800(this.dialog));// 隐藏到右边
        		} else {
        			BaseFloatDailog.access$700(this.dialog).shrinkRightLogoView(BaseFloatDailog.access$800(this.dialog));
        		}
        	}
        }
	}
}
