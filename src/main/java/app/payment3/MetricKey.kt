package app.payment3

/** The payment SDK's metric events that its screens send (the fraud review's, the payment status screens', paying in parts). */
enum class MetricKey {
    TOUCH_CONFIRM_OPERATION_BUTTON,
    TOUCH_CANCEL_BUTTON,
    LC_OTP_REVIEW_VIEW_APPEARED,
    LC_OTP_REVIEW_VIEW_DISAPPEARED,
    LC_STATUS_ERROR_VIEW_APPEARED,
    LC_STATUS_SUCCESS_VIEW_APPEARED,
    LC_STATUS_IN_PROGRESS_VIEW_APPEARED,
    LC_STATUS_VIEW_DISAPPEARED,
    TOUCH_PAY,
    TOUCH_APPROVE_BNPL,
    TOUCH_CARD,
    TOUCH_CONTRACT_VIEW,
    TOUCH_AGREEMENT_VIEW,
}
