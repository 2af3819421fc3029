/*
 * Queries the flight server: each method builds a URL from serverUrl(), gets XML through
 * HttpFetcher or an Apache HttpClient POST, and hands it to FlightParser. Any exception is wrapped
 * in FlightException only to print its stack trace, and the method then returns null. Callers must
 * treat null as failure and an empty list as no results.
 */
package com.telnorel.flight.android.util;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * 航班状态服务
 */
public final class FlightService {

	private static boolean debug = false;
	
	/**
	 * 航班信息服务器地址：系统属性 telnorel.flight.server 可指向另一台服务器
	 */
	public static String serverUrl() {
		// Falls back to the built-in host when the system property telnorel.flight.server is
		// unset.
		return System.getProperty("telnorel.flight.server", "http://www.flightinfo.example");
	}
	
	/**
	 * 取首页广告图
	 */
	public static List fetchBanners() {
		List s = new ArrayList();
		try {
			
			HttpFetcher hf1 = new HttpFetcher();
			hf1.setCharset("UTF-8");
			String url1 = serverUrl() + "/vm.do?method=vmShow&vmFile=/publish/2011/11/10/201";
			// fetch returns null on an I/O error, and parsing null then throws, which lands in the
			// catch below and yields null.
			String xml4_0 = hf1.fetch(url1);
			
			s = FlightParser.parseBanners(xml4_0);
			
		} catch (Exception e) {
			try {
				throw new FlightException(e.toString(), e);
			} catch (FlightException fe) {
				fe.printStackTrace();
			}
			s = null; // 查询失败
		}
		
		return s;
	} 

	public static List searchByFlight(String flightNo) {
		List s = new ArrayList();
		try {
			
			HttpFetcher hf1 = new HttpFetcher();
			hf1.setCharset("UTF-8");
			// The flight number is upper-cased and appended to the query without URL encoding.
			String url1 = serverUrl() + "/cnTicketService.do?method=flightInfor&airLineCodeFlightNo=" + (flightNo.toUpperCase()); 	
			if (debug) Log.v("FlightApp", "searchFlightStatusByFlight url: " + url1);
			String xml4 = hf1.fetch(url1);
			
			s = FlightParser.parseFlightStatusSummaries(xml4);
			
		} catch (Exception e) {
			try {
				throw new FlightException(e.toString(), e);
			} catch (FlightException fe) {
				fe.printStackTrace();
			}
			s = null; // 查询失败
		}
		
		return s;
	}
	
	@SuppressWarnings("deprecation")
	public static List searchByPlace(String from, String to) {
		List s = new ArrayList();
		try {
			String tempStr2 = "";

			HttpPost hp1 = new HttpPost(serverUrl() + "/cnTicketService.do?method=flightInfor");
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("fromPlace", from));
			nameValuePairs.add(new BasicNameValuePair("toPlace", to));

			hp1.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));

			HttpClient hc1 = new DefaultHttpClient();
			HttpResponse response = hc1.execute(hp1);

			// A non-200 reply leaves tempStr2 empty, which parses to an empty list rather than
			// null.
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				tempStr2 = EntityUtils.toString(response.getEntity());
				if (debug) Log.v("FlightApp", "searchFlightStatusByPlace: " + tempStr2);
			}
			// Shutting down the connection manager releases this client's connections; every
			// search creates a new client.
			hc1.getConnectionManager().shutdown();
			
			s = FlightParser.parseFlightStatuses(tempStr2);
			
			} catch (Exception e) {
			try {
				throw new FlightException(e.toString(), e);
			} catch (FlightException fe) {
				fe.printStackTrace();
			}
			s = null; // 查询失败
		}
		
		return s;
	}
	
}
