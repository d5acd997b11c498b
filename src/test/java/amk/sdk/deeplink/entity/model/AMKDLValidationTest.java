package amk.sdk.deeplink.entity.model;

import amk.sdk.deeplink.exception.DeeplinkException;
import org.junit.Test;
import org.junit.function.ThrowingRunnable;

import static amk.sdk.deeplink.entity.model.AMKDLErrorCode.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

/**
 * The field rules of AMKDLValidation, grouped by field kind.
 */
public class AMKDLValidationTest {
    public static void assertCode(int code, ThrowingRunnable check) {
        DeeplinkException e = assertThrows(DeeplinkException.class, check);
        assertEquals(code, e.getCode());
        assertEquals(errorCodeMap.get(code), e.getMessage());
    }

    @Test
    public void accountIdFormatAndLength() {
        assertCode(ACCOUNT_ID_REQUIRED, () -> AMKDLValidation.getReceiverAccountId(" "));
        assertCode(ACCOUNT_ID_INVALID, () -> AMKDLValidation.getReceiverAccountId("a@b@c"));
        assertCode(ACCOUNT_ID_LENGTH_INVALID, () -> AMKDLValidation.getReceiverAccountId("a@" + "b".repeat(31)));
    }

    @Test
    public void amountByCurrency() {
        assertEquals(1234567890.12, AMKDLValidation.getAmount(1234567890.12, AMKDLCurrency.USD), 0);
        assertNull(AMKDLValidation.getAmount(null, AMKDLCurrency.KHR));
        assertCode(AMOUNT_INVALID, () -> AMKDLValidation.getAmount(12.345, AMKDLCurrency.USD));
        assertCode(AMOUNT_INVALID, () -> AMKDLValidation.getAmount(0.5, AMKDLCurrency.KHR));
        assertCode(AMOUNT_INVALID, () -> AMKDLValidation.getAmount(-1.0, AMKDLCurrency.USD));
        assertCode(AMOUNT_INVALID, () -> AMKDLValidation.getAmount(12345678901234.0, AMKDLCurrency.KHR));
        assertCode(CURRENCY_TYPE_REQUIRED, () -> AMKDLValidation.getCurrencyType(null));
    }

    @Test
    public void requiredAndOptionalFieldLengths() {
        assertCode(MERCHANT_NAME_REQUIRED, () -> AMKDLValidation.getMerchantName(""));
        assertCode(MERCHANT_NAME_LENGTH_INVALID, () -> AMKDLValidation.getMerchantName("n".repeat(26)));
        assertCode(MERCHANT_ID_REQUIRED, () -> AMKDLValidation.getMerchantId(null));
        assertCode(MERCHANT_ID_LENGTH_INVALID, () -> AMKDLValidation.getMerchantId("1".repeat(26)));
        assertCode(MOBILE_NUMBER_LENGTH_INVALID, () -> AMKDLValidation.getMobileNumber("0".repeat(13)));
        assertCode(BILL_NUMBER_LENGTH_INVALID, () -> AMKDLValidation.getBillNumber("b".repeat(26)));
        assertCode(STORE_LABEL_LENGTH_INVALID, () -> AMKDLValidation.getStoreLabel("s".repeat(26)));
        assertCode(TERMINAL_LABEL_LENGTH_INVALID, () -> AMKDLValidation.getTerminalLabel("t".repeat(26)));
        assertCode(ACCOUNT_INFORMATION_LENGTH_INVALID, () -> AMKDLValidation.getAccountInformation("i".repeat(33)));
    }

    @Test
    public void merchantCityDefaultsWhenBlank() {
        assertEquals("Phnom Penh", AMKDLValidation.getMerchantCity(" "));
        assertCode(MERCHANT_CITY_LENGTH_INVALID, () -> AMKDLValidation.getMerchantCity("c".repeat(16)));
    }

    @Test
    public void acquiringBankRequiredForMerchantOnly() {
        assertCode(ACQUIRING_BANK_REQUIRED, () -> AMKDLValidation.getAcquiringBankForMerchant(""));
        assertCode(ACQUIRING_BANK_LENGTH_INVALID, () -> AMKDLValidation.getAcquiringBankForMerchant("a".repeat(33)));
        assertCode(ACQUIRING_BANK_LENGTH_INVALID, () -> AMKDLValidation.getAcquiringBankForIndividual("a".repeat(33)));
    }

    @Test
    public void sourceInfoNeedsAllThreeFieldsWhenGiven() {
        assertNull(AMKDLValidation.getSourceInfo(null));
        assertCode(SOURCE_INFO_INVALID, () -> AMKDLValidation.getSourceInfo(new SourceInfo("https://icon", "App", " ")));
    }
}
