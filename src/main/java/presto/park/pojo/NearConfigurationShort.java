/*
 * Exposes getters over a configuration's ids, description, segment name, colour and
 * BarcelonaSingleLine list. With no constructor or setter, only same-package code or reflection
 * fills the fields.
 */
package presto.park.pojo;

import java.util.ArrayList;

public class NearConfigurationShort {

	/**
	 * The ids are boxed, so each can be null rather than 0.
	 */
	Integer cityId;
	String description;
	Integer configurationId;
	Integer segmentId;
	Integer zoneTypeId;
	String segmentName;
	String color;
	
	public Integer getCityId() {
		return cityId;
	}
	public Integer getZoneTypeId() {
		return zoneTypeId;
	}
	public Integer getConfigurationId() {
		return configurationId;
	}
	public Integer getSegmentId() {
		return segmentId;
	}
	public String getDescription() {
		return description;
	}
	public String getSegmentName() {
		return segmentName;
	}
	public String getColor() {
		return color;
	}
	/**
	 * Returns the stored list itself, which is null until lines is assigned.
	 */
	public ArrayList<BarcelonaSingleLine> getLines() {
		return lines;
	}
	ArrayList<BarcelonaSingleLine> lines;
}
