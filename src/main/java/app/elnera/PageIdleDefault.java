/*
 * Single shared PageIdleBase object, reached through its INSTANCE field.
 */
package app.elnera;

public final class PageIdleDefault extends PageIdleBase {
    public static final PageIdleDefault INSTANCE = new PageIdleDefault();
}
