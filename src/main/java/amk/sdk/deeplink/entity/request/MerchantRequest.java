/*
 * Holds the fields of a deep link request for a merchant receiver. Unlike the individual request,
 * it carries a merchantId instead of account information, plus an optional SourceInfo. It declares
 * only private fields and a constructor, and it keeps currency as a String.
 */
package amk.sdk.deeplink.entity.request;

import amk.sdk.deeplink.entity.model.SourceInfo;

public class MerchantRequest {
    private String receiveAccountId;
    private String referenceId;
    private String merchantId;
    private String acquiringBank;
    private String currency;
    private Double amount;
    private String merchantName;
    private String merchantCity;
    private String billNumber;
    private String mobileNumber;
    private String storeLabel;
    private String terminalLabel;
    private SourceInfo sourceInfo;

    /**
     * Stores each argument with no checks. The sourceInfo reference is kept rather than copied, so
     * later setter calls on that SourceInfo change what this request holds.
     */
    public MerchantRequest(String receiveAccountId, String referenceId, String merchantId, String acquiringBank, String currency, Double amount,
                           String merchantName, String merchantCity, String billNumber, String mobileNumber, String storeLabel, String terminalLabel, SourceInfo sourceInfo) {
        this.referenceId = referenceId;
        this.receiveAccountId = receiveAccountId;
        this.merchantId = merchantId;
        this.acquiringBank = acquiringBank;
        this.currency = currency;
        this.amount = amount;
        this.merchantName = merchantName;
        this.merchantCity = merchantCity;
        this.billNumber = billNumber;
        this.mobileNumber = mobileNumber;
        this.storeLabel = storeLabel;
        this.terminalLabel = terminalLabel;
        this.sourceInfo = sourceInfo;
    }
}
