/*
 * Renders one product review: author initials in a round badge, name, date, star rating, optional
 * text, like and dislike buttons, and an optional moderator answer. Styling that does not depend
 * on the item is done once in init: the moderator corner radius, the button padding and the
 * circular badge background. Bind fills in item data and re-attaches the click listeners. Like and
 * dislike clicks send the bound review model to the EventHandler.
 */
package app.productdetails.items

import ru.av.core.viewbindingpropertydelegate.getValue

import android.view.ViewGroup
import androidx.core.view.doOnLayout
import androidx.core.view.isVisible
import app.enums.ProductReviewUiModel
import app.enums.ReviewButtonUiModel
import app.events2.EventHandler
import app.productdetail.OnReviewDislikeClicked
import app.productdetail.OnReviewLikeClicked
import app.viewutils.setCornerRadius
import extensions.resolveColor
import com.google.android.material.button.MaterialButton
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.vkusomania.databinding.ItemProductReviewBinding
import ru.av.vkusomania.R

class ProductReviewViewHolder(
    view: ViewGroup,
    actonProcessor: EventHandler
) : BaseViewHolder(view, R.layout.item_product_review) {

    // <!-- region fields
    private val actionProcessor = actonProcessor

    private val binding: ItemProductReviewBinding by ViewBindingProperty { holder: ProductReviewViewHolder -> ItemProductReviewBinding.bind(holder.itemView) }

    /**
     * Resolved on first use in init, then reused for all four padding sides of both buttons.
     */
    private val cornerRadiusLazy = lazy { view.resources.getDimensionPixelSize(R.dimen.spacings_4) }
    // endregion

    // <!-- region init
    init {
        with(binding) {

            layoutModeratorComment.setCornerRadius(R.dimen.product_details_moderator_comment_corner_radius)

            btnProductLike.setPadding(
                cornerRadiusLazy.value,
                cornerRadiusLazy.value,
                cornerRadiusLazy.value,
                cornerRadiusLazy.value
            )

            btnProductDislike.setPadding(
                cornerRadiusLazy.value,
                cornerRadiusLazy.value,
                cornerRadiusLazy.value,
                cornerRadiusLazy.value
            )

            // круглый фон иконки профиля в ревью
            textViewProductProfileShort.doOnLayout {
                // This runs once the badge has a measured width. A corner size of half the width
                // rounds the shape fully: a 40 px wide badge gets 20 px corners, which is a circle
                // when the view is square.
                val shape = ShapeAppearanceModel().toBuilder()
                    .setAllCornerSizes(textViewProductProfileShort.width / 2f)
                    .build()

                textViewProductProfileShort.background = MaterialShapeDrawable(shape)
            }
        }
    }
    // endregion

    // <!-- region methods

    override fun bind(payloads: List<Any?>?, item: Any) {

        item as ProductReviewUiModel

        with(binding) {

            textViewProductProfileShort.text = item.profileNameShort

            textViewProductProfileName.text = item.profileName
            textViewProductDate.text = item.date

            btnProductLike.text = item.likeCount.toString()
            btnProductDislike.text = item.dislikeCount.toString()

            productRatingView.showRating(item.rating, true, false)

            //review text
            with(textViewProductDescription) {
                val comment = item.comment

                text = comment
                // A null comment hides the text view, but an empty string leaves it visible.
                isVisible = comment != null
            }

            // Each listener captures this bind's item, so setting them again on every bind keeps
            // clicks tied to the review currently shown.
            btnProductLike.setOnClickListener {
                actionProcessor.handle(OnReviewLikeClicked(item))
            }
            btnProductDislike.setOnClickListener {
                actionProcessor.handle(OnReviewDislikeClicked(item))
            }

            setReviewButtons(btnProductLike, item.likeButton)
            setReviewButtons(btnProductDislike, item.dislikeButton)

            // The text appearance is applied before the color because an appearance can carry its
            // own color. The explicit color set next overrides it.
            textViewProductProfileName.setTextAppearance(item.textNameStyle)
            textViewProductProfileName.setTextColor(resolveColor(item.textNameColor, root.context))

            // An empty answer hides the whole moderator block, though its text is still assigned.
            layoutModeratorComment.isVisible = item.answer.isNotEmpty()
            productReviewsModeratorCommentTextView.text = item.answer
        }
    }
    // endregion

    // <!-- region methods
    private fun setReviewButtons(button: MaterialButton, buttonModel: ReviewButtonUiModel?) {

        // A null model hides the button and returns before any styling, so the button keeps the
        // colors it already had.
        button.isVisible = buttonModel != null

        with(buttonModel ?: return) {

            button.setTextColor(resolveColor(textColor, button.context))
            button.setIconTintResource(iconColor)
        }
    }
    // endregion
}
