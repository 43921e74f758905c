/*
 * Single shared reviews tab, reached through INSTANCE and extending TabItem directly.
 */
package app.carousel2;

public final class ReviewsTab extends TabItem {

    public static final ReviewsTab INSTANCE = new ReviewsTab();
}
