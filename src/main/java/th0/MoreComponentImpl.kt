package th0

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.di.MainComponentImpl
import app.more.state.ProfileViewModel
import app.navigation2.requireNavigationControllerAny
import javax.inject.Provider
import navigation.AppNavController
import ru.av.feature.more.screens.more.view.MoreFragment
import ru.av.vkusomania.App

/** The More tab's graph, one per fragment: its view model on the app's graph and the router that opened it. */
class MoreComponentImpl(val fragment: MoreFragment) {
    private val app get() = fragment.requireContext().applicationContext as App
    private val graph get() = app.mainComponent.component() as MainComponentImpl

    val navControllerProvider = Provider { fragment.requireNavigationControllerAny() }

    fun viewModel(): ProfileViewModel = ViewModelProvider(
        fragment,
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = graph.run {
                ProfileViewModel(
                    SavedStateHandle(),
                    appConfigProvider,
                    navControllerProvider.get() as AppNavController,
                    screenProviderProvider.get(),
                    logoutUseCaseProvider.get(),
                    profileProvider,
                    sessionProvider,
                    tagMapperHolderProvider.get(),
                    defaultValuesProvider.get(),
                    feedbackBannersUseCaseProvider.get(),
                    copywritesUseCaseProvider.get(),
                    loyaltyLevelMapperProvider.get(),
                    feedbackBannerClickedUseCaseProvider.get(),
                    featureToggleUseCaseProvider.get(),
                    orderHistoryHolderProvider.get(),
                    chatAppContextHolder,
                    supportChatUiListener,
                ) as T
            }
        },
    )[ProfileViewModel::class.java]
}
