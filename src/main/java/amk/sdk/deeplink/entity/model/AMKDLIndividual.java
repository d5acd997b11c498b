package amk.sdk.deeplink.entity.model;

/**
 * Caller's payload for an individual deeplink, stored unchecked; AMKDeeplink validates it.
 */
public class AMKDLIndividual {
    private String receiveAccountId;
    private String referenceId;
    private String accountInformation;
    private String acquiringBank;
    private AMKDLCurrency currency;
    private Double amount;
    private String merchantName;
    private String merchantCity;
    private String billNumber;
    private String mobileNumber;
    private String storeLabel;
    private String terminalLabel;

    public AMKDLIndividual(String receiveAccountId, String referenceId, String accountInformation, String acquiringBank, AMKDLCurrency currency, Double amount,
                           String merchantName, String merchantCity, String billNumber, String mobileNumber, String storeLabel, String terminalLabel) {
        this.receiveAccountId = receiveAccountId;
        this.referenceId = referenceId;
        this.accountInformation = accountInformation;
        this.acquiringBank = acquiringBank;
        this.currency = currency;
        this.amount = amount;
        this.merchantName = merchantName;
        this.merchantCity = merchantCity;
        this.billNumber = billNumber;
        this.mobileNumber = mobileNumber;
        this.storeLabel = storeLabel;
        this.terminalLabel = terminalLabel;
    }

    public String getReceiveAccountId() {
        return receiveAccountId;
    }

    public String getReferenceId() {
        return referenceId;
    }

    public String getAccountInformation() {
        return accountInformation;
    }

    public String getAcquiringBank() {
        return acquiringBank;
    }

    public AMKDLCurrency getCurrency() {
        return currency;
    }

    public Double getAmount() {
        return amount;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getMerchantCity() {
        return merchantCity;
    }

    public String getBillNumber() {
        return billNumber;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getStoreLabel() {
        return storeLabel;
    }

    public String getTerminalLabel() {
        return terminalLabel;
    }
}
