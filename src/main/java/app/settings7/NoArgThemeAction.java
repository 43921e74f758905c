/*
 * Three shared theme effects with no payload. Neither this class nor ThemeAction overrides equals,
 * so they compare by identity.
 */
package app.settings7;

public final class NoArgThemeAction extends ThemeAction {
    public static final NoArgThemeAction OPEN_NOTIFICATION_SETTINGS = new NoArgThemeAction();
    public static final NoArgThemeAction CLOSE = new NoArgThemeAction();
    public static final NoArgThemeAction HIDE_LOADING = new NoArgThemeAction();
}
