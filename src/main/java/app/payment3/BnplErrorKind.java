/*
 * Five distinct BnplErrorMarker constants, FIRST to FIFTH, that carry no data; with no equals
 * override, they are told apart only by identity.
 */
package app.payment3;

public final class BnplErrorKind implements BnplErrorMarker {
    public static final BnplErrorKind FIRST = new BnplErrorKind();
    public static final BnplErrorKind SECOND = new BnplErrorKind();
    public static final BnplErrorKind THIRD = new BnplErrorKind();
    public static final BnplErrorKind FOURTH = new BnplErrorKind();
    public static final BnplErrorKind FIFTH = new BnplErrorKind();
}
