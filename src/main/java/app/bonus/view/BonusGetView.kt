/*
 * Builds a full-width panel of bonuses earned: a total price view plus one numbered row per bonus
 * item. The constructor inflates the layout, then init calls setData once to fill it.
 */
package app.bonus.view

import android.content.Context
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import ru.av.vkusomania.databinding.ViewBonusesGetBinding
import app.receipt.model.BonusesGet

class BonusGetView(context: Context, data: BonusesGet) : ConstraintLayout(context) {

    /**
     * Declared above init so it is initialized before init calls setData, since property
     * initializers and init blocks run in order.
     */
    private val binding = ViewBonusesGetBinding.inflate(LayoutInflater.from(context), this)

    init {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        setData(data)
    }

    private fun setData(data: BonusesGet) {
        binding.run {
            priceViewBonusesGetValue.run {
                // Hides the total when the actual price is zero or below, so raw 0.0 gives GONE.
                visibility = if (data.totalGet.actualPrice.raw > 0.0) VISIBLE else GONE
            }
            priceViewBonusesGetValue.uiModel = data.totalGet
            linearLayoutBonusesItemsContainer.run {
                // Clearing first keeps rows from doubling if setData ever runs again on this view.
                removeAllViews()
                // Items are numbered starting from 1
                data.items.forEachIndexed{ index, bonusItem ->
                    addView(BonusItemView(context, index + 1, bonusItem))
                }
            }
        }
    }
}
