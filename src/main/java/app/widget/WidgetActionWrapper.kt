/*
 * Wraps a UiEvent as an Action2, so it can be passed to any EventHandler's handle method.
 */
package app.widget

import app.delivery.state2.UiEvent
import app.events2.Action2

data class WidgetActionWrapper(
    val action: UiEvent
) : Action2
