/*
 * Single-method callback delivering a BarcelonaTicketInfo object to its implementer.
 */
package presto.park.asynctasks;

import presto.park.pojo.BarcelonaTicketInfo;

public interface BarcelonaTicketInfoRequestCompleted {
    void BarcelonaTicketInfoRequestCompleted(BarcelonaTicketInfo info);
}
