/*
 * Lists three authorization kinds and an ALL constant beside them.
 */
package app.payment3;

public enum AuthType {
    AUTH_BY_BANK,
    AUTH_BY_REFRESH,
    BIOMETRIC_AUTH,
    ALL
}
