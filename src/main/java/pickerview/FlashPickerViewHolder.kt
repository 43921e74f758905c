/*
 * Binds a second-level picker entry into the picker item layout, shows or hides the dot and flash
 * icons, and pulses the dot with a scale animation. The animator is a public field so the adapter
 * can cancel and clear it when the holder detaches. Bind creates a new animator only when none
 * exists or the current one has not started. Clicks on the text pass the entry to the contract.
 */
package pickerview

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.view.ViewGroup
import androidx.core.view.isVisible
import adapter.BaseViewHolder
import pickerview.contract.PickerViewContract
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.vkusomania.R
import ru.av.vkusomania.databinding.ItemPickerViewBinding

class FlashPickerViewHolder(
    parent: ViewGroup,
    private val itemClickListener: PickerViewContract
) : BaseViewHolder(
    parent, R.layout.item_picker_view
) {

    private val binding: ItemPickerViewBinding by ViewBindingProperty { viewHolder: FlashPickerViewHolder ->
        ItemPickerViewBinding.bind(viewHolder.itemView)
    }
    /**
     * Поле для анимации иконки-точки
     */
    var animator: ObjectAnimator? = null

    override fun bind(list: List<Any?>?, data: Any) {
        // The cast throws unless data is a SecondPickerItemUiModel.
        data as SecondPickerItemUiModel

        with(binding) {
            tvValue.text = data.value

            imageDot.isVisible = data.isDotVisible
            imageFlash.isVisible = data.isFlashVisible

            if (imageDot.isVisible) {
                // Skips creating an animator while one is already started, so rebinding does not
                // stack pulses.
                if (animator == null || animator?.isStarted == false) {
                    animator = ObjectAnimator.ofPropertyValuesHolder(
                        imageDot,
                        PropertyValuesHolder.ofFloat("scaleX", 1.5f),
                        PropertyValuesHolder.ofFloat("scaleY", 1.5f)
                    ).apply {
                        duration = 500L
                        repeatCount = 3
                        repeatMode = ValueAnimator.REVERSE
                        start()
                    }
                }
            }

            tvValue.setOnClickListener {
                itemClickListener.onClickEvent(data)
            }

        }
    }
}
