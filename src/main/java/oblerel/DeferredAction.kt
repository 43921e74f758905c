/*
 * Runnable that performs one of two deferred view updates, chosen by type. For 0 it re-highlights
 * the offers carousel background at the snapped position. Any other value resets a pager indicator
 * and attaches it to a pager. The view and both untyped objects are cast to match the type, so a
 * mismatched pairing throws ClassCastException when run.
 */
package oblerel

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.pager.LevelPagerPresenter
import app.ui.binding3.MultiViewBinding
import ru.av.widgets.carousel.offers.OffersCarouselView
import ru.av.widgets.scrollingpageindicator.ScrollingPagerIndicator
import snap.SnapUtils

internal class DeferredAction(
    private val view: View,
    private val obj1: Any?,
    private val obj2: Any?,
    private val type : Int
) : Runnable {

    override fun run() {
        // Type 0 expects obj1 to be the carousel binding and obj2 the UI model. Other types expect
        // obj2 to be a LevelPagerPresenter and pass obj1 through without a cast.
        when (type) {
            0 -> {
                val carouselView = view as OffersCarouselView
                val binding = obj1 as MultiViewBinding
                val model = obj2 as OffersCarouselUiModel
                // Positions outside the offers list are ignored
                SnapUtils.findSnapPosition(carouselView.snapHelper, binding.offersCarouselRecyclerView as RecyclerView)
                    .takeIf { it.toInt() >= 0 && it.toInt() < model.offers.size }
                    ?.let { carouselView.invalidateBackground(it.toInt()) }
            }
            else -> {
                val indicator = view as ScrollingPagerIndicator
                val attacher = obj2 as LevelPagerPresenter
                indicator.lastPosition = -1
                indicator.attachToPager(obj1, attacher)
            }
        }
    }
}
