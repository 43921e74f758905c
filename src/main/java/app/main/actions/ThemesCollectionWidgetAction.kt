/*
 * Feed action wrapping an AbstractScreenBase for the themes collection widget.
 */
package app.main.actions

import app.base.AbstractScreenBase

data class ThemesCollectionWidgetAction(val action: AbstractScreenBase) : FeedAction()
