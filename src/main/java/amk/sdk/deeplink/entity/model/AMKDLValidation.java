/*
 * Static checks applied to each deep link field: every getX method validates one value and returns
 * it, or reports a failure through DeeplinkException.throwCustomerException with a code from
 * AMKDLErrorCode. Required fields reject blank input. Optional fields accept null and only bound
 * the length. Two methods substitute a value instead of failing: a blank reference ID becomes an
 * MD5-based default, and a blank merchant city becomes a fixed default.
 */
package amk.sdk.deeplink.entity.model;

import amk.sdk.deeplink.exception.DeeplinkException;
import amk.sdk.deeplink.utils.StringUtils;

import java.math.BigDecimal;
import java.util.regex.Pattern;

import static amk.sdk.deeplink.entity.model.AMKDLErrorCode.*;

public class AMKDLValidation {
    /**
     * Returns true when a non-null amount is negative, longer than 13 characters in plain form, or
     * has too many decimals for its currency. A null amount counts as valid, so an omitted amount
     * passes getAmount.
     */
    private static boolean isAmountInvalid(Double amount, AMKDLCurrency currency) {
        final int AMOUNT_LENGTH = 13; // maximum length of the plain amount string

        if (amount != null) {
            // Convert scientific notation to a plain string
            BigDecimal bd = BigDecimal.valueOf(amount);
            // stripTrailingZeros stops trailing zeros from counting as decimals, and toPlainString
            // avoids exponent form. For example, 100.0 becomes "100", and 1.0E10 becomes
            // "10000000000".
            String valueAmount = bd.stripTrailingZeros().toPlainString();

            int index = valueAmount.indexOf(".");
            // Counts the digits after the point: "12.345" has index 2 and length 6, giving 6 - 2 -
            // 1 = 3. With no point the count is 0.
            int decimalCount = index < 0 ? 0 : valueAmount.length() - index - 1;

            // USD allows at most two decimals, so 0.5 and 1.25 pass but 1.255 fails. Any other
            // currency, including null, must be whole, so 0.5 KHR fails. The decimal point counts
            // toward the 13-character limit.
            return amount < 0 || valueAmount.length() > AMOUNT_LENGTH || (currency == AMKDLCurrency.USD ? decimalCount >= 3 : decimalCount != 0);
        }
        return false;
    }

    public static String getReceiverAccountId(String accountId) throws DeeplinkException {
        final int ACCOUNT_ID_LENGTH = 32; // AccountId length is 3 up to 32
        // Requires one or more non-@ characters, a single @, then one or more non-@ characters.
        // "sample_user@devb" matches, while "a@b@c" and "@devb" do not.
        final String FORMAT_ACCOUNT_ID = "^[^@]+[@][^@]+$"; // Xxxxxxx@Yyyyyyy

        // Checks run in order and the first failing one picks the code. The blank check comes
        // first so that length() is never called on null.
        if (StringUtils.isBlank(accountId)) {
            DeeplinkException.throwCustomerException(ACCOUNT_ID_REQUIRED);
        } else if (accountId.length() > ACCOUNT_ID_LENGTH) {
            DeeplinkException.throwCustomerException(ACCOUNT_ID_LENGTH_INVALID);
        } else if (!Pattern.matches(FORMAT_ACCOUNT_ID, accountId)) {
            DeeplinkException.throwCustomerException(ACCOUNT_ID_INVALID);
        }
        return accountId;
    }

    public static String getMerchantName(String merchantName) throws DeeplinkException {
        final int MERCHANT_NAME_LENGTH = 25; // MERCHANT_NAME length is 1 up to 25

        if (StringUtils.isBlank(merchantName)) {
            DeeplinkException.throwCustomerException(MERCHANT_NAME_REQUIRED);
        } else if (merchantName.length() > MERCHANT_NAME_LENGTH) {
            DeeplinkException.throwCustomerException(MERCHANT_NAME_LENGTH_INVALID);
        }
        return merchantName;
    }

    public static String getMerchantId(String merchantId) throws DeeplinkException {
        final int MERCHANT_ID_LENGTH = 25;

        if (StringUtils.isBlank(merchantId)) {
            DeeplinkException.throwCustomerException(MERCHANT_ID_REQUIRED);
        } else if (merchantId.length() > MERCHANT_ID_LENGTH) {
            DeeplinkException.throwCustomerException(MERCHANT_ID_LENGTH_INVALID);
        }
        return merchantId;
    }

    public static AMKDLCurrency getCurrencyType(AMKDLCurrency currency) throws DeeplinkException {
        if (currency == null) {
            DeeplinkException.throwCustomerException(CURRENCY_TYPE_REQUIRED);
        }
        return currency;
    }

    public static Double getAmount(Double amount, AMKDLCurrency currency) throws DeeplinkException {
        if (isAmountInvalid(amount, currency)) {
            DeeplinkException.throwCustomerException(AMOUNT_INVALID);
        }
        return amount;
    }

    public static String getMobileNumber(String mobileNumber) throws DeeplinkException {
        final int MOBILE_NUMBER_LENGTH = 12;

        // Null skips the check, and an empty string passes because only length above the limit
        // fails. The bill number, store label, terminal label and account information checks
        // follow the same pattern.
        if (mobileNumber != null && mobileNumber.length() > MOBILE_NUMBER_LENGTH) {
            DeeplinkException.throwCustomerException(MOBILE_NUMBER_LENGTH_INVALID);
        }
        return mobileNumber;
    }

    public static String getBillNumber(String billNumber) throws DeeplinkException {
        final int BILL_NUMBER_LENGTH = 25;

        if (billNumber != null && billNumber.length() > BILL_NUMBER_LENGTH) {
            DeeplinkException.throwCustomerException(BILL_NUMBER_LENGTH_INVALID);
        }
        return billNumber;
    }

    public static String getStoreLabel(String storeLabel) throws DeeplinkException {
        final int STORE_LABEL_LENGTH = 25;

        if (storeLabel != null && storeLabel.length() > STORE_LABEL_LENGTH) {
            DeeplinkException.throwCustomerException(STORE_LABEL_LENGTH_INVALID);
        }
        return storeLabel;
    }

    public static String getTerminalLabel(String terminalLabel) throws DeeplinkException {
        final int TERMINAL_LABEL_LENGTH = 25;

        if (terminalLabel != null && terminalLabel.length() > TERMINAL_LABEL_LENGTH) {
            DeeplinkException.throwCustomerException(TERMINAL_LABEL_LENGTH_INVALID);
        }
        return terminalLabel;
    }

    public static SourceInfo getSourceInfo(SourceInfo sourceInfo) throws DeeplinkException {
        // Null source info is allowed. When it is present, all three fields must be non-blank.
        if (sourceInfo != null) {
            String appName = sourceInfo.getAppName();
            String appDeeplinkCallback = sourceInfo.getAppDeeplinkCallback();
            String appIconUrl = sourceInfo.getAppIconUrl();

            if (StringUtils.isBlank(appName) || StringUtils.isBlank(appDeeplinkCallback) || StringUtils.isBlank(appIconUrl)) {
                DeeplinkException.throwCustomerException(SOURCE_INFO_INVALID);
            }
        }
        return sourceInfo;
    }

    public static String getAccountInformation(String accountInformation) throws DeeplinkException {
        final int ACCOUNT_INFORMATION_LENGTH = 32;

        if (accountInformation != null && accountInformation.length() > ACCOUNT_INFORMATION_LENGTH) {
            DeeplinkException.throwCustomerException(ACCOUNT_INFORMATION_LENGTH_INVALID);
        }
        return accountInformation;
    }

    /**
     * Performs no check: a blank referenceId is replaced by Md5Config.getDefaultHash of id, and
     * any other value is returned as given.
     */
    public static String getReferenceId(String referenceId, String id) {
        if (StringUtils.isBlank(referenceId)) {
            return Md5Config.getDefaultHash(id);
        }
        return referenceId;
    }

    public static String getAcquiringBankForMerchant(String acquiringBank) throws DeeplinkException {
        final int ACQUIRING_BANK_LENGTH = 32;

        if (StringUtils.isBlank(acquiringBank)) {
            DeeplinkException.throwCustomerException(ACQUIRING_BANK_REQUIRED);
        } else if (acquiringBank.length() > ACQUIRING_BANK_LENGTH) {
            DeeplinkException.throwCustomerException(ACQUIRING_BANK_LENGTH_INVALID);
        }
        return acquiringBank;
    }

    /**
     * Null or blank passes here, and only a length over 32 fails. The merchant variant above also
     * rejects blank input.
     */
    public static String getAcquiringBankForIndividual(String acquiringBank) throws DeeplinkException {
        final int ACQUIRING_BANK_LENGTH = 32;

        if (acquiringBank != null && acquiringBank.length() > ACQUIRING_BANK_LENGTH) {
            DeeplinkException.throwCustomerException(ACQUIRING_BANK_LENGTH_INVALID);
        }
        return acquiringBank;
    }

    public static String getMerchantCity(String merchantCity) throws DeeplinkException {
        final int MERCHANT_CITY_LENGTH = 15;

        // A blank city returns the default "Phnom Penh" instead of failing. Only a non-blank city
        // longer than 15 characters is rejected.
        if (StringUtils.isBlank(merchantCity)) {
            return "Phnom Penh";
        } else if (merchantCity.length() > MERCHANT_CITY_LENGTH) {
            DeeplinkException.throwCustomerException(MERCHANT_CITY_LENGTH_INVALID);
        }
        return merchantCity;
    }
}
