/*
 * Wraps a single rating dimension lookup as a no-argument function that returns pixels, so callers
 * can defer the lookup until they need the size.
 */
package product.label

import ru.av.vkusomania.R
import ru.av.widgets.productlabels.ProductRatingView

// Resolves one of the rating view's dimensions, selected by index
class RatingDimensionFunction(
    val ratingView: ProductRatingView,
    private val index: Int
) : () -> Int {
    override fun invoke(): Int {
        return resolveDimension(index)
    }

    /**
     * Indexes 0 to 3 pick fixed dimensions; any other value, such as 4 or -1, falls back to the
     * text left margin, and each call reads the resources again.
     */
    private fun resolveDimension(index: Int) = when (index) {
        0 -> ratingView.resources.getDimensionPixelSize(R.dimen.rating_image_margin_vertical)
        1 -> ratingView.resources.getDimensionPixelSize(R.dimen.rating_image_size_default)
        2 -> ratingView.resources.getDimensionPixelSize(R.dimen.rating_image_size_large)
        3 -> ratingView.resources.getDimensionPixelSize(R.dimen.spacings_4)
        else -> ratingView.resources.getDimensionPixelSize(R.dimen.rating_text_margin_left)
    }
}
