/*
 * Single shared specs tab, reached through INSTANCE and extending TabItem directly.
 */
package app.carousel2;

public final class SpecsTab extends TabItem {

    public static final SpecsTab INSTANCE = new SpecsTab();
}
