/*
 * A toggle whose items are delivery-type rows, shown in a rounded, padded recycler with a divider
 * decoration. A skeleton placeholder starts on creation. When items arrive, they become a new
 * ToggleUiModel, and if the skeleton is still running the recycler fades to transparent. After the
 * fade, an end action built from the animation, the skeleton and this view runs. hideSkeleton uses
 * the same fade with a different animation argument.
 */
package ru.av.widget.togglebutton.deliverytype

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.emoji2.text.o_2
import app.ui.decoration.DividerConfig
import app.ui.decoration.DividerItemDecoration
import app.deliverytype.DeliveryTypeAnimationLambda
import app.deliverytype.DeliveryTypeItemViewHolder
import app.events2.EventHandler
import app.obrorix.ui.PromoDetailsItemHolder
import ru.av.vkusomania.R
import shape.corners
import skeleton.Skeleton
import toggle.AbstractToggleView
import toggle.ToggleUiModel

class DeliveryTypeToggle @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defValue: Int = DEFAULT_STYLE_ATTR
) : AbstractToggleView(context, attrs, defValue) {

    init {
        this.corners(resources.getDimension(R.dimen.corner_radius_20))
        binding.recyclerView.apply {
            setHasFixedSize(false)
            val padding = context.resources.getDimensionPixelSize(R.dimen.spacings_4)
            setPadding(padding, padding, padding, padding)
            // Lets items draw into the padding area while scrolling instead of being clipped at
            // it.
            clipToPadding = false
            val config = DividerConfig(this.context.resources)
            // The divider only sets a bottom gap, sized by delivery_time_type_frame_border.
            config.bottom = config.dimension(R.dimen.delivery_time_type_frame_border)
            addItemDecoration(DividerItemDecoration(config))
        }
        // The skeleton is nullable, so nothing starts when there is none.
        skeleton?.start()
    }

    override val skeletonLayout: Int
        get() = R.layout.item_toggle_delivery_time_type

    override fun onCreateItemViewHolder(parent: ViewGroup, actionProcessor: EventHandler): PromoDetailsItemHolder {
        return DeliveryTypeItemViewHolder(parent, actionProcessor)
    }

    override fun showItems(items: List<*>) {
        uiModel = ToggleUiModel(items)
        // The fade runs only if the skeleton is still running; otherwise the new model alone
        // updates the list.
        skeleton?.takeIf { it.isRunning }
            ?.let {
                animateContentOut(it, DeliveryTypeAnimationLambda(this, 0))
            }
    }

    override fun hideSkeleton() {
        skeleton?.let {
            animateContentOut(it, DeliveryTypeAnimationLambda(this, 1))
        }
    }

    fun animateContentOut(skeleton: Skeleton, animation: DeliveryTypeAnimationLambda) {
        // The fade only lowers alpha to 0; the end action is queued to run when the animation
        // completes.
        binding.recyclerView.animate()
            .alpha(0f)
            .withEndAction(
                o_2(animation, skeleton, this, 29)
            )
            .start()
    }

    companion object {
        private const val DEFAULT_STYLE_ATTR = 0
    }
}
