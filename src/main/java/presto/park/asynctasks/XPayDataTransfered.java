/*
 * Callback contract whose single method hands a String payload to the implementer.
 */
package presto.park.asynctasks;

public interface XPayDataTransfered {
    void onXPayDataTransfered( String data );
}
