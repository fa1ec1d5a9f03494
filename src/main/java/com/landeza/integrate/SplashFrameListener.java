/*
 * Chains splash frames: when one frame's animation ends, it either starts the next frame or, after
 * the last one, frees the bitmaps and wake lock, hides the image and calls jumpMainActivity.
 */
package com.landeza.integrate;

import android.view.View;
import android.view.animation.Animation;

import com.landeza.integrate.util.LogUtil;

final class SplashFrameListener implements Animation.AnimationListener {
	
	/**
	 * 需要播放第几帧动画
	 */
	private final int index;
	
	final SplashScreenActivity activity;
	
	SplashFrameListener(SplashScreenActivity splashActivity, int i) {
		activity = splashActivity;
		index = i;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		
	}

	/**
	 * 动画播放完毕
	 */
	@Override
	public final void onAnimationEnd(Animation animation) {
		
		LogUtil.e(SplashScreenActivity.TAG+ "完成动画" + index);
		
		// 动画结束后
		if (index == activity.bitmaps.size() - 1) {
			// With three frames, only index 2 (size 3 minus 1) ends the splash; clearing the list
			// drops its references to the decoded bitmaps.
			activity.bitmaps.clear();
			// Nulling the field after release keeps onDestroy from releasing the same lock a
			// second time.
			if(activity.wakeLock != null){
				activity.wakeLock.release();
				activity.wakeLock = null;
			}
			activity.imageView.setVisibility(View.INVISIBLE);
			activity.jumpMainActivity();
		} else {
			// 否则播放图片
			activity.playFrame(index + 1);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}
}
