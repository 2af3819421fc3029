/*
 * Turns server XML into lists of FlightStatus and Banner objects using TagExtractor string
 * matching rather than an XML parser, and also fetches version info. Document-level nodes are read
 * once and copied into every per-flight record, and each AirInfo block (or record block for
 * banners) yields one object. Pipe-separated fields are split with TokenSplitter, and parts equal
 * to "Err" or "NoMdb" are skipped. Missing tags come back as empty strings, while a null input
 * string throws.
 */
package com.telnorel.flight.android.util;

import com.telnorel.flight.android.db.pojo.Banner;
import com.telnorel.flight.android.db.pojo.FlightStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 航班解析类
 */

public final class FlightParser {

	/**
	 * Used for route searches. City and weather come from document-level tags shared by all
	 * flights, and each AirInfo block supplies the flight-specific At/Ae/Bt/Be/Jj tags.
	 */
	public static List parseFlightStatuses(String inXml) { // Flight Status
		List l = new ArrayList();
		String postalTime;
		String sCity;
		String sWeather;
		String eCity;
		String eWeather;
		String hb;
		String rjQf;
		String rjDd;
		String sjQf;
		String sWeather1;
		String eWeather1;
		
		// ==> Fetch Common Node.
		postalTime = TagExtractor.extractTag(inXml, "<Postal_Time>", "</Postal_Time>"); //$NON-NLS-1$ //$NON-NLS-2$
		

		sCity = TagExtractor.extractTag(inXml, "<sCity>", "</sCity>");
		sWeather = TagExtractor.extractTag(inXml, "<sWeather>", "</sWeather>");
		eCity = TagExtractor.extractTag(inXml, "<eCity>", "</eCity>");
		eWeather = TagExtractor.extractTag(inXml, "<eWeather>", "</eWeather>");
		
		sWeather1 = "";
		eWeather1 = "";
		// Splitting "A|B" gives sWeather "A" and sWeather1 "B". A part equal to "Err" or "NoMdb"
		// leaves its value at the default (the unsplit text or ""). A single part, or "|B", whose
		// empty token TokenSplitter drops, leaves both values unchanged.
		if (sWeather != null && !sWeather.equals("")) {
			String[] sWeatherParts = TokenSplitter.split(sWeather, "|"); //$NON-NLS-1$
			if (sWeatherParts.length > 1) {
				if (!sWeatherParts[0].equals("Err") && !sWeatherParts[0].equals("NoMdb")) { //$NON-NLS-1$ //$NON-NLS-2$
					sWeather = sWeatherParts[0];
				}

				if (!sWeatherParts[1].equals("Err") && !sWeatherParts[1].equals("NoMdb")) { //$NON-NLS-1$ //$NON-NLS-2$
					sWeather1 = sWeatherParts[1]; 
				}

			}
		}

		if (eWeather != null && !eWeather.equals("")) {
			String[] eWeatherParts = TokenSplitter.split(eWeather, "|"); //$NON-NLS-1$
			if (eWeatherParts.length > 1) {
				if (!eWeatherParts[0].equals("Err") && !eWeatherParts[0].equals("NoMdb")) { //$NON-NLS-1$ //$NON-NLS-2$
					eWeather = eWeatherParts[0];
				}

				if (!eWeatherParts[1].equals("Err") && !eWeatherParts[1].equals("NoMdb")) { //$NON-NLS-1$ //$NON-NLS-2$
					eWeather1 = eWeatherParts[1]; 
				}

			}
		}
		

		// A new extractor is needed per call because extractAll appends to the instance's result
		// list.
		TagExtractor extractor = new TagExtractor();
		List airInfoList = extractor.extractAll(inXml, "<AirInfo>", "</AirInfo>"); //$NON-NLS-1$ //$NON-NLS-2$
		for (int i = 0; i < airInfoList.size(); i++) {

			String si = (String) airInfoList.get(i);

			// Removes each <li ...>...</li> element before tags are read. The lazy (.*?) stops at
			// the first </li>, and since . does not match line breaks, an li element spanning
			// lines is kept.
			Pattern p = Pattern.compile("<li[^>]*>(.*?)</li>");
			Matcher m = p.matcher(si);
			String si2 = m.replaceAll("");

			
			// ==> Fetch Flight Endpoints & Time.
			hb = TagExtractor.extractTag(si2, "<Hb>", "</Hb>").replaceAll(" ", "").replaceAll("\t", "").trim(); //$NON-NLS-1$ //$NON-NLS-2$
			rjQf = TagExtractor.extractTag(si2, "<At>", "</At>"); //$NON-NLS-1$ //$NON-NLS-2$
			rjDd = TagExtractor.extractTag(si2, "<Ae>", "</Ae>"); //$NON-NLS-1$ //$NON-NLS-2$
			sjQf = TagExtractor.extractTag(si2, "<Bt>", "</Bt>"); //$NON-NLS-1$ //$NON-NLS-2$
			String sjDd = TagExtractor.extractTag(si2, "<Be>", "</Be>"); //$NON-NLS-1$ //$NON-NLS-2$
			
			String jjl = TagExtractor.extractTag(si2, "<Jj>", "</Jj>");
			
			String zt = TagExtractor.extractTag(si2, "<Zt>", "</Zt>");
			
			String zz = TagExtractor.extractTag(si2, "<ZZ>", "</ZZ>");

			// ==> Generation.
			FlightStatus r = new FlightStatus();
			r.setPostal_Time(postalTime);

			
			r.setsCity(sCity);
			r.setsWeather(sWeather);
			r.seteCity(eCity);
			r.seteWeather(eWeather);
			r.setHb(hb);
			r.setRjQf(rjQf);
			r.setRjDd(rjDd);
			r.setSjQf(sjQf);
			r.setSjDd(sjDd);
			r.setZZ(zz);
			r.setJjl(jjl);
			r.setZt(zt);
			
			r.setsWeather1(sWeather1);
			r.seteWeather1(eWeather1);
			

			l.add(r);

		}

		return l;
	}
	
	/**
	 * Downloads the version descriptor with the 10 s fetchQuick and returns null when the text
	 * lacks "version", as happens when a failed fetch returns only its error text. Otherwise it
	 * returns {version, name, url, message}, with "" for any missing tag.
	 */
	public static String[] checkVersion() {
		String[] result = {"0","","","",};

		HttpFetcher hf1 = new HttpFetcher();

		hf1.setCharset("UTF-8");
		String xml = hf1.fetchQuick(FlightService.serverUrl() + "/android/app_flight_android.xml");
		
		if (xml.indexOf("version") == -1) {
			return null;
		}

		// ==> Fetch Version Info.
		result[0] = TagExtractor.extractTagText(xml, "<version>", "</version>"); //$NON-NLS-1$ //$NON-NLS-2$
		result[1] = TagExtractor.extractTagText(xml, "<name>", "</name>"); //$NON-NLS-1$ //$NON-NLS-2$
		result[2] = TagExtractor.extractTagText(xml, "<url>", "</url>"); //$NON-NLS-1$ //$NON-NLS-2$
		result[3] = TagExtractor.extractTagText(xml, "<message>", "</message>"); //$NON-NLS-1$ //$NON-NLS-2$
		
		return result;
	}
	
	/**
	 * Used for flight-number searches, where each AirInfo block carries its own Qf/Dd city fields
	 * and Rj/Sj/Jjl tags. Unlike parseFlightStatuses, li elements are not stripped and Hb is kept
	 * exactly as extracted.
	 */
	public static List parseFlightStatusSummaries(String inXml) {
		List l = new ArrayList();
		String postalTime;
		String sCity;
		String sWeather1;
		String eCity;
		String eWeather1;
		String hb;
		String qf;
		String dd;
		String rjQf;
		String sWeather;
		String eWeather;

		// ==> Fetch Common Node.
		postalTime = TagExtractor.extractTag(inXml, "<Postal_Time>", "</Postal_Time>"); //$NON-NLS-1$ //$NON-NLS-2$
		
		TagExtractor extractor = new TagExtractor();
		List airInfoList = extractor.extractAll(inXml, "<AirInfo>", "</AirInfo>"); //$NON-NLS-1$ //$NON-NLS-2$
		for (int i = 0; i < airInfoList.size(); i++) {

			String si = (String) airInfoList.get(i);

			// ==> Fetch Flight Endpoints & Time.
			hb = TagExtractor.extractTag(si, "<Hb>", "</Hb>"); //$NON-NLS-1$ //$NON-NLS-2$
			qf = TagExtractor.extractTag(si, "<Qf>", "</Qf>"); //$NON-NLS-1$ //$NON-NLS-2$
			dd = TagExtractor.extractTag(si, "<Dd>", "</Dd>"); //$NON-NLS-1$ //$NON-NLS-2$
			rjQf = TagExtractor.extractTag(si, "<RjQf>", "</RjQf>"); //$NON-NLS-1$ //$NON-NLS-2$
			String rjDd = TagExtractor.extractTag(si, "<RjDd>", "</RjDd>"); //$NON-NLS-1$ //$NON-NLS-2$
			
			String sjQf = TagExtractor.extractTag(si, "<SjQf>", "</SjQf>"); //$NON-NLS-1$ //$NON-NLS-2$
			String sjDd = TagExtractor.extractTag(si, "<SjDd>", "</SjDd>"); //$NON-NLS-1$ //$NON-NLS-2$

			String jjl = TagExtractor.extractTag(si, "<Jjl>", "</Jjl>"); //$NON-NLS-1$ //$NON-NLS-2$
			String zt = TagExtractor.extractTag(si, "<Zt>", "</Zt>"); //$NON-NLS-1$ //$NON-NLS-2$
			String zz = TagExtractor.extractTag(si, "<ZZ>", "</ZZ>"); //$NON-NLS-1$ //$NON-NLS-2$
			
			// By default the city is the raw Qf/Dd text and both weathers are empty, so a blank
			// field produces blank values.
			sCity = qf;
			eCity = dd;
			eWeather1 = "";
			sWeather1 = "";
			
			sWeather = "";
			eWeather = "";
			// Qf is read as city|weather1|weather, so "X|Y|Z" gives sCity X, sWeather1 Y and
			// sWeather Z. With two or fewer parts only the city is taken. With three, an "Err"
			// city keeps the raw text, and "Err" or "NoMdb" weather parts stay empty.
			if (qf != null && !qf.equals("")) {
				String[] qfParts = TokenSplitter.split(qf, "|"); //$NON-NLS-1$
				if (qfParts.length <= 2) {
					sCity = qfParts[0];
				} else {
					if (!qfParts[0].equals("Err")) { //$NON-NLS-1$
						sCity = qfParts[0];
					}

					if (!qfParts[1].equals("Err") && !qfParts[1].equals("NoMdb")) { //$NON-NLS-1$ //$NON-NLS-2$
						sWeather1 = qfParts[1];
					}

					if (!qfParts[2].equals("Err") && !qfParts[2].equals("NoMdb")) { //$NON-NLS-1$ //$NON-NLS-2$
						sWeather = qfParts[2];
					}
				}
			}

			// Dd follows the same city|weather1|weather rules for the arrival end.
			if (dd != null && !dd.equals("")) {
				String[] ddParts = TokenSplitter.split(dd, "|"); //$NON-NLS-1$
				if (ddParts.length <= 2) {
					eCity = ddParts[0];
				} else {
					if (!ddParts[0].equals("Err")) { //$NON-NLS-1$
						eCity = ddParts[0];
					}

					if (!ddParts[1].equals("Err") && !ddParts[1].equals("NoMdb")) { //$NON-NLS-1$ //$NON-NLS-2$
						eWeather1 = ddParts[1];
					}

					if (!ddParts[2].equals("Err") && !ddParts[2].equals("NoMdb")) { //$NON-NLS-1$ //$NON-NLS-2$
						eWeather = ddParts[2];
					}
				}
			}

			// ==> Generation.
			FlightStatus r = new FlightStatus();
			r.setPostal_Time(postalTime);
			r.setHb(hb);
			r.setRjQf(rjQf);
			r.setRjDd(rjDd);
			r.setSjQf(sjQf);
			r.setSjDd(sjDd);
			r.setZZ(zz);
			r.setJjl(jjl);
			r.setZt(zt);
			r.setsWeather(sWeather);
			r.seteWeather(eWeather);
			r.setsWeather1(sWeather1);
			r.seteWeather1(eWeather1);
			r.setsCity(sCity);
			r.seteCity(eCity);

			l.add(r);

		}

		return l;
	}
	

	/**
	 * Each record block becomes a Banner. Because id and ord go through Integer.parseInt, a
	 * missing or non-numeric value throws NumberFormatException out of this method.
	 */
	public static List parseBanners(String inXml) {
		List l = new ArrayList();

		TagExtractor extractor = new TagExtractor();
		List recordList = extractor.extractAll(inXml, "<record>", "</record>");
		
		for (int i = 0; i < recordList.size(); i++) {
			String si = (String) recordList.get(i);

			Banner dd = new Banner();

			// ==> Fetch Banner Fields.
			dd.setId(Integer.parseInt(TagExtractor.extractTagText(si, "<id>", "</id>")));
			dd.setTitle(TagExtractor.extractTagText(si, "<title>", "</title>"));
			dd.setUrl(TagExtractor.extractTagText(si, "<url>", "</url>"));
			dd.setIcon(TagExtractor.extractTagText(si, "<image>", "</image>"));
			dd.setDescription(TagExtractor.extractTagText(si, "<description>", "</description>"));
			dd.setStart_time(TagExtractor.extractTagText(si, "<start_time>", "</start_time>"));
			dd.setEnd_time(TagExtractor.extractTagText(si, "<end_time>", "</end_time>"));
			dd.setOrd(Integer.parseInt(TagExtractor.extractTagText(si, "<ord>", "</ord>")));
			// Code is given the same value as id.
			dd.setCode(dd.getId());
			
			
			l.add(dd);
		}
		
		return l;
	}

}
