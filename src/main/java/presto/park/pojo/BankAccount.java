/*
 * Holds one bank account: holder name or company, last name, active flag, BIC and IBAN.
 */
package presto.park.pojo;

public class BankAccount {

    String bankSurNameOrCompany;
    String bankLastName;
    boolean cbActive;
    String bic;
    String iban;

    /**
     * Any positive cbActive becomes true; 0 or a negative value becomes false, e.g. 1 gives true
     * and -1 gives false.
     */
    public BankAccount(String bankSurNameOrCompany, String bankLastName, int cbActive, String bic, String iban) {
        this.bankSurNameOrCompany = bankSurNameOrCompany;
        this.bankLastName = bankLastName;
        this.cbActive = (cbActive > 0);
        this.bic = bic;
        this.iban = iban;
    }

    public String getBankSurNameOrCompany() {
        return bankSurNameOrCompany;
    }

    public String getBankLastName() {
        return bankLastName;
    }

    public boolean isCbActive() {
        return cbActive;
    }

    public String getBic() {
        return bic;
    }

    public String getIban() {
        return iban;
    }
}
