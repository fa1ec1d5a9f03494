package com.landeza.achive.floatbar.customDailog;

class BaseFloatDailog$5 implements Runnable {
	final BaseFloatDailog dialog;

	BaseFloatDailog$5(BaseFloatDailog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void run() {
		// Sets the flag before access$1500, so the timer's onFinish will not shrink until $4
		// clears it.
		BaseFloatDailog.access$502(this.dialog, true);
		BaseFloatDailog.access$1500(this.dialog);
	}
}
