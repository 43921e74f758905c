/*
 * Looks up the NetworkInteractor in the shared service locator every time it is invoked, with no
 * caching, and casts the resolved instance to NetworkInteractor.
 */
package edna.chatcenter.core.transport.websocketGate

import edna.chatcenter.core.serviceLocator.core.LocatorContext
import edna.chatcenter.core.utils.internet.NetworkInteractor

private object NetworkInteractorProvider: () -> NetworkInteractor {
    override fun invoke(): NetworkInteractor {
        return LocatorContext.locator.resolveInstance(NetworkInteractor::class).instance as NetworkInteractor
    }
}
