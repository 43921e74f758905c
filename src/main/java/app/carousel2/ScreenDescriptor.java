/*
 * Parcelable screen state that exposes a toolbar model through getScreen and a navigation bar
 * model through getTitle.
 */
package app.carousel2;

import app.navigation5.NavigationBarUiModel;
import app.store3.StateParcelable;
import app.promo.details.ToolbarUiModel;

public abstract class ScreenDescriptor implements StateParcelable {

    public abstract ToolbarUiModel getScreen();

    public abstract NavigationBarUiModel getTitle();
}
