package additionaloptionsdi

import loyalty.levels2.LoyaltyLevelMapper
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import api.CartOrderFeatureApi
import app.cart.OrderFeaturesRepository
import app.cart.usecase.CartRepositoryHolder
import app.di.MainComponentImpl
import app.dispatch3.OrderFeaturesUiModelMapper
import app.dispatch3.OrderFeaturesViewModel
import app.dispatch3.OrderOptionsViewModel
import app.effects2.ErrorHandler
import app.navigation2.requireNavigationControllerAny
import app.order.feature.OrderFeature
import app.orderfeature.OrderFeatureHolder
import app.orderfeature.OrderFeatureMapper
import garrevik.OrderFeaturesApiHolder
import io.reactivex.rxjava3.processors.BehaviorProcessor
import javax.inject.Provider
import priviro.OrderFeaturesScreenArguments
import ru.av.feature.additionaloptions.screens.view.AdditionalOptionsFragment
import ru.av.vkusomania.App

/**
 * The order options screen's graph, one per fragment: its view model over the cart's options (read from the app's cart
 * repository, saved through the cart's order-feature API), the buffer of changed options, the router that opened the
 * screen and the view model's error handler.
 */
class AdditionalOptionsComponent(val fragment: AdditionalOptionsFragment) {
    private val graph get() = (fragment.requireContext().applicationContext as App).mainComponent.component() as MainComponentImpl

    /** The error delegate's module (the delegate takes none). */
    val dependencyProvider: Any? = null

    /** The handler the view model reports its errors to (one per graph). */
    val flowableProvider: Provider<ErrorHandler> = Provider { errorHandler }

    private val errorHandler = ErrorHandler()

    private val viewModel: OrderFeaturesViewModel by lazy {
        ViewModelProvider(fragment, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
                val repository = OrderFeaturesRepository(
                    graph.cartRepositoryProvider.get(),
                    OrderFeaturesApiHolder(graph.retrofitProvider.get().create(CartOrderFeatureApi::class.java)),
                    graph.gsonProvider.get(),
                )
                val observeOrderFeaturesUseCase = OrderFeatureMapper(repository)
                // The changed options so far (none yet), which the save sends.
                val changes = OrderOptionsViewModel(BehaviorProcessor.createDefault<Any>(emptyList<OrderFeature>()), observeOrderFeaturesUseCase)
                val arguments = fragment.requireArguments().getParcelable<OrderFeaturesScreenArguments>(ARGUMENTS_KEY)!!
                return OrderFeaturesViewModel(
                    extras.createSavedStateHandle(),
                    observeOrderFeaturesUseCase,
                    LoyaltyLevelMapper(graph.loyaltyRepositoryProvider.get()),
                    changes,
                    changes,
                    OrderFeatureHolder(repository),
                    CartRepositoryHolder(graph.cartRepositoryProvider.get()),
                    fragment.requireNavigationControllerAny(),
                    OrderFeaturesUiModelMapper(),
                    errorHandler,
                    arguments,
                ) as T
            }
        })[OrderFeaturesViewModel::class.java]
    }

    /** The view model, in the role the assigned property asks for (action processor, state, the rows' processor). */
    @Suppress("UNCHECKED_CAST")
    fun <T> provideViewModel(): T = viewModel as T

    companion object {
        /** The key the screen's arguments stand under (as `navigation.screen.AdditionalOptionsScreen` puts them). */
        private const val ARGUMENTS_KEY = "ru.av.feature.additionaloptions.screens.view.ORDER_FEATURES_ARGUMENTS_KEY"

        fun create(fragment: AdditionalOptionsFragment) = AdditionalOptionsComponent(fragment)
    }
}
