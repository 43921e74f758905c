/*
 * Names the two modes an authorization can run in.
 */
package app.payment3;

public enum AuthMode {
    INITIAL_AUTH,
    AUTH_FOR_FULL_EMISSION
}
