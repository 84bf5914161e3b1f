/*
 * Holds one history entry of capture, transaction and result fields. Each is boxed, a String or a
 * Timestamp, so any may be null, and none has an accessor.
 */
package presto.park.pojo;

import java.sql.Timestamp;

public class DimocoHistoryEntry {
	
	Integer actionResultStatus;
	String actionResultCode;
	String captureAction;
	Boolean captureResult;
	String captureDetail;
	Long captureAmount;
	Timestamp tdate;
	String msisdn;
	String addResultActivity;
	String reference;
	Integer transactionStatus;
	String addResultResponseUrl;
	Long transactionBilledAmount;
	String operator;
	String transactionId;
	Long transactionAmount;
}
