package app.payment3

/** The payment SDK's metric events that its fraud review sends. */
enum class MetricKey {
    TOUCH_CONFIRM_OPERATION_BUTTON,
    TOUCH_CANCEL_BUTTON,
    LC_OTP_REVIEW_VIEW_APPEARED,
    LC_OTP_REVIEW_VIEW_DISAPPEARED,
}
