package app.favorites

/**
 * Показывает ошибку с возможностью повторить очистку или восстановление избранного.
 */
internal class ErrorCallback(
    private val viewModel: FavoritesViewModel,
    /**
     * 0 — повтор очистки, иначе повтор восстановления.
     */
    private val index: Int
) : (Throwable) -> Unit {
    /**
     * Passes the retry the same operation that failed: 0 retries clearing and any other index
     * retries restoring.
     */
    override fun invoke(error: Throwable) {
        when (index) {
            0 -> viewModel.errorHandler.showError(error, LoadRetryCallback(viewModel, 0))
            else -> viewModel.errorHandler.showError(error, LoadRetryCallback(viewModel, 1))
        }
    }
}
