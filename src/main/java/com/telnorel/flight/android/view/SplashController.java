/*
 * Splash activity that checks for a new app version and then routes to the next screen. onCreate
 * sets up the views and starts ConfigLoadThread, which fills serverConfig and posts
 * checkUpdateTask back to mainHandler. onDataReady compares the installed version name with
 * serverConfig[0]. It either offers an update dialog, whose buttons lead to a download or to
 * cancelUpdate, or it runs applyDbUpgrade and then openNextScreen. openNextScreen writes the ad
 * preferences and opens AdFaceController or FlightStatusController, finishing the splash.
 */
package com.telnorel.flight.android.view;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnorel.flight.android.R;
import com.telnorel.flight.android.db.dao.ConfigDao;
import com.telnorel.flight.android.db.pojo.Config;
import com.telnorel.flight.android.util.DateUtil;
import com.telnorel.flight.android.util.MigrationScripts;

import java.io.File;
import java.util.Date;

public class SplashController extends BaseController {

	// 服务器返回的版本信息：[0]版本号，[1]版本名称，[2]下载地址，[3]更新说明
	String[] serverConfig;

	final String apkPath = Environment.getExternalStorageDirectory()
			+ "/telnorel_flight/install_flight.apk";
	public ProgressDialog progressDialog = null;

	AlertDialog.Builder updateDialogBuilder = null;
	public String currentVersion = "";

	/**
	 * Created with no Looper argument while the activity is being constructed, so it is bound to
	 * the main thread's looper; ConfigLoadThread uses it to return there.
	 */
	final Handler mainHandler = new Handler();
	final Runnable checkUpdateTask = new SplashCheckRunnable(this);

	public Handler progressHandler = new SplashDownloadProgressHandler(this);

	public SplashController() {
		if (isActive) {
			new File(Environment.getExternalStorageDirectory() + "/telnorel_flight/telnorel_flight.db").exists();
		}
	}

	/**
	 * Builds and shows a dialog whose OK button goes to SplashInstallClickListener and whose
	 * Cancel button goes to SplashSkipListener, which opens the next screen.
	 */
	static void showInstallDialog(SplashController controller) {
		controller.updateDialogBuilder = new AlertDialog.Builder(controller);
		controller.updateDialogBuilder
				.setIcon(R.drawable.dial_info_icon)
				.setTitle(controller.getString(R.string.title_update_tips_2))
				.setMessage(controller.getString(R.string.update_tips_6));
		controller.updateDialogBuilder
				.setPositiveButton(R.string.ok,
						new SplashInstallClickListener(controller))
				.setNegativeButton(R.string.cancel,
						new SplashSkipListener(controller)).create()
				.show();
	}

	/**
	 * 不更新：升级数据库后进入下一个界面
	 */
	final void cancelUpdate() {
		applyDbUpgrade(currentVersion);
		openNextScreen();
	}

	/**
	 * Looks up a migration script keyed by stored version + "to" + target, for example "1.0to2.0".
	 * When no config row loads, it first runs the "config" script. It returns unchanged if the row
	 * still fails to load or no key matches.
	 */
	final void applyDbUpgrade(String newVersion) {
		ConfigDao dao = new ConfigDao(this);
		Config c = dao.loadConfig();
		if (c == null) {
			dao.execScript(MigrationScripts.scripts.get("config"));
		}
		c = dao.loadConfig();
		if (c == null) {
			return;
		}
		if (!MigrationScripts.scripts.containsKey(c.getVersion() + "to" + newVersion)) {
			return;
		}
		dao.execScript(MigrationScripts.scripts.get(c.getVersion() + "to" + newVersion));

		// The new version is written only after its migration script ran, and ad_read is cleared
		// so that openNextScreen treats the ad as unread.
		dao.execScript("UPDATE config SET version='" + newVersion + "'");
		
		SharedPreferences npPrefs = getSharedPreferences("telnorel_flight", MODE_PRIVATE);
		SharedPreferences.Editor editor = npPrefs.edit();
		editor.putString("ad_read", "");
		// Commit the edits!
		editor.commit();
		
	}

	@Override
	public final void onDataReady() {

		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// 存储更新时间
		SharedPreferences npPrefs = getSharedPreferences("telnorel_flight", MODE_PRIVATE);
		long lastUpdateTime = npPrefs.getLong("lastUpdateTime",
				System.currentTimeMillis());
		long currentTime = System.currentTimeMillis();

		npPrefs = getSharedPreferences("telnorel_flight", MODE_PRIVATE);
		SharedPreferences.Editor editor = npPrefs.edit();
		// The current launch time is saved under lastUpdateTime before any branch is taken.
		editor.putLong("lastUpdateTime", currentTime);
		// Commit the edits!
		editor.commit();

		try {
			if (serverConfig == null) {
				// 如果加载失败，直接进行下一步操作
				openNextScreen();
			} else if (serverConfig[0] != null) {

				try {
					PackageManager manager = this.getPackageManager();
					PackageInfo info = manager.getPackageInfo(
							"com.telnorel.flight.android", 0);
					// If the lookup throws, currentVersion keeps its earlier value, and that value
					// is then compared with the server's.
					currentVersion = info.versionName;

				} catch (PackageManager.NameNotFoundException e) {
					Log.e("Telnorel", "checkUpdate:" + e.getMessage());
				}

				String onLineVersion = serverConfig[0];
				// The comparison is exact string equality, so any difference, older or newer,
				// offers the update; serverConfig[1] and serverConfig[3] fill in the dialog's
				// version name and HTML notes.
				if (!currentVersion.equals(onLineVersion)) {
					updateDialogBuilder = new AlertDialog.Builder(this);
					updateDialogBuilder
							.setIcon(R.drawable.dial_info_icon)
							.setTitle(getString(R.string.title_update_tips))
							.setMessage(getString(R.string.update_tips_1) + serverConfig[1]+ 
									getString(R.string.update_tips_2)+Html.fromHtml(serverConfig[3]));
					updateDialogBuilder
							.setPositiveButton(R.string.btn_update_now,
									new UpdateDownloadClickListener(this))
							.setNegativeButton(R.string.cancel,
									new UpdateCancelListener(this)).create()
							.show();
				} else {
					// Equal versions still call applyDbUpgrade, which migrates only when a script
					// key exists for that version pair.
					applyDbUpgrade(currentVersion);
					openNextScreen();
				}
			} else {
				openNextScreen();
			}
		} catch (Exception e) {
			Log.e("Telnorel", "checkUpdate2:" + e.getMessage());
			e.printStackTrace();
			openNextScreen();
		}
	}

	public final void openNextScreen() {
		// This fixed time is stored as ad_time and later parsed to decide whether the ad screen
		// opens.
		String time = "2011-11-01";
		if (time.equals("")) {
			time = DateUtil.formatDate(new Date(), "yyyy-MM-dd");
		}
		SharedPreferences npPrefs = getSharedPreferences("telnorel_flight", MODE_PRIVATE);
		SharedPreferences.Editor editor = npPrefs.edit();
		editor.putString("ad_flag", "true");
		editor.putString("ad_time", time);
		// Commit the edits!
		editor.commit();
		
		// Restore preferences
		npPrefs = getSharedPreferences("telnorel_flight", MODE_PRIVATE);
		String ad_flag = npPrefs.getString("ad_flag", "");
		String ad_read = npPrefs.getString("ad_read", "");
		if (ad_flag.equals(""))
		{
			Intent intent = new Intent(this,FlightStatusController.class);
			startActivity(intent);
			this.finish();
		}
		else
		{
			// An empty ad_read, as applyDbUpgrade leaves it, means the ad is unread. The ad screen
			// opens only when the start of the ad_time day is not earlier than now; otherwise the
			// flight status screen opens.
			if (ad_read == null || ad_read.equals("") || ad_read == "")
			{
				long start_ad_time = DateUtil.parseDate(time, "yyyy-MM-dd").getTime();
				long start_splash_time = new Date().getTime();
				if (start_ad_time<start_splash_time)
				{
					Intent intent = new Intent(this,FlightStatusController.class);
					startActivity(intent);
					this.finish();
				}
				else
				{
					Intent adIntent = new Intent(this, AdFaceController.class);
					startActivity(adIntent);
					this.finish();//finish()方法表示splash在退出以后，就把这个splash销毁
					//Splash animation (fade-out) 淡出效果
					overridePendingTransition(R.anim.fade, R.anim.hold);
				}
			}
			else
			{
				Intent intent = new Intent(this,FlightStatusController.class);
				startActivity(intent);
				finish();
			}
			
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置全屏的方法
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.splash_layout);
		// Spinner size in pixels by density: 30 for 120, 36 for 160, 48 for 240, and 36 for any
		// other value.
		int dpi = getScreenDensity();
		RelativeLayout.LayoutParams pr = null;
		if (dpi == 120) {
			pr = new RelativeLayout.LayoutParams(30, 30);
		} else if (dpi == 160) {
			pr = new RelativeLayout.LayoutParams(36, 36);
		} else if (dpi == 240) {
			pr = new RelativeLayout.LayoutParams(48, 48);
		} else {
			pr = new RelativeLayout.LayoutParams(36, 36);
		}
		View spinner = findViewById(R.id.splash_progressBar1);
		TextView versionName = (TextView) findViewById(R.id.version);
		try {
			versionName.setText("V"+getPackageManager().getPackageInfo("com.telnorel.flight.android", 0).versionName);
		} catch (Exception e) {
			versionName.setText("V2.0");
		}
		
		// Started last, after the views exist, so the onDataReady that gets posted back finds the
		// layout in place.
		new ConfigLoadThread(this).start();
	}
}
