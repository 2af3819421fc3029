/*
 * Route record holding origin and destination names and codes plus a ticket type, with its id
 * inherited from Base. Getters cover only fromCode, fromName and toName, so toCode and ticketType
 * are read through the public fields.
 */
package com.telnorel.flight.android.db.pojo;

public class History extends Base {

	public String		fromName;
	public String		fromCode;
	public String		toName;
	public String		toCode;
	public String		ticketType;

	public String getFromCode() {
		return fromCode;
	}

	public String getFromName() {
		return fromName;
	}

	public String getToName() {
		return toName;
	}

	public void setFromCode(String fromCode) {
		this.fromCode = fromCode;
	}

	public void setFromName(String fromName) {
		this.fromName = fromName;
	}

	public void setTicketType(String ticketType) {
		this.ticketType = ticketType;
	}

	public void setToCode(String toCode) {
		this.toCode = toCode;
	}

	public void setToName(String toName) {
		this.toName = toName;
	}

	@Override
	public String toString() {
		// Every field is listed explicitly, so a null field prints as "null" instead of being
		// skipped.
		return "History[id=" + this.id + ", fromName=" + fromName + ", fromCode=" + fromCode + ", toName=" + toName + ", toCode=" + toCode + ", ticketType=" + ticketType + "]";
	}
}
