/*
 * Serializable enum of three alignment values, usable as a field of the serializable style
 * classes.
 */
package edna.chatcenter.ui.visual.uiStyle.settings.structures

import java.io.Serializable

enum class Alignment : Serializable {
    LEFT, CENTER, RIGHT
}
