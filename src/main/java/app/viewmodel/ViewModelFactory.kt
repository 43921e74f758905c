/*
 * Builds one of three view models for a fragment, chosen by type: 0 gives the bonus statistics
 * host model, 1 the exchange rate model, and any other value the theme model. The two untyped
 * dependencies are cast to whatever that branch needs, so a wrong pairing fails with
 * ClassCastException inside create. The saved-state handle comes from
 * AbstractSavedStateViewModelFactory, with no default arguments.
 */
package app.viewmodel

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.bonus.BonusStatisticsHostViewModel
import app.bonus3.BonusStatisticsHostScreenArguments
import app.effects2.ErrorHandler
import app.base2.ExchangeRateViewModel
import theme.GetUserThemeUseCase
import app.providers.ConversionProvider
import ru.av.core.presentation.base.BaseFragment
import ru.av.feature.orderhistory.screens.list.host.view.OrderListHostFragment
import app.settings3.Marker
import app.navigation2.AppRouter
import app.theme.state.ThemeViewModel

class ViewModelFactory(
    fragment: BaseFragment,
    private val dependency: Any?,
    private val secondDependency: Any?,
    private val type: Int,
) : AbstractSavedStateViewModelFactory(fragment, null) {
    /**
     * Fixes type at 2, so this constructor always reaches the else branch, with marker as the
     * first dependency and the theme use case as the second.
     */
    constructor(
        fragment: OrderListHostFragment,
        loyaltyLevelMapper: GetUserThemeUseCase,
        marker: Marker,
    ) : this(
        fragment,
        dependency = marker,
        secondDependency = loyaltyLevelMapper,
        type = 2,
    )

    override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        handle: SavedStateHandle,
    ): T {
        val vm = when (type) {
            0 -> BonusStatisticsHostViewModel(
                handle,
                dependency as BonusStatisticsHostScreenArguments,
                secondDependency as GetUserThemeUseCase
            )
            1 -> ExchangeRateViewModel(
                handle,
                dependency as ConversionProvider,
                secondDependency as ErrorHandler
            )
            else -> ThemeViewModel(
                handle,
                secondDependency as GetUserThemeUseCase,
                dependency as AppRouter
            )
        }

        // The cast is unchecked because of type erasure, and modelClass is never consulted, so the
        // caller receives whatever the chosen branch built.
        @Suppress("UNCHECKED_CAST")
        return vm as T
    }
}
