package app.pager

import app.navigation2.FragmentChainStep
import kotlinx.parcelize.Parcelize

/** The stories screen's state: [Idle] until the group's stories load, then [Data]. */
sealed class StoriesState : PagerActionBase()

@Parcelize
object Idle : StoriesState()

/** The pages (a story's slides page each), the page shown and the stories' names in page order. */
@Parcelize
data class Data(
    val pages: List<FragmentChainStep>,
    val currentPage: Int,
    val storiesNames: List<String>
) : StoriesState()
