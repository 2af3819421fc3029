/*
 * Base class giving each record an Integer id, plus reflection helpers that turn a subclass's
 * fields into names, values and ContentValues. field2Name and field2Value keep the order of the
 * Field array they are given. As a result, index i pairs a name with its value, and
 * getContentValues and the subclass toString methods rely on that pairing.
 */
package com.telnorel.flight.android.db.pojo;

import android.content.ContentValues;

import java.lang.reflect.Field;

/**
 * 基础对象
 */
public class Base {

	/** 主键 ID */
	public Integer id;

	/** GET method */
	public Integer getId() {
		return id;
	}

	/** SET method */
	public void setId(Integer id) {
		this.id = id;
	}

	/**
	 * 获取类对应的成员字段集合或者成员名字集合
	 * 
	 * @param fields
	 * @return String[] 成员字段集合或者成员名字集合
	 */
	public String[] field2Name(Field[] fields) {
		String[] strings = new String[fields.length];
		for (int i = 0; i < fields.length; i++) {
			strings[i] = fields[i].getName();
		}
		return strings;
	}

	/**
	 * 获取对象成员名字所对应的值
	 * 
	 * @param fields
	 * @param pojo
	 * @return Object[] 对象成员名字所对应的值
	 * @throws IllegalAccessException
	 */
	public Object[] field2Value(Field[] fields, Object pojo)
			throws IllegalAccessException {
		Object[] objects = new Object[fields.length];
		for (int i = 0; i < fields.length; i++) {
			// There is no setAccessible call, so a field this class cannot access raises
			// IllegalAccessException.
			objects[i] = fields[i].get(pojo);
		}
		return objects;
	}

	/**
	 * 用于封装 ContentValues
	 * 
	 * @param base
	 * @return ContentValues
	 */
	public ContentValues getContentValues(Base base) {
		ContentValues contentValues = new ContentValues();
		// Only fields declared by the runtime class are read, so the id inherited from Base is
		// never among them.
		Field[] fields = base.getClass().getDeclaredFields();
		String[] names = this.field2Name(fields);
		try {
			Object[] objects = this.field2Value(fields, base);
			for (int i = 0; i < names.length; i++) {
				if (!names[i].equals("id")) {
					// 不添加空值、"serialVersionUID" 字段
					if ((objects[i] != null)
							&& (!names[i].equals("serialVersionUID"))) {
						// 添加不空值
						if (objects[i] != null) {
							// Any non-String value is cast to Integer. For example, fields
							// name="a" and count=3 give {name="a", count=3}. Any other type throws
							// ClassCastException, which the catch below handles, and only the
							// entries put before it are kept.
							if (objects[i] instanceof String) {
								// 数据类型为字符
								contentValues.put(names[i], (String) objects[i]);
							} else {
								// 数据类型为整数
								contentValues.put(names[i],
										(Integer) objects[i]);
							}
						}
					}
				}
			}
		} catch (Exception e) {
			// 打印捕获的异常信息
			e.printStackTrace();
		}
		return contentValues;
	}
}
