/*
 * Abstract Action2 base shared by BackClicked, ExpandCategoriesClicked and the other actions.
 */
package app.category2;

import app.events2.Action2;

public abstract class ViewAction implements Action2 {
    // Marker type
}
