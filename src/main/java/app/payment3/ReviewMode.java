/*
 * Four review modes, covering OTP review, review hint and two deny variants.
 */
package app.payment3;

public enum ReviewMode {
    OTP_REVIEW_MODE,
    REVIEW_HINT_MODE,
    DENY_MODE,
    DENY_BLOCK_MODE
}
