/*
 * Distinguishes whether one card or several cards are involved.
 */
package app.payment3;

public enum CardCount {
    ONE_CARD,
    SEVERAL_CARDS
}
