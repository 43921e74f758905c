/*
 * Theme action carrying no data, shared through INSTANCE and compared by identity.
 */
package app.theme;

public final class ResetThemeAction
extends ThemeActionBase {
  public static final ResetThemeAction INSTANCE = new ResetThemeAction();
}
