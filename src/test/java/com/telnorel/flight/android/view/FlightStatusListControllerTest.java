/*
 * Tests the results list. It opens with either a flightNumber extra or fromCode and toCode extras,
 * fetches from the test server, and fills flightListAdapter, airlineNames and results. The tests
 * check the status colours and that a tapped row opens the detail screen with a serialized
 * FlightStatus. Without a network the list toasts and can retry through refreshButton. list()
 * treats refreshButton becoming visible again as the sign that a fetch has finished.
 */
package com.telnorel.flight.android.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telnorel.flight.android.R;
import com.telnorel.flight.android.db.pojo.FlightStatus;
import com.telnorel.flight.android.util.FlightService;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

public class FlightStatusListControllerTest extends HostTestBase {

	/**
	 * Extras are alternating key and value strings; an odd count throws
	 * ArrayIndexOutOfBoundsException at extras[i + 1].
	 */
	static FlightStatusListController list(String... extras) throws Exception {
		Intent intent = new Intent();
		for (int i = 0; i < extras.length; i += 2) {
			intent.putExtra(extras[i], extras[i + 1]);
		}
		FlightStatusListController screen = start(FlightStatusListController.class, intent);
		waitFor(() -> screen.refreshButton.getVisibility() == View.VISIBLE);
		return screen;
	}

	private static View row(FlightStatusListController screen, int position) {
		// A null convertView and parent make the adapter build a fresh row each time.
		return screen.flightListAdapter.getView(position, null, null);
	}

	private static TextView text(View row, int id) {
		return (TextView) row.findViewById(id);
	}

	@Test
	public void byNumberListsEveryLegWithAirlineNames() throws Exception {
		FlightStatusListController screen = list("flightNumber", "CZ3101");
		// The title sits outside the list, so it is read from the decor view: the number followed
		// by 航班动态.
		assertEquals("CZ3101航班动态", text(screen.getWindow().getDecorView(), R.id.flight_number_title).getText().toString());
		assertEquals(3, screen.flightListAdapter.getCount());
		// Airline names are keyed by the two-letter prefix of the flight number.
		assertEquals("中国南方航空公司", screen.airlineNames.get("CZ"));
		View first = row(screen, 0);
		assertEquals("广州", text(first, R.id.from_airport).getText().toString());
		assertEquals("武汉", text(first, R.id.to_airport).getText().toString());
		assertEquals("07:35", text(first, R.id.sjQf).getText().toString());
		// The first leg's status is drawn in rgb(3, 138, 0).
		assertEquals(Color.rgb(3, 138, 0), text(first, R.id.plane_status).getCurrentTextColor());

		((ListView) screen.findViewById(R.id.ticket_list)).performItemClick(null, 1, 1);
		// The tapped row is passed as the "flight_status" extra with its airline name already
		// filled from airlineNames.
		FlightStatus picked = (FlightStatus) next(screen).getSerializableExtra("flight_status");
		assertEquals("武汉", picked.getsCity());
		assertEquals("中国南方航空公司", picked.getAirlineName());

		// an airline of the shipped table beyond the first ones opens with its name
		FlightStatusListController lucky = list("flightNumber", "8L9875");
		((ListView) lucky.findViewById(R.id.ticket_list)).performItemClick(null, 0, 0);
		// The detail screen shows the airline's short name for the 8L prefix.
		FlightStatusViewController detail = start(FlightStatusViewController.class, next(lucky));
		assertEquals("祥鹏航空", ((TextView) detail.findViewById(R.id.go_airline_name)).getText().toString());
	}

	@Test
	public void byRouteListsFlightsWithColouredStatuses() throws Exception {
		FlightStatusListController screen = list("fromCode", "北京", "toCode", "上海");
		// The route header shows the departure name as passed in.
		assertEquals("北京", text(screen.getWindow().getDecorView(), R.id.ticket_list_info1).getText().toString());
		assertEquals(5, screen.flightListAdapter.getCount());
		assertEquals("晴", screen.results.get(0).getsWeather());
		// Weather is split into condition and temperature: 晴 goes to sWeather and 24℃ to
		// eWeather1.
		assertEquals("24℃", screen.results.get(0).geteWeather1());
		assertEquals(Color.rgb(3, 138, 0), text(row(screen, 0), R.id.plane_status).getCurrentTextColor());
		assertEquals(Color.rgb(255, 0, 0), text(row(screen, 2), R.id.plane_status).getCurrentTextColor());
		// Rows 0, 2 and 3 use three different status colours: green, red and orange.
		assertEquals(Color.rgb(255, 120, 0), text(row(screen, 3), R.id.plane_status).getCurrentTextColor());
		assertEquals("中国东方航空公司", screen.airlineNames.get("MU"));
	}

	@Test
	public void withoutNetworkToastsAndRetries() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The mobile network reports DISCONNECTED and no other network is set, so the screen sees
		// no connection.
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
		// The server is also down, so a fetch could not succeed either way.
		server.stop();
		FlightStatusListController screen = list("flightNumber", "CA1501");
		assertEquals(screen.getString(R.string.info_network_exceptional), ShadowToast.getTextOfLatestToast());
		// The toast is shown and the list stays empty.
		assertEquals(0, screen.flightListAdapter.getCount());

		// One flight record, where weather fields like 晴|20℃ are split on the bar.
		serve("flight\tCA1501\t北京\t上海\t08:00\t10:10\t08:05\t10:02\tT3\tT2\t到达\t晴|20℃\t多云|24℃");
		screen.refreshButton.performClick();
		assertEquals(View.VISIBLE, screen.progressBar.getVisibility());
		// While a fetch runs, the progress bar shows and the refresh button is hidden.
		assertEquals(View.GONE, screen.refreshButton.getVisibility());
		waitFor(() -> screen.refreshButton.getVisibility() == View.VISIBLE);
		assertEquals(1, screen.flightListAdapter.getCount());

		// a device with Wi-Fi and no mobile radio has a network
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		// The mobile NetworkInfo is null here, so the connectivity check must cope with a missing
		// mobile entry.
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		assertEquals(1, list("flightNumber", "CA1501").flightListAdapter.getCount());

		// a failed search is told apart from one that found nothing
		assertEquals(0, FlightService.searchByFlight("ZZ0000").size());
		server.stop();
		// With the server stopped, both searches return null, whereas a search that finds nothing
		// returns an empty list.
		assertNull(FlightService.searchByFlight("CA1501"));
		assertNull(FlightService.searchByPlace("北京", "上海"));
	}
}
