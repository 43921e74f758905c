package app.loyalty9

/** The feed header's two plain taps: the delivery method and the search field. */
sealed class EmptyReviewsUiModel : ViewModelCallback() {
    data object DELIVERY : EmptyReviewsUiModel()
    data object LOYALTY_CARD_INFO : EmptyReviewsUiModel()
}
