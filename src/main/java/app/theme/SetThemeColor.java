/*
 * Color effect carrying one int. Two instances are equal exactly when their themeColor values
 * match, and hashCode is derived from the same value, so equal instances also hash alike as map
 * keys.
 */
package app.theme;

import app.util4.GeneralUtils;

public final class SetThemeColor
extends ThemeColorActionBase {
  public final int themeColor;

  public SetThemeColor(int themeColor) {
    this.themeColor = themeColor;
  }
  
  @Override
  public final int hashCode() {
    return Integer.hashCode(themeColor);
  }
  
  @Override
  public final boolean equals(Object object) {
    if (this == object) return true;
    // This also rejects null, since instanceof is false for null.
    if (!(object instanceof SetThemeColor)) return false;
    SetThemeColor other = (SetThemeColor)object;
    if (themeColor != other.themeColor) return false;
    return true;
  }
  
  @Override
  public final String toString() {
    return GeneralUtils.appendIntAndString(new StringBuilder("SetThemeColor(themeColor="), themeColor, ")");
  }
}
