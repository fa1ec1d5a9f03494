/*
 * Base splash screen that decodes every image in the "splash" assets folder and fades each one in
 * and out in turn, then hands off to the subclass's jumpMainActivity. onCreate fills the bitmap
 * list, takes a dim-screen wake lock and starts playFrame(0). Each frame's SplashFrameListener
 * then calls playFrame for the next index or finishes the sequence. The wake lock field is shared
 * with that listener, and whichever of the listener or onDestroy runs first releases it and sets
 * it to null.
 */
package com.landeza.integrate;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.landeza.integrate.util.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public abstract class SplashScreenActivity extends Activity {
	
 	public static final String TAG = SplashActivity.class.getName();
	
	/**
	 * 帧 动画 显示控件
	 */
	ImageView imageView;
	
	/**
	 * 背景图片
	 */
	ArrayList<Bitmap> bitmaps;
	
	PowerManager.WakeLock wakeLock ;
	
	protected SplashScreenActivity instance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		/**
		 * 初始化帧动画视图
		 */
		imageView = new ImageView(instance);
		LinearLayout.LayoutParams imageViewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		this.setContentView(imageView, imageViewParams);
		
		/**
		 * 读取图片
		 */
		bitmaps = new ArrayList<Bitmap>();
		try {
			// Frames play in the order AssetManager.list returns the names. An IOException partway
			// through keeps the frames already decoded, and playFrame plays only those.
			String[] lists = this.instance.getAssets().list("splash");
			InputStream inputStream;
			for(int i = 0; i < lists.length; i ++ ){
				inputStream = this.instance.getAssets().open("splash/"+lists[i]);
				Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
				bitmaps.add(bitmap);
				LogUtil.e(TAG +"闪屏 "+(i+1)+" ==== "+lists[i]);
			}
		} catch (IOException e) {
			LogUtil.e(TAG +"读取 config_intergrate.properties 错误");
		}
		
		/**
		 * 屏幕保持点亮
		 */
		// Keeps the screen dimly on during the splash. The listener releases the lock after the
		// last frame, and onDestroy when the splash ends before it.
		if (wakeLock == null) {
			PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
			wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "TAG");
			if(null != wakeLock)
				wakeLock.acquire();
		}
		
		playFrame(0);
	}

	@Override
	protected void onDestroy() {
		if (wakeLock != null) {
			wakeLock.release();
			wakeLock = null;
		}
		super.onDestroy();
	}

	protected abstract void jumpMainActivity();

	/**
	 * 播放第几帧动画 
	 * @param index 第几帧
	 */
	final void playFrame(int index) {
		LogUtil.e(TAG + "开始动画"+index);
		// When no frames were loaded, because the folder is empty or missing or reading failed
		// before the first file, the splash skips straight to jumpMainActivity.
		if(bitmaps.size() == 0){
			jumpMainActivity();
			return ;
		}
		
		// Each frame fades in over 0.5 s and holds, then fades out from 1.5 s to 2.0 s, so the set
		// ends at 2 s. Four images give a splash of about 8 s.
		AlphaAnimation alphaAnimation1 = new AlphaAnimation(0.0F, 1.0F);
		alphaAnimation1.setInterpolator(new DecelerateInterpolator());
		alphaAnimation1.setDuration(500L);
		AlphaAnimation alphaAnimation2 = new AlphaAnimation(1.0F, 0.0F);
		alphaAnimation2.setInterpolator(new AccelerateInterpolator());
		alphaAnimation2.setStartOffset(1500L);
		alphaAnimation2.setDuration(500L);
		// false lets each child keep its own interpolator instead of sharing the set's.
		AnimationSet animationSet = new AnimationSet(false);
		animationSet.addAnimation(alphaAnimation1);
		animationSet.addAnimation(alphaAnimation2);
		Bitmap bitmap = bitmaps.get(index);
		imageView.setImageBitmap(bitmap);
		imageView.setAnimation(animationSet);
		animationSet.setAnimationListener(new SplashFrameListener(this, index));
	}
}
