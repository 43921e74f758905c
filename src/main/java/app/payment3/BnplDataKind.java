/*
 * Six data kinds whose ordinals 0 to 5 follow declaration order, so reordering them changes the
 * ordinals.
 */
package app.payment3;

public enum BnplDataKind {
    SESSION_ID,
    LIST_OF_CARDS,
    BNPL_PLAN,
    ALL_RESPONSES,
    ALL,
    MERCHANT_DATA
}
