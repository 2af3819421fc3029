/*
 * Formats and parses dates with SimpleDateFormat. Each call builds its own formatter, and the zone
 * is fixed to Asia/Shanghai everywhere except in formatCurrent.
 */
package com.telnorel.flight.android.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * 日期工具类
 */
public final class DateUtil {
		
		/**
		 * 以pattern格式将时间戳转换为字符串，建议格式使用：yyyy-MM-dd
		 */
		public static String formatNow(String pattern) {
		  return formatDate(new Date(), pattern);
		}
		
		/**
		 * 以pattern格式将时间戳转换为字符串，建议格式使用：yyyy-MM-dd
		 */
		public static String formatDate(Date timestamp, String pattern) {
		  SimpleDateFormat formatter = new SimpleDateFormat(pattern);
		  formatter.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
		  String result = formatter.format(timestamp);
		  return result;
		}
		  
		/**
		 * 以pattern格式字符串解析，返回时间戳
		 */
		public static Date parseDate(String str, String pattern) {
		  SimpleDateFormat formatter = new SimpleDateFormat(pattern);
		  formatter.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
		  // This is the fallback value: if parsing fails, the stack trace is printed and the
		  // current time is returned instead.
		  Date date = new Date();
		  try {
		   date = formatter.parse(str);
		  } catch (ParseException pe) {
		   pe.printStackTrace();
		  }
		  long timestamp = date.getTime();
		  // The millis are wrapped in java.sql.Date, a Date subclass whose toString prints only
		  // the date part.
		  Date result = new java.sql.Date(timestamp);
		  return result;
		}
		
		/**
		 * 获取当前时间,返回时间戳
		 */
		public static Date parseNow(String pattern) {
		  SimpleDateFormat formatter = new SimpleDateFormat(pattern);
		  formatter.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
		  Date date = new Date();
		  try {
		   // Formatting now and parsing it back drops every field the pattern leaves out, so
		   // yyyy-MM-dd yields midnight of today in Shanghai time.
		   date = formatter.parse(formatNow(pattern));
		  } catch (ParseException pe) {
		   pe.printStackTrace();
		  }
		  long timestamp = date.getTime();
		  Date result = new java.sql.Date(timestamp);
		  return result;
		}
		
		/**
		 * 返回格式化了的当前时间戳
		 */
		public static String formatCurrent(String pattern)
		{
			// No zone is set here, so the device's default zone applies.
			SimpleDateFormat sdf = new SimpleDateFormat(pattern);
			return sdf.format(new Date());
		}
}
