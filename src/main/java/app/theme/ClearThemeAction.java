/*
 * Theme action carrying no data, shared through INSTANCE and compared by identity.
 */
package app.theme;

public final class ClearThemeAction
extends ThemeActionBase {
  public static final ClearThemeAction INSTANCE = new ClearThemeAction();
}
