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

	public static List parseFlightStatuses(String inXml) { // Flight Status
		List l = new ArrayList();
		String tempStr2;
		String tempStr222;
		String TempStr3;
		String tempStr4;
		String tempStr5;
		String tempStr6;
		String tempStr7;
		String tempStr8;
		String tempStr9;
		String tempStr111;
		String tempStr444;
		
		// ==> Fetch Common Node.
		TagExtractor te1 = new TagExtractor();
		tempStr2 = te1.extractTag(inXml, "<Postal_Time>", "</Postal_Time>"); //$NON-NLS-1$ //$NON-NLS-2$
		

		TagExtractor te22 = new TagExtractor();
		tempStr222 = te22.extractTag(inXml, "<sCity>", "</sCity>");
		TagExtractor te32 = new TagExtractor();
		TempStr3 = te32.extractTag(inXml, "<sWeather>", "</sWeather>");
		TagExtractor te42 = new TagExtractor();
		tempStr4 = te42.extractTag(inXml, "<eCity>", "</eCity>");
		TagExtractor te52 = new TagExtractor();
		tempStr5 = te52.extractTag(inXml, "<eWeather>", "</eWeather>");
		
		tempStr111 = "";
		tempStr444 = "";
		if (TempStr3 != null && !TempStr3.equals("")) {
			String[] TempStr3Arr = TokenSplitter.split(TempStr3, "|"); //$NON-NLS-1$
			if (TempStr3Arr.length > 1) {
				if (!TempStr3Arr[0].equals("Err") && !TempStr3Arr[0].equals("NoMdb")) { //$NON-NLS-1$ //$NON-NLS-2$
					TempStr3 = TempStr3Arr[0];
				}

				if (!TempStr3Arr[1].equals("Err") && !TempStr3Arr[1].equals("NoMdb")) { //$NON-NLS-1$ //$NON-NLS-2$
					tempStr111 = TempStr3Arr[1]; 
				}

			}
		}

		if (tempStr5 != null && !tempStr5.equals("")) {
			String[] tempStr5Arr = TokenSplitter.split(tempStr5, "|"); //$NON-NLS-1$
			if (tempStr5Arr.length > 1) {
				if (!tempStr5Arr[0].equals("Err") && !tempStr5Arr[0].equals("NoMdb")) { //$NON-NLS-1$ //$NON-NLS-2$
					tempStr5 = tempStr5Arr[0];
				}

				if (!tempStr5Arr[1].equals("Err") && !tempStr5Arr[1].equals("NoMdb")) { //$NON-NLS-1$ //$NON-NLS-2$
					tempStr444 = tempStr5Arr[1]; 
				}

			}
		}
		

		TagExtractor te3 = new TagExtractor();
		List airInfoList = te3.extractAll(inXml, "<AirInfo>", "</AirInfo>"); //$NON-NLS-1$ //$NON-NLS-2$
		for (int i = 0; i < airInfoList.size(); i++) {

			String si = (String) airInfoList.get(i);

			Pattern p = Pattern.compile("<li[^>]*>(.*?)</li>");
			Matcher m = p.matcher(si);
			String si2 = m.replaceAll("");

			
			// ==> Fetch Flight Endpoints & Time.
			TagExtractor te2 = new TagExtractor();
			tempStr6 = te2.extractTag(si2, "<Hb>", "</Hb>").replaceAll(" ", "").replaceAll("\t", "").trim(); //$NON-NLS-1$ //$NON-NLS-2$
			TagExtractor te5 = new TagExtractor();
			tempStr7 = te5.extractTag(si2, "<At>", "</At>"); //$NON-NLS-1$ //$NON-NLS-2$
			TagExtractor te6 = new TagExtractor();
			tempStr8 = te6.extractTag(si2, "<Ae>", "</Ae>"); //$NON-NLS-1$ //$NON-NLS-2$
			TagExtractor te7 = new TagExtractor();
			tempStr9 = te7.extractTag(si2, "<Bt>", "</Bt>"); //$NON-NLS-1$ //$NON-NLS-2$
			TagExtractor te8 = new TagExtractor();
			String tempStr10 = te8.extractTag(si2, "<Be>", "</Be>"); //$NON-NLS-1$ //$NON-NLS-2$
			
			TagExtractor te61 = new TagExtractor();
			String tempStr11 = te61.extractTag(si2, "<Jj>", "</Jj>");
			
			TagExtractor te62 = new TagExtractor();
			String tempStr12 = te62.extractTag(si2, "<Zt>", "</Zt>");
			
			TagExtractor te63 = new TagExtractor();
			String tempStr13 = te63.extractTag(si2, "<ZZ>", "</ZZ>");

			// ==> Generation.
			FlightStatus r = new FlightStatus();
			r.setPostal_Time(tempStr2);

			
			r.setsCity(tempStr222);
			r.setsWeather(TempStr3);
			r.seteCity(tempStr4);
			r.seteWeather(tempStr5);
			r.setHb(tempStr6);
			r.setRjQf(tempStr7);
			r.setRjDd(tempStr8);
			r.setSjQf(tempStr9);
			r.setSjDd(tempStr10);
			r.setZZ(tempStr13);
			r.setJjl(tempStr11);
			r.setZt(tempStr12);
			
			r.setsWeather1(tempStr111);
			r.seteWeather1(tempStr444);
			

			l.add(r);

		}

		return l;
	}
	
	public static String[] checkVersion() {
		String[] result = {"0","","","",};

		HttpFetcher hf1 = new HttpFetcher();

		hf1.setCharset("UTF-8");
		String xml = hf1.fetchQuick(FlightService.serverUrl() + "/android/app_flight_android.xml");
		
		if (xml.indexOf("version") == -1) {
			return null;
		}

		// ==> Fetch Version Info.
		TagExtractor te2 = new TagExtractor();
		result[0] = te2.extractTagText(xml, "<version>", "</version>"); //$NON-NLS-1$ //$NON-NLS-2$
		TagExtractor te5 = new TagExtractor();
		result[1] = te5.extractTagText(xml, "<name>", "</name>"); //$NON-NLS-1$ //$NON-NLS-2$
		TagExtractor te6 = new TagExtractor();
		result[2] = te6.extractTagText(xml, "<url>", "</url>"); //$NON-NLS-1$ //$NON-NLS-2$
		TagExtractor te7 = new TagExtractor();
		result[3] = te7.extractTagText(xml, "<message>", "</message>"); //$NON-NLS-1$ //$NON-NLS-2$
		
		return result;
	}
	
	public static List parseFlightStatusSummaries(String inXml) {
		List l = new ArrayList();
		String tempStr2;
		String tempStr222;
		String TempStr3;
		String tempStr4;
		String tempStr5;
		String tempStr6;
		String tempStr7;
		String tempStr8;
		String tempStr9;
		String tempStr111;
		String tempStr444;

		// ==> Fetch Common Node.
		TagExtractor te1 = new TagExtractor();
		tempStr2 = te1.extractTag(inXml, "<Postal_Time>", "</Postal_Time>"); //$NON-NLS-1$ //$NON-NLS-2$
		
		TagExtractor te3 = new TagExtractor();
		List airInfoList = te3.extractAll(inXml, "<AirInfo>", "</AirInfo>"); //$NON-NLS-1$ //$NON-NLS-2$
		for (int i = 0; i < airInfoList.size(); i++) {

			String si = (String) airInfoList.get(i);

			// ==> Fetch Flight Endpoints & Time.
			TagExtractor te2 = new TagExtractor();
			tempStr6 = te2.extractTag(si, "<Hb>", "</Hb>"); //$NON-NLS-1$ //$NON-NLS-2$
			TagExtractor te5 = new TagExtractor();
			tempStr7 = te5.extractTag(si, "<Qf>", "</Qf>"); //$NON-NLS-1$ //$NON-NLS-2$
			TagExtractor te6 = new TagExtractor();
			tempStr8 = te6.extractTag(si, "<Dd>", "</Dd>"); //$NON-NLS-1$ //$NON-NLS-2$
			TagExtractor te7 = new TagExtractor();
			tempStr9 = te7.extractTag(si, "<RjQf>", "</RjQf>"); //$NON-NLS-1$ //$NON-NLS-2$
			TagExtractor te8 = new TagExtractor();
			String tempStr10 = te8.extractTag(si, "<RjDd>", "</RjDd>"); //$NON-NLS-1$ //$NON-NLS-2$
			
			TagExtractor te11 = new TagExtractor();
			String tempStr11 = te11.extractTag(si, "<SjQf>", "</SjQf>"); //$NON-NLS-1$ //$NON-NLS-2$
			TagExtractor te12 = new TagExtractor();
			String tempStr12 = te12.extractTag(si, "<SjDd>", "</SjDd>"); //$NON-NLS-1$ //$NON-NLS-2$

			TagExtractor te13 = new TagExtractor();
			String tempStr13 = te13.extractTag(si, "<Jjl>", "</Jjl>"); //$NON-NLS-1$ //$NON-NLS-2$
			TagExtractor te14 = new TagExtractor();
			String tempStr14 = te14.extractTag(si, "<Zt>", "</Zt>"); //$NON-NLS-1$ //$NON-NLS-2$
			TagExtractor te15 = new TagExtractor();
			String tempStr15 = te15.extractTag(si, "<ZZ>", "</ZZ>"); //$NON-NLS-1$ //$NON-NLS-2$
			
			tempStr222 = tempStr7;
			tempStr4 = tempStr8;
			tempStr5 = "";
			TempStr3 = "";
			
			tempStr111 = "";
			tempStr444 = "";
			if (tempStr7 != null && !tempStr7.equals("")) {
				String[] tempStr7Arr = TokenSplitter.split(tempStr7, "|"); //$NON-NLS-1$
				if (tempStr7Arr.length <= 2) {
					tempStr222 = tempStr7Arr[0];
				} else {
					if (!tempStr7Arr[0].equals("Err")) { //$NON-NLS-1$
						tempStr222 = tempStr7Arr[0];
					}

					if (!tempStr7Arr[1].equals("Err") && !tempStr7Arr[1].equals("NoMdb")) { //$NON-NLS-1$ //$NON-NLS-2$
						TempStr3 = tempStr7Arr[1];
					}

					if (!tempStr7Arr[2].equals("Err") && !tempStr7Arr[2].equals("NoMdb")) { //$NON-NLS-1$ //$NON-NLS-2$
						tempStr111 = tempStr7Arr[2];
					}
				}
			}

			if (tempStr8 != null && !tempStr8.equals("")) {
				String[] tempStr8Arr = TokenSplitter.split(tempStr8, "|"); //$NON-NLS-1$
				if (tempStr8Arr.length <= 2) {
					tempStr4 = tempStr8Arr[0];
				} else {
					if (!tempStr8Arr[0].equals("Err")) { //$NON-NLS-1$
						tempStr4 = tempStr8Arr[0];
					}

					if (!tempStr8Arr[1].equals("Err") && !tempStr8Arr[1].equals("NoMdb")) { //$NON-NLS-1$ //$NON-NLS-2$
						tempStr5 = tempStr8Arr[1];
					}

					if (!tempStr8Arr[2].equals("Err") && !tempStr8Arr[2].equals("NoMdb")) { //$NON-NLS-1$ //$NON-NLS-2$
						tempStr444 = tempStr8Arr[2];
					}
				}
			}

			// ==> Generation.
			FlightStatus r = new FlightStatus();
			r.setPostal_Time(tempStr2);
			r.setHb(tempStr6);
			r.setRjQf(tempStr9);
			r.setRjDd(tempStr10);
			r.setSjQf(tempStr11);
			r.setSjDd(tempStr12);
			r.setZZ(tempStr15);
			r.setJjl(tempStr13);
			r.setZt(tempStr14);
			r.setsWeather(tempStr111);
			r.seteWeather(tempStr444);
			r.setsWeather1(TempStr3);
			r.seteWeather1(tempStr5);
			r.setsCity(tempStr222);
			r.seteCity(tempStr4);

			l.add(r);

		}

		return l;
	}
	

	public static List parseBanners(String inXml) {
		List l = new ArrayList();

		String XML1 = inXml;

		TagExtractor te1 = new TagExtractor();
		List recordList = te1.extractAll(XML1, "<record>", "</record>");
		
		for (int i = 0; i < recordList.size(); i++) {
			String si = (String) recordList.get(i);

			Banner dd = new Banner();

			// ==> Fetch Banner Fields.
			TagExtractor te2 = new TagExtractor();
			dd.setId(Integer.parseInt(te2.extractTagText(si, "<id>", "</id>")));
			TagExtractor te5 = new TagExtractor();
			dd.setTitle(te5.extractTagText(si, "<title>", "</title>"));
			TagExtractor te6 = new TagExtractor();
			dd.setUrl(te6.extractTagText(si, "<url>", "</url>"));
			TagExtractor te7 = new TagExtractor();
			dd.setIcon(te7.extractTagText(si, "<image>", "</image>"));
			TagExtractor te8 = new TagExtractor();
			dd.setDescription(te8.extractTagText(si, "<description>", "</description>"));
			TagExtractor te9 = new TagExtractor();
			dd.setStart_time(te9.extractTagText(si, "<start_time>", "</start_time>"));
			TagExtractor te10 = new TagExtractor();
			dd.setEnd_time(te10.extractTagText(si, "<end_time>", "</end_time>"));
			TagExtractor te11 = new TagExtractor();
			dd.setOrd(Integer.parseInt(te11.extractTagText(si, "<ord>", "</ord>")));
			dd.setCode(dd.getId());
			
			
			l.add(dd);
		}
		
		return l;
	}

}
