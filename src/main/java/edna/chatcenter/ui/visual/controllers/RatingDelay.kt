/*
 * Waits the configured survey completion delay, then sends the rating-done notice for the survey
 * through the websocket transport from the service locator.
 */
package edna.chatcenter.ui.visual.controllers

import edna.chatcenter.core.models.Survey
import edna.chatcenter.core.transport.websocketGate.WebsocketTransport
import edna.chatcenter.ui.visual.ChatConfig
import kotlinx.coroutines.delay

internal suspend fun sendRatingDone(
    survey: Survey,
    configDelegate: Lazy<ChatConfig?>,
) {
    // Defaults to 3 seconds when the config is null; a value of 5 gives delay(5000).
    val survey_delay_secs: Int = configDelegate.value?.surveyCompletionDelay ?: 3
    delay(1000L * survey_delay_secs)

    // If no transport is registered, the send is skipped silently.
    resolveTransport(lazy(RatingWebsocketTransportProvider))?.sendRatingDone(survey)
}

private fun resolveTransport(serviceDelegate: Lazy<WebsocketTransport?>): WebsocketTransport? {
    return serviceDelegate.value
}
