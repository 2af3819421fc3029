/*
 * Tests the flight status search screen. They cover searching by flight number or by route, the
 * validation toasts, the history rows stored through HistoryDao (type 3 for numbers, type 4 for
 * routes) and the mode kept in shared preferences. They also cover how a picked city is routed
 * back to the box that asked, banner download and update, the back key and the options menu.
 * Screens are opened with open(), and next() returns the Intent the screen launched, or null when
 * it launched none. Banner records are tab-separated lines handed to serve before the screen
 * opens.
 */
package com.telnorel.flight.android.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.telnorel.flight.android.R;
import com.telnorel.flight.android.db.dao.BannerDao;
import com.telnorel.flight.android.db.dao.HistoryDao;
import com.telnorel.flight.android.db.pojo.Banner;
import com.telnorel.flight.android.db.pojo.Domestic;
import com.telnorel.flight.android.db.pojo.History;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class FlightStatusControllerTest extends HostTestBase {

	private FlightStatusController open() {
		// A null Intent opens the screen as the app's entry point, with no extras.
		return start(FlightStatusController.class, null);
	}

	private static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/**
	 * Switches to route mode first, because the route boxes live in search_box2, which is hidden
	 * in number mode. Returns the launched list Intent, or null when the input was rejected.
	 */
	private static Intent searchByRoute(FlightStatusController screen, String from, String to) {
		screen.findViewById(R.id.btn_fs_city).performClick();
		type(screen, R.id.fs_go, from);
		type(screen, R.id.fs_back, to);
		screen.findViewById(R.id.btn_search2).performClick();
		return next(screen);
	}

	@Test
	public void searchByNumberStoresOneHistoryRowAndOpensList() {
		FlightStatusController screen = open();
		screen.findViewById(R.id.btn_search).performClick();
		// An empty number gives a toast and nothing is launched.
		assertEquals(screen.getString(R.string.error_flight_status_no_number), ShadowToast.getTextOfLatestToast());
		assertEquals(null, next(screen));

		type(screen, R.id.fs_number, "ca1501");
		screen.findViewById(R.id.btn_search).performClick();
		// The same number is searched twice, yet only one type-3 row results, so repeated searches
		// are not stored twice.
		screen.findViewById(R.id.btn_search).performClick();
		Intent list = next(screen);
		assertEquals(FlightStatusListController.class.getName(), list.getComponent().getClassName());
		assertEquals("ca1501", list.getStringExtra("flightNumber"));
		List<History> rows = new HistoryDao(screen).findHistoryByType(3);
		assertEquals(1, rows.size());
		// Number mode is saved as search_type 1.
		assertEquals(1, screen.getSharedPreferences("telnorel_flight", 0).getInt("search_type", 0));
		// flight numbers alone show the history
		FlightStatusController again = open();
		// A fresh screen shows the history title and grid once there is number history.
		assertEquals(View.VISIBLE, again.findViewById(R.id.history_title).getVisibility());
		assertEquals(View.VISIBLE, again.findViewById(R.id.gridview).getVisibility());
	}

	@Test
	public void routeSearchChecksItsFourInputs() {
		FlightStatusController screen = open();
		// The checks come in order, each with its own toast: empty departure, empty arrival, then
		// the same city at both ends.
		assertEquals(null, searchByRoute(screen, "", "上海"));
		assertEquals(screen.getString(R.string.error_no_departcity), ShadowToast.getTextOfLatestToast());
		assertEquals(null, searchByRoute(screen, "北京", ""));
		assertEquals(screen.getString(R.string.error_no_arrivecity), ShadowToast.getTextOfLatestToast());
		assertEquals(null, searchByRoute(screen, "北京", "北京"));
		assertEquals(screen.getString(R.string.error_departcity_equals_arrivecity), ShadowToast.getTextOfLatestToast());

		searchByRoute(screen, "北京", "上海");
		Intent list = searchByRoute(screen, "北京", "上海");
		// The extras carry the typed names themselves, not airport codes.
		assertEquals("北京", list.getStringExtra("fromCode"));
		assertEquals("上海", list.getStringExtra("toCode"));
		List<History> rows = new HistoryDao(screen).findHistoryByType(4);
		// Two identical route searches still leave one type-4 row.
		assertEquals(1, rows.size());
		assertEquals("上海", rows.get(0).getToName());
	}

	@Test
	public void modeSwitchShowsOneBoxAndLastModeIsRestored() {
		FlightStatusController screen = open();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.search_box).getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.search_box2).getVisibility());
		// A route search leaves the screen in route mode, with search_box hidden.
		searchByRoute(screen, "北京", "上海");
		assertEquals(View.GONE, screen.findViewById(R.id.search_box).getVisibility());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.search_box2).getVisibility());

		FlightStatusController again = open();
		// The last mode, 2 for route, is read back by a new screen, which opens with the route box
		// showing.
		assertEquals(2, again.searchType);
		assertEquals(View.VISIBLE, again.findViewById(R.id.search_box2).getVisibility());
		again.findViewById(R.id.btn_fs_number).performClick();
		assertEquals(View.VISIBLE, again.findViewById(R.id.search_box).getVisibility());
		// Going back to number mode clears departCity to "".
		assertEquals("", again.departCity);
	}

	@Test
	public void pickedCityFillsTheBoxThatAsked() {
		FlightStatusController screen = open();
		screen.findViewById(R.id.btn_fs_city).performClick();
		// The arrival box's arrow opens the domestic picker; the screen must remember which box
		// asked.
		screen.findViewById(R.id.fs_back_arr).performClick();
		Intent ask = next(screen);
		assertEquals(CityDomesticController.class.getName(), ask.getComponent().getClassName());

		CityDomesticController picker = start(CityDomesticController.class, ask);
		ListView cities = (ListView) picker.findViewById(R.id.list_view);
		int beijing = picker.cityItems.indexOf(findCity(picker, "北京"));
		cities.performItemClick(null, beijing, beijing);
		// Feeds the picker's result Intent into the screen's onActivityResult for the same request
		// Intent.
		shadowOf(screen).receiveResult(ask, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
		assertEquals("北京", ((EditText) screen.findViewById(R.id.fs_back)).getText().toString());
		assertEquals("北京", screen.arriveCity);
		// Only the box that asked is filled; departCity stays "".
		assertEquals("", screen.departCity);
	}

	/**
	 * Linear scan by name that returns null when nothing matches, which would make indexOf give
	 * -1.
	 */
	static Domestic findCity(CityDomesticController picker, String name) {
		for (Domestic city : picker.cityItems) {
			if (name.equals(city.getCityName())) {
				return city;
			}
		}
		return null;
	}

	@Test
	public void historyPrefillsAndOpensItsList() {
		FlightStatusController first = open();
		type(first, R.id.fs_number, "MU5102");
		first.findViewById(R.id.btn_search).performClick();
		// Leaves one number row and one route row in the history, and the last values of both
		// boxes saved.
		searchByRoute(first, "广州", "北京");

		FlightStatusController screen = open();
		assertEquals("MU5102", ((EditText) screen.findViewById(R.id.fs_number)).getText().toString());
		assertEquals("广州", ((EditText) screen.findViewById(R.id.fs_go)).getText().toString());
		GridView grid = (GridView) screen.findViewById(R.id.gridview);
		assertEquals(View.VISIBLE, grid.getVisibility());
		// Both history rows show in the grid; here position 0 is the number entry and 1 the route
		// entry.
		assertEquals(2, grid.getAdapter().getCount());
		grid.performItemClick(null, 1, 1);
		Intent route = next(screen);
		assertEquals("广州", route.getStringExtra("fromCode"));
		assertEquals("北京", route.getStringExtra("toCode"));
		grid.performItemClick(null, 0, 0);
		assertEquals("MU5102", next(screen).getStringExtra("flightNumber"));
	}

	@Test
	public void bannersAreSavedShownAndOpened() throws Exception {
		// The common tail of banner 21's record. After the title come tab-separated fields: the
		// link, start and end times, an order value and a text.
		String status = "\thttp://www.flightinfo.example/m/status\t2011-11-01 00:00:00\t2099-12-31 23:59:59\t3\t按航班号或城市查询";
		String alert = "banner\t22\t起飞到达自动提醒\thttp://www.flightinfo.example/m/alert\t2011-11-01 00:00:00\t2099-12-31 23:59:59\t2\t无须紧盯手机";
		// Each record starts with "banner", a numeric code and a title.
		serve("banner\t21\t航班动态随时查" + status, alert);
		FlightStatusController screen = open();
		// Banners load off the main thread, so the test polls until both are in.
		waitFor(() -> screen.banners.size() == 2);
		assertEquals(2, screen.banners.size());
		// Each banner's image is saved as its code plus .jpg in the telnorel_flight folder.
		assertTrue(new File(SDCARD.toFile(), "telnorel_flight/21.jpg").length() > 0);
		assertEquals(View.VISIBLE, screen.galleryWrapper.getVisibility());
		assertEquals("航班动态随时查", screen.titleView.getText().toString());
		screen.galleryAdapter.getView(0, null, null);
		((android.widget.Gallery) screen.findViewById(R.id.focusGallery)).performItemClick(null, 0, 0);
		// Tapping a banner opens an Intent whose data is the banner's link.
		assertEquals("http://www.flightinfo.example/m/status", next(screen).getData().toString());

		// a known banner is updated in its own row, not stored again
		serve("banner\t21\t新标题" + status, alert);
		// The same code 21 comes back with a new title.
		FlightStatusController again = open();
		waitFor(() -> "新标题".equals(again.titleView.getText().toString()));
		List<Banner> rows = new BannerDao(again).queryBanners(null, null);
		assertEquals(2, rows.size());
		assertEquals(21, rows.get(0).getCode().intValue());
		// Still two rows, and code 21's row keeps its place with the new title, so known codes are
		// updated, not inserted.
		assertEquals("新标题", rows.get(0).getTitle());
		assertEquals(2, again.banners.size());
	}

	@Test
	public void backTwiceGoesHomeAndMenuOpensEachScreen() {
		FlightStatusController screen = open();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// The first back press only toasts and keeps the screen open.
		screen.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(screen.isFinishing());
		screen.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		// The second press launches the home Intent and finishes the screen.
		assertTrue(next(screen).hasCategory(Intent.CATEGORY_HOME));
		assertTrue(screen.isFinishing());

		FlightStatusController menu = open();
		// Menu item ids map to screens: 1 settings, 2 about, 4 this search screen again, 3 the
		// home Intent.
		shadowOf(menu).clickMenuItem(1);
		assertEquals(SettingsController.class.getName(), next(menu).getComponent().getClassName());
		shadowOf(menu).clickMenuItem(2);
		assertEquals(AboutController.class.getName(), next(menu).getComponent().getClassName());
		shadowOf(menu).clickMenuItem(4);
		assertEquals(FlightStatusController.class.getName(), next(menu).getComponent().getClassName());
		shadowOf(menu).clickMenuItem(3);
		assertTrue(next(menu).hasCategory(Intent.CATEGORY_HOME));
	}
}
