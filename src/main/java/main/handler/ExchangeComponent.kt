package main.handler

import additionaloptions.MultiTypeAdapter
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.di.MainComponentImpl
import app.effects2.ErrorHandler
import app.effects2.ErrorHandlerBinder
import app.events2.EventHandler
import app.exchange.ExchangeScreenArguments
import app.navigation2.requireNavigationControllerAny
import app.providers.BonusRepositoryProvider
import app.providers.ConversionProvider
import ru.av.feature.loyalty.screens.exchange.view.ExchangeFragment
import ru.av.vkusomania.App
import selrolin.BonusesExchangeAction
import selrolin.BonusesExchangeViewModel

/**
 * The bonus exchange screen's graph, one per fragment (the tree's dagger component over a loyalty SDK component
 * is not in it): the view model over the app graph's bonus repository, the router that opened the screen and the
 * screen's arguments, and what the fragment takes from it.
 */
class ExchangeComponent private constructor(private val fragment: ExchangeFragment) {
    private val graph get() = (fragment.requireContext().applicationContext as App).mainComponent.component() as MainComponentImpl

    internal fun viewModel(): BonusesExchangeViewModel = ViewModelProvider(
        fragment,
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                val bonusRepository = graph.bonusRepositoryProvider.get()
                return BonusesExchangeViewModel(
                    SavedStateHandle(),
                    ConversionProvider(bonusRepository),
                    BonusRepositoryProvider(bonusRepository),
                    fragment.requireNavigationControllerAny(),
                    fragment.argument!!,
                    ErrorHandler(),
                    { graph.userProfileRepositoryProvider.get().observeUserProfile().ignoreElement() },
                ) as T
            }
        },
    )[BonusesExchangeViewModel::class.java]

    fun inject(fragment: ExchangeFragment) {
        val viewModel = viewModel()
        // The rows send the view model's actions.
        fragment.actionProcessor = EventHandler { action -> if (action is BonusesExchangeAction) viewModel.handle(action) }
        fragment.cardTypesAdapter = MultiTypeAdapter(fragment.actionProcessor, MultiTypeAdapter.LOYALTY_EXCHANGE)
        fragment.effectPublisher = viewModel
        fragment.stateProvider = viewModel
        fragment.errorHandlerDelegate = ErrorHandlerBinder(fragment.childFragmentManager, viewModel.errorHandler)
    }

    companion object {
        fun create(fragment: ExchangeFragment) = ExchangeComponent(fragment)
    }
}
