package exchangeconditions

import androidx.lifecycle.ViewModelProvider
import app.base2.BaseComponent
import app.base2.ExchangeRateViewModel
import app.di.MainComponentImpl
import app.effects2.ErrorHandler
import app.providers.ConversionProvider
import app.store3.LifecycleHolder
import app.viewmodel.ViewModelFactory
import javax.inject.Provider
import ru.av.feature.loyalty.screens.exchangeconditions.view.ExchangeConditionsFragment
import ru.av.vkusomania.App

/** The exchange conditions screen's graph as the fragment reads it. */
interface ExchangeConditionsComponent

/**
 * One per fragment: the conditions' view model over the app graph's bonus repository (the tree's dagger holder
 * and its dependencies provider are not in it).
 */
class ExchangeConditionsComponentImpl(val fragment: ExchangeConditionsFragment) : ExchangeConditionsComponent {
    private val graph get() = (fragment.requireContext().applicationContext as App).mainComponent.component() as MainComponentImpl

    /** The error handler's module: the delegate's maker takes none here. */
    val module: Any? = null

    val stateProviderProvider: Provider<LifecycleHolder<BaseComponent>> = Provider { viewModel() }

    val errorHandlerProvider: Provider<ErrorHandler> = Provider { viewModel().errorHandler }

    private fun viewModel(): ExchangeRateViewModel = ViewModelProvider(
        fragment,
        ViewModelFactory(fragment, ConversionProvider(graph.bonusRepositoryProvider.get()), ErrorHandler(), 1),
    )[ExchangeRateViewModel::class.java]
}
