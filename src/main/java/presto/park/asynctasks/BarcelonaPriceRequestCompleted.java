/*
 * Single-method callback delivering a BarcelonaGetPriceResponse to whatever object implements it.
 */
package presto.park.asynctasks;

import presto.park.pojo.BarcelonaGetPriceResponse;

public interface BarcelonaPriceRequestCompleted {
    void BarcelonaPriceRequestCompleted(BarcelonaGetPriceResponse response);
}
