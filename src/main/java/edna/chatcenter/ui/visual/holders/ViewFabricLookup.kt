package edna.chatcenter.ui.visual.holders

import edna.chatcenter.core.serviceLocator.core.LocatorContext
import edna.chatcenter.ui.visual.uiStyle.viewFabrics.ViewFabric
import injection.LocatorResolver

/** Resolves the [ViewFabric] from the service locator. */
object ViewFabricLookup : () -> ViewFabric {
    /**
     * Throws when the resolved instance is null or not a ViewFabric.
     */
    override fun invoke(): ViewFabric =
        LocatorResolver.resolveInstance(ViewFabric::class.java, LocatorContext.locator) as ViewFabric
}
