/*
 * BaseWidget holding a titled list of Story items, with optional string colors and the isFAQWidget
 * and isCollapsed flags.
 */
package app.home.widget

import story.Story

data class StoriesWidget(
    override val id: String,
    override val order: Int,
    val title: String,
    val subtitle: String?,
    val backgroundColor: String?,
    val textColor: String?,
    val stories: List<Story>,
    val isFAQWidget: Boolean,
    val isCollapsed: Boolean
) : BaseWidget()
