/*
 * Robolectric tests for the city pickers. They check how the domestic list is grouped under letter
 * header rows, and that a pick can come from a row tap, a suggestion tap or a typed name confirmed
 * with OK. They also check the letter overlay shown while scrolling and the two international
 * pickers. Every successful pick is checked through assertPicked, which reads the result Intent
 * the picker set. A pick finishes the activity, so each path starts a fresh picker with start.
 */
package com.telnorel.flight.android.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.telnorel.flight.android.R;
import com.telnorel.flight.android.db.pojo.Domestic;
import com.telnorel.flight.android.db.pojo.International;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class CityPickerTest extends HostTestBase {

	/**
	 * Call only after an action that should pick a city. It needs RESULT_OK, the cityName and
	 * cityCode extras, and finish() to have been called, so a pick that sets a result but stays
	 * open fails here.
	 */
	private static void assertPicked(Activity picker, String name, String code) {
		Intent result = shadowOf(picker).getResultIntent();
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		assertEquals(name, result.getStringExtra("cityName"));
		assertEquals(code, result.getStringExtra("cityCode"));
		assertTrue(picker.isFinishing());
	}

	/**
	 * The row view is null and the id equals the position, so the click handler must find the city
	 * by position alone.
	 */
	private static void tap(Activity picker, int position) {
		((ListView) picker.findViewById(R.id.list_view)).performItemClick(null, position, position);
	}

	/**
	 * Feeds a hand-built row straight to the suggestion listener, skipping the dropdown. The
	 * listener must parse name and code from the row's text, e.g. "Xiamen(XMN),厦门" gives 厦门 and
	 * XMN.
	 */
	private static void suggest(AdapterView.OnItemClickListener listener, Activity picker, String text) {
		TextView row = new TextView(picker);
		row.setText(text);
		listener.onItemClick(null, row, 0, 0);
	}

	@Test
	public void domesticCitiesAreGroupedUnderLetters() {
		CityDomesticController picker = start(CityDomesticController.class, new Intent());
		// the first header takes the cities whose first letter holds a digit (the hot cities)
		assertEquals("热门", picker.cityItems.get(0).getCityName());
		// Header rows are told apart from cities by id -1; the walk below stops at the next one.
		assertEquals(-1, picker.cityItems.get(0).getId().intValue());
		int a = 1;
		while (picker.cityItems.get(a).getId() != -1) {
			assertEquals("1", picker.cityItems.get(a).getFirstLetter());
			a++;
		}
		// The first header sits at 0 and cities follow at indices 1 to 8, so the "A" header is at
		// index 9 and its first city at 10.
		assertEquals(9, a);
		assertEquals("A", picker.cityItems.get(a).getCityName());
		assertEquals("安庆", picker.cityItems.get(a + 1).getCityName());
		// The total includes header rows, so a duplicated or missing city or header changes this
		// count.
		assertEquals(38 + 20, picker.cityItems.size());
		// Header rows are disabled in the adapter, so they cannot be tapped as cities.
		assertEquals(false, ((ListView) picker.findViewById(R.id.list_view)).getAdapter().isEnabled(a));

		// back from the background, the list is built anew, not appended to
		ActivityController<CityDomesticController> again = Robolectric.buildActivity(CityDomesticController.class, new Intent()).setup();
		again.pause().stop().restart().resume(); // restart() runs onRestart and onStart
		// After onRestart and onStart ran again, the count is unchanged, so the list is cleared
		// before it is refilled.
		assertEquals(38 + 20, again.get().cityItems.size());
	}

	@Test
	public void domesticPickerReturnsTapSuggestionAndSearch() {
		CityDomesticController picker = start(CityDomesticController.class, new Intent());
		// Position 1 is the first hot city, right after the header at 0.
		tap(picker, 1);
		assertPicked(picker, picker.cityItems.get(1).getCityName(), picker.cityItems.get(1).getCityCode());

		picker = start(CityDomesticController.class, new Intent());
		suggest(new CityDomesticNameClickListener(picker), picker, "Xiamen(XMN),厦门");
		assertPicked(picker, "厦门", "XMN");

		picker = start(CityDomesticController.class, new Intent());
		picker.cityInput.setText("火星");
		picker.findViewById(R.id.btn_ok).performClick();
		// An unknown name only toasts; the picker stays open and is reused for the valid name
		// below.
		assertEquals(picker.getString(R.string.error_city_notfound), ShadowToast.getTextOfLatestToast());
		picker.cityInput.setText("上海");
		picker.findViewById(R.id.btn_ok).performClick();
		// A typed Chinese name is resolved to its code, here 上海 to SHA.
		assertPicked(picker, "上海", "SHA");
	}

	@Test
	public void letterOverlayShowsWhileScrollingAndHidesAfterTwoSeconds() {
		CityDomesticController picker = start(CityDomesticController.class, new Intent());
		ListView list = (ListView) picker.findViewById(R.id.list_view);
		// The overlay shows the group of the middle visible row: first 0 and 6 visible give row 3,
		// a hot city, so 热门.
		picker.onScroll(list, 0, 6, list.getCount());
		assertEquals(View.VISIBLE, picker.positionIndicator.getVisibility());
		assertEquals("热门", picker.positionIndicator.getText().toString());
		picker.onScroll(list, 9, 6, list.getCount()); // middle row: 包头
		// First 9 and 6 visible give row 9 + 3 = 12, whose group is B.
		assertEquals("B", picker.positionIndicator.getText().toString());
		// Both scrolls ran at the same looper time, so still visible at 1900 ms and hidden by 2100
		// ms pins the hide delay between them.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
		assertEquals(View.VISIBLE, picker.positionIndicator.getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertEquals(View.INVISIBLE, picker.positionIndicator.getVisibility());
	}

	@Test
	public void internationalDepartureListsHotCities() {
		CityInternationalFromController picker = start(CityInternationalFromController.class, new Intent());
		// The departure list holds only the 8 hot cities and no header row, so position 0 is
		// already a city.
		assertEquals(8, picker.cityItems.size());
		for (Domestic city : picker.cityItems) {
			assertEquals("1", city.getFirstLetter());
		}
		tap(picker, 0);
		assertPicked(picker, picker.cityItems.get(0).getCityName(), picker.cityItems.get(0).getCityCode());
	}

	@Test
	public void internationalDestinationReturnsTapSuggestionAndSearch() {
		CityInternationalToController picker = start(CityInternationalToController.class, new Intent());
		// Unlike the departure list, the destination list starts with a header, so its first city
		// is at 1.
		International first = picker.cityItems.get(1);
		assertEquals("1", first.getFirstLetter());
		tap(picker, 1);
		assertPicked(picker, first.getCityName(), first.getCityCode());

		picker = start(CityInternationalToController.class, new Intent());
		// International suggestions use another format: "ld 伦敦(London,LON)" must give 伦敦 and LON.
		suggest(new CityInternationalNameClickListener(picker), picker, "ld 伦敦(London,LON)");
		assertPicked(picker, "伦敦", "LON");

		picker = start(CityInternationalToController.class, new Intent());
		picker.cityInput.setText("悉尼");
		picker.findViewById(R.id.btn_ok).performClick();
		// A typed international name is resolved without a not-found toast, 悉尼 to SYD.
		assertPicked(picker, "悉尼", "SYD");
	}
}
