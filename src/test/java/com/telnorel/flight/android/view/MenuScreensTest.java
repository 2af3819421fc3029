/*
 * Drives the settings, about and advertisement screens under Robolectric on the host that
 * HostTestBase sets up before each test: an emptied card, a connected network and a FlightServer
 * on loopback. The settings test checks the stored switches and that a newly built detail screen
 * picks up the notice switch. The about test serves a higher version to force an update offer,
 * first with no telnorel_flight folder on the card and then with one. The advertisement test
 * waits, idling the main looper, for a delayed move to the search screen.
 */
package com.telnorel.flight.android.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.telnorel.flight.android.R;

import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class MenuScreensTest extends HostTestBase {

	@Test
	public void settingsSaveTheThreeSwitchesAsZeroOrOne() {
		SettingsController settings = start(SettingsController.class, null);
		((CheckBox) settings.findViewById(R.id.isAutoRefreshSys)).setChecked(true);
		((CheckBox) settings.findViewById(R.id.isAutoNoticeSys)).setChecked(true);
		((CheckBox) settings.findViewById(R.id.isWakeLockSys)).setChecked(true);
		((CheckBox) settings.findViewById(R.id.isWakeLockSys)).setChecked(false);
		// Each read passes the opposite of the expected value as its default, so a key that was
		// never written fails the check: auto-refresh must read 1, and wake-lock, checked and then
		// cleared, must read 0.
		assertEquals(1, settings.getSharedPreferences("telnorel_flight", 0).getInt("isAutoRefreshSys", 0));
		assertEquals(0, settings.getSharedPreferences("telnorel_flight", 0).getInt("isWakeLockSys", 1));
		// A second, newly started settings screen must show the notice box checked, so the choice
		// comes back from storage and is not only held by the first screen.
		assertTrue(((CheckBox) start(SettingsController.class, null).findViewById(R.id.isAutoNoticeSys)).isChecked());
		// the detail screen reads the notice switch for a flight with no choice of its own
		FlightStatusViewController detail = FlightStatusViewControllerTest
				.detail(FlightStatusViewControllerTest.flight("CA1501", "08:00", "10:10", "08:05", "10:02")).get();
		assertTrue(((CheckBox) detail.findViewById(R.id.alertMe)).isChecked());
		// Back must only put the screen into finishing.
		settings.findViewById(R.id.btn_back).performClick();
		assertTrue(settings.isFinishing());
	}

	@Test
	public void aboutChecksTheVersionAndDownloadsTheUpdate() throws Exception {
		AboutController about = start(AboutController.class, null);
		assertTrue(((TextView) about.findViewById(R.id.more)).getText().toString().contains("航班起飞到达自动提醒"));
		// With the shipped data file the about screen must raise no dialog at all; only the higher
		// version served next makes it offer an update.
		assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());

		// serve keeps the shipped file's lines other than flights and banners and appends this
		// one; the server stores such lines in a map, so this later version entry replaces the
		// shipped one.
		serve("version\t1.50");
		AboutController cannotWrite = start(AboutController.class, null); // no telnorel_flight folder yet
		// Accepting the offer starts a download that has no folder to write into, so the next
		// dialog is the update_tips_7 one and no install dialog should follow.
		press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		press(waitForDialog(about.getString(R.string.update_tips_7)), DialogInterface.BUTTON_POSITIVE);
		// Waiting until the progress dialog closes lets the download thread end before the check
		// that no update_tips_6 dialog appeared.
		waitFor(() -> !cannotWrite.progressDialog.isShowing());
		assertNull(shownDialog(about.getString(R.string.update_tips_6)));

		// With the folder present the same offer now has to download a file of more than 10 bytes
		// and hand it to the installer.
		Files.createDirectories(SDCARD.resolve("telnorel_flight"));
		about = start(AboutController.class, null);
		assertDownloadsAndInstalls(about, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void adFaceMarksItReadAndOpensSearchAfterFourSeconds() throws Exception {
		AdFaceController face = start(AdFaceController.class, null);
		assertEquals("true", face.getSharedPreferences("telnorel_flight", 0).getString("ad_read", null));
		// waitFor polls at most 200 rounds of 25 ms, about five seconds, idling the main looper
		// each round, which is long enough for the four-second delay.
		waitFor(() -> shadowOf(face).peekNextStartedActivity() != null);
		assertEquals(FlightStatusController.class.getName(), next(face).getComponent().getClassName());
		assertTrue(face.isFinishing());

		AdController ad = start(AdController.class, null);
		assertTrue(((TextView) ad.findViewById(R.id.content)).getText().toString().startsWith("活动介绍"));
		// The back key, fed straight to onKeyDown, must start the search screen.
		ad.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(FlightStatusController.class.getName(), next(ad).getComponent().getClassName());
	}
}
