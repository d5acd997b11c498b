/*
 * Currencies a deep link can carry. Validation allows up to two decimals for USD and none for KHR.
 */
package amk.sdk.deeplink.entity.model;

public enum AMKDLCurrency {
    KHR,
    USD
}
