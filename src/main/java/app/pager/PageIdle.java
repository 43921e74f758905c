/*
 * Single shared INSTANCE of a pager event that carries no data.
 */
package app.pager;

public final class PageIdle extends PagerEventBase {
    public static final PageIdle INSTANCE = new PageIdle();
}
