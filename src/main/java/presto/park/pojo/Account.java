/*
 * Holds a customer account: login, name and address, company and tax data, payment methods, tariff
 * numbers and fee amounts. The two constructors cover a login and a profile case; everything else
 * is set through setters or written directly. Many fields, such as the fees, customerNr and
 * hasActivePayment, have a getter but no setter, so only code in the same package or reflection
 * can fill them. List getters return the stored lists themselves, so changing a returned list
 * changes the account.
 */
package presto.park.pojo;

import java.util.ArrayList;

public class Account {

    String userName;
    String passWord;
    String surName;
    String lastName;
    String companyName;

    String pan;
    String adress;
    String zip;
    String city;
    String eMail;

    String cif;
    String vat;

    /**
     * No setter; read through isCompanyAccount() and false unless written from outside the
     * setters.
     */
    boolean isCompanyAccount;

    long txFee;
    int userTarifTxFee;

    int customerId;
    int cuserId;
    long balance;
    long customerNr;
    int tarif;
    int newTarif;

    /**
     * Stays null until written from outside, since no setter exists and neither constructor sets
     * it.
     */
    ArrayList<Car> licensePlates;

    int infoSMS;
    int invoiceService;
    String cLanguage;

    int paymentId;
    String selectedPaymentMethod;
    boolean hasActivePayment;
    ArrayList<CreditCard> creditCardList;
    ArrayList<BankAccount> bankAccountList;

    boolean isMobilePhoneBillActivated;
    /**
     * Starts at 6 for objects made through either constructor, until setMobilePhoneFee changes it.
     */
    int mobilePhoneFee = 6;
    ArrayList<Mobile> mobilePhoneList;

    int uberZahl;

    /**
     * These fee amounts have only getters, so they are 0 unless written from outside the setters.
     */
    int premiumTicketFee;
    int premiumMonthlyFee;
    int fairUserTxFee;
    int fairUseTxFree;
    int invoiceServiceFee;
    int denunciaFee;
    int smsFee;

    /**
     * Login constructor: only user name and password are set; all other fields keep Java defaults
     * (null, 0, false), apart from mobilePhoneFee.
     */
    public Account(String user, String pw) {
        this.userName = user;
        this.passWord = pw;
    }

    /**
     * Profile constructor: passWord stays null, so getPassWord() returns null for accounts built
     * here.
     */
    public Account(String surName, String lastName, String companyName, String userName) {
        this.surName = surName;
        this.lastName = lastName;
        this.companyName = companyName;
        this.userName = userName;
    }

    public String getSurName() {
        return this.surName;
    }

    public String getLastName() {
        return this.lastName;
    }

    public String getCompanyName() {
        return this.companyName;
    }

    public String getUserName() {
        return this.userName;
    }

    public String getPassWord() {
        return this.passWord;
    }

    public String getAdress() {
        return this.adress;
    }

    public String getPan() {
        return this.pan;
    }

    public String getZip() {
        return this.zip;
    }

    public String getCity() {
        return this.city;
    }

    public String geteMail() {
        return this.eMail;
    }

    public boolean isCompanyAccount() {
        return isCompanyAccount;
    }

    public long getCustomerNr() {
        return this.customerNr;
    }

    public long getTxFee() {
        return this.txFee;
    }

    public int getUserTarifTxFee() {
        return userTarifTxFee;
    }

    public int getCustomerId() {
        return customerId;
    }

    public int getCuserId() {
        return this.cuserId;
    }

    public long getBalance() {
        return this.balance;
    }

    /**
     * Returns the list object itself, or null if never assigned.
     */
    public ArrayList<Car> getLicensePlates() {
        return licensePlates;
    }

    public void setSurName(String surName) {
        this.surName = surName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setAdress(String adress) {
        this.adress = adress;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void seteMail(String eMail) {
        this.eMail = eMail;
    }

    public void setCuserId(int cuserId) {
        this.cuserId = cuserId;
    }

    public String getCif() {
        return cif;
    }

    public void setCif(String cif) {
        this.cif = cif;
    }

    public String getVat() {
        return vat;
    }

    public void setVat(String vat) {
        this.vat = vat;
    }


    public void setBalance(long balance) {
        this.balance = balance;
    }

    /**
     * Prepaid means paymentId equals PaymentMethod.PAYMENT_METHOD_PREPAID; paymentId starts at 0,
     * so before setPaymentId the result is true only if that constant is 0.
     */
    public boolean isPrePaidAccount() {
        return (this.paymentId == PaymentMethod.PAYMENT_METHOD_PREPAID);
    }

    public int getPaymentId() {
        return paymentId;
    }

    public void setPaymentId(int paymentId) {
        this.paymentId = paymentId;
    }

    public String getSelectedPaymentMethod() {
        return selectedPaymentMethod;
    }

    public void setSelectedPaymentMethod(String selectedPaymentMethod) {
        this.selectedPaymentMethod = selectedPaymentMethod;
    }

    public boolean isHasActivePayment() {
        return hasActivePayment;
    }

    public ArrayList<CreditCard> getCreditCardList() {
         return creditCardList;
    }

    /**
     * Keeps the caller's list reference; later changes the caller makes show up in this account.
     */
    public void setCreditCardList(ArrayList<CreditCard> creditCardList) {
        this.creditCardList = creditCardList;
    }

    public void setBankAccountList(ArrayList<BankAccount> bankAccountList) {
        this.bankAccountList = bankAccountList;
    }


    public ArrayList<Mobile> getMobilePhoneList() {
        return mobilePhoneList;
    }

    public void setMobilePhoneList(ArrayList<Mobile> mobilePhoneList) {
        this.mobilePhoneList = mobilePhoneList;
    }

    public boolean isMobilePhoneBillActivated() {
        return isMobilePhoneBillActivated;
    }

    public void setMobilePhoneBillActivated(boolean mobilePhoneBillActivated) {
        isMobilePhoneBillActivated = mobilePhoneBillActivated;
    }

    public int getMobilePhoneFee() {
        return mobilePhoneFee;
    }

    public void setMobilePhoneFee(int mobilePhoneFee) {
        this.mobilePhoneFee = mobilePhoneFee;
    }

    public ArrayList<BankAccount> getBankAccountList() {
        return bankAccountList;
    }

    public int getTarif() {
		return tarif;
	}
    
    public void setTarif(int tarif) {
		this.tarif = tarif;
	}
    
    public int getNewTarif() {
		return newTarif;
	}
    
    public void setNewTarif(int newTarif) {
		this.newTarif = newTarif;
	}

    
    public int getInfoSMS() {
		return infoSMS;
	}
    
    public int getInvoiceService() {
		return invoiceService;
	}

    public void setInfoSMS(int infoSMS) {
		this.infoSMS = infoSMS;
	}

    public void setInvoiceService(int invoiceService) {
		this.invoiceService = invoiceService;
	}
    
    public String getcLanguage() {
		return cLanguage;
	}

    public void setcLanguage(String cLanguage) {
		this.cLanguage = cLanguage;
	}

    public int getUberZahl() {
		return uberZahl;
	}

    public void setUberZahl(int uberZahl) {
		this.uberZahl = uberZahl;
	}

	public int getPremiumMonthlyFee() {
		return premiumMonthlyFee;
	}

	public int getPremiumTicketFee() {
		return premiumTicketFee;
	}

    public int getFairUserTxFee() {
        return fairUserTxFee;
    }

    public int getInvoiceServiceFee() {
        return invoiceServiceFee;
    }

    public int getDenunciaFee() {
        return denunciaFee;
    }

    public int getFairUseTxFree() {
        return fairUseTxFree;
    }

    public int getSmsFee() {
        return smsFee;
    }
}
