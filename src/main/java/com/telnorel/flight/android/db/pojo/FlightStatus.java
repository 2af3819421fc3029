package com.telnorel.flight.android.db.pojo;

import java.io.Serializable;
import java.lang.reflect.Field;

/**
 * toString and getContentValues both walk the public fields by reflection. Each field name doubles
 * as a column name, and every field must stay a String for the cast in toString.
 */
public class FlightStatus extends Base implements Serializable {
	
	/* 基本信息 **/

	/** 航空公司 */
	public String							airlineName;

	/** 航班号 */
	public String							Hb;
	
	/** 经停 */
	public String							Jjl;

	/** 转机 */
	public String							ZZ;

	/** 状态 */
	public String							Zt;

	/* 机场信息 **/

	/** 出发机场 */
	public String							sCity;
	
	/** 预计出发 */
	public String							RjQf;

	/** 实际出发 */
	public String							SjQf;

	/** 到达机场 */
	public String							eCity;

	/** 预计抵达 */
	public String							RjDd;

	/** 实际抵达 */
	public String							SjDd;

	/* 天气信息 */

	/** 出发天气 */
	public String							sWeather;

	/** 出发天气 */
	public String							sWeather1;

	/** 到达天气 */
	public String							eWeather;

	/** 到达天气 */
	public String							eWeather1;
	
	
	/**
	 * This field has a setter but no getter. toString and getContentValues still include it like
	 * the other fields.
	 */
	public String Postal_Time;
	/* GET method */
	public String getAirlineName() {
		return airlineName;
	}

	/* GET method */
	public String getHb() {
		return Hb;
	}

	/* GET method */
	public String getJjl() {
		return Jjl;
	}

	/* GET method */
	public String getRjDd() {
		return RjDd;
	}

	/* GET method */
	public String getRjQf() {
		return RjQf;
	}

	/* GET method */
	public String getSjDd() {
		return SjDd;
	}

	/* GET method */
	public String getSjQf() {
		return SjQf;
	}

	/* GET method */
	public String getZZ() {
		return ZZ;
	}

	/* GET method */
	public String getZt() {
		return Zt;
	}

	/* GET method */
	public String geteCity() {
		return eCity;
	}

	/* GET method */
	public String geteWeather() {
		return eWeather;
	}

	/* GET method */
	public String geteWeather1() {
		return eWeather1;
	}

	/* GET method */
	public String getsCity() {
		return sCity;
	}

	/* GET method */
	public String getsWeather() {
		return sWeather;
	}

	/* GET method */
	public String getsWeather1() {
		return sWeather1;
	}

	/* SET method */
	public void setAirlineName(String airlineName) {
		this.airlineName = airlineName;
	}

	/* SET method */
	public void setHb(String hb) {
		this.Hb = hb;
	}

	/* SET method */
	public void setJjl(String jjl) {
		this.Jjl = jjl;
	}
	
	/* SET method */
	public void setPostal_Time(String postal_Time) {
		this.Postal_Time = postal_Time;
	}

	/* SET method */
	public void setRjDd(String rjDd) {
		this.RjDd = rjDd;
	}

	/* SET method */
	public void setRjQf(String rjQf) {
		this.RjQf = rjQf;
	}

	/* SET method */
	public void setSjDd(String sjDd) {
		this.SjDd = sjDd;
	}

	/* SET method */
	public void setSjQf(String sjQf) {
		this.SjQf = sjQf;
	}

	/* SET method */
	public void setZZ(String zz) {
		this.ZZ = zz;
	}

	/* SET method */
	public void setZt(String zt) {
		this.Zt = zt;
	}

	/* SET method */
	public void seteCity(String eCity) {
		this.eCity = eCity;
	}

	/* SET method */
	public void seteWeather(String eWeather) {
		this.eWeather = eWeather;
	}

	/* SET method */
	public void seteWeather1(String eWeather1) {
		this.eWeather1 = eWeather1;
	}

	/* SET method */
	public void setsCity(String sCity) {
		this.sCity = sCity;
	}

	/* SET method */
	public void setsWeather(String sWeather) {
		this.sWeather = sWeather;
	}

	/* SET method */
	public void setsWeather1(String sWeather1) {
		this.sWeather1 = sWeather1;
	}

	@Override
	public String toString() {
		String result = "";
		// getDeclaredFields does not promise source order, so fields may print in a different
		// order from how they are declared.
		Field[] fields = this.getClass().getDeclaredFields();
		String[] names = this.field2Name(fields);
		try {
			Object[] objects = this.field2Value(fields, this);
			for (int i = 0; i < names.length; i++) {
				// serialVersionUID is skipped in case one is declared. id is printed first, from
				// Base.
				if( (!names[i].equals("serialVersionUID")) && (!names[i].equals("id")))
					if( objects[i]!=null )
						result += ( ", "+names[i] + "=" + (String)objects[i] );
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// With id 3 and only Hb set to "X1", this returns "FlightStatus[id=3, Hb=X1]".
		return "FlightStatus[id=" + this.id + result + "]";
	}

}
