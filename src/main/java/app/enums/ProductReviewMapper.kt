/*
 * Turns a domain Review into a ProductReviewUiModel. It formats the date with the injected
 * DateFormat, picks colour resources for the like and dislike buttons from isLiked, and builds the
 * displayed name. The Context is used only to fetch the owner suffix string.
 */
package app.enums

import android.content.Context
import app.product.Review
import java.text.DateFormat
import ru.av.vkusomania.R

class ProductReviewMapper(
        private val context: Context,
        private val periodTimeDateFormat: DateFormat
) {

    fun toUiModel(item: Review): ProductReviewUiModel {
        val dateText = periodTimeDateFormat.format(item.date)
        // Comparing with == false and == true lets a null vote leave both flags off. For example,
        // null gives two grey_50 icons, while true turns only the positive icon accent_secondary.
        val isNegative = item.isLiked == false
        val isPositive = item.isLiked == true
        // The build's Review carries no owner flag: every review is shown as another user's.
        val isOwnerReview = false
        // With isOwnerReview false the text colour is grey_70 for both buttons; grey_50 applies
        // only to an owner's unselected button.
        val negativeColor = if (isOwnerReview && !isNegative) R.color.grey_50 else R.color.grey_70
        val negativeColorIcon = if (isNegative) R.color.accent_secondary else R.color.grey_50
        val negativeButtonModel = ReviewButtonUiModel(negativeColor, negativeColorIcon, isNegative)
        val positiveColor = if (isOwnerReview && !isPositive) R.color.grey_50 else R.color.grey_70
        val positiveColorIcon = if (isPositive) R.color.accent_secondary else R.color.grey_50
        val positiveButtonModel = ReviewButtonUiModel(positiveColor, positiveColorIcon, isPositive)
        // Non-owner reviews get grey_90 as their appearance colour.
        val appearanceColorId = if (isOwnerReview) {
            R.color.accent_secondary
        } else {
            R.color.grey_90
        }
        val username = if (isOwnerReview) {
            "${item.author} ${context.getString(R.string.product_details_review_user_name_owner_extra)}"
        } else {
            item.author
        }
        // item.id fills the first two arguments. The initial is the author's first character, or
        // an empty string when the author is empty. A null answer becomes an empty string.
        return ProductReviewUiModel(
                item.id,
                item.id,
                item.author.firstOrNull()?.toString() ?: "",
                username,
                item.text,
                dateText,
                item.dislikes,
                item.likes,
                item.rating.toInt(),
                item.answer ?: "",
                R.style.Text_Roboto_Medium_Title_S,
                appearanceColorId,
                positiveButtonModel,
                negativeButtonModel
        )
    }
}
