/*
 * Splits a price into base, applied rate, tax, total and total without discount. BigDecimal keeps
 * decimal amounts exact, and the fields are filled from outside since there are no setters.
 */
package presto.park.pojo;

import java.math.BigDecimal;

public class BarcelonaDetailedPrice {
    BigDecimal basePrice;
    BigDecimal rateApplied;
    BigDecimal taxAmount;
    BigDecimal totalAmount;
    BigDecimal totalAmountNonDiscount;

    public BigDecimal getBasePrice() {
        return basePrice;
    }

    public BigDecimal getTaxAmount() {
        return taxAmount;
    }

    public BigDecimal getTotalAmount() {
        return totalAmount;
    }

    public BigDecimal getTotalAmountNonDiscount() {
        return totalAmountNonDiscount;
    }

    public BigDecimal getRateApplied() {
        return rateApplied;
    }
}
