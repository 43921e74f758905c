package app.payment3

/**
 * Equality compares only loadingStatus.
 */
data class ShowLoading(val loadingStatus: LoadingStatus) : AuthStepBase()
