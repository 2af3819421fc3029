package com.telnorel.flight.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telnorel.flight.android.view.HostTestBase;
import com.telnorel.flight.android.view.SplashController;
import com.telnorel.flight.stub.FlightServer;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: Robolectric, as the app's host, starts the launcher activity the way Android does,
 * with the flight-information server stand-in on loopback, a mounted storage card, a connected
 * network and the time zone of the README's command. Each activity the app starts is followed into
 * the next screen; each screen shown is saved as a PNG under target/screens and its texts printed.
 * An example, not a test: it asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		FlightServer server = new FlightServer(Paths.get("stubs/flightserver/flights.txt"), 0);
		System.setProperty("telnorel.flight.server", server.url());
		HostTestBase.prepareDevice(Paths.get("target/start-sdcard").toAbsolutePath());
		File screens = new File("target/screens");
		screens.mkdirs();

		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName(RuntimeEnvironment.getApplication(), SplashController.class.getName());
		Activity activity = Robolectric.buildActivity(SplashController.class, launch).setup().get();
		for (int screen = 1; activity != null; screen++) {
			Intent next = settle(activity);
			File png = new File(screens, screen + "-" + activity.getClass().getSimpleName() + ".png");
			save(activity, png);
			System.out.println("screen " + screen + ": " + activity.getClass().getSimpleName() + " -> " + png);
			printTexts(activity.getWindow().getDecorView(), "  ");
			activity = next == null ? null
					: Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
							.setup().get();
		}
		server.stop();
	}

	/** Lets the app's threads and the main looper run for a while; returns the activity it starts. */
	private static Intent settle(Activity activity) throws InterruptedException {
		for (int i = 0; i < 40 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return shadowOf(activity).getNextStartedActivity();
	}

	private static void save(Activity activity, File png) throws Exception {
		View root = activity.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	private static void printTexts(View view, String indent) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(indent + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				printTexts(group.getChildAt(i), indent);
			}
		}
	}
}
