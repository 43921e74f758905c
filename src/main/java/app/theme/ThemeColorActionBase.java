/*
 * Effect supertype shared by ClearColorAction and SetThemeColor; it adds no members.
 */
package app.theme;

import app.module.Effect;

public abstract class ThemeColorActionBase
implements Effect {
}
