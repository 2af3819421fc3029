/*
 * Tests the detail screen built from a FlightStatus extra. It covers the field text, the expected
 * arrival, the history row and the plane-position tips from FlightStatusStartTask, and reloading
 * from the server. It also covers the auto-refresh box with its next-refresh time and
 * notification, the alert box whose repeating alarm reaches AlertService through
 * AlarmFlightStatusReceiver, and the wake lock kept while a screen is in front. Times are built
 * with at() from the current clock, so the scheduling rules hold at any hour. Tests that compare
 * against at() call steadyClock first.
 */
package com.telnorel.flight.android.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.PowerManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.telnorel.flight.android.R;
import com.telnorel.flight.android.db.dao.HistoryDao;
import com.telnorel.flight.android.db.pojo.FlightStatus;
import com.telnorel.flight.android.db.pojo.History;
import com.telnorel.flight.android.receiver.AlarmFlightStatusReceiver;
import com.telnorel.flight.android.service.AlertService;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowPowerManager;

public class FlightStatusViewControllerTest extends HostTestBase {

	/** The time of day so many minutes from now, as the server writes it. */
	static String at(int minutes) {
		// Formats now plus the given minutes as HH:mm in the default zone, e.g. at(-11) is eleven
		// minutes ago. The 60000L keeps the product in long arithmetic.
		return new SimpleDateFormat("HH:mm").format(new Date(System.currentTimeMillis() + minutes * 60000L));
	}

	/**
	 * The parameters fill the number, planned departure and arrival, and actual departure and
	 * arrival. The status is 起飞 while the actual arrival is empty and 到达 once it is set. T2 and T1
	 * show as the departure and arrival terminals.
	 */
	static FlightStatus flight(String number, String plannedDep, String plannedArr, String actualDep, String actualArr) {
		FlightStatus flight = new FlightStatus();
		flight.setHb(number);
		flight.setAirlineName("中国东方航空公司");
		flight.setsCity("北京");
		flight.seteCity("上海");
		flight.setRjQf(plannedDep);
		flight.setRjDd(plannedArr);
		flight.setSjQf(actualDep);
		flight.setSjDd(actualArr);
		flight.setJjl("T2");
		flight.setZt("T1");
		flight.setZZ(actualArr.isEmpty() ? "起飞" : "到达");
		flight.setsWeather("晴");
		flight.setsWeather1("20℃");
		flight.seteWeather("多云");
		flight.seteWeather1("24℃");
		return flight;
	}

	static ActivityController<FlightStatusViewController> detail(FlightStatus flight) {
		Intent intent = new Intent().putExtra("flight_status", flight);
		// setup() runs create, start and resume, so the screen has already acted on the extra when
		// this returns.
		return Robolectric.buildActivity(FlightStatusViewController.class, intent).setup();
	}

	private static String text(FlightStatusViewController screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private static NotificationManager notices() {
		return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
	}

	@Test
	public void detailShowsFlightStoresHistoryAndMovesPlane() throws Exception {
		steadyClock();
		// A snapshot of live threads, so the timer threads started by this screen can be picked
		// out later.
		Set<Thread> before = Thread.getAllStackTraces().keySet();
		// Planned from -11 to 49 is 60 minutes; departed at -1, so the expected arrival is -1 + 60
		// = 59 minutes from now.
		ActivityController<FlightStatusViewController> opened = detail(flight("MU5102", at(-11), at(49), at(-1), ""));
		FlightStatusViewController screen = opened.get();
		assertEquals("东方航空", text(screen, R.id.go_airline_name));
		assertEquals("T2候机楼", text(screen, R.id.from_place_weather1));
		assertEquals("晴20℃", text(screen, R.id.from_place_weather2));
		assertEquals("T1接机楼", text(screen, R.id.to_place_weather1));
		assertEquals("预计到达", text(screen, R.id.to_place_weather6));
		assertEquals(at(59), text(screen, R.id.to_place_weather7));
		// Opening the detail stores a type-3 history row with the flight number in fromCode.
		History history = (History) new HistoryDao(screen).findHistoryByType(3).get(0);
		assertEquals("MU5102", history.getFromCode());

		TextView tips = (TextView) screen.findViewById(R.id.plane_place_tips);
		// The tips are cleared so that waitFor can only succeed on text the task writes anew.
		tips.setText("");
		new FlightStatusStartTask(screen).run();
		waitFor(() -> tips.getText().length() > 0);
		// 58 or 59, because a minute boundary may pass while the task runs.
		assertTrue(tips.getText().toString().matches("预计5[89]分钟到达"));

		// closing the screen stops its five-second timer
		opened.pause().stop().destroy();
		// Every new Timer- thread must end within two seconds of destroy().
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (!before.contains(thread) && thread.getName().startsWith("Timer-")) {
				thread.join(2000);
				assertFalse(thread.isAlive());
			}
		}
	}

	@Test
	public void expectedArrivalIsActualDepartureplusPlannedDuration() {
		// Planned 08:00 to 10:30 is 150 minutes, and 08:40 + 150 gives 11:10. Across midnight,
		// 23:00 to 01:00 is 120 minutes, and 23:30 + 120 gives 01:30.
		assertEquals("11:10", text(detail(flight("MU5102", "08:00", "10:30", "08:40", "")).get(), R.id.to_place_weather7));
		// planned across midnight: the arrival is dated the next day
		assertEquals("01:30", text(detail(flight("MU5102", "23:00", "01:00", "23:30", "")).get(), R.id.to_place_weather7));
		// Once an actual arrival is set, the label reads 实际到达 instead of 预计到达.
		assertEquals("实际到达", text(detail(flight("MU5102", "08:00", "10:30", "08:40", "10:50")).get(), R.id.to_place_weather6));
	}

	@Test
	public void refreshReloadsTheFlightFromTheServer() throws Exception {
		FlightStatusViewController screen = detail(flight("CA1501", "08:00", "10:10", "08:05", "")).get();
		screen.refreshButton.performClick();
		// While reloading, the loading bar shows and the refresh button is hidden.
		assertEquals(View.VISIBLE, screen.loadingBar.getVisibility());
		assertEquals(View.GONE, screen.refreshButton.getVisibility());
		waitFor(() -> screen.refreshButton.getVisibility() == View.VISIBLE);
		// The reloaded record carries an actual arrival of 10:02, and the airline name is replaced
		// to match the CA prefix.
		assertEquals("10:02", text(screen, R.id.to_place_weather7));
		assertEquals("实际到达", text(screen, R.id.to_place_weather6));
		assertEquals("中国国际航空公司", screen.flightStatus.getAirlineName());
	}

	@Test
	public void autoRefreshBoxSchedulesNoticesAndCancels() throws Exception {
		steadyClock();
		FlightStatusViewController screen = detail(flight("CZ3908", at(10), at(130), "", "")).get();
		// Auto refresh starts off, so no next-refresh time is shown.
		assertEquals(View.GONE, screen.nextTimeView.getVisibility());
		((CheckBox) screen.findViewById(R.id.autoRefresh)).setChecked(true);
		// The setting is stored per flight under isAutoRefresh followed by the number.
		assertEquals(1, screen.getSharedPreferences("telnorel_flight", 0).getInt("isAutoRefreshCZ3908", 0));
		// Departure is in 10 minutes, so five minutes before it gives at(5).
		assertEquals("下次更新时间是 " + at(5), screen.nextTimeView.getText().toString());
		// Turning auto refresh on posts one notification.
		assertEquals(1, shadowOf(notices()).size());

		((CheckBox) screen.findViewById(R.id.autoRefresh)).setChecked(false);
		assertEquals(0, screen.getSharedPreferences("telnorel_flight", 0).getInt("isAutoRefreshCZ3908", 1));
		assertEquals(View.GONE, screen.nextTimeView.getVisibility());
		assertEquals(0, shadowOf(notices()).size());
		// Unchecking writes 0, hides the time, removes the notification and drops the timer.
		assertEquals(null, screen.alarmTimer);

		// a second tick counts from now again and refreshes nothing at once
		serve("flight\tCZ3908\t北京\t上海\t" + at(10) + "\t" + at(130) + "\t\t\tT2\tT2\t延误\t晴|18℃\t小雨|22℃");
		((CheckBox) screen.findViewById(R.id.autoRefresh)).setChecked(true);
		// The next time is again at(5) from now, not from the first tick.
		assertEquals("下次更新时间是 " + at(5), screen.nextTimeView.getText().toString());
		Thread.sleep(1000);
		shadowOf(Looper.getMainLooper()).idle();
		// The served record says 延误, yet 起飞 remains after a second, so ticking the box starts no
		// fetch at once.
		assertEquals("起飞", text(screen, R.id.plane_status));
	}

	@Test
	public void refreshWaitsByTheFlightsTimes() throws Exception {
		steadyClock();
		// With this setting on, the detail screens below open with auto refresh on.
		RuntimeEnvironment.getApplication().getSharedPreferences("telnorel_flight", 0).edit().putInt("isAutoRefreshSys", 1).commit();
		// before departure: five minutes before it, or in five minutes when that is sooner
		assertEquals("下次更新时间是 " + at(5), detail(flight("CZ3908", at(10), at(130), "", "")).get().nextTimeView.getText().toString());
		// Departure in 3 minutes: 3 - 5 is already past, and the time still comes out as at(5).
		assertEquals("下次更新时间是 " + at(5), detail(flight("CZ3908", at(3), at(123), "", "")).get().nextTimeView.getText().toString());
		// in flight: a third of the time left above 30 minutes, half of it up to 30
		assertEquals("下次更新时间是 " + at(20), detail(flight("MU5102", at(-1), at(60), at(-1), "")).get().nextTimeView.getText().toString());
		// Arrival in 20 minutes, at most 30 left, so half of it, 10, gives at(10).
		assertEquals("下次更新时间是 " + at(10), detail(flight("MU5102", at(-1), at(20), at(-1), "")).get().nextTimeView.getText().toString());
		// landed: nothing more to schedule
		FlightStatusViewController landed = detail(flight("CA1501", "08:00", "10:10", "08:05", "10:02")).get();
		assertEquals(View.GONE, landed.nextTimeView.getVisibility());
		// A landed flight leaves the box unchecked even though the app-wide setting is on.
		assertFalse(((CheckBox) landed.findViewById(R.id.autoRefresh)).isChecked());
	}

	@Test
	public void alertBoxWatchesTheFlightWithARepeatingAlarm() {
		FlightStatusViewController screen = detail(flight("CZ3908", "18:00", "20:10", "", "")).get();
		((CheckBox) screen.findViewById(R.id.alertMe)).setChecked(true);
		// The alert setting is stored per flight, and the number is added to a comma-wrapped list
		// such as ",CZ3908,".
		assertEquals(1, screen.getSharedPreferences("telnorel_flight", 0).getInt("isAlertMeCZ3908", 0));
		assertEquals(",CZ3908,", screen.getSharedPreferences("telnorel_flight", 0).getString("alert_flight_number", ""));
		ShadowAlarmManager alarms = shadowOf((AlarmManager) screen.getSystemService(Context.ALARM_SERVICE));
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		// The alarm repeats every 180000 ms, that is three minutes.
		assertEquals(180000, alarm.getIntervalMs());
		Intent fired = shadowOf(alarm.operation).getSavedIntent();
		assertEquals(AlarmFlightStatusReceiver.class.getName(), fired.getComponent().getClassName());
		// The receiver is called directly with the Intent the alarm would fire, and it must start
		// AlertService.
		new AlarmFlightStatusReceiver().onReceive(screen, fired);
		assertEquals(AlertService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());

		((CheckBox) screen.findViewById(R.id.alertMe)).setChecked(false);
		// Unchecking takes the number out of the list, leaving "" when it was the only one.
		assertEquals("", screen.getSharedPreferences("telnorel_flight", 0).getString("alert_flight_number", null));
	}

	@Test
	public void screenStaysOnWhileTheSettingSaysSo() {
		RuntimeEnvironment.getApplication().getSharedPreferences("telnorel_flight", 0).edit().putInt("isWakeLockSys", 1).commit();
		ActivityController<FlightStatusViewController> screen = detail(flight("CA1501", "08:00", "10:10", "08:05", "10:02"));
		PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
		// With isWakeLockSys at 1, setup leaves the screen's wake lock held.
		assertTrue(lock.isHeld());
		RuntimeEnvironment.getApplication().getSharedPreferences("telnorel_flight", 0).edit().putInt("isWakeLockSys", 0).commit();
		screen.pause().resume();
		// The setting is read again on resume, so turning it off releases the lock.
		assertFalse(lock.isHeld());

		// each screen holds one lock while it is in front, and lets it go when it leaves
		RuntimeEnvironment.getApplication().getSharedPreferences("telnorel_flight", 0).edit().putInt("isWakeLockSys", 1).commit();
		screen.pause().resume();
		assertTrue(lock.isHeld());
		screen.pause();
		// Pausing releases the lock even while the setting is on.
		assertFalse(lock.isHeld());
		// The search and list screens follow the same rule as the detail screen.
		for (ActivityController<?> other : Arrays.asList(Robolectric.buildActivity(FlightStatusController.class),
				Robolectric.buildActivity(FlightStatusListController.class, new Intent().putExtra("flightNumber", "CA1501")))) {
			other.setup();
			PowerManager.WakeLock first = ShadowPowerManager.getLatestWakeLock();
			assertTrue(first.isHeld());
			other.pause().resume().pause();
			assertFalse(first.isHeld());
			// A resume that takes a fresh lock releases it on the next pause, and the first lock
			// is not left held either.
			assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
		}
	}
}
