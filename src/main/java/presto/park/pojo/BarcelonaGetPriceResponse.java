/*
 * Wraps a platform price result together with fees, VAT, end time and a free-transaction flag,
 * with getters only.
 */
package presto.park.pojo;

public class BarcelonaGetPriceResponse {

    BarcelonaPriceModifierResult priceResultFromPlatform;
    int fee;
    int fixedFee;
    /**
     * Starts at 5000 for objects made through the constructor, since only the initializer sets it.
     */
    int tarifTxFee=5000;
    long endTime;
    int vat;
    boolean hasFreeTx;

    /**
     * Only the price result is taken; fee, fixedFee, vat and endTime stay 0 and hasFreeTx stays
     * false.
     */
    public BarcelonaGetPriceResponse(BarcelonaPriceModifierResult barcelonaPriceModifierResult){
        this.priceResultFromPlatform = barcelonaPriceModifierResult;
    }

    public long getEndTime() {
        return endTime;
    }

    public BarcelonaPriceModifierResult getPriceResultFromPlatform() {
        return priceResultFromPlatform;
    }

    public int getFee() {
        return fee;
    }

    public int getFixedFee() {
        return fixedFee;
    }

    public int getVat() {
        return vat;
    }

    public boolean isHasFreeTx() {
        return hasFreeTx;
    }

    public int getTarifTxFee() {
        return tarifTxFee;
    }
}
