/*
 * Immutable, serializable set of four float corner sizes; positional arguments go clockwise
 * starting from bottom-left, not top-left.
 */
package edna.chatcenter.ui.visual.uiStyle.settings.structures

import java.io.Serializable

data class CornersSize(val bottomLeft: Float, val topLeft: Float, val topRight: Float, val bottomRight: Float) : Serializable
