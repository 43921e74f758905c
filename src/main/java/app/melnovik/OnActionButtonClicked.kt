/*
 * An Action2 value that carries a single LinkUiModel and nothing else.
 */
package app.melnovik

import app.events2.Action2
import feedui.LinkUiModel

data class OnActionButtonClicked(val link: LinkUiModel) : Action2
