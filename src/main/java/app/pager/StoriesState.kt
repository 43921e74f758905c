package app.pager

import kotlinx.parcelize.Parcelize

@Parcelize
data class Data(
    val pages: List<StoryUiModel>,
    val currentPage: Int,
    val storiesNames: List<String>
) : StoriesState()
