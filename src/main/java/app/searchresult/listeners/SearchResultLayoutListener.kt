/*
 * On every layout change of the observed view, animates the tab bar overlay to that view's new
 * height and shows or hides the overscroll view.
 */
package app.searchresult.listeners

import android.view.View
import databinding.CategoryFacetsScreenBinding
import ru.av.feature.catalog.screens.search.screens.searchresult.view.SearchResultFragment
import ui.ViewUtils2

class SearchResultLayoutListener(
    val fragment: SearchResultFragment,
    val binding: CategoryFacetsScreenBinding,
) :
    View.OnLayoutChangeListener {
    override fun onLayoutChange(
        view: View?,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int,
    ) {
        // The running animation is cancelled first so two height animations never overlap, and the
        // new one is stored so the next layout change can cancel it.
        fragment.tabBarOverlayAnimator?.cancel()
        fragment.tabBarOverlayAnimator = ViewUtils2.animateToHeight(
            binding.frameLayoutTabBarOverlay,
            view!!.height
        )
        // The overscroll view is shown only while an overscroll listener is set
        binding.frameLayoutOverscroll.visibility =
            if (binding.searchResultContainer.overscrollListener != null) View.VISIBLE else View.GONE
    }
}
