package amk.sdk.deeplink.exception;

import amk.sdk.deeplink.entity.model.AMKDLErrorCode;

/**
 * Unchecked exception carrying an AMKDLErrorCode constant; its message is that code's text in
 * errorCodeMap.
 */
public class DeeplinkException extends RuntimeException {
    private final int code;

    public DeeplinkException(int code) {
        super(AMKDLErrorCode.errorCodeMap.get(code));
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * Throws a DeeplinkException for the given AMKDLErrorCode constant.
     */
    public static void throwCustomerException(int code) {
        throw new DeeplinkException(code);
    }
}
