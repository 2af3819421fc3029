/*
 * Checks the data layer in two ways. The first DAO query copies the shipped database into a
 * telnorel_flight folder on the test's external storage. A POJO's getContentValues drops the id
 * and any unset fields.
 */
package com.telnorel.flight.android.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;

import com.telnorel.flight.android.db.dao.AirlineDao;
import com.telnorel.flight.android.db.pojo.Airline;
import com.telnorel.flight.android.db.pojo.Banner;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class DatabaseTest extends HostTestBase {

	@Test
	public void firstUseCopiesTheShippedDatabaseToStorage() {
		File copy = new File(SDCARD.toFile(), "telnorel_flight/telnorel_flight.db");
		// The copy must be absent beforehand, so its presence afterwards can only come from the
		// lookup below.
		assertFalse(copy.exists());
		Context app = RuntimeEnvironment.getApplication();
		List<Airline> airlines = new AirlineDao(app).findAirlines("code='CA'");
		assertEquals("中国国际航空公司", airlines.get(0).getName());
		assertTrue(copy.exists());
	}

	@Test
	public void rowValuesLeaveOutIdAndNulls() {
		Banner banner = new Banner();
		banner.setId(7);
		banner.setTitle("航班动态");
		banner.setOrd(3);
		ContentValues values = banner.getContentValues(banner);
		// Only title and ord were set besides id, so a size of 2 shows that both the id and the
		// null fields are left out.
		assertEquals(2, values.size());
		assertFalse(values.containsKey("id"));
		assertEquals("航班动态", values.getAsString("title"));
		assertEquals(Integer.valueOf(3), values.getAsInteger("ord"));
	}
}
