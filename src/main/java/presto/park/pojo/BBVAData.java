/*
 * Read-only holder for three Ds_ strings and a customer balance; with no constructor or setters,
 * its fields are filled from outside the class.
 */
package presto.park.pojo;

public class BBVAData {

    String Ds_SignatureVersion;
    String Ds_MerchantParameters;
    String Ds_Signature;
    long customerBalance;

    public String getDs_MerchantParameters() {
        return this.Ds_MerchantParameters;
    }

    public String getDs_SignatureVersion() {
        return this.Ds_SignatureVersion;
    }

    public String getDs_Signature() {
        return this.Ds_Signature;
    }

    public long getCustomerBalance() {
        return this.customerBalance;
    }
}
