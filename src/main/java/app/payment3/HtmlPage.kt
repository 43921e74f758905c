package app.payment3

import app.common.html.HtmlContent

/**
 * Wraps one HtmlContent, so data-class equality follows the content.
 */
internal data class HtmlPage(
    val content: HtmlContent,
)
