/*
 * Holds the parking setup of one city: the city carries its name, code, country, centre point and
 * a distance limit, and owns a list of zones. Each zone owns its polygons, each an ordered list of
 * map coordinates, and its tariffs, along with pricing, timing and behaviour settings. Tariffs and
 * real-time parking limits are parsed from delimited strings, and a failure to parse their numeric
 * parts sets a flag instead of throwing. Getters hand out the stored lists themselves, so adding
 * to a returned list changes the city or zone directly.
 */
package presto.park.util;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

// zdefiniowane miejscowości
public class CityObject {

	public static class Tarif {

		public String tarifCode = null;
		public String tarifName = null;

		public String getTarifCode() {
			return tarifCode;
		}

		public String getTarifName() {
			return tarifName;
		}

		int minuteMin;
		int minuteMax;
		boolean isFixedPrice;

		/**
		 * Splits on a literal "#" into name, code, then minimum and maximum minutes. For
		 * "Short#T1#15#120" this gives minuteMin 15, minuteMax 120 and isFixedPrice false. For
		 * "Day#T2", reading index 2 throws, the catch sets isFixedPrice true, and both minute
		 * fields stay 0. A non-numeric minute field takes the same path. A string with fewer than
		 * two fields throws out of the constructor, because only the minute parsing is guarded.
		 */
		public Tarif(String tariffInfo) {
			String[] tarifInfoArray = tariffInfo.split("\\#");

			tarifName = tarifInfoArray[0];
			tarifCode = tarifInfoArray[1];

			try {
				minuteMin = Integer.parseInt(tarifInfoArray[2]);
				minuteMax = Integer.parseInt(tarifInfoArray[3]);
				isFixedPrice = false;
			} catch (Exception e) {
				isFixedPrice = true;
			}
		}

		public int getMinuteMin() {
			return minuteMin;
		}

		public int getMinuteMax() {
			return minuteMax;
		}

		public boolean isFixedPrice() {
			return isFixedPrice;
		}

	}

	public static class Zone {

		/**
		 * Outline of one area of a zone, with its vertices kept in the order they were added.
		 */
		public static class ZonePolygon {

			public ArrayList<LatLng> points = new ArrayList<>();

			public List<LatLng> getPoints() {
				return points;
			}

			public void addPoint(LatLng point) {
				points.add(point);

			}

		}

		public String zoneCode = null;
		public String zoneName = null;
		public String zoneColor = null;
		/**
		 * Of the boolean settings, only canStop and isStoppable start true; the rest start false
		 * until set.
		 */
		public boolean parkMethodRealTime = false;
		public boolean isBarcelona = false;
		public String maxPrice = null;
		public String maxTime = null;
		public String zoneInfo = null;
		public String cityName = null;
		/**
		 * Real-time parking limits, filled by setParkMethodRealTime from a comma-separated string;
		 * they are 0 until then.
		 */
		public int minStart = 0;
		public int minIntervall = 0;
		public int minMax = 0;
		public String fee = null;
		public boolean freeSpaceInfo = false;
		public boolean isUserTarifZone = false;
		public boolean needsVignette = false;
		public String aboType = null;
		public String zoneWarning = null;
		public boolean ignoreMaxPolygonDistance = false;
		public boolean ignoreForManualSelection = false;
		public boolean canStop = true;
		public boolean isFineAnul = false;
		public boolean isStoppable = true;
		public String startText = null;

		public void addPolygon(ZonePolygon polygon) {
			polygonList.add(polygon);
		}

		public ArrayList<ZonePolygon> getPolygonList() {
			return polygonList;
		}

		public void addTarif(Tarif tarif) {
			tarifList.add(tarif);
		}

		public ArrayList<Tarif> getTarifList() {
			return tarifList;
		}

		public String getAboType() {
			return aboType;
		}

		public void setAboType(String aboType) {
			this.aboType = aboType;
		}

		public String getZoneCode() {
			return zoneCode;
		}

		public void setZoneCode(String zoneCode) {
			this.zoneCode = zoneCode;
		}

		public String getZoneName() {
			return zoneName;
		}

		public void setZoneName(String zoneName) {
			this.zoneName = zoneName;
		}

		public String getStartText() {
			return startText;
		}

		public String getMaxPrice() {
			return maxPrice;
		}

		public String getFee() {
			return fee;
		}

		public void setFee(String fee) {
			this.fee = fee;
		}

		public void setMaxPrice(String maxPrice) {
			this.maxPrice = maxPrice;
		}

		public String getMaxTime() {
			return maxTime;
		}

		public void setMaxTime(String maxTime) {
			this.maxTime = maxTime;
		}

		public boolean isParkMethodRealTime() {
			return parkMethodRealTime;
		}

		public void setUserTarifZone(boolean isUserTarifZone) {
			this.isUserTarifZone = isUserTarifZone;
		}

		public boolean isUserTarifZone() {
			return isUserTarifZone;
		}

		public boolean isIgnoreForManualSelection() {
			return ignoreForManualSelection;
		}

		public void setIgnoreForManualSelection(boolean ignoreForManualSelection) {
			this.ignoreForManualSelection = ignoreForManualSelection;
		}

		/**
		 * Sets the flag to true first, so it stays true only if all three comma-separated numbers
		 * parse. For "10,5,120", minStart is 10, minIntervall 5 and minMax 120. For "10,5", the
		 * third read throws and the flag drops back to false, yet minStart 10 and minIntervall 5
		 * are already stored. A null string likewise ends with the flag false.
		 */
		public void setParkMethodRealTime(String parkMethodRealTime) {
			this.parkMethodRealTime = true;
			try {
				String[] parts = parkMethodRealTime.split(",");
				minStart = Integer.parseInt(parts[0]);
				minIntervall = Integer.parseInt(parts[1]);
				minMax = Integer.parseInt(parts[2]);
			} catch (Exception e) {
				this.parkMethodRealTime = false;
			}
		}

		public boolean isNeedsVignette() {
			return needsVignette;
		}

		public void setNeedsVignette(boolean needsVignette) {
			this.needsVignette = needsVignette;
		}

		public boolean isFineAnul() {
			return isFineAnul;
		}

		public void setFineAnul(boolean isFineAnul) {
			this.isFineAnul = isFineAnul;
		}

		public boolean isStoppable() {
			return isStoppable;
		}

		public void setStoppable(boolean isStoppable) {
			this.isStoppable = isStoppable;
		}

		public void setStartText(String startText) {
			this.startText = startText;
		}

		public String getZoneColor() {
			return zoneColor;
		}

		public void setZoneColor(String zoneColor) {
			this.zoneColor = zoneColor;
		}

		public String getZoneInfo() {
			return zoneInfo;
		}

		public void setZoneInfo(String info) {
			this.zoneInfo = info;
		}

		public String getCityName() {
			return cityName;
		}

		public void setCityName(String cityName) {
			this.cityName = cityName;
		}

		public int getMinStart() {
			return minStart;
		}

		public void setMinStart(int minStart) {
			this.minStart = minStart;
		}

		public int getMinIntervall() {
			return minIntervall;
		}

		public void setMinIntervall(int minIntervall) {
			this.minIntervall = minIntervall;
		}

		public int getMinMax() {
			return minMax;
		}

		public void setMinMax(int minMax) {
			this.minMax = minMax;
		}

		public boolean hasFreeSpaceInfo() {
			return freeSpaceInfo;
		}

		public void setFreeSpaceInfo(boolean freeSpaceInfo) {
			this.freeSpaceInfo = freeSpaceInfo;
		}

		public String getZoneWarning() {
			return zoneWarning;
		}

		public void setZoneWarning(String zoneWarning) {
			this.zoneWarning = zoneWarning;
		}

		public void setBarcelona(boolean isBarcelona) {
			this.isBarcelona = isBarcelona;
		}

		public boolean isBarcelona() {
			return isBarcelona;
		}

		public boolean isIgnoreMaxPolygonDistance() {
			return ignoreMaxPolygonDistance;
		}

		public void setIgnoreMaxPolygonDistance(
				boolean ignoreMaxPolygonDistance) {
			this.ignoreMaxPolygonDistance = ignoreMaxPolygonDistance;
		}

		public boolean isCanStop() {
			return canStop;
		}

		public void setCanStop(boolean isCanStop) {
			this.canStop = !isCanStop;
		}

		public String toString() {
			return "CityName:" + cityName + " ZoneName:" + zoneName
					+ " ZoneCode: " + zoneCode + " Zonecolor:" + zoneColor;
		}

		/**
		 * Created with the Zone, so a new zone starts with empty polygon and tariff lists.
		 * addPolygon and addTarif fill them, and the getters return them as they are.
		 */
		ArrayList<ZonePolygon> polygonList = new ArrayList<>();

		ArrayList<Tarif> tarifList = new ArrayList<>();

	}

	/**
	 * Sets the same 5000 as the field initializer, so a new city starts with that maximum polygon
	 * distance.
	 */
	public CityObject() {
		maxPolygonDistance = 5000;
	}

	public void addZone(Zone zone) {
		zones.add(zone);
	}

	public ArrayList<Zone> getZones() {
		return zones;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getCountry() {
		return country;
	}

	public boolean isBarcelonaCity() {
		return isBarcelonaCity;
	}

	public void setBarcelonaCity(boolean isBarcelonaCity) {
		this.isBarcelonaCity = isBarcelonaCity;
	}

	public LatLng getCenterPoint() {
		return centerPoint;
	}

	public void setCenterPoint(LatLng centerPoint) {
		this.centerPoint = centerPoint;
	}

	public void setMaxPolygonDistance(int maxPolygonDistance) {
		this.maxPolygonDistance = maxPolygonDistance;
	}

	public int getMaxPolygonDistance() {
		return maxPolygonDistance;
	}

	/**
	 * zones.toString() prints each zone through Zone.toString, so the result lists every zone's
	 * city, name, code and colour in insertion order.
	 */
	public String toString() {
		return "CityName:" + cityName + " CityCode: " + cityCode + "Zonen:"
				+ zones.toString();
	}

	/**
	 * Zones in the order addZone received them; getZones returns this list itself.
	 */
	ArrayList<Zone> zones = new ArrayList<>();

	public String cityName;
	public String cityCode;
	public String country;

	public LatLng centerPoint;

	public int maxPolygonDistance = 5000;

	public boolean isBarcelonaCity = false;

}
