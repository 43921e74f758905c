/*
 * Click listener for the limit selector's plus and minus buttons. It moves the seek bar one unit,
 * clamped to the range 0 to max, and the change listener that RedeemCatalogLimitHolder sets on the
 * bar then reports the new progress.
 */
package prilelia

import android.view.View
import android.widget.ProgressBar
import androidx.annotation.IntDef
import ru.av.vkusomania.databinding.ItemRedeemCatalogLimitSelectorBinding

class QuantityStepListener(
    private val binding: ItemRedeemCatalogLimitSelectorBinding,
    @field:Action private val action: Int
) : View.OnClickListener {

    @IntDef(Action.INCREMENT, Action.DECREMENT)
    annotation class Action {
        companion object {
            const val INCREMENT = 0

            const val DECREMENT = 1
        }
    }

    override fun onClick(view: View) {
        val seekBar: ProgressBar = binding.seekBar
        // Any value other than INCREMENT counts as a decrement.
        when (action) {
            Action.INCREMENT -> seekBar.progress = minOf(seekBar.progress + 1, seekBar.max)
            else -> seekBar.progress = maxOf(seekBar.progress - 1, 0)
        }
    }
}
