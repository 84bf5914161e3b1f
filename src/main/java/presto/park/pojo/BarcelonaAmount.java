/*
 * Read-only pair of BigDecimal amounts, base price and total; both stay null unless filled from
 * outside.
 */
package presto.park.pojo;

import java.math.BigDecimal;

public class BarcelonaAmount {
    BigDecimal basePrice;
    BigDecimal totalAmount;

    public BigDecimal getBasePrice() {
        return basePrice;
    }

    public BigDecimal getTotalAmount() {
        return totalAmount;
    }
}
