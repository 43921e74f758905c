/*
 * Builds the More tab's profile view model by hand from the application graph. Each collaborator
 * is either made new or taken from one of the graph's providers. The provider keeps the result in
 * the fragment's store, so later calls to viewModel return that same instance while the store
 * lives.
 */
package th0

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import api.AppInitApi
import app.buttons2.ButtonTagMappers
import app.config2.ApiConfig
import app.db.DefaultValues
import app.di.MainComponentImpl
import app.feedbackbanner.FeedbackBannerRepository
import app.mapper4.ButtonMapper
import app.mapper4.ColorPairMapper
import app.more.state.ProfileViewModel
import app.navigation2.requireNavigationControllerAny
import app.services.CopywriteRepository
import app.settings5.SettingsApiWrapper
import auth2.SessionProvider
import bonus.account.UserTheme
import config.AppConfigProvider
import copywrites.GetCopywritesUseCase
import featuretoggle.IsFeatureToggleEnabledUseCase
import feedback.GetFeedbackBannersUseCase
import feedback.NotifyFeedbackBannerClickedUseCase
import images.OptimizedImageMapper
import io.reactivex.rxjava3.core.Flowable
import javax.inject.Provider
import loyalty.tags.TagMapperHolder
import maindi.MainScreenParts
import mapper.style.StyledTextMapper
import navigation.AppNavController
import rootdeps.RootDependenciesImpl
import ru.av.feature.more.screens.more.view.MoreFragment
import ru.av.vkusomania.App
import support.chat.ChatAppContextHolder
import support.chat.SupportChatUiListener

/** The More tab's graph, one per fragment: its view model on the app's graph and the router that opened it. */
class MoreComponentImpl(val fragment: MoreFragment) {

    /**
     * Looked up on each get, so the router is read when the view model is made, not when the
     * component is; the view model's argument needs it to be an AppNavController.
     */
    val navControllerProvider = Provider { fragment.requireNavigationControllerAny() }

    /**
     * The initializer runs only when the fragment's store holds no ProfileViewModel yet, so
     * everything below is built at most once per store.
     */
    fun viewModel(): ProfileViewModel = ViewModelProvider(fragment, viewModelFactory {
        initializer {
            // Read inside the initializer, so the fragment must be attached to an activity when
            // the view model is first made.
            val app = fragment.requireActivity().application as App
            val graph = app.mainComponent.component() as MainComponentImpl
            // Supplies the profile and order history parts passed further down.
            val parts = MainScreenParts(app, graph)
            // One repository instance backs both the banner fetch and the banner click use cases.
            val banners = FeedbackBannerRepository(
                SettingsApiWrapper(graph.settingApiProvider.get()),
                ButtonTagMappers(ButtonMapper(OptimizedImageMapper()), ColorPairMapper),
            )
            // A fresh config whose help, letter and recommendations URLs are copied into the
            // provider handed to the view model.
            val config = ApiConfig()
            // Arguments are positional and must follow the constructor's order. The saved state
            // handle comes from the extras the fragment's provider passes in. The graph's chat
            // listener is cast to SupportChatUiListener, whose unread count the view model gets.
            ProfileViewModel(
                createSavedStateHandle(),
                object : AppConfigProvider {
                    override val helpUrl = config.helpUrl
                    override val helpSendLetterUrl = config.helpSendLetterUrl
                    override val recommendationsUrl = config.recommendationsUrl
                },
                navControllerProvider.get() as AppNavController,
                RootDependenciesImpl.lazyScreenProvider { app },
                graph.logoutUseCaseProvider.get(),
                parts.profileProvider(),
                SessionProvider(graph.authRepositoryProvider.get()),
                TagMapperHolder(StyledTextMapper()),
                DefaultValues(),
                GetFeedbackBannersUseCase(banners),
                GetCopywritesUseCase(CopywriteRepository(graph.retrofitProvider.get().create(AppInitApi::class.java))),
                theme.GetUserThemeUseCase(graph.userThemeRepository()),
                NotifyFeedbackBannerClickedUseCase(banners),
                IsFeatureToggleEnabledUseCase(graph.featureToggleRepositoryProvider.get()),
                parts.orderHistoryHolder(),
                ChatAppContextHolder(app),
                graph.chatCenterDependenciesProvider.get().chatCenterListener as SupportChatUiListener,
            )
        }
    })[ProfileViewModel::class.java]
}
