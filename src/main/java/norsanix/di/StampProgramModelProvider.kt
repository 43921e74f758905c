package norsanix.di

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.di.MainComponentImpl
import app.events2.EventHandler
import app.promo.usecase.GetPromoDetailsUseCase
import app.stamp.AdditionalOptionsListUiModel
import app.stamp.StampProgramViewModel
import app.story.ProfileCartRepositories
import auth2.ProfileProvider
import dates.DateFormats
import loyalty.levels2.LoyaltyLevelMapper
import navigation.NavControllerOwner
import orderdetail.ProductSync
import profile4.ProfileConfigProvider
import rootdeps.RootDependenciesImpl
import ru.av.feature.norsanix.screens.norsanix.view.StampProgramFragment
import ru.av.vkusomania.App
import stamp.card.StampProductCardMapper
import stampdetailsdi.ModelProvider
import stampmapping.StampProgramMapper
import textformat.TextFormatter

/**
 * The stamp details screen's graph (the merged ProviderLambda's kind 1, moved here): builds the view model from the
 * app's graph and the root activity's router, kept in the fragment's view model store; init() must run first.
 */
class StampProgramModelProvider(private val fragment: StampProgramFragment) : ModelProvider {

    private lateinit var viewModel: StampProgramViewModel

    fun init() {
        viewModel = ViewModelProvider(fragment, viewModelFactory {
            initializer {
                val app = fragment.requireActivity().application as App
                val graph = app.mainComponent.component() as MainComponentImpl
                val profileRepository = graph.userProfileRepositoryProvider.get()
                StampProgramViewModel(
                    createSavedStateHandle(),
                    fragment.promoId,
                    (fragment.requireActivity() as NavControllerOwner).navController,
                    RootDependenciesImpl.lazyScreenProvider { app },
                    GetPromoDetailsUseCase(data.loyalty.LoyaltyRepository(graph.loyaltyApiProvider.get(), graph.adultSettingsRepositoryProvider.get())),
                    ProductSync(graph.productRepositoryProvider.get()),
                    ProfileProvider(graph.authRepositoryProvider.get()),
                    LoyaltyLevelMapper(graph.loyaltyRepositoryProvider.get()),
                    ProfileCartRepositories(profileRepository, graph.cartRepositoryProvider.get()),
                    ProfileConfigProvider(profileRepository),
                    StampProgramMapper(TextFormatter, DateFormats.displayDateFormat()),
                    StampProductCardMapper(analytics.ImageLoader2()),
                )
            }
        })[StampProgramViewModel::class.java]
    }

    /** The screen's taps are Action2s; the view model takes its own. */
    fun actionProcessor(): EventHandler = EventHandler { action -> viewModel.handle(action as AdditionalOptionsListUiModel) }

    fun stateProvider() = viewModel

    fun effectsPublisher() = viewModel

    /** The list's holders send their taps to the view model too. */
    fun adapterDelegates(): EventHandler = actionProcessor()

    companion object {
        /** The merged ProviderLambda's kind 1 hands on here. */
        @JvmStatic
        fun create(fragment: StampProgramFragment): StampProgramModelProvider = StampProgramModelProvider(fragment)
    }
}
