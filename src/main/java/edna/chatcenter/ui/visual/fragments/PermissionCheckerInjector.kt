package edna.chatcenter.ui.visual.fragments

import app.util.CodecUtils
import edna.chatcenter.core.serviceLocator.core.LocatorContext
import edna.chatcenter.core.utils.EdnaPermissionChecker

private object PermissionCheckerInjector : () -> EdnaPermissionChecker {

    override fun invoke(): EdnaPermissionChecker {
        // Resolved from the shared locator on every call; the cast throws if the result is null or
        // not an EdnaPermissionChecker.
        return CodecUtils.resolveInstance(
            EdnaPermissionChecker::class.java,
            LocatorContext.locator
        ) as EdnaPermissionChecker
    }
}
