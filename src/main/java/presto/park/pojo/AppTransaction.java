/*
 * Describes one parking transaction: city, zone, plate, mobile, start and end, prices, fees and
 * flags for stopping, prolonging and city-specific styles. It implements Serializable with a fixed
 * version id so instances can be written and read back with Java serialization. toString gives a
 * one-line summary of the main values.
 */
package presto.park.pojo;

import java.io.Serializable;

public class AppTransaction implements Serializable {

    /**
     * A fixed id keeps stored instances readable after compatible field changes; without it the
     * JVM derives one from the class shape.
     */
    private static final long serialVersionUID = 1L;
    String city;
    String zone;
    String zoneCode;
    String lp;
    String mobile;
    String parkareId;
    String tarifName;

    long parkId; long start;long end;long al;long maxPrice;long fee;
    long price;
    /**
     * Starts as true for objects made through the no-arg constructor.
     */
    boolean zoneHasUserTarif=true;

    boolean isProlongable;
    boolean isStoppable;
    boolean isActive;
    int mandantId,userTarifTxFee;

    boolean isMadridStyle;
    boolean isBarcelonaStyle;


    public AppTransaction(){

    }

    public long getParkId() {
        return parkId;
    }

    public long getStart() {
        return start;
    }

    public long getEnd() {
        return end;
    }

    public String getCity() {
        return city;
    }

    public String getZone() {
        return zone;
    }

    public String getLp() {
        return lp;
    }

    public String getMobile() {
        return mobile;
    }

    public long getAl() {
        return al;
    }

    public long getMaxPrice() {
        return maxPrice;
    }

    public long getFee() {
        return fee;
    }

    public int getMandantId() {
        return mandantId;
    }

    public String getParkareId() {
        return parkareId;
    }

    /**
     * Returns the isActive flag; no payment data is consulted.
     */
    public boolean isPrePaidAccount() {
        return (this.isActive);
    }

    public boolean isStoppable() {
        return isStoppable;
    }

    public long getPrice() {
        return price;
    }

    public boolean isProlongable() {
        return isProlongable;
    }

    public boolean isMadridStyle() {
        return isMadridStyle;
    }

    public boolean isBarcelonaStyle() {
        return isBarcelonaStyle;
    }

    public String getZoneCode() {
        return zoneCode;
    }

    public String getTarifName() {
        return tarifName;
    }

    public int getUserTarifTxFee() {
        return userTarifTxFee;
    }

    public boolean isZoneHasUserTarif() {
        return zoneHasUserTarif;
    }


    /**
     * Leaves out zoneCode, tarifName, parkareId, mandantId and most flags; parkId and city are
     * joined directly, e.g. parkId 12 and city "X" give "pID:12City:X, Zone:...".
     */
    @Override
    public String toString() {
        return  "pID:" + this.parkId+"City:" + this.city + ", Zone:" + this.zone + ", Kennzeichen:" + this.lp +
               ", Mobile:" + this.mobile + " Start:" + this.start +  ", Ende:" + this.end + ", Autologout:" + this.al +
                ", maxPrice:" + this.maxPrice + ", isActive:" + this.isActive + ", Price:" + this.price + " UserTarifTxFee:" + userTarifTxFee + "FEE:" + this.fee;
    }
}
