/*
 * Ends one splash frame. On the last frame it frees the bitmaps, releases the wake lock, hides the
 * image and goes to the main activity; on any other frame it plays the next one.
 */
package com.landeza.integrate;

import android.util.Log;
import android.view.View;
import android.view.animation.Animation;

/**
 * Same end-of-frame steps as SplashFrameListener, which is the listener playFrame attaches.
 */
class SplashFrameEndListener implements Animation.AnimationListener {
	final SplashScreenActivity activity;
	/**
	 * Zero-based frame position; with 3 bitmaps, index 2 is the last.
	 */
	final int index;

	SplashFrameEndListener(SplashScreenActivity activity, int i) {
		this.activity = activity;
		index = i;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		Log.e(SplashScreenActivity.TAG, "完成动画" + this.index);
		// 动画结束后
		if (this.index == this.activity.bitmaps.size() - 1) {
			// Cleared only after the last-frame test has used the list size.
			this.activity.bitmaps.clear();
			if (this.activity.wakeLock != null) {
				// Nulled after release, so the null check stops another release.
				this.activity.wakeLock.release();
				this.activity.wakeLock = null;
			}
			this.activity.imageView.setVisibility(View.INVISIBLE);
			this.activity.jumpMainActivity();
		} else
			// 否则播放图片
			this.activity.playFrame(this.index + 1);
	}
}
