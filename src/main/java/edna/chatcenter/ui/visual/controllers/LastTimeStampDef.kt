/*
 * Returns the controller's itemTimestampForHistoryLoad unchanged.
 */
package edna.chatcenter.ui.visual.controllers

internal fun loadLastTimeStampDef(controller: ChatController): Long {
    return controller.itemTimestampForHistoryLoad
}
