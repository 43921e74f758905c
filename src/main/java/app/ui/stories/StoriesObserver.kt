/*
 * Feeds pager states and scroll effects into the stories fragment, choosing by the kind set at
 * construction. The first Data state fills an empty adapter and jumps to its page. Later movement
 * arrives only through ScrollToPage effects.
 */
package app.ui.stories

import androidx.lifecycle.Observer
import app.pager.Data
import app.pager.Idle
import app.pager.PagerActionBase
import app.pager.ScrollToPage
import ru.av.feature.stories.screens.stories.view.StoriesFragment

/** Stories screen observer: kind 0 renders screen states, any other kind handles scroll effects. */
class StoriesObserver(
    private val fragment: StoriesFragment,
    private val kind: Int
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val state = value as PagerActionBase
                when (state) {
                    is Data -> {
                        // Once the adapter has pages, later Data states are ignored, including a
                        // changed currentPage.
                        if (fragment.adapter.data.isEmpty()) {
                            fragment.adapter.data = state.pages
                            fragment.adapter.notifyDataSetChanged()
                            // Jumps without animation, after the refresh so that the target page
                            // exists.
                            fragment.binding.viewPagerSlides.setCurrentItem(state.currentPage, false)
                        }
                    }
                    Idle -> Unit
                }
            }
            else -> {
                // Any other effect type fails this cast and throws.
                val effect = value as ScrollToPage
                fragment.binding.viewPagerSlides.setCurrentItem(effect.page, true)
            }
        }
    }
}
