/*
 * Holds the values of an asynchronous mobile payment response, with getters only and no
 * constructor or setters. The second group uses wrapper types, so a value absent from the response
 * stays null instead of becoming 0 or false. Callers must check for null before unboxing, e.g. in
 * a condition or in arithmetic.
 */
package presto.park.pojo;

public class AsyncMobileResult {

    // values of the "addResult" part of the response
    String addResultResponseUrl;
    String addResultActivity;
    String msisdn;
    String operator;
    String reference;
    String transactionId;


    // values of the "captureResult", "actionResult" and "transactionResult" parts of the response
    Boolean captureResult;
    String captureAction;
    String captureDetail;
    Long captureAmount;
    /**
     * Integer statuses are objects; compare them with equals or after unboxing, not with ==, since
     * == checks identity.
     */
    Integer actionResultStatus;
    String actionResultCode;
    String actionResultMessage;
    Integer transactionStatus;
    Long transactionAmount;
    Long transactionBilledAmount;


    public String getReference() {
        return reference;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public String getOperator() {
        return operator;
    }

    public String getAddResultResponseUrl() {
        return addResultResponseUrl;
    }

    public String getAddResultActivity() {
        return addResultActivity;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getActionResultCode() {
        return actionResultCode;
    }

    public String getCaptureAction() {
        return captureAction;
    }

    public String getCaptureDetail() {
        return captureDetail;
    }

    public Integer getActionResultStatus() {
        return actionResultStatus;
    }

    public Integer getTransactionStatus() {
        return transactionStatus;
    }

    public Long getCaptureAmount() {
        return captureAmount;
    }

    public Long getTransactionAmount() {
        return transactionAmount;
    }

    public Long getTransactionBilledAmount() {
        return transactionBilledAmount;
    }

    public String getActionResultMessage() {
        return actionResultMessage;
    }

    public Boolean getCaptureResult() {
        return captureResult;
    }
}
