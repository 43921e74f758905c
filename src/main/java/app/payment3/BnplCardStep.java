/*
 * Three distinct stateless BnplCardMarker constants; with no equals override, each is equal only
 * to itself.
 */
package app.payment3;

public final class BnplCardStep implements BnplCardMarker {
    public static final BnplCardStep FIRST = new BnplCardStep();
    public static final BnplCardStep SECOND = new BnplCardStep();
    public static final BnplCardStep THIRD = new BnplCardStep();
}
