/*
 * Holds the fields of a deep link request for an individual receiver, with currency kept as a
 * String rather than the AMKDLCurrency enum. It declares only private fields and a constructor,
 * with no getters or setters, so nothing in this class exposes the values after construction.
 */
package amk.sdk.deeplink.entity.request;

public class IndividualRequest {
    private String receiveAccountId;
    private String referenceId;
    private String accountInformation;
    private String acquiringBank;
    private String currency;
    private Double amount;
    private String merchantName;
    private String merchantCity;
    private String billNumber;
    private String mobileNumber;
    private String storeLabel;
    private String terminalLabel;

    /**
     * No validation happens here. Each argument is stored as passed, so null or overlong values
     * stay as they are.
     */
    public IndividualRequest(String receiveAccountId, String referenceId, String accountInformation, String acquiringBank, String currency, Double amount,
                             String merchantName, String merchantCity, String billNumber, String mobileNumber, String storeLabel, String terminalLabel) {
        this.referenceId = referenceId;
        this.receiveAccountId = receiveAccountId;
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
}
