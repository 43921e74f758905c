/*
 * Immutable, serializable integer size for each side; every side defaults to null, so callers can
 * name only the sides they need.
 */
package edna.chatcenter.ui.visual.uiStyle.settings.structures

import java.io.Serializable

data class SideSize(val left: Int? = null, val top: Int? = null, val right: Int? = null, val bottom: Int? = null) : Serializable
