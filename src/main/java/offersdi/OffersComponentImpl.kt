package offersdi

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.deeplink.ModelMappers
import app.effects2.ErrorHandler
import app.navigation2.AppRouter
import app.navigation2.requireNavigationControllerAny
import app.receipt.mapping.ReceiptMapper
import app.theme.OffersViewModel
import auth2.ProfileProvider
import decoration.BorderDecoration
import io.reactivex.rxjava3.core.Flowable
import javax.inject.Provider
import loyalty.GetLoyaltyFeedWidgetsUseCase
import loyalty.GetSubscriptionsUseCase
import mapper.style.StyledTextMapper
import offers.di.OffersComponent
import rootdeps.RootDependenciesImpl
import ru.av.feature.offers.screens.offers.view.OffersFragment
import ru.av.vkusomania.App
import theme.GetUserThemeUseCase
import app.di.MainComponentImpl

/**
 * The offers screen's graph, one per fragment: its view model over the app graph's sign-in state, the
 * router that opened the screen and the app's screen keys.
 */
class OffersComponentImpl(val fragment: OffersFragment) : OffersComponent {
    private val app get() = fragment.requireContext().applicationContext as App
    private val graph get() = app.mainComponent.component() as MainComponentImpl

    /** The app's `ScreenProvider`, looked up at each call (the root's graph holds it). */
    private val screens = RootDependenciesImpl.lazyScreenProvider { app }

    /** The error module the fragment's error delegate is made from (none: the delegate needs only the handler). */
    val errorHandlerModule: Any? = null

    /** The view model's error handler, whose alerts the fragment shows. */
    val errorHandlerProvider: Provider<ErrorHandler> = Provider { offersViewModel().errorHandlerViewModelDelegate }

    override fun getViewModel(): OffersViewModel = offersViewModel()

    fun offersViewModel(): OffersViewModel = ViewModelProvider(
        fragment,
        object : AbstractSavedStateViewModelFactory(fragment, fragment.arguments) {
            @Suppress("UNCHECKED_CAST")
            override fun <V : ViewModel> create(key: String, modelClass: Class<V>, handle: SavedStateHandle): V {
                val context = fragment.requireContext().applicationContext
                return OffersViewModel(
                    context,
                    handle,
                    fragment.requireNavigationControllerAny() as AppRouter,
                    screens,
                    // The "all" tab: the loyalty feed's offers widgets (the app graph's loyalty feed, as the loyalty tab loads it).
                    GetLoyaltyFeedWidgetsUseCase { graph.loyaltyFeedRepositoryProvider.get().loadLoyaltyFeed() },
                    // The "active" tab: the offers the user has joined (`loyalty/subscriptions`).
                    GetSubscriptionsUseCase { graph.loyaltyFeedRepositoryProvider.get().loadSubscriptions() },
                    ProfileProvider(graph.authRepositoryProvider.get()),
                    BorderDecoration(context, ReceiptMapper(StyledTextMapper(), ModelMappers())),
                    ErrorHandler(),
                    GetUserThemeUseCase(graph.userThemeRepository()),
                ) as V
            }
        },
    )[OffersViewModel::class.java]
}
