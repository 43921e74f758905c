package app.settings7;

/**
 * No equals override, so the three instances differ by identity only.
 */
public final class NoArgThemeAction extends ThemeAction {
    public static final NoArgThemeAction first = new NoArgThemeAction();
    public static final NoArgThemeAction second = new NoArgThemeAction();
    public static final NoArgThemeAction third = new NoArgThemeAction();
}
