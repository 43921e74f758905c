/*
 * Binds one rating category row: its title resource, a progress bar set from the share of reviews,
 * and a shortened review count.
 */
package app.productdetails.items

import ru.av.core.viewbindingpropertydelegate.getValue

import android.view.ViewGroup
import app.enums.ProductReviewCategoryUiModel
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.vkusomania.databinding.ItemReviewsCategoryBinding
import ru.av.vkusomania.R
import kotlin.math.ln
import kotlin.math.pow
import kotlin.math.roundToInt

class ReviewsCategoryViewHolder(parent: ViewGroup) :
    adapter.BaseViewHolder(parent, R.layout.item_reviews_category) {

    // <!-- region fields
    private val binding: ItemReviewsCategoryBinding by ViewBindingProperty { holder: ReviewsCategoryViewHolder -> ItemReviewsCategoryBinding.bind(holder.itemView) }
    // endregion

    override fun bind(payloads: List<Any?>?, item: Any) {
        item as ProductReviewCategoryUiModel

        binding.apply {
            title.setText(item.numberKey)
            // percent is treated as a fraction: 0.456 gives progress 46.
            progress.progress = (item.percent * 100f).roundToInt()
            count.text = item.countReviews.toHumanReadableFormat()
        }
    }

    // <!-- region methods
    private fun Long.toHumanReadableFormat(): String = when {
        this < 1000 -> {
            "" + this
        }
        else -> {
            // The exponent is the count's power of 1000, and it picks the suffix letter. For
            // example, 2400 gives exp 1, and 2.4 is printed with no decimals as "2K". Counts under
            // 1000 are printed as they are.
            val exp = (ln(toDouble()) / ln(1000.0)).toInt()
            String.format("%.0f%c", this / 1000.0.pow(exp.toDouble()), "KMGTPE"[exp - 1])
        }
    }
    // endregion
}
