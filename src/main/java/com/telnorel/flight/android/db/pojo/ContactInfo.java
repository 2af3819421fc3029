package com.telnorel.flight.android.db.pojo;

/**
 * A plain name and number pair; toString separates them with a full-width comma.
 */
public class ContactInfo {
	public String name;
	public String number;

	@Override
	public String toString() {
		return "ContactInfo[name=" + name + "，number=" + number + "]";
	}
}
