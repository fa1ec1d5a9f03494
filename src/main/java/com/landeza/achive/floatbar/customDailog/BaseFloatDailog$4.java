package com.landeza.achive.floatbar.customDailog;

import android.animation.Animator;

class BaseFloatDailog$4 implements Animator.AnimatorListener {
	final BaseFloatDailog dialog;

	BaseFloatDailog$4(BaseFloatDailog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onAnimationStart(Animator animation) {
		
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		// End and cancel run the same steps, so a cancelled animation leaves the same state as a
		// finished one. x is kept between 0 and access$1300.
		if (BaseFloatDailog.access$1200(this.dialog).x < 0) {
			BaseFloatDailog.access$1200(this.dialog).x = 0;
		} else if (Math.abs(BaseFloatDailog.access$1200(this.dialog).x) > BaseFloatDailog.access$1300(this.dialog)) {
			BaseFloatDailog.access$1200(this.dialog).x = BaseFloatDailog.access$1300(this.dialog);
		}

		BaseFloatDailog.access$1400(this.dialog);

		// Clears the flag read by access$500, so $2's onFinish may shrink again.
		BaseFloatDailog.access$502(this.dialog, false);

		if ((BaseFloatDailog.access$700(this.dialog) == null)) {
			// A non-null access$700 receives the offset call instead of this dialog.
			this.dialog.dragingLogoViewOffset(BaseFloatDailog.access$800(this.dialog), false, true, 0);
		} else {
			BaseFloatDailog.access$700(this.dialog).dragingLogoViewOffset(BaseFloatDailog.access$800(this.dialog), false, true, 0);
		}

		// Restarts access$400 after each animation.
		BaseFloatDailog.access$400(this.dialog).start();
	}

	@Override
	public void onAnimationCancel(Animator animation) {
		if (BaseFloatDailog.access$1200(this.dialog).x < 0) {
			BaseFloatDailog.access$1200(this.dialog).x = 0;
		} else if (Math.abs(BaseFloatDailog.access$1200(this.dialog).x) > BaseFloatDailog.access$1300(this.dialog)) {
			BaseFloatDailog.access$1200(this.dialog).x = BaseFloatDailog.access$1300(this.dialog);
		}

		BaseFloatDailog.access$1400(this.dialog);

		BaseFloatDailog.access$502(this.dialog, false);

		if ((BaseFloatDailog.access$700(this.dialog) == null)) {
			this.dialog.dragingLogoViewOffset(BaseFloatDailog.access$800(this.dialog), false, true, 0);
		} else {
			BaseFloatDailog.access$700(this.dialog).dragingLogoViewOffset(BaseFloatDailog.access$800(this.dialog), false, true, 0);
		}

		BaseFloatDailog.access$400(this.dialog).start();
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
		
	}
}
