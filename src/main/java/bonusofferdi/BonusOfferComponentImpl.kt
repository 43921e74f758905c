package bonusofferdi

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import app.checkout.GetAvailableBonusesUseCase2
import app.di.MainComponentImpl
import app.effects2.ErrorHandler
import app.navigation2.requireNavigationControllerAny
import bonusoffermodel.BonusOfferViewModel
import bonusvalue.BonusValueStateMapper
import hostcomponent.DiComponent
import javax.inject.Provider
import ru.av.feature.checkout.screens.valvato.view.BonusOfferFragment
import ru.av.vkusomania.App

/**
 * The checkout's bonus offer graph, one per fragment: its view model over the app's cart repository, the router that
 * opened the sheet and the view model's error handler.
 */
class BonusOfferComponentImpl(val fragment: BonusOfferFragment) : DiComponent {
    private val graph get() = (fragment.requireContext().applicationContext as App).mainComponent.component() as MainComponentImpl

    /** The error delegate's module (the delegate takes none). */
    val parentComponent: Any? = null

    /** The handler the view model reports its errors to (one per graph). */
    val errorHandlerProvider: Provider<ErrorHandler> = Provider { viewModel.errorHandler }

    private val viewModel: BonusOfferViewModel by lazy {
        ViewModelProvider(fragment, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T = BonusOfferViewModel(
                extras.createSavedStateHandle(),
                fragment.requireNavigationControllerAny(),
                ErrorHandler(),
                GetAvailableBonusesUseCase2(graph.cartRepositoryProvider.get()),
                BonusValueStateMapper(),
            ) as T
        })[BonusOfferViewModel::class.java]
    }

    /** The view model, in the role the assigned property asks for (action processor, state). */
    @Suppress("UNCHECKED_CAST")
    fun <T> viewModel(): T = viewModel as T
}
