package app.offer

import androidx.annotation.DimenRes
import ru.av.vkusomania.R

/**
 * The size of an offer-by-subscription card (OfferBySubscriptionView, chosen by its attribute 0):
 * the tag's top margin, the icon's margin and the content's paddings in each.
 */
enum class OfferUiState(
    @DimenRes val topMarginRes: Int,
    @DimenRes val iconMarginRes: Int,
    @DimenRes val paddingHorizontalRes: Int,
    @DimenRes val paddingTopRes: Int,
    @DimenRes val paddingBottomRes: Int,
) {
    SMALL(R.dimen.spacings_4, R.dimen.spacings_4, R.dimen.spacings_16, R.dimen.spacings_16, R.dimen.spacings_16),
    LARGE(R.dimen.spacings_16, R.dimen.spacings_16, R.dimen.spacings_20, R.dimen.spacings_24, R.dimen.spacings_24),
}
