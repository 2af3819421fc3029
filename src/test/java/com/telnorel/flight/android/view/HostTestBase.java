package com.telnorel.flight.android.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;

import com.telnorel.flight.android.R;
import com.telnorel.flight.stub.FlightServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The host's part for the tests: one storage card at a fixed place, mounted and empty, a connected
 * network, and the flight-information server stand-in on loopback with the app's setting at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class HostTestBase {

	static final Path SDCARD = Paths.get("target/sdcard").toAbsolutePath();
	FlightServer server;

	@Before
	public void setUpHost() throws Exception {
		deleteAll(SDCARD.toFile());
		prepareDevice(SDCARD);
		serve(Paths.get("stubs/flightserver/flights.txt"));
	}

	/** A mounted storage card at that folder and a connected mobile network. */
	public static void prepareDevice(Path sdcard) throws Exception {
		Files.createDirectories(sdcard);
		ShadowEnvironment.setExternalStorageDirectory(sdcard);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
	}

	/** Lets the app's own threads (banner saving, loading) end before the next test wipes the card. */
	@After
	public void tearDownHost() throws InterruptedException {
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread.getClass().getName().startsWith("com.telnorel.flight.android.")) {
				thread.join(10000);
			}
		}
		server.stop();
	}

	/** Serves other data: the lines given, after the version lines of the shipped data file. */
	final void serve(String... lines) throws Exception {
		StringBuilder data = new StringBuilder();
		for (String line : Files.readAllLines(Paths.get("stubs/flightserver/flights.txt"))) {
			if (!line.startsWith("flight") && !line.startsWith("banner")) {
				data.append(line).append('\n');
			}
		}
		data.append(String.join("\n", lines)).append('\n');
		Path file = Files.createTempFile("flights", ".txt");
		Files.write(file, data.toString().getBytes(StandardCharsets.UTF_8));
		server.stop();
		serve(file);
	}

	private void serve(Path data) throws Exception {
		server = new FlightServer(data, 0);
		System.setProperty("telnorel.flight.server", server.url());
	}

	static void deleteAll(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteAll(child);
			}
		}
		file.delete();
	}

	/** Runs the main looper until the condition holds, while other threads do their work. */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/**
	 * The app reads flight times as HH:mm of today, so tests that set them minutes from now wait
	 * out the minutes around midnight, and the end of a minute, to build and read them on one day
	 * and in one minute.
	 */
	static void steadyClock() throws InterruptedException {
		while (true) {
			java.util.Calendar now = java.util.Calendar.getInstance();
			int minute = now.get(java.util.Calendar.HOUR_OF_DAY) * 60 + now.get(java.util.Calendar.MINUTE);
			if (minute >= 12 && minute < 23 * 60 + 48 && now.get(java.util.Calendar.SECOND) < 50) {
				return;
			}
			Thread.sleep(5000);
		}
	}

	/** The dialog with that message that has shown, or null. */
	static AlertDialog shownDialog(String message) {
		for (Dialog shown : ShadowDialog.getShownDialogs()) {
			if (shown instanceof AlertDialog && message.equals(String.valueOf(shadowOf((AlertDialog) shown).getMessage()))) {
				return (AlertDialog) shown;
			}
		}
		return null;
	}

	/** Waits for a dialog with that message to show, and returns it. */
	static AlertDialog waitForDialog(String message) throws InterruptedException {
		waitFor(() -> shownDialog(message) != null);
		return shownDialog(message);
	}

	/**
	 * Presses "update now" on the update dialog, waits for the download, and checks that the install
	 * dialog's OK opens the package installer on the downloaded file.
	 */
	static void assertDownloadsAndInstalls(Activity screen, AlertDialog update) throws InterruptedException {
		press(update, DialogInterface.BUTTON_POSITIVE);
		AlertDialog install = waitForDialog(screen.getString(R.string.update_tips_6));
		File apk = new File(SDCARD.toFile(), "telnorel_flight/install_flight.apk");
		assertTrue(apk.length() > 10);
		press(install, DialogInterface.BUTTON_POSITIVE);
		Intent view = next(screen);
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(apk.getAbsolutePath(), view.getData().getPath());
	}

	/** Presses a dialog button and lets the main looper deliver the click. */
	static void press(Dialog dialog, int which) {
		((AlertDialog) dialog).getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static <T extends Activity> T start(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static Intent next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}
}
