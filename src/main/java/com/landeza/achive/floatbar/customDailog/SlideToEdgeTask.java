package com.landeza.achive.floatbar.customDailog;

class SlideToEdgeTask implements Runnable {
	final BaseFloatDailog dialog;

	SlideToEdgeTask(BaseFloatDailog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void run() {
		// Sets the flag before slideToEdge, so the timer's onFinish will not shrink until
		// SlideEndListener clears it.
		BaseFloatDailog.setAnimating(this.dialog, true);
		BaseFloatDailog.slideToEdge(this.dialog);
	}
}
