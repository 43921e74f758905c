/*
 * Builds a horizontal full-width row in one of two forms: a numbered bonus line or a product
 * discount line. Each constructor inflates its own layout into the row and fills it from the given
 * model, so which constructor built the row decides its look.
 */
package app.bonus.view

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import ru.av.vkusomania.databinding.ViewBonusesGetItemBinding
import ru.av.vkusomania.databinding.ViewProductDiscountItemBinding
import app.receipt.model.BonusItem
import app.receipt.model.Discount

class BonusItemView : LinearLayout {

    /**
     * The index is shown exactly as passed; BonusGetView passes position plus one, so its first
     * row reads 1.
     */
    constructor(context: Context, index: Int, bonusItem: BonusItem) : super(context) {
        val binding = ViewBonusesGetItemBinding.inflate(LayoutInflater.from(context), this)
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        orientation = HORIZONTAL
        binding.run {
            textViewBonusesItemNumber.text = "$index"
            textViewBonusesItemName.text = bonusItem.name
            priceViewBonusesItemValue.uiModel = bonusItem.value
        }
    }

    /**
     * A discount row has no number field; only its name and value are set.
     */
    constructor(context: Context, discount: Discount) : super(context) {
        val binding = ViewProductDiscountItemBinding.inflate(LayoutInflater.from(context), this)
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        orientation = HORIZONTAL
        binding.run {
            textViewProductDiscountItemName.text = discount.name
            priceViewProductDiscountItemValue.uiModel = discount.value
        }
    }
}
