package family.benefits

import dagger.internal.Preconditions
import dagger.internal.DoubleCheck
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.benefits.category.BenefitsCategoryScreenArguments
import app.benefits.settings.BenefitsSettingsViewModel
import app.benefits.settings.BenefitsStateMapper as ResultMapper
import javax.inject.Provider
import app.effects2.ErrorHandler
import drararia.InvitationViewModelProvider
import family.BonusRepository
import family.ConfirmedFamilyMembersUseCase as GetConfirmedFamilyMembersUseCase
import family.FamilyBonusRepository
import ru.av.feature.loyalty.screens.family.benefits.category.view.BenefitsCategoryFragment
import ru.av.vkusomania.App

/**
 * A benefits page's graph, over the app graph (the tree built it on a screen component the build lacks). Each read
 * of viewModel builds its mapper and use cases anew over the family repository.
 */
public class BenefitsCategoryComponentImpl(
    public val fragment: BenefitsCategoryFragment,
    public val arguments: BenefitsCategoryScreenArguments,
) {

    /** The screen's error module: the delegate needs none. */
    public val module: Any? = null

    /**
     * Created once per component instance and read on every viewModel access, so all view models
     * built here share it.
     */
    public var errorHandlerProvider: Provider<ErrorHandler> = DoubleCheck.provider(Provider { ErrorHandler() })

    // Builds the dependencies and fetches the view model from the fragment's store on every access.
    public val viewModel: BenefitsSettingsViewModel
        get() {
            val context = fragment.requireContext()
            var resultMapper = ResultMapper(context)

            // One family repository serves the three use cases below.
            val orderRepository = InvitationViewModelProvider.familyRepository(context.applicationContext as App)
            Preconditions.checkNotNull(orderRepository)
            val getConfirmedFamilyMembersUseCase = GetConfirmedFamilyMembersUseCase(orderRepository)
            val updateFamilyMemberBonusPermissionUseCase = BonusRepository(orderRepository)
            val clearFamilyMemberBonusPermissionsUseCase = FamilyBonusRepository(orderRepository)
            // The tree's bonuses mapper, which the view model does not use.
            val bonusesMapper = null
            val errorHandler = errorHandlerProvider.get()
            val factory = object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T = BenefitsSettingsViewModel(
                    SavedStateHandle(),
                    arguments,
                    resultMapper,
                    getConfirmedFamilyMembersUseCase,
                    updateFamilyMemberBonusPermissionUseCase,
                    clearFamilyMemberBonusPermissionsUseCase,
                    bonusesMapper,
                    errorHandler,
                ) as T
            }
            val result = ViewModelProvider(fragment.viewModelStore, factory)[BenefitsSettingsViewModel::class.java]
            Preconditions.checkNotNull(result)
            return result
        }
}
