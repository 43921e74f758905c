/*
 * Handles a failed history load. It logs the error and clears the controller's downloading flag.
 * Only when a fragment is set and the view is started does it hide the progress bar, refresh the
 * welcome screen and post a TransportException. In both branches a given callback receives an
 * empty list.
 */
package edna.chatcenter.ui.visual.controllers

import edna.chatcenter.core.logger.LoggerEdna
import edna.chatcenter.core.transport.HistoryLoader
import edna.chatcenter.core.transport.TransportException

internal fun handleHistoryLoadError(
    throwable: Throwable,
    controller: ChatController,
    callback: HistoryLoader.HistoryLoadingCallback?,
) {
    LoggerEdna.error("Произошла ошибка при загрузке истории: ${throwable.message}")
    // Reset on every failure path, before any UI work.
    controller.isDownloadingMessages = false

    if (controller.fragment != null && controller.isViewStarted()) {
        controller.fragment?.get()?.hideProgressBar()
        controller.fragment?.get()?.showWelcomeScreen(controller.isNeedToShowWelcome())
        // The callback is notified before the error is posted to the update processor.
        callback?.onLoaded(emptyList())
        controller.chatUpdateProcessor.postError(TransportException(throwable.message))
    } else {
        callback?.onLoaded(emptyList())
    }
}
