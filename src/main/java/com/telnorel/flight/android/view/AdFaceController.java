/*
 * Shows a full-screen splash ad, records "ad_read" as "true" in preferences and after four seconds
 * runs AdFaceRedirectTask with this activity, while onDestroy cancels the timer so the task does
 * not run once the screen is gone.
 */
package com.telnorel.flight.android.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.WindowManager;

import com.telnorel.flight.android.R;

import java.util.Timer;
import java.util.TimerTask;

public class AdFaceController extends BaseController {
	public Timer timer;
	private TimerTask timerTask;
	
	// 显示Activity
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// 全屏显示，必须在加载布局文件之前调用
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
	    		WindowManager.LayoutParams.FLAG_FULLSCREEN);  
		
		setContentView(R.layout.ad_face_layout);
		
		// 记录广告图片已显示
		SharedPreferences.Editor editor = getSharedPreferences("telnorel_flight", Context.MODE_PRIVATE).edit();
		editor.putString("ad_read", "true");
		editor.commit();

		timer = new Timer();    //使用这个类安排在未来某个时刻执行的任务。
		timerTask = new AdFaceRedirectTask(this);
		// After 4000 ms the task runs once on the Timer's own background thread, not on the UI
		// thread.
		timer.schedule(timerTask, 4000);
	}
	
	// 离开广告页时取消跳转
	@Override
	protected void onDestroy() {
		// cancel discards the scheduled task if it has not run yet.
		timer.cancel();
		super.onDestroy();
	}
	
}
