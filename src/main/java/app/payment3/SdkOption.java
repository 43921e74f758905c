/*
 * Keys for OptionStore.read, which switches on ordinal, so reordering constants changes answers.
 */
package app.payment3;

public enum SdkOption implements OptionKey {
    IS_NOT_DEPRECATED,
    GET_ACTUAL_SDK_VERSION
}
