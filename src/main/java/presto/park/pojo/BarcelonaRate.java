/*
 * Read-only rate id, maximum time and description; the Integer wrappers may be null.
 */
package presto.park.pojo;

public class BarcelonaRate {
    Integer rateId;
    Integer maximumTime;
    String description;

    public Integer getRateId() {
        return rateId;
    }

    public Integer getMaximumTime() {
        return maximumTime;
    }

    public String getDescription() {
        return description;
    }
}
