package hostcomponent

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import app.bonus.TelreTecHostViewModel
import app.bonus3.TelreTecHostScreenArguments
import theme.GetUserThemeUseCase

/**
 * Makes the bonus statistics host's view model (kind 0, the only one) with a saved state handle
 * from [owner]'s registry.
 */
class BonusStatisticsHostViewModelFactory(
    owner: SavedStateRegistryOwner,
    private val screenArguments: TelreTecHostScreenArguments,
    private val getUserThemeUseCase: GetUserThemeUseCase,
    private val kind: Int,
) : AbstractSavedStateViewModelFactory(owner, null) {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T = when (kind) {
        0 -> TelreTecHostViewModel(handle, screenArguments, getUserThemeUseCase)
        else -> throw IllegalArgumentException("no view model of kind $kind")
    } as T
}
