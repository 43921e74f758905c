/*
 * Builds an OffersViewModel for OffersFragment from dependencies taken out of the app-level
 * component held by holder. getViewModel wraps repositories in use cases, builds a state mapper
 * from the application and fresh mapper instances, and passes them with the fragment, its
 * navigator and a screen provider to a ViewModelFactory. holder and its members are cast to
 * concrete types, so any other type fails with ClassCastException. Each value read from the
 * component goes through a Preconditions check before use, and so does the finished view model.
 */
package offers.di

import app.contract.AppComponent
import auth2.ProfileProvider
import checks.Preconditions
import core.OffersComponentDeps
import decoration.BorderDecoration
import deps.ViewModelDependencies
import deps.ViewModelDependencyHolder
import app.effects2.ErrorHandler
import app.factories.ComponentFactory
import inject.Provider
import loyalty.levels2.LoyaltyLevelMapper
import loyaltyusecases.GetLoyaltyFeedWidgetsUseCase
import loyaltyusecases.GetSubscriptionsUseCase
import app.deeplink.ModelMappers
import app.settings3.Marker
import app.theme.OffersViewModel
import app.receipt.mapping.ReceiptMapper
import ru.av.feature.offers.screens.offers.view.OffersFragment
import scope.DoubleCheck
import screens.ScreenProviderHolder
import mapper.style.StyledTextMapper
import app.productcollection2.ViewModelFactory

class OffersViewModelProvider(
    val appDeps: OffersComponentDeps,
    val holder: ViewModelDependencies,
    val fragment: OffersFragment,
    val navigator: Marker,
) : OffersComponent {
    /**
     * Created once, when the provider is constructed from appDeps. Each getViewModel call reads it
     * through get(), and because it is a var it can be reassigned before that happens.
     */
    var errorHandlerProvider: Provider<ErrorHandler> = DoubleCheck.provider(ComponentFactory.of(appDeps))

    override fun getViewModel(): OffersViewModel {
        // Every later step relies on this cast. appComponent is read again and cast again below,
        // so both reads must yield an AppComponent.
        val dependencyHolder = holder as ViewModelDependencyHolder
        // The application is read from the component twice, once here as the factory's context and
        // once further down for the state mapper.
        val context = (dependencyHolder.appComponent as AppComponent).application
        Preconditions.checkNotNullFromComponent(context)
        val screenProvider = (dependencyHolder.screenProviderHolder as ScreenProviderHolder).screenProvider()
        Preconditions.checkNotNullFromComponent(screenProvider)
        val appComponent = dependencyHolder.appComponent as AppComponent
        val feedRepository = appComponent.loyaltyFeedRepository()
        Preconditions.checkNotNullFromComponent(feedRepository)
        val getLoyaltyFeedWidgetsUseCase = GetLoyaltyFeedWidgetsUseCase(feedRepository)
        val subscriptionsRepository = appComponent.loyaltyFeedRepository()
        Preconditions.checkNotNullFromComponent(subscriptionsRepository)
        val getSubscriptionsUseCase = GetSubscriptionsUseCase(subscriptionsRepository)
        val authRepository = appComponent.authRepository()
        Preconditions.checkNotNullFromComponent(authRepository)
        val getAuthStateUseCase = ProfileProvider(authRepository)
        val featureSource = appComponent.featureSource()
        Preconditions.checkNotNullFromComponent(featureSource)
        val getUserThemeUseCase = LoyaltyLevelMapper(featureSource)
        val application = appComponent.application
        Preconditions.checkNotNullFromComponent(application)
        // Unlike errorHandler, the StyledTextMapper, ModelMappers, ReceiptMapper and
        // BorderDecoration are built anew on every getViewModel call.
        val stateMapper = BorderDecoration(application, ReceiptMapper(StyledTextMapper(), ModelMappers()))
        val errorHandler = errorHandlerProvider.get()
        // The arguments are positional and must follow the ViewModelFactory constructor's order.
        // The factory gets the fragment itself as well as the context derived from the component.
        val factory = ViewModelFactory(
            fragment,
            context,
            navigator,
            screenProvider,
            getLoyaltyFeedWidgetsUseCase,
            getSubscriptionsUseCase,
            getAuthStateUseCase,
            stateMapper,
            errorHandler,
            getUserThemeUseCase,
        )
        val viewModelStore = fragment.viewModelStore
        // The fragment's viewModelStore, the factory and OffersViewModel's class go into the
        // lookup. The result is cast before the check, so a result of another type throws there.
        val viewModel = androidx.appcompat.app.e_2(viewModelStore, factory, 0).m(OffersViewModel::class.java) as OffersViewModel
        Preconditions.checkNotNullFromProvides(viewModel)
        return viewModel
    }

}
