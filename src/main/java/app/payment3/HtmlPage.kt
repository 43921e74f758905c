package app.payment3

import org.jsoup.nodes.Document

/**
 * Wraps a parsed jsoup Document as a data class value.
 */
data class HtmlPage(
    val content: Document,
)
