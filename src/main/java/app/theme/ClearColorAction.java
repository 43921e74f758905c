/*
 * Shared color effect with no data, compared by identity because equals is not overridden.
 */
package app.theme;

public final class ClearColorAction
extends ThemeColorActionBase {
  public static final ClearColorAction INSTANCE = new ClearColorAction();
}
