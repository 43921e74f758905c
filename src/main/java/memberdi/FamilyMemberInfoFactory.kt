package memberdi

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.effects2.ErrorHandler
import app.family.member.FamilyMemberInfoViewModel
import app.navigation2.requireNavigationController
import app.settings3.Marker
import drararia.InvitationViewModelProvider
import invitations.StoreService
import javax.inject.Provider
import memberinfo.FamilyMemberInfoStateMapper
import ru.av.feature.loyalty.screens.family.member.view.FamilyMemberInfoFragment
import ru.av.vkusomania.App

/**
 * A family member's sheet's graph, one per fragment, over the app graph (the tree's `familymemberdi` component,
 * which FactoryLambda 24 built, hangs on a loyalty component the build lacks): the router that opened the sheet,
 * the family repository and the view model.
 */
internal class FamilyMemberInfoFactory(val fragment: FamilyMemberInfoFragment) {
    val navController: Marker get() = fragment.requireNavigationController(true)

    /** The family repository the invitations share. */
    val familyRepository get() = InvitationViewModelProvider.familyRepository(fragment.requireContext().applicationContext as App)

    /** The screen's error module: the delegate needs none. */
    val errorPresenter: Any? = null

    val errorHandlerProvider: Provider<ErrorHandler> = Provider { viewModel(null, null).errorHandler }

    val actionProcessorProvider: Provider<FamilyMemberInfoViewModel> = Provider { viewModel(null, null) }

    /** The view model, made with [argToStateMapper] and [revokeInvitation] the first time. */
    fun viewModel(argToStateMapper: FamilyMemberInfoStateMapper?, revokeInvitation: StoreService?): FamilyMemberInfoViewModel =
        ViewModelProvider(fragment, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = FamilyMemberInfoViewModel(
                SavedStateHandle(),
                navController,
                fragment.arg.value,
                argToStateMapper ?: FamilyMemberInfoStateMapper(fragment.requireContext()),
                revokeInvitation ?: StoreService(familyRepository),
                ErrorHandler(),
            ) as T
        })[FamilyMemberInfoViewModel::class.java]
}
