/*
 * Describes one street sector with capacity, free spaces, status, outline points and a midpoint.
 * Values sit in one-letter fields reached through long-named getters and setters.
 */
package presto.park.pojo;

import java.util.List;

public class MyStreet {

	public String getSectorName() {
		return n;
	}
	public void setSectorName(String sectorName) {
		this.n = sectorName;
	}
	public int getMaxSpace() {
		return m;
	}
	public void setMaxSpace(int maxSpace) {
		this.m = maxSpace;
	}
	public int getFree() {
		return f;
	}
	public void setFree(int free) {
		this.f = free;
	}
	public int getStatus() {
		return s;
	}
	public void setStatus(int status) {
		this.s = status;
	}
	/**
	 * Returns the stored list itself, so changes the caller makes to it show in this object.
	 */
	public List<MyPoint> getCoordList() {
		return c;
	}
	public void setCoordList(List<MyPoint> coordList) {
		this.c = coordList;
	}

	// short field names are the serialized keys
	String n;
	/**
	 * m backs maxSpace, f backs free and s backs status.
	 */
	int m;
	int f;
	int s;
	List<MyPoint> c;
	MyPoint mid;
	public MyPoint getMid() {
		return mid;
	}
	public void setMid(MyPoint mid) {
		this.mid = mid;
	}

}
