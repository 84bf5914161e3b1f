/*
 * Reports free-space data for one zone: a zone code, a time value, a list of MyStreet entries, an
 * estimation date and a validity flag.
 */
package presto.park.pojo;

import java.util.ArrayList;

public class ZoneFreespaceInfo {

	// short field names are the serialized keys
	String zc;
	
	public long getTime() {
		return t;
	}
	public void setTime(long time) {
		this.t = time;
	}
	public String getZoneCode() {
		return zc;
	}
	public void setZoneCode(String zoneCode) {
		this.zc = zoneCode;
	}
	public ArrayList<MyStreet> getStreetList() {
		return l;
	}
	public void setStreetList(ArrayList<MyStreet> streetList) {
		this.l = streetList;
	}
	/**
	 * t backs getTime and setTime; l backs the street list.
	 */
	long t;
	

	ArrayList<MyStreet> l;
	/**
	 * estimationDate and isValid have getters only, so they stay null and false unless
	 * same-package code sets them.
	 */
	String estimationDate;
	boolean isValid;
	public String getEstimationDate() {
		return estimationDate;
	}
	public boolean isValid() {
		return isValid;
	}
}
