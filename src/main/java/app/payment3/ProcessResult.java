/*
 * Three process outcomes whose ordinals 0 to 2 follow declaration order.
 */
package app.payment3;

public enum ProcessResult {
    SUCCESS,
    FAILURE,
    PROCESSING
}
