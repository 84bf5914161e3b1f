/*
 * Ticket details: latest allowed end date as a string, price modifiers and amount, all read-only
 * and filled from outside the class.
 */
package presto.park.pojo;

import java.util.ArrayList;

public class BarcelonaTicketInfo {
    String maxEndDate;
    ArrayList<BarcelonaPriceModifier> modifiers;
    BarcelonaAmount amount;

    public ArrayList<BarcelonaPriceModifier> getModifiers() {
        return modifiers;
    }

    public String getMaxEndDate() {
        return maxEndDate;
    }

    public BarcelonaAmount getAmount() {
        return amount;
    }
}
