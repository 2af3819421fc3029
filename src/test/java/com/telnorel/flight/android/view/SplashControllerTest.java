/*
 * Runs the start-up screen against different server answers and checks where it goes next.
 * startSplash keeps the screen in a field and waits until either a next screen has started or a
 * dialog has shown, whichever comes first. The tests then read that dialog or the started intent.
 * Lines passed to serve replace the version, name or apk entry of the shipped data. Each test
 * thereby picks one case: no server, the app's own version, a newer version that is accepted or
 * declined, a two-byte download, or a card with no telnorel_flight folder.
 */
package com.telnorel.flight.android.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.telnorel.flight.android.R;
import com.telnorel.flight.android.db.dao.ConfigDao;

import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class SplashControllerTest extends HostTestBase {

	/**
	 * Set by startSplash; the tests read its views, strings, preferences, progress dialog and
	 * started screens afterwards.
	 */
	private SplashController splash;

	private Intent startSplash() throws Exception {
		splash = start(SplashController.class, null);
		waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null || ShadowAlertDialog.getLatestAlertDialog() != null);
		// getNextStartedActivity removes the intent it returns and gives null when only a dialog
		// showed, so later calls to next see only screens started after this point.
		return next(splash);
	}

	@Test
	public void withoutServerGoesOnToSearch() throws Exception {
		// With the server stopped before start the version request cannot succeed, yet the screen
		// must still show its own V1.40 label and go on to search.
		server.stop();
		Intent next = startSplash();
		assertEquals("V1.40", ((TextView) splash.findViewById(R.id.version)).getText().toString());
		assertEquals(FlightStatusController.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void sameVersionUpgradesDatabase() throws Exception {
		Intent next = startSplash();
		assertEquals(FlightStatusController.class.getName(), next.getComponent().getClassName());
		ConfigDao dao = new ConfigDao(splash);
		assertEquals("1.40", dao.loadConfig().getVersion());
		// the last migration statements ran: the new columns exist and KY got its new name
		dao.execScript("UPDATE dingdan SET flag='x', price='1', createTime='' WHERE 1=0;UPDATE passenger SET phone='', firstName='' WHERE 1=0");
		// ad_read must hold an empty string after the upgrade; the null default makes a missing
		// key fail.
		assertEquals("", splash.getSharedPreferences("telnorel_flight", 0).getString("ad_read", null));
	}

	@Test
	public void otherVersionDownloadsAndInstalls() throws Exception {
		// Both lines replace the shipped entries in the server's settings map, so the update
		// dialog must show this name.
		serve("version\t1.50", "name\t航班时刻 V1.50");
		Files.createDirectories(SDCARD.resolve("telnorel_flight")); // left by an earlier start
		startSplash();
		AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(update).getMessage().toString().contains("航班时刻 V1.50"));
		assertTrue(shadowOf(update).getMessage().toString().contains("新增航班提醒"));
		assertDownloadsAndInstalls(splash, update);
	}

	@Test
	public void declinedUpdateUpgradesAndGoesOn() throws Exception {
		serve("version\t1.50");
		startSplash();
		// Declining must still lead to search and leave the stored version at the app's 1.40.
		press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
		assertEquals(FlightStatusController.class.getName(), next(splash).getComponent().getClassName());
		assertEquals("1.40", new ConfigDao(splash).loadConfig().getVersion());
	}

	@Test
	public void downloadUnderTenBytesAlerts() throws Exception {
		// The apk entry is two UTF-8 bytes, below the 10-byte size, so the flow must end like a
		// failed download: the update_tips_7 dialog, then search, and no install dialog.
		serve("version\t1.50", "apk\tPK");
		Files.createDirectories(SDCARD.resolve("telnorel_flight"));
		startSplash();
		AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
		press(update, DialogInterface.BUTTON_POSITIVE);
		press(waitForDialog(splash.getString(R.string.update_tips_7)), DialogInterface.BUTTON_POSITIVE);
		assertEquals(FlightStatusController.class.getName(), next(splash).getComponent().getClassName());
		// The progress dialog is awaited before the last check so the download thread has ended
		// when the missing update_tips_6 dialog is asserted.
		waitFor(() -> !splash.progressDialog.isShowing());
		assertNull(shownDialog(splash.getString(R.string.update_tips_6)));
	}

	@Test
	public void failedDownloadAlertsInsteadOfInstalling() throws Exception {
		serve("version\t1.50"); // no telnorel_flight folder on the card to write into
		startSplash();
		press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		press(waitForDialog(splash.getString(R.string.update_tips_7)), DialogInterface.BUTTON_POSITIVE);
		assertEquals(FlightStatusController.class.getName(), next(splash).getComponent().getClassName());
		waitFor(() -> !splash.progressDialog.isShowing());
		assertNull(shownDialog(splash.getString(R.string.update_tips_6)));
	}
}
