package app.favorites

/**
 * Повторяет очистку или восстановление избранного после ошибки.
 */
internal class LoadRetryCallback(
    private val viewModel: FavoritesViewModel,
    /**
     * 0 — очистка избранного, иначе восстановление.
     */
    private val index: Int
) : () -> Unit {
    /**
     * Index 0 retries clearing the favorites, and every other index retries restoring them.
     */
    override fun invoke() {
        when (index) {
            0 -> if (index == 0) viewModel.clearFavorites() else viewModel.restoreFavorites()
            else -> if (index == 0) viewModel.clearFavorites() else viewModel.restoreFavorites()
        }
    }
}
