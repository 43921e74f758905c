/*
 * A two-argument callback whose behavior depends on kind. Kind 0 takes a view and a selected flag,
 * marks the owner holder's row selected and sends ItemSelected to the target handler. Any other
 * kind takes a page position and offset and moves the pager indicator of the target product card
 * binding. Arguments of the wrong type fail their casts.
 */
package app.profile.adapter

import android.view.View
import app.events2.EventHandler
import app.productcard.ProductCardBinding
import app.ui.events.ItemSelected
import kotlin.jvm.internal.Lambda
import ru.av.widgets.productcard.ProductCardView
import ru.av.widgets.scrollingpageindicator.ScrollingPagerIndicator

class ScrollPageLambda(
    private val kind: Int,
    private val owner: Any,
    private val target: Any
) : Lambda<Unit>(2), Function2<Any?, Any?, Unit> {
    override fun invoke(p1: Any?, p2: Any?) {
        when (kind) {
            0 -> {
                p1 as View
                val selected = p2 as Boolean
                (owner as BaseProfileViewHolder).itemView.isSelected = selected
                (target as EventHandler).handle(ItemSelected(selected))
            }
            else -> {
                val position = (p1 as Number).toInt()
                val offset = (p2 as Number).toFloat()
                owner as ProductCardView
                val indicator =
                    (target as ProductCardBinding).scrollingPagerIndicator as ScrollingPagerIndicator
                // Keep the page offset within [0, 1]
                val progress = if (offset < 0f) 0f else if (offset > 1f) 1f else offset
                // For example, an offset of 1.4 becomes 1 and -0.2 becomes 0 before the indicator
                // is moved.
                indicator.updatePageScroll(progress, position)
            }
        }
    }
}
