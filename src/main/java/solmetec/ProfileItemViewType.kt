package solmetec

/** The rows of the profile questionnaire list; the adapter makes each row's holder by this order. */
enum class ProfileItemViewType {
    QUESTION,
    ANSWER,
    ANSWER_WITH_OPTIONS,
    ANSWER_DATE_PICKER,
    STEP,
}
