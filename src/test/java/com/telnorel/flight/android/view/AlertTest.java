/*
 * Exercises flight alerts. AlertService runs against flights given through serve, with the watched
 * numbers kept in the "telnorel_flight" preference "alert_flight_number" as comma-wrapped entries,
 * and the notifications it posts are collected. One test follows a flight through departure and
 * arrival and checks that both watch lists are emptied; another checks that a long-landed flight
 * is dropped without a notice. The poller test drives both alarm receivers and checks two things:
 * the notice that opens FlightStatusListController for a finished flight, and the alarms re-armed
 * about three minutes out for flights still waiting.
 */
package com.telnorel.flight.android.view;

import static com.telnorel.flight.android.view.FlightStatusViewControllerTest.at;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.telnorel.flight.android.receiver.AlarmFlightStatusArriveReceiver;
import com.telnorel.flight.android.receiver.AlarmFlightStatusFlyReceiver;
import com.telnorel.flight.android.service.AlertService;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

public class AlertTest extends HostTestBase {

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Opens the same preference file the app uses, so tests can seed the watch list and read back
	 * what the service leaves in it.
	 */
	private final SharedPreferences prefs = app.getSharedPreferences("telnorel_flight", Context.MODE_PRIVATE);
	private final NotificationManager notices = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

	/**
	 * Builds one tab-separated flight line: number, two cities, the actual departure and arrival
	 * times written twice, terminals, a status word and two weather entries. The tests pass an
	 * empty actualArr for a flight with no arrival yet.
	 */
	private static String flight(String number, String actualDep, String actualArr) {
		return "flight\t" + number + "\t北京\t上海\t" + actualDep + "\t" + actualArr + "\t" + actualDep + "\t" + actualArr
				+ "\tT2\tT1\t起飞\t晴|20℃\t多云|24℃";
	}

	private List<Notification> watch() {
		// Notifications are cleared first, so the returned list holds only what this pass posted.
		notices.cancelAll();
		// Each call creates a fresh service and calls onStart directly, so one call is one check
		// pass.
		Robolectric.buildService(AlertService.class).create().get().onStart(new Intent(), 1);
		return shadowOf(notices).getAllNotifications();
	}

	private static String text(Notification notice) {
		return notice.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
	}

	@Test
	public void alertServiceNoticesDepartureOnceThenArrivalAndDropsTheFlight() throws Exception {
		steadyClock();
		// Entries are wrapped in commas: ",MU5102," for one flight, and ",CA1501,,MU5102," for
		// two.
		prefs.edit().putString("alert_flight_number", ",MU5102,").commit();
		serve(flight("MU5102", at(-2), ""));
		List<Notification> posted = watch();
		assertEquals(1, posted.size());
		// The first pass, with only a departure time, posts one notice whose text starts with the
		// departure phrase.
		assertTrue(text(posted.get(0)).startsWith("航班MU5102 " + at(-2) + "起飞"));
		// A second pass on the same data posts nothing, so a departure is announced only once.
		assertEquals(0, watch().size());

		serve(flight("MU5102", at(-2), at(-1)));
		posted = watch();
		// Once the arrival appears, the notice joins the departure and arrival phrases, and both
		// preference lists are left as empty strings.
		assertEquals("航班MU5102 " + at(-2) + "起飞  " + at(-1) + "已到达", text(posted.get(0)));
		assertEquals("", prefs.getString("alert_flight_number", null));
		assertEquals("", prefs.getString("alert_flight_status", null));
	}

	@Test
	public void alertServiceDropsAFlightLandedLongAgoWithoutNotice() throws Exception {
		steadyClock();
		prefs.edit().putString("alert_flight_number", ",CA1501,,MU5102,").commit();
		serve(flight("CA1501", at(-11), at(-9)), flight("MU5102", at(-30), ""));
		// CA1501 landed long ago and is removed without a notice, while MU5102, departed but not
		// arrived, stays on the list.
		assertEquals(0, watch().size());
		assertEquals(",MU5102,", prefs.getString("alert_flight_number", null));
	}

	/**
	 * Builds the intent an alarm would deliver to a receiver: the flight number, plus a title and
	 * message both set to 航班 followed by the number.
	 */
	private static Intent poll(Class<? extends BroadcastReceiver> receiver, String number) {
		return new Intent(RuntimeEnvironment.getApplication(), receiver).putExtra("flightNumber", number)
				.putExtra("alert_title", "航班" + number).putExtra("alert_message", "航班" + number);
	}

	private void assertPolled(BroadcastReceiver receiver, String done, String waiting, String word) {
		notices.cancelAll();
		// Polling the finished flight must post a notice titled with the number and the given
		// word.
		receiver.onReceive(app, poll(receiver.getClass(), done));
		Notification notice = shadowOf(notices).getAllNotifications().get(0);
		assertEquals("航班" + done + word, notice.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		// The notice's content intent must open FlightStatusListController for that same flight
		// number.
		Intent open = shadowOf(notice.contentIntent).getSavedIntent();
		assertEquals(FlightStatusListController.class.getName(), open.getComponent().getClassName());
		assertEquals(done, open.getStringExtra("flightNumber"));

		// two flights waiting at once each keep their own alarm
		receiver.onReceive(app, poll(receiver.getClass(), waiting));
		receiver.onReceive(app, poll(receiver.getClass(), "ZH9101"));
		Set<String> rearmed = new HashSet<>();
		// One scheduled alarm is taken per waiting flight, two in all.
		for (int i = 0; i < 2; i++) {
			ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE))
					.getNextScheduledAlarm();
			// Each alarm must fire 180000 ms, or three minutes, from now, within a 10-second
			// allowance for test run time.
			assertTrue(Math.abs(alarm.getTriggerAtMs() - System.currentTimeMillis() - 180000) < 10000);
			Intent again = shadowOf(alarm.operation).getSavedIntent();
			// The alarm targets the same receiver class, so the poll repeats.
			assertEquals(receiver.getClass().getName(), again.getComponent().getClassName());
			rearmed.add(again.getStringExtra("flightNumber"));
		}
		// Comparing as a set makes the check independent of alarm order and shows that neither
		// flight's alarm replaced the other's.
		assertEquals(new HashSet<>(Arrays.asList(waiting, "ZH9101")), rearmed);
	}

	@Test
	public void pollersNoticeActualTimesOrRearmInThreeMinutes() {
		// The same check runs for the departure poller and the arrival poller, with 起飞 and 到达 as
		// the title words.
		assertPolled(new AlarmFlightStatusFlyReceiver(), "CA1501", "HU7603", "起飞");
		assertPolled(new AlarmFlightStatusArriveReceiver(), "CA1501", "MU5102", "到达");
	}
}
