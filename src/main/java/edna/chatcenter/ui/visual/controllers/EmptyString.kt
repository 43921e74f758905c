/*
 * Returns an empty string each time it is invoked as a function.
 */
package edna.chatcenter.ui.visual.controllers

internal object EmptyString : () -> String {
    override fun invoke(): String = ""
}
