/*
 * Enum implementing OptionKey with two values, BY_SYSTEM and BY_USER.
 */
package app.payment3;

public enum UpdateSource implements OptionKey {
    BY_SYSTEM,
    BY_USER
}
