/*
 * Builds the main screen's MainViewModel through the saved-state factory mechanism, so the view
 * model receives a SavedStateHandle tied to the fragment's saved state. The factory only holds the
 * collaborators given to its constructor and passes them on, in constructor order, after the
 * handle.
 */
package checkout.orderstatus.ui

import android.content.Context
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.cart.usecase.CartRepositoryHolder
import app.cart.usecase.CartUseCase
import app.cart.usecase.UnpaidOrderRepositoryHolder
import app.cart.usecase.UnpaidOrderStream
import app.mainscreen.MainViewModel
import app.processors.EventProcessorAdapter
import app.screen.provider.ScreenProvider
import app.settings3.Marker
import auth2.ProfileProvider
import chat.ChatProvider
import featuretoggle.IsFeatureToggleEnabledUseCase
import interactor.MainScreenInteractor
import mapping.PunchCostTagMapper
import orderdetail.OrderHistoryHolder
import ru.av.feature.main.screens.main.view.MainFragment
import support.chat.SupportChatUiListener

/**
 * The fragment is not kept; it is handed to the superclass as the saved-state owner with null
 * default arguments, so the handle holds only state that was saved earlier.
 */
class MainViewModelFactory(
    fragment: MainFragment,
    val profileProvider: ProfileProvider,
    val context: Context,
    val cartRepositoryHolder: CartRepositoryHolder,
    val cartUseCase: CartUseCase,
    val unpaidOrderRepositoryHolder: UnpaidOrderRepositoryHolder,
    val orderHistoryHolder: OrderHistoryHolder,
    val punchCostTagMapper: PunchCostTagMapper,
    val eventProcessorAdapter: EventProcessorAdapter,
    val chatProvider: ChatProvider,
    val unpaidOrderStream: UnpaidOrderStream,
    val navController: Marker,
    val screenProvider: ScreenProvider,
    val supportChatUiListener: SupportChatUiListener,
    val mainScreenInteractor: MainScreenInteractor,
    val isFeatureToggleEnabledUseCase: IsFeatureToggleEnabledUseCase,
) : AbstractSavedStateViewModelFactory(fragment, null) {

    /**
     * Ignores key and modelClass and returns a new MainViewModel on every call; ViewModelProvider
     * calls this only when its store holds no view model for the key.
     */
    override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        handle: SavedStateHandle
    ): T {
        // The cast is unchecked because of type erasure, so callers must ask for MainViewModel.
        @Suppress("UNCHECKED_CAST")
        return MainViewModel(
            handle,
            profileProvider,
            context,
            cartRepositoryHolder,
            cartUseCase,
            unpaidOrderRepositoryHolder,
            orderHistoryHolder,
            punchCostTagMapper,
            eventProcessorAdapter,
            chatProvider,
            unpaidOrderStream,
            navController,
            screenProvider,
            supportChatUiListener,
            mainScreenInteractor,
            isFeatureToggleEnabledUseCase
        ) as T
    }
}
