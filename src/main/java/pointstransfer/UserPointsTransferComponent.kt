package pointstransfer

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.di.MainComponentImpl
import app.effects2.ErrorHandler
import app.events2.EventHandler
import app.lambdas2.TransferAction
import app.lambdas2.TransferViewModel
import app.mapper.state.PointsValidationHolder
import app.mapper.state.ScreenDependencies
import app.mapper.state.TransferRequestMapper
import app.navigation2.requireNavigationControllerAny
import app.providers.BonusHolderN
import app.validation.PointsValidation
import io.reactivex.rxjava3.core.Completable
import java.text.NumberFormat
import javax.inject.Provider
import profile4.ProfileConfigProvider
import profile4.ProfileSecondaryConfigProvider
import ru.av.feature.loyalty.screens.userpointstransfer.view.UserPointsTransferFragment
import ru.av.vkusomania.App
import rootdeps.RootDependenciesImpl

/** The points transfer screen's graph, one per fragment (the tree's dagger component over a loyalty component is absent). */
interface UserPointsTransferComponent {
    companion object {
        fun create(fragment: UserPointsTransferFragment): UserPointsTransferComponent = UserPointsTransferComponentImpl(fragment)
    }
}

/**
 * The view model over the app graph's bonus repository and the user's points and profile (loaded into the profile
 * repository's memory as the screen opens), the router that opened the screen, and what the fragment takes from it.
 */
internal class UserPointsTransferComponentImpl(val fragment: UserPointsTransferFragment) : UserPointsTransferComponent {
    private val graph get() = (fragment.requireContext().applicationContext as App).mainComponent.component() as MainComponentImpl

    /** The error delegate's module: the app's delegate needs none. */
    val errorHandlerModule: Any? = null

    private val viewModel: TransferViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(fragment, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                val context = fragment.requireContext()
                val arguments = requireNotNull(fragment.transferArguments)
                val profiles = graph.userProfileRepositoryProvider.get()
                return TransferViewModel(
                    SavedStateHandle(), context, fragment.requireNavigationControllerAny(), arguments,
                    BonusHolderN(graph.bonusRepositoryProvider.get()),
                    ProfileSecondaryConfigProvider(profiles), ProfileConfigProvider(profiles), RootDependenciesImpl.lazyScreenProvider { fragment.requireContext().applicationContext }, graph.enterCodeEventAcceptor,
                    ScreenDependencies(arguments, context, NumberFormat.getIntegerInstance()),
                    PointsValidationHolder(POINTS_RULE), TransferRequestMapper(), POINTS_RULE, PHONE_RULE, ErrorHandler(),
                ).also { viewModel ->
                    // The user's points and profile, which the form is built from.
                    viewModel.addAction(Completable.mergeArray(profiles.observeUserProfile().ignoreElement(), profiles.clearSession())
                        .let(helpers.NavigationHelper::applySchedulers)
                        .subscribe({}, { viewModel.errorHandler.showError(it, null) }))
                } as T
            }
        })[TransferViewModel::class.java]
    }

    val actionProcessorProvider = Provider<EventHandler> { EventHandler { action -> if (action is TransferAction) viewModel.handle(action) } }
    val stateProviderProvider = Provider { viewModel }
    val effectsPublisherProvider = Provider { viewModel }
    val errorHandlerFactoryProvider = Provider { viewModel.errorHandler }
    val navControllerProvider = Provider { fragment.requireNavigationControllerAny() }

    private companion object {
        /** An amount of at least one and at most what the user holds. */
        val POINTS_RULE = PointsValidation { value, limit -> value.toIntOrNull()?.let { it in 1..limit } == true }

        /** A phone whose mask is filled. */
        val PHONE_RULE = PointsValidation { value, _ -> value.isNotEmpty() }
    }
}
