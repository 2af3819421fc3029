/*
 * Shows one flight's live status screen and keeps it current. onCreate takes a FlightStatus from
 * the launching intent, records the flight in history, binds the views, then runs
 * bindFlightStatus, updatePlanePosition and onRefresh in that order: bindFlightStatus fills the
 * derived fields (departure time, arrival estimate, the minute-precision nowTime) that the other
 * two read. onRefresh decides from shared preferences whether to schedule a one-shot refresh task,
 * and posts a status notification whose tap reopens this screen. A five-second repeating timer,
 * cancelled in onDestroy, drives further work through separate task classes, and onResume and
 * onPause hold or release a screen wake lock according to a stored switch.
 */
package com.telnorel.flight.android.view;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telnorel.flight.android.R;
import com.telnorel.flight.android.db.dao.HistoryDao;
import com.telnorel.flight.android.db.pojo.FlightStatus;
import com.telnorel.flight.android.db.pojo.History;
import com.telnorel.flight.android.util.DateUtil;
import com.telnorel.flight.android.util.TokenSplitter;
import com.mobclick.android.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class FlightStatusViewController extends BaseController {

	 
	/** true：表示数据已经加载 */
	private boolean loaded = false; 
	 
	/** 开启或关闭自动刷新
	 * isAutoRefreshSys ： 其值=0表示系统禁用自动刷新；
	 * 其值=1表示系统启用自动刷新
	 */
	private int systemAutoRefresh = 0;

	/** 开启或关闭航班提醒
	 * isAutoNoticeSys ： 其值=0表示系统禁用航班提醒；
	 * 其值=1表示系统启用航班提醒
	 */
	private int systemAutoNotice = 0;
	
	/** 开启或关闭单个航班自动刷新的个性化设置
	 * 键为 isAutoRefresh + 航班号
	 * 其值=0表示个性化禁用某航班自动刷新；
	 * 其值=1表示个性化启用某航班自动刷新；
	 * 其值= -1 表示采用系统设置
	 */
	private int autoRefreshEnabled = 0;

	/**
	 * Prefix of the per-flight auto-refresh preference; onRefresh appends flightNo and reads it
	 * with default -1, so a flight with no entry falls back to the system switch.
	 */
	public String autoRefreshKey = "isAutoRefresh";

	/**
	 * Prefix of the per-flight reminder preference, read in onCreate as alertMeKey + flightNo with
	 * the same -1 fallback to the system switch.
	 */
	public String alertMeKey = "isAlertMe";
	
	/**
	 * The private "telnorel_flight" preferences, also written by the settings screen; assigned in
	 * onCreate, so onRefresh must not run before it.
	 */
	private SharedPreferences prefs;

	ProgressBar loadingBar;

	public Button refreshButton = null;

	private CheckBox autoRefreshBox = null;

	private Button backButton = null;

	private CheckBox alertMeBox = null;

	public TextView nextTimeView = null;

	/**
	 * The time bar and the plane image moved along it; updatePlanePosition places the image by
	 * setting its left margin.
	 */
	private LinearLayout planeLine;
	private ImageView planeIcon;

	/**
	 * Taken from the status's flight number; also the suffix of both per-flight preference keys.
	 */
	public String flightNo = "";

	private String routeText = "";

	/**
	 * Set by bindFlightStatus: scheduledDepTime is the actual departure when known, otherwise the
	 * planned one; scheduledArrTime holds the actual arrival or, while airborne, the estimate
	 * computed there. Both are HH:mm text, or empty or null.
	 */
	private String scheduledDepTime = "";
	private String scheduledArrTime = "";
	/**
	 * HH:mm of the next scheduled refresh; an empty value hides the label that shows it.
	 */
	private String nextRefreshTime = "";

	/** 距起飞或降落的分钟数 */
	private long minutesToDeparture;

	/** 当前时间，也用于推算下次刷新时间 */
	private Date nowTime;

	public List<FlightStatus> records = new ArrayList<FlightStatus>();

	public Map<String, String> airlineNames = new HashMap<String, String>();

	/**
	 * Replaced in onCreate by the serialized status from the intent extras; every binding and
	 * scheduling method reads it.
	 */
	public FlightStatus flightStatus = new FlightStatus();

	/**
	 * 从哪里跳转而来，标识0为默认直接从查询按钮，标识1为是由通知栏跳转而来
	 */
	public int fromNotice = 0;

	/**
	 * Created lazily in onResume when the wake-lock switch is on; released in onPause and whenever
	 * the switch is off.
	 */
	private PowerManager.WakeLock wakeLock;

	/**
	 * Posts or cancels the single notification whose id is R.string.app_name. A new post replaces
	 * the previous one. When postOrCancel is 0 it posts; any other value cancels.
	 */
	public final void showNotification(String title, String content,
			int postOrCancel) {
		// get the notification manager
		NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// create the notification
		Notification n = new Notification(R.drawable.icon, title, System
				.currentTimeMillis());
		// set the notification to auto-cancel. that means when the user clicks
		// on the
		// notification, it will be removed from the notification bar
		n.flags |= Notification.FLAG_AUTO_CANCEL;
		// 状态在通知栏上的小图标
		n.icon = R.drawable.icon_mini;

		// The tap target reopens this screen with the current status and fromNotice set to 1,
		// which onCreate reads back from the extras.
		Intent intent = new Intent(this, FlightStatusViewController.class);
		extras = new Bundle();
		extras.putSerializable("flight_status", flightStatus);
		extras.putInt("fromNotice", 1);
		intent.putExtras(extras);
		/** 用当前时间作为Action，使每次的Intent都不相同 */
		intent.setAction(String.valueOf((new Date()).getTime()));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		// specify what message to show and what to do when it is clicked
		n.setLatestEventInfo(this, title, content, PendingIntent
				.getActivity(this, R.string.app_name, intent,
						PendingIntent.FLAG_UPDATE_CURRENT));

		// 0 表示发布通知，否则取消通知
		if (postOrCancel == 0) {
			// Post and cancel share one id, so each post replaces the earlier notification;
			// FLAG_UPDATE_CURRENT with the same request code replaces the extras of the pending
			// intent as well.
			nm.notify(R.string.app_name, n);
		} else {
			nm.cancel(R.string.app_name);
		}
	}

	/** 根据航班状态安排下一次自动刷新，并显示下次更新时间 */
	@Override
	public final void onRefresh() {

		// Re-read on every call, so changes on the settings screen apply at the next refresh; a
		// missing key counts as 0. systemAutoNotice is read again by onCreate for the reminder
		// box.
		this.systemAutoRefresh = prefs.getInt("isAutoRefreshSys",0);
		this.systemAutoNotice = prefs.getInt("isAutoNoticeSys",0);
		
		/********************************************************************************
		 * 自动刷新
		 ********************************************************************************/
		// 首先，获取系统或者个性化设置
		this.autoRefreshEnabled = prefs.getInt(autoRefreshKey + flightNo, -1);
		// 若系统设置是开启，个性化设置为毫无设置，则自动刷新加上
		if (autoRefreshEnabled == -1 && systemAutoRefresh == 1) {
			// An explicit per-flight 0 stays off even when the system switch is on; only a missing
			// entry (-1) inherits it.
			autoRefreshEnabled = 1;
		}
		if (autoRefreshEnabled == 1) { // invoke the alarm
			// A fresh Timer and task on each call, since a TimerTask can be scheduled only once.
			alarmTimer = new Timer();
			refreshTask = new FlightStatusRefreshTask(this);

			autoRefreshBox.setChecked(true);

			// 判断是否起飞了
			String timeStr = DateUtil.formatCurrent("yyyy-MM-dd");
			if (flightStatus.getSjQf() != null
					&& !flightStatus.getSjQf().equals("")) {// 起飞
				// The actual departure is placed on today's date; minutesToDeparture first holds
				// minutes since departure and is overwritten below while the flight is still
				// airborne.
				String departTime = flightStatus.getSjQf();
				Date actualTimeDate = DateUtil.parseDate(timeStr + " "
						+ departTime, "yyyy-MM-dd HH:mm");
				// 该航班已经起飞了多少分钟
				minutesToDeparture = (nowTime.getTime() - actualTimeDate
						.getTime())
						/ (60 * 1000);
				showNotification(getString(R.string.app_name), "航班"
						+ flightNo + " " + flightStatus.getSjQf()
						+ "起飞  预计" + scheduledArrTime + "到达",0);

				if (flightStatus.getSjDd() == null || flightStatus.getSjDd().equals("") ) {
					// 计算还有多久降落
					String depart = scheduledDepTime;
					String arrive = scheduledArrTime;
					// Here scheduledDepTime and scheduledArrTime are the actual departure and the
					// arrival estimate from bindFlightStatus; if either does not split into hour
					// and minute, nothing is scheduled.
					String[] departParts = TokenSplitter.split(
							depart, ":");
					String[] arriveParts = TokenSplitter.split(
							arrive, ":");
					if (departParts.length == 2
							&& arriveParts.length == 2) {
						int departHour = Integer
								.parseInt(departParts[0]);
						int arriveHour = Integer
								.parseInt(arriveParts[0]);
						// 降落时刻小于起飞时刻，则是次日降落
						SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
						String arriveDateStr = null;
						// Only hours are compared: 23:10 to 01:05 gives 1 < 23, so arrival is
						// dated tomorrow, while equal hours such as 10:05 to 10:50 stay on today.
						if (arriveHour < departHour) {
							// 增加1天
							final Calendar c = Calendar.getInstance();
							c.add(Calendar.DATE, 1);
							arriveDateStr = df.format(c.getTime());
						} else {
							arriveDateStr = DateUtil
									.formatCurrent("yyyy-MM-dd");
						}
						Date arriveTime = DateUtil.parseDate(arriveDateStr + " "
								+ arrive, "yyyy-MM-dd HH:mm");
						// 该航班还有多少分钟才降落
						minutesToDeparture = (arriveTime.getTime() - nowTime
								.getTime())
								/ (60 * 1000);

						// The delay shrinks as arrival nears, with minutes truncated: 90 left
						// schedules in 30, 20 left in 10, 3 left in 3, and 0 or less falls to a
						// fixed five minutes, so every branch passes a non-negative delay, which
						// Timer.schedule requires.
						if (minutesToDeparture > 30) {
							alarmTimer.schedule(refreshTask,
									(minutesToDeparture * 60 * 1000 / 3));
							// 下次刷新时间
							nowTime.setTime(nowTime.getTime()
									+ (minutesToDeparture * 60 * 1000 / 3));
							// nowTime has been moved forward in place by the delay, so it holds
							// the refresh moment, not the present, until bindFlightStatus parses
							// it again.
							nextRefreshTime = DateUtil
									.formatDate(nowTime, "HH:mm");
						} else if (minutesToDeparture > 5
								&& minutesToDeparture <= 30) {
							alarmTimer.schedule(refreshTask,
									(minutesToDeparture * 60 * 1000 / 2));
							// 下次刷新时间
							nowTime.setTime(nowTime.getTime()
									+ (minutesToDeparture * 60 * 1000 / 2));
							nextRefreshTime = DateUtil
									.formatDate(nowTime, "HH:mm");
						} else if (minutesToDeparture > 0
								&& minutesToDeparture <= 5) {
							alarmTimer.schedule(refreshTask,
									(minutesToDeparture * 60 * 1000));
							// 下次刷新时间
							nowTime.setTime(nowTime.getTime()
									+ (minutesToDeparture * 60 * 1000));
							nextRefreshTime = DateUtil
									.formatDate(nowTime, "HH:mm");
						} else {// 已过预计降落时刻，5分钟后再刷新
							alarmTimer.schedule(refreshTask, 300000L);
							// 下次刷新时间
							nowTime.setTime(nowTime.getTime() + 300000L);
							nextRefreshTime = DateUtil
									.formatDate(nowTime, "HH:mm");
						}
					}

				} else {// 飞机已经到达终点啦
					// Arrived: nothing is scheduled, the box is unchecked, and clearing
					// nextRefreshTime hides the label below.
					showNotification(getString(R.string.app_name), "航班"
							+ flightNo + " " + flightStatus.getSjQf()
							+ "起飞  " + flightStatus.getSjDd() + "已到达",0);
					// 禁用自动刷新功能
					autoRefreshBox.setChecked(false);
					nextRefreshTime = "";
				}
				
			} else {// 未起飞
				// Not departed: the planned departure is placed on today's date.
				String departTime = flightStatus.getRjQf();
				Date plannedTimeDate = DateUtil.parseDate(timeStr + " "
						+ departTime, "yyyy-MM-dd HH:mm");
				// 该航班还有多少分钟才起飞
				minutesToDeparture = (plannedTimeDate.getTime() - nowTime
						.getTime())
						/ (60 * 1000);
				// Also covers departures already passed, since any negative count is below 5.
				// Example: 60 minutes left fires at 55, the five-minute mark; exactly 5 left gives
				// a delay of 0.
				if (minutesToDeparture < 5) {// 现在已经是起飞前5分钟，则5分钟后自动刷新
					alarmTimer.schedule(refreshTask, 300000L);
					// 下次刷新时间
					nowTime.setTime(nowTime.getTime() + 300000L);
					nextRefreshTime = DateUtil.formatDate(nowTime, "HH:mm");
				} else {
					// 在起飞前5分钟刷新
					alarmTimer.schedule(refreshTask, (minutesToDeparture * 60
							* 1000 - 300000L));
					// 下次刷新时间
					nowTime.setTime(nowTime.getTime()
							+ (minutesToDeparture * 60 * 1000 - 300000L));
					nextRefreshTime = DateUtil.formatDate(nowTime, "HH:mm");
				}
				showNotification(getString(R.string.app_name), "航班"
						+ flightNo + " 计划" + flightStatus.getRjQf()
						+ "起飞  " + flightStatus.getRjDd() + "到达",0);

			}
		} 
		// Shows or hides the label from nextRefreshTime, which starts empty.
		if (nextRefreshTime == null || nextRefreshTime.equals("")) {
			nextTimeView.setText("");
			nextTimeView.setVisibility(View.GONE);
		} else {
			nextTimeView.setVisibility(View.VISIBLE);
			nextTimeView.setText("下次更新时间是 " + nextRefreshTime);
		}
	}

	/**
	 * 更新飞机位置，以及预计到达的提示文字
	 */
	public final void updatePlanePosition() {
		LinearLayout planePlaceTipsWrap = (LinearLayout) findViewById(R.id.plane_place_tips_wrap);
		// Three cases keyed on actual departure and arrival: not departed hides the tip, arrived
		// pins the plane to the end, airborne places it by elapsed time.
		if (flightStatus.getSjQf() == null
				|| flightStatus.getSjQf().equals("")) {
			// 尚未起飞，不显示提示
			planePlaceTipsWrap.setVisibility(View.GONE);
		} else {// 起飞
			if (flightStatus.getSjDd() != null && !flightStatus.getSjDd().equals("")) {
				// 已到达，飞机放在最后的位置
				planePlaceTipsWrap.setVisibility(View.GONE);
				// The largest left margin that keeps the whole image inside the bar.
				int endPosition = planeLine.getWidth() - planeIcon.getWidth();
				ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(
						planeIcon.getLayoutParams());
				margin.setMargins(endPosition, 0, 0, 0);
				LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(
						margin);
				planeIcon.setLayoutParams(linearLayoutParams);

			} else { // 在空中飞行，按时间将飞机在时间条上的位置标出来
				// Both ends of the interval are needed to place the plane.
				if (scheduledDepTime.equals("") || scheduledArrTime.equals("")) {
					return;
				}
				// 切换飞机图片
				if (planeFrame == 1) {
					planeFrame = 2;
					planeIcon.setBackgroundResource(R.drawable.feiji2);
				} else {
					planeFrame = 1;
					planeIcon.setBackgroundResource(R.drawable.feiji);
				}
				int endPosition = planeLine.getWidth() - planeIcon.getWidth();
				long plannedTimeStart = DateUtil.parseDate(DateUtil
						.formatCurrent("yyyy-MM-dd")
						+ " " + scheduledDepTime, "yyyy-MM-dd HH:mm").getTime();
				long plannedTimeEnd = DateUtil.parseDate(DateUtil
						.formatCurrent("yyyy-MM-dd")
						+ " " + scheduledArrTime, "yyyy-MM-dd HH:mm").getTime();
				// Midnight rule on full times: 22:00 to 01:00 becomes a three-hour interval
				// instead of a negative one.
				if (plannedTimeEnd < plannedTimeStart) { // 跨天航班，到达为次日
					plannedTimeEnd += 24 * 60 * 60 * 1000;
				}
				// 已飞行的时间乘以每毫秒对应的长度
				double flownLength = ((new Date()).getTime() - plannedTimeStart)
						* ((double) endPosition / (plannedTimeEnd - plannedTimeStart));
				// 若还未飞出，放在起点
				int position = (int) (flownLength < 1 ? planeIcon.getWidth()
						: flownLength) + planeIcon.getWidth();

				// 如果已飞出了终点，将飞机放到终点。防止飞机插到文字里面去
				if (position > planeLine.getWidth() - planeIcon.getWidth()) {
					// Example: bar 400 px and image 40 px give an end of 360; a 10:00 to 12:00
					// flight at 11:00 has flown 180 px and sits at 220 once the image width is
					// added. The floor is twice the image width, and anything past 360 is clamped
					// here.
					position = planeLine.getWidth() - planeIcon.getWidth();
				}
				ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(
						planeIcon.getLayoutParams());
				margin.setMargins(position, 0, 0, 0);
				LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(
						margin);
				planeIcon.setLayoutParams(linearLayoutParams);

				// 更新飞机预计到达的提示文字
				String[] departParts = TokenSplitter.split(
						scheduledDepTime, ":");
				String[] arriveParts = TokenSplitter.split(
						scheduledArrTime, ":");
				// Minutes to arrival use the same hour rule as onRefresh, but against the live
				// clock rather than nowTime.
				int departHour = Integer.parseInt(departParts[0]);
				int arriveHour = Integer.parseInt(arriveParts[0]);
				Date arriveTime = null;
				SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
				if (arriveHour < departHour) {
					// 增加1天
					final Calendar c = Calendar.getInstance();
					c.add(Calendar.DATE, 1);

					String nextDate = df.format(c.getTime());
					arriveTime = DateUtil.parseDate(nextDate + " "
							+ scheduledArrTime, "yyyy-MM-dd HH:mm");
				} else {// 如果是在当日降落
					arriveTime = DateUtil.parseDate(DateUtil
							.formatCurrent("yyyy-MM-dd")
							+ " " + scheduledArrTime, "yyyy-MM-dd HH:mm");
				}
				// 该航班还有多少分钟才降落
				long minutesToArrival = (arriveTime.getTime() - (new Date())
						.getTime())
						/ (60 * 1000);
				TextView planePlaceTips = (TextView) findViewById(R.id.plane_place_tips);
				// 提示语句为“预计N分钟到达”
				if (minutesToArrival > 0) {
					planePlaceTips.setText("预计" + minutesToArrival + "分钟到达");
					// 按屏幕密度调整左边的提示语句的位置。
					int screenDensity = getScreenDensity();
					// Maps the plane position to a fixed tip offset per band and screen density;
					// densities 120, 160 and 240 are matched and any other takes the last value. A
					// position of exactly 50 fits no band and falls to the last branch, which
					// subtracts the image width. Example: 220 at density 160 gives 110.
					if (position < 50) {
						if (screenDensity == 120) {
							position = 50;
						} else if (screenDensity == 160) {
							position = 60;
						} else if (screenDensity == 240) {
							position = 80;
						} else {
							position = 80;
						}
					} else if (position > 50 && position <= 200) {
						if (screenDensity == 120) {
							position = 65;
						} else if (screenDensity == 160) {
							position = 80;
						} else if (screenDensity == 240) {
							position = 110;
						} else {
							position = 170;
						}
					} else if (position > 200) {
						if (screenDensity == 120) {
							position = 100;
						} else if (screenDensity == 160) {
							position = 110;
						} else if (screenDensity == 240) {
							position = 160;
						} else {
							position = 200;
						}
					} else {
						position = position - planeIcon.getWidth();
					}

					LinearLayout.LayoutParams left_wrap_linearLayoutParams = null;
					// Layout errors are only printed, leaving the tip where it was.
					try {
						left_wrap_linearLayoutParams = new LinearLayout.LayoutParams(
								planePlaceTipsWrap.getLayoutParams());
						left_wrap_linearLayoutParams.setMargins(
								position, 0, 0, 0);
						planePlaceTipsWrap
								.setLayoutParams(left_wrap_linearLayoutParams);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					// Hidden once the arrival estimate has been reached or passed.
					planePlaceTipsWrap.setVisibility(View.GONE);
				}

				if (flightStatus.getSjQf() == null
						|| flightStatus.getSjQf().equals("")) {
					planePlaceTipsWrap.setVisibility(View.GONE);
				}
			}
		}
	}

	/** 告诉用户所有的航班信息，直接显示出来 */
	public final void bindFlightStatus() {

		// Must run before updatePlanePosition and onRefresh, which read the fields set here.
		flightNo = flightStatus.getHb();
		routeText = flightStatus.getsCity() + "-" + flightStatus.geteCity();

		scheduledDepTime = "";
		scheduledArrTime = "";
		// Truncated to the minute; onRefresh measures its delays from this value and moves it
		// forward.
		nowTime = DateUtil.parseNow("yyyy-MM-dd HH:mm");
		if (flightStatus.getSjQf() == null
				|| flightStatus.getSjQf().equals("")) {
			scheduledDepTime = flightStatus.getRjQf();
		} else {
			scheduledDepTime = flightStatus.getSjQf();
		}

		// 航空公司图标的资源
		int resourceId;
		// The drawable name comes from the first two characters of the flight number, lowercased,
		// after a fixed "al_" prefix.
		String logoName = "al_"
				+ flightStatus.getHb().substring(0, 2).toLowerCase();
		resourceId = getResources().getIdentifier(logoName, "drawable",
				"com.telnorel.flight.android");
		airlineLogo.setBackgroundResource(resourceId);

		// Removes every "中国" and "公司" from the airline name before display.
		airlineName.setText(flightStatus.getAirlineName().replaceAll("中国", "").replaceAll("公司", ""));
		flightNumber.setText(flightStatus.getHb());

		planeStatus.setText(flightStatus.getZZ());
		// 设置到达、延误的颜色
		if (flightStatus.getZZ().equals("到达")) {
			planeStatus.setTextColor(Color.rgb(3, 138, 0));
		} else if (flightStatus.getZZ().equals("延误")) {
			planeStatus.setTextColor(Color.rgb(255, 0, 0));
		} else if (flightStatus.getZZ().equals("取消")) {
			planeStatus.setTextColor(Color.rgb(255, 0, 0));
		} else if (flightStatus.getZZ().equals("起飞")) {
			planeStatus.setTextColor(Color.rgb(3, 138, 0));
		} else if (flightStatus.getZZ().equals("计划")) {
			planeStatus.setTextColor(Color.rgb(255, 120, 0));
		}

		fromCity.setText(flightStatus.getsCity());
		// Null, empty or "NoMdb" leave the terminal blank; otherwise a terminal suffix is
		// appended.
		if (flightStatus.getJjl() == null
				|| flightStatus.getJjl().equals("")
				|| flightStatus.getJjl().equals("NoMdb")) {
			fromGate.setText("");
		} else {
			fromGate.setText(flightStatus.getJjl() + "候机楼");
		}
		// Weather is set only when the text has no "Err"; otherwise the view keeps its earlier
		// text.
		if (flightStatus.getsWeather().indexOf("Err") == -1) { // 没出错
			fromWeather.setText(flightStatus
					.getsWeather()
					+ flightStatus.getsWeather1());
		}

		scheduledDeparture.setText(flightStatus.getRjQf());
		actualDeparture.setText(flightStatus.getSjQf());

		toCity.setText(flightStatus.geteCity());
		if (flightStatus.getZt() == null || flightStatus.getZt().equals("")
				|| flightStatus.getZt().equals("NoMdb")) {
			toGate.setText("");
		} else {
			toGate.setText(flightStatus.getZt() + "接机楼");
		}
		if (flightStatus.geteWeather().indexOf("Err") == -1) { // 没出错
			toWeather.setText(flightStatus
					.geteWeather()
					+ flightStatus.geteWeather1());
		}

		scheduledArrival.setText(flightStatus.getRjDd());
		// 如果已起飞还没有到达，则实际到达为实际起飞+计划间隔，而状态为预计到达。
		if ((flightStatus.getSjDd() == null || flightStatus.getSjDd().equals(""))
				&& flightStatus.getSjQf() != null
				&& !flightStatus.getSjQf().equals("")) {
			arrivalStatusLabel
					.setText(R.string.info_flight_status_expect_arrive);
			String plannedDepart = flightStatus.getRjQf();
			String plannedArrive = flightStatus.getRjDd();
			
			String actualDepart = flightStatus.getSjQf();// 实际起飞时刻
			String[] departParts = TokenSplitter.split(plannedDepart, ":");
			String[] arriveParts = TokenSplitter.split(plannedArrive, ":");
			if (departParts.length == 2
					&& arriveParts.length == 2) {

				int departHour = Integer
						.parseInt(departParts[0]);
				int arriveHour = Integer
						.parseInt(arriveParts[0]);
				// 降落时刻小于起飞时刻，则是次日降落
				String nowTimeStr = DateUtil
						.formatCurrent("yyyy-MM-dd"), arriveDateStr = null;
				SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
				// Example: planned 22:30 to 01:10 gives 1 < 22, so arrival is tomorrow and the
				// duration is 2 h 40 min; an actual departure of 23:00 then yields 01:40, since
				// the Date sum crosses midnight and only HH:mm is shown.
				if (arriveHour < departHour) {
					// 增加1天
					final Calendar c = Calendar.getInstance();
					c.add(Calendar.DATE, 1);

					arriveDateStr = df.format(c.getTime());
				} else {
					nowTimeStr = DateUtil
							.formatCurrent("yyyy-MM-dd");
					arriveDateStr = nowTimeStr;
				}
				Date departTime = DateUtil.parseDate(nowTimeStr + " "
						+ plannedDepart, "yyyy-MM-dd HH:mm");
				long flightTime = DateUtil.parseDate(arriveDateStr + " "
						+ plannedArrive, "yyyy-MM-dd HH:mm").getTime()
						- departTime.getTime();
				Date arriveTime = DateUtil.parseDate(nowTimeStr + " "
						+ actualDepart, "yyyy-MM-dd HH:mm");

				arriveTime.setTime(flightTime + arriveTime
						.getTime());
				String nowArriveTime = DateUtil.formatDate(arriveTime,
						"HH:mm");
				actualArrival.setText(nowArriveTime);
				// The estimate becomes scheduledArrTime, the arrival end used by onRefresh and
				// updatePlanePosition.
				scheduledArrTime = nowArriveTime;
			}else{
				// When the planned times do not split into hour and minute, no estimate is shown
				// and scheduledArrTime takes the empty or null actual arrival.
				scheduledArrTime = flightStatus.getSjDd();
				
			}
		} else {// 已经到达或尚未起飞
			// Covers both arrived and not yet departed; in the second case scheduledArrTime ends
			// up empty or null.
			arrivalStatusLabel.setText(R.string.info_flight_status_true_arrived);
			actualArrival.setText(flightStatus.getSjDd());
			scheduledArrTime = flightStatus.getSjDd();
		}

	}

	/**
	 * Created with no arguments, so both handlers post to the looper of the thread that constructs
	 * the activity.
	 */
	final Handler uiHandler = new Handler();
	final Runnable statusRunnable = new FlightStatusViewRunnable(this);
	final Handler refreshHandler = new Handler();
	final Runnable refreshRunnable = new FlightStatusUpdater(this);

	/**
	 * Each call starts another loader thread.
	 */
	protected final void startBackgroundLoad() {
		new FlightStatusViewLoadThread(this).start();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The launcher must supply a "flight_status" extra; fromNotice reads 0 when its key is
		// absent.
		Bundle extras = getIntent().getExtras();

		flightStatus = (FlightStatus) extras.getSerializable("flight_status");
		fromNotice = extras.getInt("fromNotice");

		setContentView(R.layout.flight_status_view_layout);

		// 初始化参数对象
		prefs = getSharedPreferences("telnorel_flight", Activity.MODE_PRIVATE);
		// 初始化查询进度对话框
		progressDialog = new ProgressDialog(this);
		progressDialog.setIcon(R.drawable.dial_info_icon);
		progressDialog.setMessage(getString(R.string.info_search_now));
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);// 圈圈进度条
		progressDialog.setCancelable(true);
		progressDialog.hide(); // 预先先隐藏对话框

		// ------------------记录历史-------------------

		this.flightNo = flightStatus.getHb();
		// Deleting first keeps a single history entry per flight number before the new one is
		// inserted.
		HistoryDao historyDao = new HistoryDao(this);
		historyDao.deleteHistory(flightNo);
		History history = new History();
		history.setFromCode(flightNo);
		history.setTicketType("3");
		historyDao.insertRecord("history", history);

		// ------状态初始化------

		loadingBar = (ProgressBar) findViewById(R.id.loading);
		refreshButton = (Button) findViewById(R.id.btn_refresh);
		autoRefreshBox = (CheckBox) findViewById(R.id.autoRefresh);

		alertMeBox = (CheckBox) findViewById(R.id.alertMe);
		nextTimeView = (TextView) findViewById(R.id.next_time);

		planeLine = (LinearLayout) findViewById(R.id.plane_line);
		planeIcon = (ImageView) findViewById(R.id.plane);

		// ----- 航空公司相关 -------
		airlineLogo = (ImageView) findViewById(R.id.go_airline_logo);
		airlineName = (TextView) findViewById(R.id.go_airline_name);
		flightNumber = (TextView) findViewById(R.id.go_flightNumber);
		planeStatus = (TextView) findViewById(R.id.plane_status);

		// ------ 出发地 --------------
		fromCity = (TextView) findViewById(R.id.place_1);
		fromGate = (TextView) findViewById(R.id.from_place_weather1);
		fromWeather = (TextView) findViewById(R.id.from_place_weather2);
		scheduledDeparture = (TextView) findViewById(R.id.from_place_weather5);
		actualDeparture = (TextView) findViewById(R.id.from_place_weather7);

		// ------ 目的地 --------------
		toCity = (TextView) findViewById(R.id.place_2);
		toGate = (TextView) findViewById(R.id.to_place_weather1);
		toWeather = (TextView) findViewById(R.id.to_place_weather2);
		scheduledArrival = (TextView) findViewById(R.id.to_place_weather5);
		actualArrival = (TextView) findViewById(R.id.to_place_weather7);
		arrivalStatusLabel = (TextView) findViewById(R.id.to_place_weather6);

		// 告知用户当前飞行状态
		bindFlightStatus();
		updatePlanePosition();
		onRefresh();

		// 可由用户手动刷新
		refreshButton.setOnClickListener(new FlightStatusRefreshClickListener(this));

		// 为单个航班开启或关闭自动刷新
		autoRefreshBox
				.setOnCheckedChangeListener(new FlightStatusAutoRefreshListener(
						this));

		// 告诉用户是否开启航班提醒功能
		int isAlertMeFlag = prefs.getInt(alertMeKey + flightNo, -1); // -1 默认采用系统设置，0表示不需要，1表示需要
		// 若系统设置是开启，个性化设置为毫无设置，则提醒加上
		if (isAlertMeFlag == -1 && this.systemAutoNotice == 1) {
			// Relies on systemAutoNotice loaded by the onRefresh call above; the box is set before
			// its listener is attached, so the initial state triggers nothing.
			isAlertMeFlag = 1;
		}
		if (isAlertMeFlag == 1) {
			alertMeBox.setChecked(true);
		}
		// 为单个航班开启或关闭提醒功能
		alertMeBox.setOnCheckedChangeListener(new FlightStatusAlarmToggleListener(this));

		((Button) findViewById(R.id.btn_back))
				.setOnClickListener(new FlightStatusBackClickListener(this));

		refreshTimer = new Timer();
		periodicTask = new FlightStatusStartTask(this);

		// Runs first at once, then every 5000 ms on the timer's own thread until onDestroy cancels
		// it.
		refreshTimer.schedule(periodicTask, 0, 5 * 1000); // 每5秒执行一次
	}

	/**
	 * refreshTimer drives the periodic task from onCreate; refreshTask is the one-shot task that
	 * onRefresh schedules on alarmTimer.
	 */
	private Timer refreshTimer;
	private TimerTask periodicTask;
	private TimerTask refreshTask;

	/**
	 * 查询中的进度对话框
	 */
	private ProgressDialog progressDialog = null;

	private TextView arrivalStatusLabel;

	private ImageView airlineLogo;

	private TextView airlineName, flightNumber;

	private TextView scheduledArrival;

	private TextView actualArrival;

	private TextView scheduledDeparture;

	private TextView actualDeparture;

	private TextView fromGate;

	private TextView fromWeather;

	private TextView planeStatus;

	private TextView toWeather;

	private TextView fromCity;

	private TextView toCity;

	private TextView toGate;

	/**
	 * Replaced by onRefresh each time auto refresh is on; it carries the one-shot refreshTask.
	 */
	public Timer alarmTimer;
	/**
	 * Either 1 or 2, naming which plane image is shown.
	 */
	private int planeFrame = 1;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Pairs with MobclickAgent.onResume; releasing the wake lock lets the screen turn off
		// while this activity is not in front.
		MobclickAgent.onPause(this);
		if (wakeLock != null && wakeLock.isHeld()) {
			wakeLock.release();
		}
	}

	@Override
	protected void onDestroy() {
		// Stops the five-second task so it no longer fires once the screen is destroyed.
		refreshTimer.cancel();
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		SharedPreferences preferences = getSharedPreferences("telnorel_flight", MODE_PRIVATE);
		// Read on each resume, so a change made on the settings screen applies on return.
		boolean isWakeLockSys = preferences.getInt("isWakeLockSys", 0) == 1;
		if (isWakeLockSys) {
			if (wakeLock == null) {
				PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
				// A bright-screen lock; ON_AFTER_RELEASE keeps the screen lit a little longer
				// after release.
				wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
						| PowerManager.ON_AFTER_RELEASE, "TelnorelFlight");
			}
			// Wake locks count acquisitions by default, so the isHeld check keeps a single hold
			// that one release in onPause undoes.
			if (!wakeLock.isHeld()) {
				wakeLock.acquire();
			}

		} else {
			if (wakeLock != null && wakeLock.isHeld()) {
				wakeLock.release();
			}
		}
	}
	
}
