package edna.chatcenter.ui.visual.adapters

import edna.chatcenter.core.ReadMessagesController
import edna.chatcenter.core.serviceLocator.core.LocatorContext

/**
 * A factory of [ReadMessagesController] instance taken from the service locator
 */
object ReadMessagesControllerLookup : () -> ReadMessagesController {

    /**
     * Each call resolves from the locator current at that moment; the cast throws on a null or
     * wrong type.
     */
    override fun invoke(): ReadMessagesController =
        LocatorContext.locator.resolveInstance(ReadMessagesController::class).instance as ReadMessagesController
}
