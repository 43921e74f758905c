package app.createreview

/** The stars were set: [rating] from 1 to 5 (the view model's name for the rating action). */
data class FarmerInfoUiModel(val rating: Int) : MarkdownInfoItemUiModel()

/** The review form's buttons and its link. */
sealed class AdditionalOptionsListUiModel : MarkdownInfoItemUiModel() {
    /** "Cancel": the text goes back to what the form holds and the keyboard closes. */
    object CancelWritingNegativeClick : AdditionalOptionsListUiModel()

    /** "Send": the review is posted. */
    object CancelWritingPositiveClick : AdditionalOptionsListUiModel()

    /** The moderation rules' link. */
    object ShowModerationRule : AdditionalOptionsListUiModel()
}

/** What sending told the form: the keyboard closes on success, an error shows a snack bar. */
sealed class EmptyReviewsUiModel : BaseQuestViewHolder() {
    object Success : EmptyReviewsUiModel()

    object Error : EmptyReviewsUiModel()
}
