/*
 * Hands out the MediaHelper held by the service locator, casting the resolved instance on each
 * call.
 */
package edna.chatcenter.ui.visual.fragments

import edna.chatcenter.core.serviceLocator.core.LocatorContext
import edna.chatcenter.core.utils.MediaHelper

private object MediaHelperInjector : () -> MediaHelper {

    override fun invoke(): MediaHelper {
        return LocatorContext.locator.resolveInstance(MediaHelper::class).instance as MediaHelper
    }
}
