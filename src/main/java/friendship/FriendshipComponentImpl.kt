package friendship

import dagger.internal.Preconditions
import dagger.internal.DoubleCheck
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Provider
import app.di.MainComponentImpl
import app.effects2.ErrorHandler
import app.navigation2.requireNavigationControllerAny
import dates.DateFormats
import points.LoyaltyLevelToLevelCardUiModelMapper as LevelsMapper
import loyalty.levels.LevelsViewModel
import app.loyalty.usecase.ObserveLoyaltyLevelsUseCase
import privilege.PrivilegeParams
import privilegemapper.PrivilegesUiMapper
import product.validity.ProductValidityMapper
import ru.av.feature.loyalty.screens.friendship.view.FriendshipFragment
import app.model2.FriendshipScreenArguments
import ru.av.vkusomania.App

/** The levels and privileges screen's graph as the fragment reads it. */
interface FriendshipComponent {
    val viewModel: LevelsViewModel
}

/**
 * One per fragment, over the app graph (the tree's screen component and its dependencies are not in it): the view
 * model from the fragment's store, built on first access.
 */
public class FriendshipComponentImpl(
    public val fragment: FriendshipFragment,
    public val arguments: FriendshipScreenArguments,
) : FriendshipComponent {

    private val dependencies get() = (fragment.requireContext().applicationContext as App).mainComponent.component() as MainComponentImpl

    public var viewModelDelegateProvider: Provider<ErrorHandler> = DoubleCheck.provider(Provider { ErrorHandler() })

    /** The screen's view model, for each of the fragment's fields that it fills. */
    fun createViewModel(): LevelsViewModel = viewModel

    // Builds the dependencies and fetches the view model from the fragment's store on every access.
    override val viewModel: LevelsViewModel
        get() {
            val linkedProducts = dependencies.loyaltyRepositoryProvider.get()
            Preconditions.checkNotNull(linkedProducts)
            val observeLoyaltyLevelsUseCase = ObserveLoyaltyLevelsUseCase(linkedProducts)
            // Read through a provider on every access, not stored on the component.
            val privilegeRepository = dependencies.privilegeRepositoryProvider.get()
            Preconditions.checkNotNull(privilegeRepository)
            val privilegesUseCase = PrivilegeParams(privilegeRepository)
            val context = fragment.requireContext()
            // The level cards' mapper takes the context twice: the status text's and the tag colours'.
            val levelsMapper = LevelsMapper(context, context)
            val createFormat = DateFormats.stringMonthFormat()
            val default2 = ProductValidityMapper(context, createFormat)
            // The privileges' cards, their validity worded with the month-name date format.
            val shortPrivilegesMapper = PrivilegesUiMapper(context, default2)
            val navController = fragment.requireNavigationControllerAny()
            val result = ViewModelProvider(
                fragment.viewModelStore,
                object : ViewModelProvider.Factory {
                    @Suppress("UNCHECKED_CAST")
                    override fun <T : ViewModel> create(modelClass: Class<T>): T = LevelsViewModel(
                        SavedStateHandle(),
                        arguments,
                        navController,
                        observeLoyaltyLevelsUseCase,
                        privilegesUseCase,
                        levelsMapper,
                        shortPrivilegesMapper,
                    ) as T
                },
            )[LevelsViewModel::class.java]
            Preconditions.checkNotNull(result)
            return result
        }
}
