/*
 * Serializable record whose toString gives id first, then ", name=value" for each non-null
 * declared field except id and serialVersionUID.
 */
package com.telnorel.flight.android.db.pojo;

import java.io.Serializable;
import java.lang.reflect.Field;

public class Search extends Base implements Serializable {

	@Override
	public String toString() {
		String result = "";
		Field[] fields = this.getClass().getDeclaredFields();
		String[] names = this.field2Name(fields);
		try {
			Object[] objects = this.field2Value(fields, this);
			for (int i = 0; i < names.length; i++) {
				if ((!names[i].equals("serialVersionUID"))
						&& (!names[i].equals("id")))
					if (objects[i] != null)
						result += (", " + names[i] + "="
								+ (String) objects[i]);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "Search[id=" + this.id + result + "]";
	}

}
