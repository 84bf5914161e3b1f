/*
 * Builds the server addresses the app talks to, choosing a development, test or production set
 * from the environment value fixed when the object is created. Any value other than ENTW or TEST
 * falls to the production addresses, so a property value such as 7 still yields production URLs
 * while getEnvironment reports 7.
 */
package presto.park.util;

public class AccessData {

    public final static int ENTW = 1;
    public final static int TEST = 2;
    public final static int PROD = 3;
    /**
     * Used only by the ENTW branches of the URL getters; getZonesURL does not use it.
     */
    String host = "10.0.2.2";
    /**
     * The system property presto.park.environment (1 ENTW, 2 TEST) chooses another environment for a run.
     */
    int environment = Integer.getInteger("presto.park.environment", PROD);

    public int getEnvironment() {
        return environment;
    }

    public String getBaseURL() {
        switch (environment) {
            case ENTW:
                return "http://" + host + ":8080/mobipayparking/";
            case TEST:
                return "http://sms.zonepay.example/mobipayparking/";
            default:
                return "https://secure.zonepay.example/mobipayparking/";
        }
    }

    public String getSecureURL() {
        switch (environment) {
            case ENTW:
                return "http://" + host + ":8080/mobipayparking/android";
            case TEST:
                return "http://sms.zonepay.example/mobipayparking/android";
            default:
                return "https://secure.zonepay.example/mobipayparking/android";
        }
    }

    /**
     * The explicit PROD case and the default return the same address, e.g. varString "login" gives
     * the production mobipayparking base followed by "login".
     */
    public String getSecureVariableURL(String varString) {
        switch (environment) {
            case ENTW:
                return "http://" + host + ":8080/mobipayparking/" + varString;
            case TEST:
                return "http://sms.zonepay.example/mobipayparking/" + varString;
            case PROD:
                return "https://secure.zonepay.example/mobipayparking/" + varString;
            default:
                return "https://secure.zonepay.example/mobipayparking/" + varString;
        }
    }

    /**
     * Unlike getSecureVariableURL, the path is appended directly to the server root, without the
     * mobipayparking segment.
     */
    public String getReactURL(String varString) {
        switch (environment) {
            case ENTW:
                return "http://" + host + ":8080/" + varString;
            case TEST:
                return "http://sms.zonepay.example/" + varString;
            case PROD:
                return "https://secure.zonepay.example/" + varString;
            default:
                return "https://secure.zonepay.example/" + varString;
        }
    }

    public String getSatispayScheme() {
        return "satispay";
    }

    public String getSatispayAppPackage() {
        return "com.satispay.customer";
    }

    /**
     * ENTW and TEST share one zones file URL; only the production branch uses a different host.
     */
    public String getZonesURL() {
        switch (environment) {
            case ENTW:
                return "http://sms.zonepay.example/prestozonesv3.xml";
            case TEST:
                return "http://sms.zonepay.example/prestozonesv3.xml";
            default:
                return "https://www.zonepay.example/prestozonesv3.xml";

        }
    }

}
