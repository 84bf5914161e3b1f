/*
 * Holds a platform price result: modifier list, price, rate, detailed price and elapsed time.
 * endTime is a String here, unlike the long end time in BarcelonaGetPriceResponse, so callers must
 * parse it. getModifiers returns the stored list itself.
 */
package presto.park.pojo;

import java.math.BigDecimal;
import java.util.ArrayList;

public class BarcelonaPriceModifierResult {

    ArrayList<BarcelonaPriceModifier> modifiers;
    BigDecimal price;
    String endTime;
    BarcelonaRate rate;
    BarcelonaDetailedPrice detailedPrice;
    BigDecimal elapsedTime;

    public ArrayList<BarcelonaPriceModifier> getModifiers() {
        return modifiers;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public String getEndTime() {
        return endTime;
    }

    public BarcelonaRate getRate() {
        return rate;
    }

    public BarcelonaDetailedPrice getDetailedPrice() {
        return detailedPrice;
    }

    public BigDecimal getElapsedTime() {
        return elapsedTime;
    }
}
