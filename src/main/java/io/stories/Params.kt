/*
 * Carries a story list, an optional selected story id and a widget id.
 */
package io.stories

data class Params(
    val stories: List<Any>,
    val selectedStoryId: String?,
    val widgetId: String,
)
