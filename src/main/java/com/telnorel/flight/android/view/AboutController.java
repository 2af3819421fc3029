/*
 * Shows the About screen with a fixed description and runs an update check when the screen is
 * created. The check stores its time in preferences, asks FlightParser.checkVersion for version
 * data, compares updateInfo[0] with the installed versionName and shows an update dialog when they
 * differ. The dialog listeners and AboutDownloadProgressHandler receive this controller, so they
 * work through its fields handler, progressDialog, dialogBuilder and updateInfo.
 */
package com.telnorel.flight.android.view;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;

import com.telnorel.flight.android.R;
import com.telnorel.flight.android.util.FlightParser;

import java.io.File;

public class AboutController extends BaseController {
  private final String appPrefix = "telnorel";
  
  /**
   * This is the path on external storage for the downloaded installer, fixed when the instance is
   * created.
   */
  final String apkPath = Environment.getExternalStorageDirectory() + "/" + 
	"telnorel_flight" + "/" + "install_flight.apk";
  
  public Handler handler;
  public ProgressDialog progressDialog = null;
  AlertDialog.Builder dialogBuilder = null;
  String[] updateInfo;
  private String currentVersion = "";// 当前版本

  public AboutController() {
	  // The handler is created per instance and given this controller before onCreate runs.
	  handler = new AboutDownloadProgressHandler(this);
	  
	  if (isActive) {
		  // 检测数据库是否存在
		  String telnorelFlightDb = Environment.getExternalStorageDirectory() + "/" + 
		  	"telnorel_flight" + "/" + appPrefix + "_flight.db";
		  
		  File dbFile = new File(telnorelFlightDb);
		  dbFile.exists();
	  }
  }

  // 显示更新提示对话框
  static void showUpdateTipsDialog(AboutController controller) {
	  // The OK button runs AboutInstallClickListener and the cancel button runs
	  // DialogCloseListener, both holding the controller, and like any dialog this must be shown
	  // on the UI thread.
	  controller.dialogBuilder = new AlertDialog.Builder(controller);
	  controller.dialogBuilder.setIcon(R.drawable.dial_info_icon)
		.setTitle(controller.getString(R.string.title_update_tips_2))
		.setMessage(controller.getString(R.string.update_tips_6));
	  controller.dialogBuilder.setPositiveButton(R.string.ok,
			  new AboutInstallClickListener(controller))
			  .setNegativeButton(R.string.cancel,
			  new DialogCloseListener(controller))
			  .create().show();
  }

  @Override
  public final void onDataReady() {
	  long lastAutoUpdateTime = System.currentTimeMillis();
	  
	  // 记录本次检测更新的时间
	  SharedPreferences.Editor editor = getSharedPreferences(appPrefix, Context.MODE_PRIVATE).edit();
	  // The time is saved in the "telnorel" preferences file, which is separate from the
	  // "telnorel_flight" file used elsewhere.
	  editor.putLong("lastUpdateTime", lastAutoUpdateTime);
	  editor.commit();

		  // 更新版本判断
		  try {
			  // The check runs on the calling thread, here onCreate, and any exception from it or
			  // from building the dialog is caught below and only logged.
			  updateInfo = FlightParser.checkVersion();
			  
			  // The array needs at least four entries, because [0], [1] and [3] are read.
			  if (updateInfo != null && updateInfo[0] != null) {
				  // 取得当前版本
				  PackageInfo packageInfo;
				  try {
					  packageInfo = getPackageManager().getPackageInfo("com.telnorel.flight.android", 0);
					  // If the lookup fails, currentVersion stays "", which differs from any
					  // non-empty lastVersion and so still shows the dialog.
					  currentVersion = packageInfo.versionName;
				  } catch (PackageManager.NameNotFoundException e) {
					  Log.e("FlightApp", "checkUpdate:" + e.getMessage());
				  }
					
				  String lastVersion = updateInfo[0];
				  // Any string difference counts as a new version, with no ordering comparison.
				  if (!currentVersion.equals(lastVersion)) {
					  // 有新版本，显示更新对话框
					  dialogBuilder = new AlertDialog.Builder(AboutController.this);
					  dialogBuilder.setIcon(R.drawable.dial_info_icon)
						.setTitle(getString(R.string.title_update_tips))
						.setMessage(getString(R.string.update_tips_1) + updateInfo[1] + getString(R.string.update_tips_2) + Html.fromHtml(updateInfo[3]));
						dialogBuilder.setPositiveButton(R.string.btn_update_now,
								new UpdateConfirmListener(this))
								.setNegativeButton(R.string.cancel,
								new DialogDismissListener(this))
								.create().show();
					  }
			  }
		  } catch (Exception e) {
			  Log.e("FlightApp", "checkUpdate2:" + e.getMessage());
			  e.printStackTrace();
		  }
	  
  }
  
  // 显示Activity
  @Override
  protected void onCreate(Bundle savedInstanceState) {
	 super.onCreate(savedInstanceState);
	 setContentView(R.layout.about_layout);
	 TextView more = (TextView) findViewById(R.id.more);
	 more.setText(Html.fromHtml("    航班时刻，助你轻松掌握航班飞行时间。提前了解航班准点、误机各种情况。实时" +
	 		"知道航班起飞到达时间，接机送机没有压力。航班起飞到达自动提醒，" +
	 		"无须紧盯手机一样了如指掌。<br><br>"));
	 
	 // 准备就绪
	 onDataReady();
	 
	 // 按钮 "后退" 事件
	 Button backButton = (Button) this.findViewById(R.id.btn_back);
	 // ExitClickListener receives this controller to handle the back button.
	 backButton.setOnClickListener(new ExitClickListener(this));
  }
}
