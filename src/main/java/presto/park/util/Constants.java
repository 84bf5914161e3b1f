package presto.park.util;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Constants for Presto Park.
 */
public class Constants {

    // Country code of the processing country.
    public static final String COUNTRY_CODE = "ES";

    // Currency code of the processing country.
    public static final String CURRENCY_CODE = "EUR";

    // Your direct tokenization public key. See https://developers.google.com/pay/api/android/reference/object#DirectTokenizationSpecification
    public static final String DIRECT_TOKENIZATION_PUBLIC_KEY = "REPLACE_ME";

    // Payment Gateway
    public static final String PAYMENT_GATEWAY_TOKENIZATION_NAME = "redsys";
    /**
     * Card networks offered to Google Pay; they must be network names the Pay API accepts.
     */
    public static final List<String> SUPPORTED_NETWORKS =
            Arrays.asList("AMEX", "MASTERCARD", "VISA");

    /**
     * Auth methods: PAN_ONLY for cards stored on file, CRYPTOGRAM_3DS for device tokens.
     */
    public static final List<String> SUPPORTED_METHODS =
            Arrays.asList("PAN_ONLY",
                          "CRYPTOGRAM_3DS");

    // The shipping address can be restricted to include valid addresses from specific countries.
    public static final List<String> SHIPPING_SUPPORTED_COUNTRIES =
            Arrays.asList("ES",
                          "AT");

    // Note: Replace the parameters below with your gateway's.
    public static final HashMap<String, String> PAYMENT_GATEWAY_TOKENIZATION_PARAMETERS =
            new HashMap<String, String>() {{
                put("gateway", PAYMENT_GATEWAY_TOKENIZATION_NAME);
                put("gatewayMerchantId", "REPLACE_ME");
            }};

    // Note: Replace the parameters below with your provider's.
    public static final HashMap<String, String> DIRECT_TOKENIZATION_PARAMETERS =
            new HashMap<String, String>() {{
                put("protocolVersion", "ECv2");
                put("publicKey", DIRECT_TOKENIZATION_PUBLIC_KEY);
            }};

}
