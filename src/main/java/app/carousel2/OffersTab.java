/*
 * Single shared offers tab; it subclasses BaseTab rather than TabItem directly.
 */
package app.carousel2;

public final class OffersTab extends BaseTab {

    public static final OffersTab INSTANCE = new OffersTab();
}
