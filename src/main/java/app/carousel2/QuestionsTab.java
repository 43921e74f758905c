/*
 * Single shared questions tab, reached through INSTANCE and extending TabItem directly.
 */
package app.carousel2;

public final class QuestionsTab extends TabItem {

    public static final QuestionsTab INSTANCE = new QuestionsTab();
}
