/*
 * Holds an error code, message, status and list of errors; only the code and message have getters.
 */
package presto.park.pojo;

import java.util.ArrayList;

public class BarcelonaError {

    String errorCode;
    String message;
    ArrayList<String> errors;
    String status;

    public String getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
