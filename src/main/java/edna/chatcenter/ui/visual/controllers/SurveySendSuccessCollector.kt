/*
 * On each successful survey send, marks that survey as sent and then clears the active survey on
 * the main context, but only while the view is started, the controller is active and the scope is
 * alive.
 */
package edna.chatcenter.ui.visual.controllers

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

import edna.chatcenter.core.extensions.withMainContext
import edna.chatcenter.core.logger.LoggerEdna
import edna.chatcenter.core.models.Survey

import kotlinx.coroutines.flow.FlowCollector

internal class SurveySendSuccessCollector(
    private val controller: ChatController,
    private val scope: CoroutineScope
) : FlowCollector<Survey> {
    override suspend fun emit(value: Survey) {
        if (controller.isViewStarted
            && controller.isControllerActive
            && scope.isActive
        ) {
            withMainContext {
                // Failures in either call are logged and not rethrown, so one bad emission does
                // not end collection of later ones.
                try {
                    controller.setSurveyStateSent(value)
                    controller.resetActiveSurvey()
                } catch (e: Exception) {
                    LoggerEdna.error("subscribeToSurveySendSuccess ", e)
                }
            }
        }
    }
}
