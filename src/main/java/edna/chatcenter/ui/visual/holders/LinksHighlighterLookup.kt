/*
 * Looks up the links highlighter in the service locator anew on every invocation and casts the
 * resolved instance to the expected type.
 */
package edna.chatcenter.ui.visual.holders

import edna.chatcenter.core.serviceLocator.core.LocatorContext
import edna.chatcenter.ui.visual.markdown.LinksHighlighter

/** Resolves the [LinksHighlighter] from the service locator. */
object LinksHighlighterLookup : () -> LinksHighlighter {
    override fun invoke(): LinksHighlighter =
        LocatorContext.locator.resolveInstance(LinksHighlighter::class).instance as LinksHighlighter
}
