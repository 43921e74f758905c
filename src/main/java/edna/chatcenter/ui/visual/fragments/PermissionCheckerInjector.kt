/*
 * Looks up the EdnaPermissionChecker in the service locator whenever invoked and returns it cast
 * to that type.
 */
package edna.chatcenter.ui.visual.fragments

import edna.chatcenter.core.serviceLocator.core.LocatorContext
import edna.chatcenter.core.utils.EdnaPermissionChecker

private object PermissionCheckerInjector : () -> EdnaPermissionChecker {

    override fun invoke(): EdnaPermissionChecker {
        return LocatorContext.locator.resolveInstance(EdnaPermissionChecker::class).instance as EdnaPermissionChecker
    }
}
