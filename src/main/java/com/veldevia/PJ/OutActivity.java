/*
 * Hosts the game screen and passes ad work to QYOUTSDK. It initializes the SDK on create, forwards
 * resume and pause, stops the banner, interstitial and video timers on destroy, and sends back
 * presses to the SDK's exit call. A pause counter and the static isShowVideo flag decide when a
 * resume shows a video ad.
 */
package com.veldevia.PJ;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.veldevia.qy.BannerTimerUtil;
import com.veldevia.qy.InterTimerUtil;
import com.veldevia.qy.QYOUTSDK;
import com.veldevia.qy.VideoTimerUtil;
import com.veldevia.demo.UnityPlayerActivity;

public class OutActivity extends UnityPlayerActivity {
	private String TAG = "qd";
	private int state = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is added, so this comes ahead of
		// super.onCreate.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		// showToast reads this static field, so it works only after onCreate has run.
		mActivity=this;
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
		    WindowManager.LayoutParams lp = getWindow().getAttributes();
		    lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
		    getWindow().setAttributes(lp);
		}
		QYOUTSDK.initSDK(mActivity);
	}

	@Override
	protected void onResume() {
		super.onResume();
		QYOUTSDK.onResume();
		Log.e(TAG, "onResume isShowVideo.........."+isShowVideo);
		// The flag is cleared before the ad is shown, so one pause leads to at most one video.
		if (isShowVideo) {
			isShowVideo = false;
			showVideoAd("");
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		QYOUTSDK.onPause();
		// Trace: the first and second pauses see state 0 and 1 and leave the flag alone; the third
		// sees 2 and sets it, as does every later pause.
		if (state > 1) {
			isShowVideo = true;
		}
		state++;
	}
	
	@Override
	protected void onDestroy() {
        super.onDestroy();
         BannerTimerUtil.getInstance().stopTimer();
        InterTimerUtil.getInstance().stopTimer();
        VideoTimerUtil.getInstance().stopTimer();
    }

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		Log.e(TAG, "dispatchKeyEvent");
		// Any key event cancels a video that was pending for the next resume.
		isShowVideo = false;
		if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK)
				&& (event.getAction() == KeyEvent.ACTION_DOWN)
				&& (event.getRepeatCount() == 0)) {
			onExit();
		}
		return false;
	}

	/**
	 * 插屏
	 */
	public void showInterstitialAd(String path) {
		System.out.println("showInterstitialAd...................");
		QYOUTSDK.showInterAd();
	}

	public void showVideoAd(String path) {
		System.out.println("showVideoAd...................");
		QYOUTSDK.showVideo();
	}
	
	public static void showToast() {
		Toast.makeText(mActivity, "暂无广告", Toast.LENGTH_SHORT).show();
	}
	
	
	public void exitGame() {
		System.out.println("exitGame...................");
	}
	
	public void onExit() {
		QYOUTSDK.exti();
	}

	private static Activity mActivity;
	public static boolean isShowVideo = false;

}
