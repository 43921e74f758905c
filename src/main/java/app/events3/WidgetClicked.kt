/*
 * Action carrying the clicked widget's link; instances with the same link are equal.
 */
package app.events3

import app.events2.Action2

data class WidgetClicked(val link: String) : Action2
