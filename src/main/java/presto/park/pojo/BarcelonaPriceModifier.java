/*
 * Holds one price modifier: description, id, type and BigDecimal value. The visible and important
 * flags are Boolean wrappers that may be null, so unboxing them needs a null check.
 */
package presto.park.pojo;

import java.math.BigDecimal;

public class BarcelonaPriceModifier {

    String description;
    Boolean important;
    String modifierId;
    String type;
    BigDecimal value;
    Boolean visible;

    public BigDecimal getValue() {
        return value;
    }

    public Boolean getVisible() {
        return visible;
    }

    public Boolean getImportant() {
        return important;
    }

    public String getDescription() {
        return description;
    }

    public String getType() {
        return type;
    }
}
