package smscode

/**
 * Shows or hides the screen's progress while a code is requested or checked.
 */
data class LoadingFlag(val isLoading: Boolean) : SmsCodeEffect()
