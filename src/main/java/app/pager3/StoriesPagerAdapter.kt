package app.pager3

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.navigation2.FragmentChainStep
import ru.av.feature.stories.screens.stories.view.StoriesFragment

/** The stories screen's pages, a story's slides page each (the stories branch of the merged `ScreenPagerAdapter`, kind 1). */
class StoriesPagerAdapter(fragment: StoriesFragment) : FragmentStateAdapter(fragment) {

    // Stories start with no pages, so the count stays 0 until data is replaced with a step
    // list.
    var data: List<FragmentChainStep> = emptyList()

    override fun createFragment(position: Int): Fragment = data[position].fragment

    override fun getItemCount(): Int = data.size
}
