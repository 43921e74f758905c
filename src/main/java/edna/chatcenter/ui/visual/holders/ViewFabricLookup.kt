/*
 * Fetches the view fabric from the shared service locator on every call and casts it to the
 * expected type.
 */
package edna.chatcenter.ui.visual.holders

import edna.chatcenter.core.serviceLocator.core.LocatorContext
import edna.chatcenter.ui.visual.uiStyle.viewFabrics.ViewFabric

/** Resolves the [ViewFabric] from the service locator. */
object ViewFabricLookup : () -> ViewFabric {
    override fun invoke(): ViewFabric =
        LocatorContext.locator.resolveInstance(ViewFabric::class).instance as ViewFabric
}
