/*
 * Reacts to app bar scroll offsets for three screens, the index choosing how the untyped target is
 * cast and handled. For a category fragment it keeps the collapsing header's expanded flag in step
 * and hides its tooltip once collapsed. For the search assistant it reports offset changes. For a
 * facets binding it hides the tooltip when fully collapsed.
 */
package app.catalog.ui

import com.google.android.material.appbar.AppBarLayout
import app.search3.SearchAssistantOffsetChanged
import appbar.ActionView
import catalog.databinding.CategoryFacetsScreenBinding
import ru.av.feature.catalog.screens.category.view.CategoryFragment
import ru.av.feature.catalog.screens.search.screens.searchassistant.view.SearchAssistantFragment
import kotlin.math.abs

class AppBarOffsetListener(private val target: Any, private val index: Int) : ActionView {
    override fun onOffsetChanged(appBarLayout: AppBarLayout, offset: Int): Unit = when (index) {
        0 -> onCategoryOffsetChanged(appBarLayout, offset)
        1 -> onSearchAssistantOffsetChanged(appBarLayout, offset)
        else -> onSearchResultOffsetChanged(appBarLayout, offset)
    }

    private fun onCategoryOffsetChanged(appBarLayout: AppBarLayout, offset: Int) {
        val fragment = target as CategoryFragment
        // Counts as collapsed only when the offset reaches the full scroll range: with a range of
        // 200, offset -200 gives 0 and so false, while offset -50 gives 150 and so true.
        val isExpanded = abs(offset) - appBarLayout.totalScrollRange != 0
        if (fragment.binding.collapsingHeader.expanded != isExpanded) {
            fragment.binding.collapsingHeader.setExpanded(isExpanded)
        }
        if (!fragment.binding.collapsingHeader.expanded) {
            if (fragment.binding.tooltip.showing == true) {
                fragment.binding.tooltip.hide()
            }
        }
    }

    private fun onSearchAssistantOffsetChanged(appBarLayout: AppBarLayout, offset: Int) {
        val fragment = target as SearchAssistantFragment
        val assistantOffset = fragment.lastOffset
        // The last offset is kept on the fragment, so repeated callbacks with an unchanged offset
        // send nothing.
        if (assistantOffset != offset) {
            fragment.actionProcessor.handle(SearchAssistantOffsetChanged)
        }
        fragment.lastOffset = offset
    }

    private fun onSearchResultOffsetChanged(appBarLayout: AppBarLayout, offset: Int) {
        val binding = target as CategoryFacetsScreenBinding
        val isAppBarCollapsed = abs(offset) - appBarLayout.totalScrollRange == 0
        if (isAppBarCollapsed) {
            if (binding.tooltip.showing == true) {
                binding.tooltip.hide()
            }
        }
    }
}
