package maindi

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.cart.usecase.CartRepositoryHolder
import app.di.MainComponentImpl
import app.feature.UserPointsWithToggleUseCase
import app.mainscreen.MainViewModel
import app.navigation2.AppRouter
import app.processors.BhEventProcessorAdapter
import featuretoggle.IsFeatureToggleEnabledUseCase
import io.reactivex.rxjava3.processors.BehaviorProcessor
import mapping.PunchCostTagMapper
import navigationdi.NavigationComponentImpl
import rootdeps.RootDependenciesImpl
import rootdeps.RootDependenciesProvider
import ru.av.feature.main.screens.main.view.MainFragment
import ru.av.vkusomania.App
import support.chat.SupportChatUiListener

/** The main screen's graph, as its fragment makes it: [inject] hands the fragment its router and view model. */
internal interface MainScreenComponent {
    fun inject(fragment: MainFragment)

    companion object {
        fun create(fragment: MainFragment): MainScreenComponent = MainScreenComponentImpl(fragment)
    }
}

/**
 * The main screen's router (its tabs' container, `MainFragment.getOrder`) and its view model, built from the
 * app's graph and kept in the fragment's view model store.
 */
internal class MainScreenComponentImpl(private val fragment: MainFragment) : MainScreenComponent {

    // The links that the tabs hand on (the feed: the root activity's pending link) open through this router.
    private val router = AppRouter(deepLinkHandler = (fragment.requireActivity().application as RootDependenciesProvider)
        .let { (it.provideRootDependencies() as RootDependenciesImpl).navigationComponent as NavigationComponentImpl }
        .deepLinkUrlParserProvider.get())

    override fun inject(fragment: MainFragment) {
        fragment.navController = router
        fragment.viewModel = ViewModelProvider(fragment, viewModelFactory {
            initializer {
                val app = fragment.requireActivity().application as App
                val graph = app.mainComponent.component() as MainComponentImpl
                val rootDependencies = (app as RootDependenciesProvider).provideRootDependencies() as RootDependenciesImpl
                val toggles = IsFeatureToggleEnabledUseCase(graph.featureToggleRepositoryProvider.get())
                val parts = MainScreenParts(app, graph)
                MainViewModel(
                    createSavedStateHandle(),
                    BhEventProcessorAdapter(),
                    app,
                    parts.cartUseCase(),
                    parts.unpaidOrderStream(),
                    CartRepositoryHolder(graph.cartRepositoryProvider.get()),
                    parts.deliveryInfoUseCase(),
                    parts.orderHistoryHolder(),
                    parts.profileProvider(),
                    // The points come from the profile; none are heard until it hands them on.
                    UserPointsWithToggleUseCase(toggles, BehaviorProcessor.create()),
                    parts.unpaidOrderRepositoryHolder(),
                    router,
                    checkNotNull(rootDependencies.screenProvider) { "no ScreenProvider" },
                    PunchCostTagMapper(0),
                    graph.chatCenterDependenciesProvider.get().chatCenterListener as SupportChatUiListener,
                    toggles,
                )
            }
        })[MainViewModel::class.java]
    }
}
